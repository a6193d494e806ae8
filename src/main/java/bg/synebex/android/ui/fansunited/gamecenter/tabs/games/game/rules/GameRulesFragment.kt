/*
 * Shows rules text as HTML in the base class's web view: the text comes from the fragment
 * arguments or from setTextContent, and loadData wraps it with wrapArticleHtml and loads it
 * against a fixed base URL.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.rules

import android.os.Bundle
import bg.synebex.android.ui.fansunited.BaseGameCenterWebViewFragment

class GameRulesFragment : BaseGameCenterWebViewFragment() {
    // region member variables
    var text: String? = null
    // endregion

    override fun obtainArguments(bundle: Bundle) {
        text = bundle.getString(EXTRA_TEXT)
    }

    override fun loadData() {
        // When the text is null or blank, nothing is loaded and the web view keeps whatever it
        // already showed.
        if (text.isNullOrBlank()) return
        webView.loadDataWithBaseURL(
            "https://mobile.newsapp.example",
            wrapArticleHtml(text!!, requireContext()),
            "text/html",
            "UTF-8",
            null
        )
    }

    fun setTextContent(text: String) {
        this.text = text
        loadData()
    }

    // region companion object
    companion object {
        private const val EXTRA_TEXT = "extra_text"

        fun newInstance(text: String?): GameRulesFragment {
            val fragment = GameRulesFragment()
            val args = Bundle()
            args.putString(EXTRA_TEXT, text)
            fragment.arguments = args
            return fragment
        }
    }
    // endregion
}
