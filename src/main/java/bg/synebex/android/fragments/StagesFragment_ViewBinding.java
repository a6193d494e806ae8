/*
 * Binds the stages fragment's recycler view by id and clears it on unbind. A repeat unbind throws
 * because the target has already been released.
 */
package bg.synebex.android.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StagesFragment_ViewBinding implements Unbinder {
    public StagesFragment target;

    public StagesFragment_ViewBinding(StagesFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StagesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the reference keeps the fragment from holding a destroyed view.
        target.recyclerView = null;
    }
}
