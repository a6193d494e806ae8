/*
 * Carries a TournamentSeasonRound through an Android Parcel as its identity key, round label,
 * start time and end time. Both Date values go through Java serialization, so read gets Date
 * objects rebuilt from bytes. write and read each use one IdentityCollection per parcel. A round
 * met again is written as just its key and read back as the same instance, and a reserved key that
 * is not yet filled signals a loop.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.Date

class `TournamentSeasonRound$$Parcelable`(private val round: TournamentSeasonRound) : Parcelable, ParcelWrapper<TournamentSeasonRound> {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fresh collection per top-level write matches the fresh one created in
        // createFromParcel.
        write(round, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = round

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`TournamentSeasonRound$$Parcelable`> =
                object : Parcelable.Creator<`TournamentSeasonRound$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `TournamentSeasonRound$$Parcelable` =
                            `TournamentSeasonRound$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`TournamentSeasonRound$$Parcelable`?> =  arrayOfNulls(size)
                }

        @JvmStatic
        fun write(seasonRound: TournamentSeasonRound, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            var id = seenObjects.getKey(seasonRound)
            // Any key other than -1 means this exact instance was already written in this parcel.
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(seasonRound)
            out.writeInt(id)
            out.writeString(seasonRound.round)
            // startTime must be written before endTime, because read takes the two serialized
            // values in that order.
            out.writeSerializable(seasonRound.startTime)
            out.writeSerializable(seasonRound.endTime)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): TournamentSeasonRound {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return seenObjects.get(id) as TournamentSeasonRound
                }
            }
            val reserve = seenObjects.reserve()

            val seasonRound: TournamentSeasonRound

            val round = `in`.readString()
            // The cast expects the Date that write placed at this position, so a parcel out of
            // step with write fails here.
            val startTime = `in`.readSerializable() as Date
            val endTime = `in`.readSerializable() as Date
            seasonRound = TournamentSeasonRound(round!!, startTime, endTime)

            seenObjects.put(reserve, seasonRound)
            seenObjects.put(id, seasonRound)
            return seasonRound
        }
    }
}
