package bg.synebex.android.services.remoteconfig

import org.parceler.Parcel

/**
 * read() in the Parcelable wrapper builds it from the banner image read back.
 */
@Parcel
data class ProfileConfig(
        val bannerImage: String? = null
)
