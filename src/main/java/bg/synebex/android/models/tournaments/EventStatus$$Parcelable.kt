/*
 * Moves an EventStatus through a Parcel as an IdentityCollection key followed by three strings:
 * its name, its StatusType constant name and its StatusCode constant name. read must take the
 * strings in that same order. An instance already written in the same collection travels as its
 * key alone and is read back as the same object.
 */
package bg.synebex.android.models.tournaments

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel wrapper for EventStatus; the two enums travel by constant name.
 */
class `EventStatus$$Parcelable`(private val eventStatus: EventStatus) : Parcelable, ParcelWrapper<EventStatus> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(eventStatus, out, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    override fun getParcel() = eventStatus

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<`EventStatus$$Parcelable`> =
                object : Parcelable.Creator<`EventStatus$$Parcelable`> {
                    override fun createFromParcel(input: Parcel): `EventStatus$$Parcelable` =
                            `EventStatus$$Parcelable`(read(input, IdentityCollection()))

                    override fun newArray(size: Int): Array<`EventStatus$$Parcelable`?> = arrayOfNulls(size)
                }

        @JvmStatic
        fun write(eventStatus: EventStatus, out: Parcel, flags: Int, seenObjects: IdentityCollection) {
            // -1 means this instance is new to the collection; any other key was assigned by an
            // earlier write in this parcel, so only the key is written.
            var id = seenObjects.getKey(eventStatus)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            id = seenObjects.put(eventStatus)
            out.writeInt(id)
            out.writeString(eventStatus.name)
            out.writeString(eventStatus.type.name)
            out.writeString(eventStatus.code.name)
        }

        @JvmStatic
        fun read(`in`: Parcel, seenObjects: IdentityCollection): EventStatus {
            val id = `in`.readInt()
            if (seenObjects.containsKey(id)) {
                // A reserved key belongs to an instance whose read has not finished, so it cannot
                // be handed out and reading stops.
                if (seenObjects.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot" + " continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return seenObjects.get(id) as EventStatus
            }
            val reserve = seenObjects.reserve()
            // A null string fails the !!, and valueOf throws for a name that matches no constant
            // of StatusType or StatusCode.
            val eventStatus = EventStatus(`in`.readString()!!, StatusType.valueOf(`in`.readString()!!), StatusCode.valueOf(`in`.readString()!!))
            seenObjects.put(reserve, eventStatus)
            seenObjects.put(id, eventStatus)
            return eventStatus
        }
    }
}
