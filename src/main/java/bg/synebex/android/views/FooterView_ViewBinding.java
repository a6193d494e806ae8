/*
 * Binding for FooterView that finds its text view in the source at construction and stores it in
 * tvText. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package bg.synebex.android.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FooterView_ViewBinding implements Unbinder {
    public FooterView target;

    @UiThread
    public FooterView_ViewBinding(FooterView target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.footer_text_view, "field 'tvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FooterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
    }
}
