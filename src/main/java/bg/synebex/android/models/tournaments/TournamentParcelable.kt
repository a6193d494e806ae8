/*
 * Writes and reads a Tournament to and from an Android Parcel as its identity key, numeric id,
 * name, country and logo URL, in that order. A shared IdentityCollection lets a tournament met
 * twice in one parcel be written once and come back as a single instance. The country goes through
 * the Country writer and reader with the same collection. Any change to the field order must be
 * made in both write and read.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Tournament$$Parcelable`(private val tournament: Tournament) : Parcelable, ParcelWrapper<Tournament> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(tournament, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = tournament

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`Tournament$$Parcelable`> =
                object : Parcelable.Creator<`Tournament$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `Tournament$$Parcelable` =
                            `Tournament$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`Tournament$$Parcelable`?> =  arrayOfNulls(size)
                }

        @JvmStatic
        fun write(tournament: Tournament, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            var id = seenObjects.getKey(tournament)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(tournament)
            out.writeInt(id)
            out.writeLong(tournament.id)
            out.writeString(tournament.name)
            // The nullable country is passed unchanged to the Country writer. That writer shares
            // seenObjects, so its sharing and loop checks cover the whole tournament.
            `Country$$Parcelable`.write(tournament.country, out, flags, seenObjects)
            // writeString accepts null, so a missing logo round-trips as null.
            out.writeString(tournament.urlLogo)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): Tournament {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return seenObjects.get(id) as Tournament
                }
            }
            // The key is reserved before the country is read, so a nested back-reference to this
            // tournament hits isReserved and throws.
            val reserve = seenObjects.reserve()

            val tournament: Tournament

            val _id = `in`.readLong()
            val name = `in`.readString()
            val country = `Country$$Parcelable`.read(`in`, seenObjects)
            val urlLogo = `in`.readString()
            // name was written from a non-null field, so the assertion holds for parcels produced
            // by write.
            tournament = Tournament(_id, name!!, country, urlLogo)

            seenObjects.put(reserve, tournament)
            seenObjects.put(id, tournament)
            return tournament
        }
    }
}
