/*
 * Renders a related-news block as an HTML link card from inherited NewsPartial fields,
 * HTML-encoding the url, thumbnail and title before inserting them.
 */
package bg.synebex.android.models.synebex2.contentblocks

import android.text.TextUtils
import bg.synebex.android.models.synebex2.NewsPartial

private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

class ArticleBlockData : NewsPartial(), IHTMLEmbeddable {

    override fun toHTML(): String {
        // A null url or thumbnail becomes an empty attribute value.
        return "<a class=\"related_news\" href=\"" + escapeHtml(websiteUrl
            ?: "") + "\" target=\"_blank\"> <img src=\"" + escapeHtml(thumbnailImage ?: "") + "\" class=\"related_news--image\"> <span class=\"related_news--title\">" + escapeHtml(title) + "</span></a>"
    }
}
