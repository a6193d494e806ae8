/*
 * Binds the home-page chooser's header toolbar and recycler list from its root view and clears
 * both in unbind, which throws on a second call.
 */
package bg.synebex.android.ui.sidemenus.settings.choosers.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ChooseHomePageFragment_ViewBinding implements Unbinder {
    public ChooseHomePageFragment target;

    public ChooseHomePageFragment_ViewBinding(ChooseHomePageFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or maps to another view class, and the quoted
        // field name appears in the error.
        target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.headerToolbar, "field 'headerToolbar'", HeaderToolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_choose_home_page_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseHomePageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means the check above catches any repeat call.
        this.target = null;

        target.headerToolbar = null;
        target.recyclerView = null;
    }
}
