/*
 * Wraps a GameTabTemplatesConfig as an Android Parcelable using Parceler's identity scheme. Each
 * instance is written as a single int identity key, and no property values follow. Reading turns a
 * first-seen key into a new default instance and a known key into the instance already built in
 * this read. This keeps repeated references to one object as one object after unparcelling. The
 * key layout must match the write side exactly, because one int per instance is all the reader
 * consumes.
 */
package bg.synebex.android.services.remoteconfig

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GameTabTemplatesConfig$$Parcelable` : Parcelable, ParcelWrapper<GameTabTemplatesConfig?> {
    private var gameTabTemplatesConfig: GameTabTemplatesConfig

    constructor(gameTabTemplatesConfig: GameTabTemplatesConfig) {
        this.gameTabTemplatesConfig = gameTabTemplatesConfig
    }

    /**
     * A fresh IdentityCollection per call restarts key numbering for each top-level parcel
     * operation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(
            gameTabTemplatesConfig,
            parcel,
            flags,
            IdentityCollection()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): GameTabTemplatesConfig {
        return gameTabTemplatesConfig
    }

    companion object {
        @JvmField
		val CREATOR: Parcelable.Creator<`GameTabTemplatesConfig$$Parcelable`> =
            object : Parcelable.Creator<`GameTabTemplatesConfig$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `GameTabTemplatesConfig$$Parcelable` {
                    return `GameTabTemplatesConfig$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`GameTabTemplatesConfig$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(config: GameTabTemplatesConfig, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(config)
            // -1 means the instance is not in the collection yet.
            if (key != -1) {
                // Already written: only its identity key is stored
                parcel.writeInt(key)
            } else {
                // A new instance writes only its key. With no property data after it, the reader
                // can rebuild only a default instance.
                parcel.writeInt(collection.put(config))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GameTabTemplatesConfig {
            val key = parcel.readInt()
            // A key already seen during this read returns the same instance, which preserves
            // shared references.
            if (collection.containsKey(key)) {
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                val existing: Any? = collection.get(key)
                return existing as GameTabTemplatesConfig
            }
            // Same reservation order as GameTabConfig's reader. No fields are read between
            // reserving and binding the real key, so the reserved state is never seen by a nested
            // read here.
            val reserve = collection.reserve()
            // includeStatuses, includeFlags and excludeFlags all come back null, whatever the
            // written object held.
            val config = GameTabTemplatesConfig()
            collection.put(reserve, config)
            collection.put(key, config)
            return config
        }
    }
}
