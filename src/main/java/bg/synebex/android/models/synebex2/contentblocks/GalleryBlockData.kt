/*
 * Wraps a single ImageBlockData and renders exactly as that image block does.
 */
package bg.synebex.android.models.synebex2.contentblocks

data class GalleryBlockData(
    val content: ImageBlockData
) : IHTMLEmbeddable {

    override fun toHTML(): String {
        return content.toHTML()
    }

}
