package bg.synebex.android.views.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import bg.synebex.android.services.DeepLinkService

class ArticleWebViewClient(private var listener: OnUrlLoadListener?) : WebViewClient() {

    /**
     * Both overloads go through handleUrl, so older and newer WebView callbacks behave the same.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(view, request.url.toString())
    }

    private fun handleUrl(
        view: WebView,
        url: String
    ): Boolean {

        val uri = Uri.parse(url)
        val deepLinkService = DeepLinkService

        // check first if we can handle the URL as a deep link
        if (deepLinkService.handleDeepLinkUrl(view.context, uri, DeepLinkService.DeepLinkContext.IN_ARTICLE_LINK)) {
            return true
        }

        // if its not deep link, open http links in an external app or a custom Chrome tab.
        if (url.startsWith("http")) {

            // do nothing if the view has no context
            val context = view.context ?: return false

            // try to handle links in external apps first
            if (deepLinkService.deepLinkSupport(uri)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)

                // keep the back stack when the link is opened from an article
                intent.putExtra("deep_link_extra_keep_stack", true)

                // The activity is started only if something can handle the intent. Otherwise the
                // link falls through to the custom tab.
                if (intent.resolveActivity(context.packageManager) != null) {
                    view.context.startActivity(intent)
                    return true
                }
            }

            deepLinkService.resolveIntentInCustomChromeTab(context, uri)
            return true
        }

        // Other schemes return false, so the WebView loads them itself.
        return false
    }
}
