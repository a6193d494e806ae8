/*
 * Loads one page of articles and hands the result to the given callback.
 */
package bg.synebex.android.ui.maintabs.articles.feedproviders

import android.content.Context

interface ArticleProvider {
    fun listArticles(context: Context?, page: Int, cacheControl: String?, callback: ArticleProviderCallback)
}
