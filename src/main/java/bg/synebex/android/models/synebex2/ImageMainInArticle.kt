/*
 * Holds the big, main and thumbnail variants of an article image, and each of them may be null.
 */
package bg.synebex.android.models.synebex2

data class ImageMainInArticle (
    var big: ImageMainSource?,
    var main: ImageMainSource?,
    var thumbnail: ImageMainSource?
)
