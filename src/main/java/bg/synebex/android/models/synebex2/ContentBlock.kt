/*
 * Holds one typed block of article body content and turns it into HTML.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.models.synebex2.contentblocks.BlockType
import bg.synebex.android.models.synebex2.contentblocks.IHTMLEmbeddable
import com.google.gson.annotations.Expose

class ContentBlock {
    var type: BlockType? = null

    @Expose(deserialize = false)
    var data: Any? = null

    /**
     * Data that can embed itself renders itself, a video block gives an empty paragraph, and
     * anything else falls back to toString().
     */
    fun toHTML() = if (data is IHTMLEmbeddable) (data as IHTMLEmbeddable).toHTML()
    else if (type == BlockType.VIDEO) "<p></p>"
    else toString()
}
