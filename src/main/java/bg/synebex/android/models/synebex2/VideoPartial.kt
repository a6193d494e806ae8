/*
 * Adds video fields to BaseArticle: the article type is fixed to VIDEO, embed and sources are
 * optional, and authors defaults to empty.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.models.articles.ArticleType

open class VideoPartial : BaseArticle() {
    override val articleType = ArticleType.VIDEO
    val embed: String? = null
    val sources: Sources? = null
    val authors: List<Author> = emptyList()
}
