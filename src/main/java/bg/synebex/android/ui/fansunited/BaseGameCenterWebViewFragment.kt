/*
 * Serves as the base for game center screens that show HTML in a WebView. setupUI configures the
 * WebView bound from the layout, and wrapArticleHtml builds the full page that subclasses load
 * into it. The page takes its text and background colors from the theme attributes of the given
 * context and shows bold text, headings and paragraph links in orange.
 */
package bg.synebex.android.ui.fansunited

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.views.webview.ArticleWebViewClient
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView

abstract class BaseGameCenterWebViewFragment : BaseFragment() {

    @BindView(R.id.wvWebContainer)
    lateinit var webView: WebView
    @BindView(R.id.htToolbar)
    lateinit var headerToolbar: HeaderToolbar

    /**
     * Subclasses call this through super. It must run after the views are bound, because reading
     * the lateinit webView before then throws.
     */
    override fun setupUI() {
        // create and set an empty chrome client
        webView.webChromeClient = WebChromeClient()

        // create and set the client that handles the article's page navigation
        webView.webViewClient = ArticleWebViewClient(null)
        webView.isVerticalScrollBarEnabled = true

        val settings = webView.settings
        // Scripts in the loaded page may run, use DOM storage and request new windows.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    /**
     * Returns the text inside a minimal HTML document. Every literal target="_blank" is removed so
     * that links no longer ask for a new window. The colors are read from the context on each
     * call, so a theme change takes effect the next time a page is built.
     */
    fun wrapArticleHtml(text: String, context: Context): String {
        return """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width">
                    <style type="text/css">
                        @font-face {
                            font-family: ubuntu;
                            src: url("file:///android_res/font/ubuntu.ttf")
                        }
                        body {
                            overflow-wrap: break-word; /* Wraps very long words (like Twitter links) */
                            font-family: ubuntu;
                            padding-top: 20px;
                            padding-bottom: 40px; /*  This one so it won't be hidden by the Footer sticky ad */
                            color: ${Utils.getColor(Util.getColorByAttribute(context, R.attr.textColorPrimary))};
                            background-color: ${Utils.getColor(Util.getColorByAttribute(context, R.attr.backgroundPrimaryColor))};
                        }
                        strong, h2, h3, p a {
                            font-weight: bold;
                            color: ${Util.getColorHex(ContextCompat.getColor(context, R.color.orange))};
                            text-decoration: none; /*  Removes link's underline */
                        }
                    </style>
                </head>
                <body>
                ${text.replace("target=\"_blank\"", "")}
                </body>
            </html>
        """
    }

    override fun getViewResId() = R.layout.fragment_web_view_container
}
