package bg.synebex.android.services.remoteconfig

import org.parceler.Parcel

/**
 * All defaults let the Parcelable wrapper's read() construct it without arguments.
 */
@Parcel
data class UnregisteredDialogConfig(
        val loginModalBannerImage: String? = null,
        val textBulletPoints: List<String>? = null
)
