/*
 * Lead media of a News item: an optional video, gallery or embed string.
 */
package bg.synebex.android.models.synebex2

data class LeadMedia(
        val video: VideoPartial?,
        val gallery: GalleryPartial?,
        val embed: String?
)
