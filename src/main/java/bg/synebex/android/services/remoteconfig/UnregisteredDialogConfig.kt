package bg.synebex.android.services.remoteconfig

import org.parceler.Parcel

/**
 * The Parcelable wrapper's read() builds it from the two fields read back, in this order.
 */
@Parcel
data class UnregisteredDialogConfig(
        val loginModalBannerImage: String? = null,
        val textBulletPoints: List<String>? = null
)
