/*
 * Wraps an UnregisteredDialogConfig so Android can pass it as a Parcelable, using a Parceler
 * IdentityCollection so that an instance met twice in one parcel is written once and rebuilt once.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and pass it to the
 * static write and read. For a new instance the parcel holds an int key, the banner image string,
 * then the bullet-point string list. A repeated instance holds only the key. read must consume
 * these fields in the same order that write emits them.
 */
package bg.synebex.android.services.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `UnregisteredDialogConfig$$Parcelable`(private var unregisteredDialogConfig: UnregisteredDialogConfig?) : Parcelable,
    ParcelWrapper<UnregisteredDialogConfig> {
    override fun getParcel(): UnregisteredDialogConfig? {
        return unregisteredDialogConfig
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`UnregisteredDialogConfig$$Parcelable`> =
            object : Parcelable.Creator<`UnregisteredDialogConfig$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `UnregisteredDialogConfig$$Parcelable` {
                    return `UnregisteredDialogConfig$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`UnregisteredDialogConfig$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(unregisteredDialogConfig: UnregisteredDialogConfig?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an unrecorded instance. Writing one instance twice with the same
            // collection therefore emits key, string and list the first time, and only the key the
            // second time.
            val id = identity.getKey(unregisteredDialogConfig)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val index = identity.put(unregisteredDialogConfig)
                parcel.writeInt(index)
                parcel.writeString(unregisteredDialogConfig!!.loginModalBannerImage)
                parcel.writeStringList(unregisteredDialogConfig.textBulletPoints)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): UnregisteredDialogConfig? {

            val id = parcel.readInt()

            var unregisteredDialogConfig: UnregisteredDialogConfig?

            if (identity.containsKey(id)) {
                // A reserved key belongs to an object whose construction has not finished, so a
                // reference to it is a loop that cannot be resolved.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and " +
                                "deseralization cannot continue.  This error is most likely due to using " +
                                "@ParcelConstructor or @ParcelFactory."
                    )
                }
                unregisteredDialogConfig = identity.get(id) as UnregisteredDialogConfig?
            } else {
                // The slot is reserved before any field is read, then filled with the built object
                // and also filed under the parcel's key, so later occurrences of that key reuse
                // this instance.
                val reservedId = identity.reserve()

                // Kotlin evaluates the arguments left to right, so the string is read before the
                // list, matching write. A null list written by writeStringList comes back null
                // from createStringArrayList.
                unregisteredDialogConfig = UnregisteredDialogConfig(parcel.readString(), parcel.createStringArrayList())

                identity.put(reservedId, unregisteredDialogConfig)

                identity.put(id, unregisteredDialogConfig)
            }

            return unregisteredDialogConfig
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(unregisteredDialogConfig, parcel, flags, IdentityCollection())
    }
}
