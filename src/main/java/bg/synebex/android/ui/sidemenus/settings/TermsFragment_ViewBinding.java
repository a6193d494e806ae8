/*
 * Binds the terms fragment's web view from its root view and nulls it in unbind; a repeated unbind
 * throws.
 */
package bg.synebex.android.ui.sidemenus.settings;

import android.view.View;
import android.webkit.WebView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class TermsFragment_ViewBinding implements Unbinder {
    public TermsFragment target;

    public TermsFragment_ViewBinding(TermsFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_fragment_terms_web_view_page, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        TermsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the reference stops the fragment from holding the web view after unbinding.
        target.webView = null;
    }
}
