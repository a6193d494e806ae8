package bg.synebex.android.ui.maintabs.articles.gallerydetails

/**
 * Layouts of the gallery grid, by the number of photo slots they show.
 */
enum class GalleryMode(val imagesCount: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5)
}
