/*
 * Receives image taps from article page scripts and opens the tapped image URL in
 * ImageOpenActivity.
 */
package bg.synebex.android.views.webview

import android.content.Context
import android.webkit.JavascriptInterface
import bg.synebex.android.ImageOpenActivity

class SynebexAppInterface(private val mContext: Context) {

    @JavascriptInterface
    fun onImageClick(url: String) {
        mContext.startActivity(ImageOpenActivity.newIntent(mContext, url))
    }
}
