package bg.synebex.android.models.synebex2

/**
 * Path read by GalleryPartial.getMainImageUrl is src.main.png.
 */
data class Image (
    var src : ImageSource
)
