/*
 * Shows an article's content blocks in a WebView. init configures the view and exposes the
 * image-click bridge. loadArticleData then merges the blocks into one HTML string, wraps it for
 * the current theme, sizes it to the screen width and loads it. The merged HTML is cached in
 * mergedBody for the life of the view. destroyWebView detaches the view and tears it down, and
 * onPause also tells the page it is pausing through a posted message.
 */
package bg.synebex.android.views.webview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import bg.synebex.android.R
import bg.synebex.android.constants.Theme
import bg.synebex.android.models.synebex2.ContentBlock
import bg.synebex.android.services.retrieveScreenWidthWithPaddings
import bg.synebex.android.services.setupHTMLContent
import bg.synebex.android.services.wrapArticleHtml
import bg.synebex.android.services.ArticleZoomService
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * WebView for article blocks. The constructor does no setup, so init() must run before
 * loadArticleData for the settings and the SynebexApp bridge to apply.
 */
class ArticleWebView : WebView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun init() {
        setBackgroundColor(Util.getColorByAttribute(context, R.attr.backgroundPrimaryColor))
        webChromeClient = WebChromeClient()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // textZoom is a percentage of normal text size, so the stored zoom level scales all
        // article text each time init runs.
        settings.textZoom = ArticleZoomService.getZoomLevel(context)
        settings.allowFileAccessFromFileURLs = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.mediaPlaybackRequiresUserGesture = false
        // Compatibility mode lets some insecure subresources load inside a secure page instead of
        // blocking all of them.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        setWebContentsDebuggingEnabled(false)
        // Page scripts reach SynebexAppInterface as the global SynebexApp, for example
        // SynebexApp.onImageClick(url).
        addJavascriptInterface(SynebexAppInterface(context), "SynebexApp")
    }

    fun loadArticleData(blocks: List<ContentBlock>) {

        val data = convertBlocksToHTML(blocks)
        // Theme.isDarkThemeOn is read here and again below, so both wrapping steps use the theme
        // in effect at load time.
        val html = wrapArticleHtml(data, context, Theme.isDarkThemeOn(context))

        // Relative links and assets in the HTML resolve against this fixed https base, and
        // setupHTMLContent gets the padded screen width converted from pixels to dp.
        loadDataWithBaseURL("https://mobile.synebex.bg",
            setupHTMLContent(html, Utils.pixelsToDp(retrieveScreenWidthWithPaddings(context)), Theme.isDarkThemeOn(context)),
            "text/html", // MIME type
            "UTF-8", // Encoding
            null // No history URL
        )
    }

    /**
     * Cache of the merged block HTML; an empty string means it has not been built yet.
     */
    private var mergedBody = ""

    // Builds the HTML once and caches it for later calls
    private fun convertBlocksToHTML(contentBlocks: List<ContentBlock>): String {
        // Once the cache is filled, contentBlocks is ignored, so a later loadArticleData with
        // other blocks reuses the first merged HTML. If the blocks merge to an empty string, the
        // merge simply runs again.
        if (mergedBody.isNotEmpty()) {
            return mergedBody
        }

        // Null entries are dropped. A block whose data is already a String is appended as raw
        // HTML, and any other block renders itself with toHTML, keeping list order.
        mergedBody = contentBlocks
            .filterNotNull()
            .fold(StringBuilder()) { sb, element ->
                sb.append(
                    if (element.data is String) element.data
                    else element.toHTML()
                )
            }
            .toString()

        return mergedBody
    }

    override fun onPause() {
        super.onPause()
        // Posts a JSON message with event onPause to the page's window so its scripts can react;
        // no result callback is needed.
        evaluateJavascript(" javascript:postMessage(JSON.stringify({event: \"onPause\"}), \"*\") ", null)
    }

    fun destroyWebView() {
        // The parent is cast to ViewGroup, and the view is detached before teardown so the calls
        // below run on a view that is no longer in the layout.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        // Blanking the page comes before pause, child removal and destroy. Any failure in this
        // sequence is logged and recorded in Crashlytics instead of propagating to the caller.
        try {
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        } catch (e: Exception) {
            Log.e("Utils", "An error occurred when trying to destroy the web view", e)
            FirebaseCrashlytics.getInstance().log("An error occurred when trying to destroy the web view")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
