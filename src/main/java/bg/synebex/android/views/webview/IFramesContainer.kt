package bg.synebex.android.views.webview

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import bg.synebex.android.services.wrapEmbeddedVideoIframe

/**
 * Holds embedded (iframe) players, each in its own WebView, so they can be paused and destroyed
 * with the screen.
 */
class IFramesContainer(context: Context) : FrameLayout(context) {

    private val webViews = mutableListOf<WebView>()

    /**
     * Loads the embed markup into a new WebView placed at the given child index. Blank markup adds
     * nothing.
     */
    fun addIframes(html: String?, position: Int) {
        if (html.isNullOrBlank()) return
        val webView = WebView(context)
        webView.webChromeClient = WebChromeClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.loadDataWithBaseURL("https://mobile.synebex.bg", wrapEmbeddedVideoIframe(html), "text/html", "UTF-8", null)
        webViews.add(webView)
        addView(webView, position, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun pause() {
        webViews.forEach { it.onPause() }
    }

    fun destroy() {
        webViews.forEach {
            removeView(it)
            it.loadUrl("about:blank")
            it.destroy()
        }
        webViews.clear()
    }
}
