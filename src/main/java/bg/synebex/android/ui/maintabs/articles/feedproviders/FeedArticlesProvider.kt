/*
 * Fetches one page of articles from the synebex2 API on a new thread and delivers the result to
 * the callback on the main thread. When a football resource id and type are set, it requests that
 * resource's news and videos together, merges both lists and sorts them. Otherwise articleType
 * selects the news, video or gallery endpoints, with a categoryId of "0" selecting the
 * uncategorised endpoint. Failures are reported as a null list, not through a separate error call.
 * On the first news page it also stores part of the result through ArticlesService.
 */
package bg.synebex.android.ui.maintabs.articles.feedproviders

import android.content.Context
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.network.Api
import bg.synebex.android.services.ArticlesService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min

class FeedArticlesProvider(private val articleType: ArticleType?,
                           private val categoryId: String?,
                           private val footballResId: Long,
                           private val footballResType: FootballResourceType?) : ArticleProvider {

    override fun listArticles(context: Context?, page: Int, cacheControl: String?, callback: ArticleProviderCallback) {
        // Football mode needs both a non-zero id and a type; an id of 0 falls through to the
        // category listing.
        if (footballResId != 0L && footballResType != null) {
            // The order of adds matters: index 0 is always the news request and index 1 the video
            // request, and the zip function casts the results by those positions.
            val observables = ArrayList<Single<*>>()
            when (footballResType) {
                FootballResourceType.PLAYER -> {
                    observables.add(Api.synebex2().getNewsByPlayer(footballResId, page, cacheControl))
                    observables.add(Api.synebex2().getVideosByPlayer(footballResId, page, cacheControl))
                }
                FootballResourceType.TEAM -> {
                    observables.add(Api.synebex2().getNewsByTeam(footballResId, page, cacheControl))
                    observables.add(Api.synebex2().getVideosByTeam(footballResId, page, cacheControl))
                }
                FootballResourceType.TOURNAMENT -> {
                    observables.add(Api.synebex2().getNewsByTournament(footballResId, page, cacheControl))
                    observables.add(Api.synebex2().getVideosByTournament(footballResId, page, cacheControl))
                }
                FootballResourceType.MATCH -> {
                    observables.add(Api.synebex2().getNewsByMatch(footballResId, page, cacheControl))
                    observables.add(Api.synebex2().getVideosByMatch(footballResId, page, cacheControl))
                }
            }

            // zip emits only after both requests succeed; if either one fails the callback gets
            // null, so a partial list is never delivered. The merged list is sorted by
            // BaseArticle's own ordering.
            Single.zip(observables) { objects ->
                val articles = ArrayList<BaseArticle>()

                articles.addAll((objects[0] as BaseResponse<List<NewsPartial>>).data)
                articles.addAll((objects[1] as BaseResponse<List<VideoPartial>>).data)

                articles.sort()

                return@zip articles
            }
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { callback.onSuccess(it) },
                            { callback.onSuccess(null) }
                    )
        } else {
            // Analytics is tracked only for the category listing, not for football resources.
            if (articleType != null) {
                Analytics.trackEvent(
                        context,
                        Analytics.Event.MainListing,
                        Analytics.Param.ItemType,
                        articleType.toAnalyticsType()
                )
                val articles: Single<out BaseResponse<out List<BaseArticle>>> = when (articleType) {
                    ArticleType.NEWS ->
                        if (categoryId == "0") {
                            Api.synebex2().getNews(page, cacheControl)
                        } else {
                            Api.synebex2().getNewsByCategory(categoryId, page, cacheControl)
                        }
                    ArticleType.VIDEO ->
                        if (categoryId == "0") {
                            Api.synebex2().getVideos(page, cacheControl)
                        } else {
                            Api.synebex2().getVideosByCategory(categoryId, page, cacheControl)
                        }
                    ArticleType.GALLERY ->
                        if (categoryId == "0") {
                            Api.synebex2().getGalleries(page, cacheControl)
                        } else {
                            Api.synebex2().getGalleriesByCategory(categoryId, page, cacheControl)
                        }
                }
                articles.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // An empty page is reported as null, the same way as a failure.
                            if (it.data.isEmpty()) {
                                callback.onSuccess(null)
                                return@subscribe
                            }

                            var leadingArticles: MutableList<BaseArticle> = it.data
                                    .toMutableList()

                            if (articleType === ArticleType.NEWS && page == 1) {
                                // Skips at most the first 15 items. Example: 40 articles give a
                                // start of 15, so items 15 to 39 (25 items) are kept; 10 articles
                                // give a start of 10 and an empty list.
                                val startLeadingArticles = max(
                                        0,
                                        min(15,
                                                leadingArticles.size
                                        )
                                )

                                leadingArticles = leadingArticles.subList(
                                        startLeadingArticles,
                                        leadingArticles.size
                                ).toMutableList()
                            }

                            // Only the copied list is sorted; the callback below receives it.data
                            // in the order the server returned it.
                            leadingArticles.sort()

                            // Leading articles are saved only from the first news page
                            if (articleType === ArticleType.NEWS && page == 1) {
                                ArticlesService.saveLeadingArticles(leadingArticles as MutableList<NewsPartial>)
                            }

                            callback.onSuccess(it.data)
                        }, {
                            // The error is printed and the callback gets null, which callers
                            // cannot tell apart from an empty page.
                            it.printStackTrace()
                            callback.onSuccess(null)
                        })
            }
        }
    }
}
