/*
 * Wraps a GameTabConfig as an Android Parcelable using Parceler's identity scheme. Writing stores
 * an identity key from an IdentityCollection, and only for an instance not seen before does it
 * then store accentColor. Reading mirrors that layout and returns the already-built instance when
 * the key is known. Each top-level writeToParcel and createFromParcel call starts a fresh
 * collection, so repeated instances share one key only within that call. The write and read
 * layouts must stay in step: first an int key, then one string for new instances only.
 */
package bg.synebex.android.services.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GameTabConfig$$Parcelable` : Parcelable, ParcelWrapper<GameTabConfig?> {
    private var gameTabConfig: GameTabConfig

    constructor(gameTabConfig: GameTabConfig) {
        this.gameTabConfig = gameTabConfig
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(gameTabConfig, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GameTabConfig {
        return gameTabConfig
    }

    companion object {
        @JvmField
		val CREATOR: Parcelable.Creator<`GameTabConfig$$Parcelable`> = object : Parcelable.Creator<`GameTabConfig$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GameTabConfig$$Parcelable` {
                return `GameTabConfig$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GameTabConfig$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(config: GameTabConfig, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(config)
            // -1 means the instance is not in the collection yet.
            if (key != -1) {
                // Already written: only its identity key is stored
                parcel.writeInt(key)
            } else {
                // put records the instance and returns its new key, which the reader later reads
                // back as its lookup key.
                parcel.writeInt(collection.put(config))
                parcel.writeString(config.accentColor)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GameTabConfig {
            val key = parcel.readInt()
            // A key already seen during this read returns the same instance, which preserves
            // shared references.
            if (collection.containsKey(key)) {
                // A reserved key belongs to an instance that is still being built, so returning it
                // would hand out a half-read object.
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                val existing: Any? = collection.get(key)
                return existing as GameTabConfig
            }
            // The slot is reserved before any fields are read, and the real key is bound only
            // after reading finishes. A nested read that reaches this key in the meantime hits the
            // reserved check above.
            val reserve = collection.reserve()
            // Only accentColor is restored; title, predictionType and templatesConfig keep their
            // null defaults.
            val config = GameTabConfig()
            collection.put(reserve, config)
            config.accentColor = parcel.readString()
            collection.put(key, config)
            return config
        }
    }
}
