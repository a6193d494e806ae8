/*
 * Binds a SectionHeaderTitleView's title TextView and its overline view from source; overline is
 * taken as a plain View, so its type is not checked. A second unbind throws, because target is
 * nulled on the first.
 */
package bg.synebex.android.widgets;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SectionHeaderTitleView_ViewBinding implements Unbinder {
    public SectionHeaderTitleView target;

    public SectionHeaderTitleView_ViewBinding(SectionHeaderTitleView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.overline = Utils.findRequiredView(source, R.id.overline, "field 'overline'");
    }

    @Override
    public void unbind() {
        SectionHeaderTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
