/*
 * Binds a BaseGameCenterWebViewFragment's header toolbar and web view from its layout by id, and
 * clears them again on unbind.
 */
package bg.synebex.android.ui.fansunited;

import android.view.View;
import android.webkit.WebView;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseGameCenterWebViewFragment_ViewBinding implements Unbinder {

    public BaseGameCenterWebViewFragment target;

    public BaseGameCenterWebViewFragment_ViewBinding(BaseGameCenterWebViewFragment target,
            View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name is used in that failure message.
        target.headerToolbar = Utils
                .findRequiredViewAsType(source, R.id.header_toolbar, "field 'headerToolbar'",
                        HeaderToolbar.class);
        target.webView = Utils
                .findRequiredViewAsType(source, R.id.wv_web_view, "field 'webView'",
                        WebView.class);
    }

    @Override
    public void unbind() {
        BaseGameCenterWebViewFragment target = this.target;
        // A second unbind throws, since target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerToolbar = null;
        target.webView = null;
    }

}
