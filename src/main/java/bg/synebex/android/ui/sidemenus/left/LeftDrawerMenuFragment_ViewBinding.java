/*
 * Binds the drawer fragment's single recycler view from its root view and clears it on unbind;
 * unbind throws if called a second time.
 */
package bg.synebex.android.ui.sidemenus.left;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LeftDrawerMenuFragment_ViewBinding implements Unbinder {
    public LeftDrawerMenuFragment target;

    public LeftDrawerMenuFragment_ViewBinding(LeftDrawerMenuFragment target, View source) {
        this.target = target;

        // Throws when the layout lacks this id or holds another view type there, naming the field
        // in the message.
        target.rvLeftContentDrawer = Utils.findRequiredViewAsType(source, R.id.rv_content_drawer_list, "field 'rvLeftContentDrawer'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LeftDrawerMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLeftContentDrawer = null;
    }
}
