/*
 * Extends the shared list binding with the program screen's header toolbar. The parent constructor
 * binds the list views first, and then this class binds the toolbar.
 */
package bg.synebex.android.fragments;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.internal.Utils;

public final class ProgramFragment_ViewBinding extends AListFragment_ViewBinding {
    public ProgramFragment target;

    public ProgramFragment_ViewBinding(ProgramFragment target, View source) {
        // The parent must bind its fields before the subclass adds its own.
        super(target, source);

        this.target = target;

        target.mHeaderToolbar = Utils.findRequiredViewAsType(source, R.id.generic_list_toolbar, "field 'mHeaderToolbar'", HeaderToolbar.class);
    }

    @Override
    public void unbind() {
        ProgramFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderToolbar = null;

        // The parent is unbound last, after this class has cleared its own field and guarded
        // against a repeat call.
        super.unbind();
    }
}
