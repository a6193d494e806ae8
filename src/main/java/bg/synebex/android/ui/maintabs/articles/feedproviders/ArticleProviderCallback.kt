/*
 * Receives a loaded article list, or null when a load yields none.
 */
package bg.synebex.android.ui.maintabs.articles.feedproviders

import bg.synebex.android.models.synebex2.BaseArticle

interface ArticleProviderCallback {
    fun onSuccess(articles: List<BaseArticle>?)
}
