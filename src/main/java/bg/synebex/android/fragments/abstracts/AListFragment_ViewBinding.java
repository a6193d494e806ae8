/*
 * Binds the fragment's required RecyclerView from an inflated view on construction and nulls that
 * field again on unbind, so the fragment no longer holds it.
 */
package bg.synebex.android.fragments.abstracts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AListFragment_ViewBinding implements Unbinder {
	public AListFragment target;

	public AListFragment_ViewBinding( AListFragment target, View source ) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType( source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class );
	}

	@Override
	public void unbind() {
		AListFragment target = this.target;
		// A second unbind throws, because the first call already cleared target.
		if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.recyclerView = null;
	}
}
