/*
 * Renders a highlight as a blockquote with an escaped bold title; body is inserted without
 * escaping, so its markup renders.
 */
package bg.synebex.android.models.synebex2.contentblocks

import android.text.TextUtils

private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

data class HighlightBlockData(
    var title: String,
    var body: String
) : IHTMLEmbeddable {

    override fun toHTML(): String {
        return "<blockquote><strong>${escapeHtml(title)}</strong><br>$body</blockquote>"
    }

}
