/*
 * Wraps a ProfileConfig so Android can pass it as a Parcelable, recording instances in a Parceler
 * IdentityCollection so that an instance met twice in one parcel is written once and rebuilt once.
 * writeToParcel and createFromParcel each start a fresh IdentityCollection and hand it to the
 * static write and read. The parcel holds an int identity key, followed by the banner image string
 * only when that key is new. read must consume the fields in exactly the order write emits them.
 */
package bg.synebex.android.services.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ProfileConfig$$Parcelable`(private var profileConfig: ProfileConfig?) : Parcelable, ParcelWrapper<ProfileConfig> {
    override fun getParcel(): ProfileConfig? {
        return profileConfig
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ProfileConfig$$Parcelable`> = object : Parcelable.Creator<`ProfileConfig$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ProfileConfig$$Parcelable` {
                return `ProfileConfig$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ProfileConfig$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(profileConfig: ProfileConfig?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded, so only a first sighting writes
            // the key plus the string; a repeat writes the key alone.
            val id = identity.getKey(profileConfig)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val idx = identity.put(profileConfig)
                parcel.writeInt(idx)
                parcel.writeString(profileConfig!!.bannerImage)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): ProfileConfig? {

            val id = parcel.readInt()

            var profileConfig: ProfileConfig?

            if (identity.containsKey(id)) {
                // A reserved key means the object under that key is still being built further up
                // the call stack, so the parcel refers back into itself and no instance can be
                // returned.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                profileConfig = identity.get(id) as ProfileConfig?
            } else {
                // Reserving a slot before reading the string marks this object as in progress. The
                // built object then fills that slot and is also filed under the parcel's key, so a
                // later occurrence of the same key returns this instance without reading any more
                // data.
                val reservedId = identity.reserve()


                profileConfig = ProfileConfig(parcel.readString())

                identity.put(reservedId, profileConfig)

                identity.put(id, profileConfig)
            }

            return profileConfig
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(profileConfig, parcel, flags, IdentityCollection())
    }
}
