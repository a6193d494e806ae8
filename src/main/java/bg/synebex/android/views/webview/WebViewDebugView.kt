/*
 * Debug panel whose three buttons act on an attached WebView: reload, clear cache, or clear cache
 * and then reload.
 */
package bg.synebex.android.views.webview

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import butterknife.BindView

class WebViewDebugView protected constructor() : LinearLayout(null),
    View.OnClickListener {

    @BindView(R.id.refresh)
    lateinit var refreshBtn: TextView

    @BindView(R.id.cleanCacheBtn)
    lateinit var cleanCacheBtn: TextView

    @BindView(R.id.hardRefreshBtn)
    lateinit var hardRefreshBtn: TextView

    /**
     * Must be set before the buttons have any effect; while it is null, every click does nothing.
     */
    var webView: WebView? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.refresh -> if (webView != null) {
                webView!!.reload()
            }
            R.id.cleanCacheBtn -> if (webView != null) {
                webView!!.clearCache(true)
            }
            // The cache is cleared before the reload, with disk files included, so the reload
            // cannot be served from old cached resources.
            R.id.hardRefreshBtn -> {
                if (webView != null) {
                    webView!!.clearCache(true)
                }
                if (webView != null) {
                    webView!!.reload()
                }
            }
        }
    }
}
