/*
 * Carries a TournamentGroup through an Android Parcel, writing and reading its fields in one fixed
 * order. The companion write and read share an IdentityCollection, so a group already seen in the
 * same parcel is emitted as just its key and read back as the same instance. The standing list is
 * written as a count followed by each StandingPosition through its own writer. A count of -1 marks
 * a null list. read reserves a key before decoding the nested positions, so a position pointing
 * back to the group still being built throws instead of recursing.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `TournamentGroup$$Parcelable`(private val group: TournamentGroup) : Parcelable, ParcelWrapper<TournamentGroup> {


    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so instance sharing holds only
        // within this one parcel.
        write(group, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = group

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`TournamentGroup$$Parcelable`> =
                object : Parcelable.Creator<`TournamentGroup$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `TournamentGroup$$Parcelable` =
                            `TournamentGroup$$Parcelable`(read(input, IdentityCollection())!!)

                    override fun newArray(size: Int): Array<`TournamentGroup$$Parcelable`?> =  arrayOfNulls(size)
                }

        @JvmStatic
        fun write(group: TournamentGroup?, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            // -1 means this instance is not yet in the collection. Any other key means it was
            // already written, so only the key goes out.
            var id = seenObjects.getKey(group)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(group)
            out.writeInt(id)
            out.writeLong(group!!.id)
            out.writeString(group.name)

            if (group.standing == null) {
                out.writeInt(-1)
            } else {
                out.writeInt(group.standing.size)
                for (position in group.standing) {
                    `StandingPosition$$Parcelable`.write(position, out, flags, seenObjects)
                }
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): TournamentGroup? {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Key 0 holds null, so a group written as null comes back as null.
                    return seenObjects.get(id) as TournamentGroup?
                }
            }
            val reserve = seenObjects.reserve()

            val group: TournamentGroup

            val _id = `in`.readLong()
            val name = `in`.readString()
            val size = `in`.readInt()
            val standing: MutableList<StandingPosition>?
            if (size < 0) {
                standing = null
            } else {
                standing = ArrayList(size)
                // Runs size times. For example, a size of 3 reads three positions, and a size of 0
                // yields an empty list, which differs from null.
                for (i in size downTo 1) {
                    standing.add(`StandingPosition$$Parcelable`.read(`in`, seenObjects))
                }
            }
            group = TournamentGroup(_id, name!!, standing)

            // Both the reserved slot and the key read from the parcel end up mapped to the
            // finished group.
            seenObjects.put(reserve, group)
            seenObjects.put(id, group)
            return group
        }
    }
}
