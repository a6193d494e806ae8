/*
 * Keeps at most the first sixteen leading articles in memory; longer lists are stored as a subList
 * view.
 */
package bg.synebex.android.services

import bg.synebex.android.models.synebex2.BaseArticle

object ArticlesService {

    var leadingArticles: List<BaseArticle> = listOf()

    fun saveLeadingArticles(articles: List<BaseArticle>) {
        leadingArticles = if (articles.size > 16) {
            articles.subList(0, 16)
        } else {
            articles
        }
    }

}
