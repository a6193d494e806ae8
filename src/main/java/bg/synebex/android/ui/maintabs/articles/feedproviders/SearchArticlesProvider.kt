/*
 * Searches news, videos and galleries for one term and merges the three responses into a single
 * list, news first, then videos, then galleries, delivered to the callback on the main thread.
 * Only page 1 triggers requests; any failure yields onSuccess(null).
 */
package bg.synebex.android.ui.maintabs.articles.feedproviders

import android.content.Context
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.GalleryPartial
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.network.Api
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchArticlesProvider(val searchTerm: String?) : ArticleProvider {

    override fun listArticles(context: Context?, page: Int, cacheControl: String?, callback: ArticleProviderCallback) {
        // The search endpoints have no pages: the first page holds every result
        if (page > 1) {
            callback.onSuccess(null)
            return
        }
        // Stored as Single<*> so the three differently typed requests can be zipped; the index of
        // each entry fixes which cast is applied below.
        val all = arrayListOf<Single<*>>()

        all.add(Api.synebex2().searchNews(searchTerm))
        all.add(Api.synebex2().searchVideos(searchTerm))
        all.add(Api.synebex2().searchGalleries(searchTerm))

        // Results arrive in request order: news, videos, galleries
        Single.zip(all) { arr ->
            val articles = arrayListOf<BaseArticle>()

            // Casts depend on the insertion order above; reordering the adds alone would throw
            // ClassCastException.
            if (arr.size > 0) {
                (arr[0] as BaseResponse<List<NewsPartial>>).data.let { articles.addAll(it) }
            }

            if (arr.size > 1) {
                (arr[1] as BaseResponse<List<VideoPartial>>).data.let { articles.addAll(it) }
            }

            if (arr.size > 2) {
                (arr[2] as BaseResponse<List<GalleryPartial>>).data.let { articles.addAll(it) }
            }

            return@zip articles
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { articles: List<BaseArticle> ->
                    callback.onSuccess(
                        articles
                    )
                },
                { e: Throwable ->
                    e.printStackTrace()
                    // Single.zip errors as soon as any one search fails, so the results of the
                    // other two are dropped and the caller receives null.
                    callback.onSuccess(null)
                })
    }
}
