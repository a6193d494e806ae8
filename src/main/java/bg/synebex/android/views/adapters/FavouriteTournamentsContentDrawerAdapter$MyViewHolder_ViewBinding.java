/*
 * Looks up the required image view of a tournament drawer cell. The result is kept only in a local
 * variable and never stored on the target, and the constructor then throws.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavouriteTournamentsContentDrawerAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public FavouriteTournamentsContentDrawerAdapter$MyViewHolder_ViewBinding(FavouriteTournamentsContentDrawerAdapter$MyViewHolder target, View source) {
        ImageView ivItemImage = Utils.findRequiredViewAsType(source, R.id.view_list_content_item_child_item_image_view, "field 'ivItemImage'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Nothing is ever bound: construction always fails.
    }
}
