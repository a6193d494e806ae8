/*
 * Wraps the image string for one article image variant.
 */
package bg.synebex.android.models.synebex2

data class ImageMainSource (
    var img: String
)
