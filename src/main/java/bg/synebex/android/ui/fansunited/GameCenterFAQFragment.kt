/*
 * Shows the game center FAQ. setupUI adds a titled header, and loadData fetches the FAQ off the
 * main thread and hands the first content item to loadContent. loadContent joins the body blocks
 * into HTML, wraps it in the base class page and loads it. Nothing is loaded if the activity is
 * gone, the response is unsuccessful or there are no items.
 */
package bg.synebex.android.ui.fansunited

import android.util.Log
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.gamecenter.BodyItem
import bg.synebex.android.models.synebex2.gamecenter.GameCenterFAQContent
import bg.synebex.android.network.Api
import bg.synebex.android.util.TAG
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GameCenterFAQFragment : BaseGameCenterWebViewFragment() {

    companion object {
        fun newInstance() = GameCenterFAQFragment()
    }

    override fun setupUI() {
        super.setupUI()
        headerToolbar.visible()
        headerToolbar.setTitle(getString(R.string.questions))
    }

    override fun loadData() {

        // load the data
        Api.synebex2().getGameCenterFAQ()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (isNotActivityAlive(this@GameCenterFAQFragment) || !response.isSuccessful()) return@subscribe

                    // The elvis return exits the callback when the list is empty, which leaves the
                    // WebView unchanged.
                    loadContent(response.data.data.firstOrNull() ?: return@subscribe)

                }, {
                    // Errors are only logged, so the screen stays blank.
                    Log.e(TAG, "An exception occurred", it)

                    if (isNotActivityAlive(this@GameCenterFAQFragment)) return@subscribe
                }
            )
    }

    fun loadContent(content: GameCenterFAQContent) {
        val parsedText = convertBlocksToHTML(content.body ?: emptyList())

        webView.loadDataWithBaseURL("https://mobile.example", wrapArticleHtml(parsedText, requireContext()), "text/html", "UTF-8", null)
    }

    /**
     * Null blocks and blocks without content are skipped. For example, contents "<p>A</p>" and
     * "<p>B</p>" give "<p>A</p><p>B</p>" with no separator, and an empty list gives an empty
     * string.
     */
    fun convertBlocksToHTML(blocks: List<BodyItem>): String {
        var rawHTML = ""
        blocks.filterNotNull().forEach {
            if (it.data?.content != null) {
                rawHTML += it.data!!.content
            }
        }
        return rawHTML
    }

}
