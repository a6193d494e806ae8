/*
 * Renders an image block as a link around the image plus a count label, or an empty string when
 * neither image has a url. When websiteUrl is set, the link opens that page; otherwise clicking
 * calls SynebexApp.onImageClick with the image url.
 */
package bg.synebex.android.models.synebex2.contentblocks

import android.text.TextUtils
import bg.synebex.android.models.synebex2.ImageMainInArticle
import bg.synebex.android.util.isNotNullOrBlank
import com.google.gson.Gson

private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

data class ImageBlockData(
    val image: ImageMainInArticle?,
    val imagesNumber: String?,
    val websiteUrl: String?
) : IHTMLEmbeddable {

    override fun toHTML(): String {
        // Prefer the big image; fall back to the main one, which may itself have no url
        val imageForThumbnail = image?.big?.img ?: image?.main?.img ?: return ""
        // The url is Gson-quoted and then HTML-encoded, so "a.jpg" becomes &quot;a.jpg&quot;,
        // which the browser decodes before running onclick.
        val clickAction = if (websiteUrl.isNotNullOrBlank())
            " href=\"${escapeHtml(websiteUrl)}\" target=\"_blank\" " else
            " href=# onclick=\"javascript:SynebexApp.onImageClick(${escapeHtml(Gson().toJson("$imageForThumbnail"))})\" "

        // The count shows only when imagesNumber parses to an int above zero: "5" shows, while
        // "0", "abc" or null stay hidden.
        return """
        <a class="news_gallery" $clickAction">
            <img src="${escapeHtml(imageForThumbnail)}"/>
            <span style="visibility: ${if ((imagesNumber?.toIntOrNull() ?: 0) > 0) "visible" else "hidden"};">${escapeHtml(imagesNumber)}</span>
        </a>
        """
    }
}
