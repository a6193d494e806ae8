/*
 * Adds news summary fields on top of BaseArticle and reports the article type as NEWS; the flags
 * default to false and authors to an empty list.
 */
package bg.synebex.android.models.synebex2

import bg.synebex.android.models.articles.ArticleType

open class NewsPartial : BaseArticle() {
    var subtitle: String? = null
    var strapline: String? = null
    var adultContent: Boolean = false
    var live: Boolean = false
    var commentsTable: String? = null
    var status: Boolean = false
    var relatedMatch: RelatedMatch? = null
    var authors: List<Author> = listOf()

    override val articleType: ArticleType = ArticleType.NEWS
}
