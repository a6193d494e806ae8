/*
 * Binds the sticky footer's ad view by id into its field and nulls it on unbind. The lookup is
 * required and typed, so a layout without that id fails when the binding is constructed.
 */
package bg.synebex.android.fragments;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.services.ads.AdView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class StickyFooterAdView_ViewBinding implements Unbinder {
    public StickyFooterAdView target;

    public StickyFooterAdView_ViewBinding(StickyFooterAdView target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view_fragment_sticky_footer_admost, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        StickyFooterAdView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any second unbind call throw.
        this.target = null;

        target.adView = null;
    }
}
