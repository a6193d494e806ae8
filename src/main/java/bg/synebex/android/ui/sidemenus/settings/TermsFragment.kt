/*
 * Shows the terms and conditions page in a WebView. The address comes from remote config, with a
 * fixed fallback address when none is configured.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.os.Bundle
import android.webkit.WebView
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import butterknife.BindView

class TermsFragment : BaseFragment() {
    override val screenName = Analytics.Screen.TermsAndConditions

    override fun getViewResId(): Int {
        return R.layout.fragment_terms
    }

    override fun obtainArguments(bundle: Bundle) {}


    @BindView(R.id.fragment_terms_web_view)
    lateinit var webView: WebView

    override fun setupUI() {}

    override fun loadData() {
        // A failure while applying these settings is only printed, so the page still loads with
        // whatever settings were applied.
        try {
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.setSupportMultipleWindows(true)
            webView.settings.builtInZoomControls = true
            webView.settings.javaScriptEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // webView must be bound before loadData runs, or the lateinit access throws.
        webView.loadUrl(RemoteConfigService.instance.appConfig.termsAndConditionsUrl ?: "https://terms.example/bg/static/terms")
    }

    companion object {

        fun newInstance() = TermsFragment()
    }
}
