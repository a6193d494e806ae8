/*
 * Holds the main variant that sits inside an Image's src field.
 */
package bg.synebex.android.models.synebex2

data class ImageSource (
    var main: ImageSourceType
)
