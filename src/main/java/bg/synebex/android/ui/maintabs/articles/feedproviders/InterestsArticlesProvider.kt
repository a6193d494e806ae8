/*
 * Requests one page of news matching the given competition, team and player ids and passes the
 * list to the callback on the main thread; errors are logged and reported as onSuccess(null).
 */
package bg.synebex.android.ui.maintabs.articles.feedproviders

import android.content.Context
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.NewsPartial
import bg.synebex.android.network.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InterestsArticlesProvider(
    val competitionIds: List<String>?,
    val teamIds: List<String>?,
    val playerIds: List<String>?
) : ArticleProvider {
    override fun listArticles(context: Context?, page: Int, cacheControl: String?, callback: ArticleProviderCallback) {
        // Each id list is joined with the default ", " separator, so ids a and b become "a, b"; a
        // null list sends null for that filter.
        Api.synebex2().newsByInterests(
            page,
            competitionIds?.joinToString(),
            teamIds?.joinToString(),
            playerIds?.joinToString()
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: BaseResponse<List<NewsPartial>> -> callback.onSuccess(response.data) },
                { e: Throwable ->
                    e.printStackTrace()
                    callback.onSuccess(null)
                }
            )
    }
}
