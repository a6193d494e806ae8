/*
 * Moves a League through a Parcel as an IdentityCollection key, its int id and its name, followed
 * by its tournament, which Tournament$$Parcelable writes into the same collection. A tournament
 * shared by several leagues in one parcel is therefore written once and read back as one instance.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel wrapper for League; the tournament goes through its own wrapper with the same
 * identity collection.
 */
class `League$$Parcelable`(private val league: League) : Parcelable, ParcelWrapper<League> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(league, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = league

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`League$$Parcelable`> =
                object : Parcelable.Creator<`League$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `League$$Parcelable` =
                            `League$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`League$$Parcelable`?> = arrayOfNulls(size)
                }

        @JvmStatic
        fun write(league: League, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            var id = seenObjects.getKey(league)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(league)
            out.writeInt(id)
            out.writeInt(league.id)
            out.writeString(league.name)
            // The tournament goes last, so read takes it after the id and the name.
            `Tournament$$Parcelable`.write(league.tournament, out, flags, seenObjects)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): League {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return seenObjects.get(id) as League
            }
            // The league's key is reserved before its tournament is read. If the tournament's data
            // refers back to this league, read finds the key reserved and throws, because the
            // League constructor needs the tournament first.
            val reserve = seenObjects.reserve()
            val _id = `in`.readInt()
            val name = `in`.readString()
            val tournament = `Tournament$$Parcelable`.read(`in`, seenObjects)
            // name!! fails for a league written with a null name.
            val league = League(_id, name!!, tournament)
            seenObjects.put(reserve, league)
            seenObjects.put(id, league)
            return league
        }
    }
}
