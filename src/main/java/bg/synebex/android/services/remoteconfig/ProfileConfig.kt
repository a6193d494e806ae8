package bg.synebex.android.services.remoteconfig

import org.parceler.Parcel

/**
 * Defaults let read() in the Parcelable wrapper construct it without arguments.
 */
@Parcel
data class ProfileConfig(
        val bannerImage: String? = null
)
