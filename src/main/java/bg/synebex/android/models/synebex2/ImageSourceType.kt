/*
 * Last link in the src.main.png chain, holding the PNG image string.
 */
package bg.synebex.android.models.synebex2

data class ImageSourceType (
    var png: String
)
