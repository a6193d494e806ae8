/*
 * Binds a CategoryViewHolder's marker view and its TextView from the row passed as source, and
 * nulls both on unbind. marker is taken as a plain View, so any view type with that id is
 * accepted, while textView must be a TextView.
 */
package bg.synebex.android.ui.sidemenus.settings.choosers;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ChooserAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    public ChooserAdapter.CategoryViewHolder target;

    public ChooserAdapter$CategoryViewHolder_ViewBinding(ChooserAdapter.CategoryViewHolder target, View source) {
        this.target = target;

        target.marker = Utils.findRequiredView(source, R.id.view_setting_chooser_item_arker, "field 'marker'");
        target.textView = Utils.findRequiredViewAsType(source, R.id.view_setting_chooser_item_text_view, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooserAdapter.CategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes a second unbind throw at the check above.
        this.target = null;

        target.marker = null;
        target.textView = null;
    }
}
