/*
 * Grid item holder of the content drawer with an image and a title; the click listener is handed
 * to BaseViewHolder.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;

import butterknife.BindView;

public class ContentDrawerGridItemViewHolder extends BaseViewHolder {

    /**
     * Both fields are set by ContentDrawerGridItemViewHolder_ViewBinding from these ids.
     */
    @BindView(R.id.view_grid_content_item_child_item_image_view)
    public ImageView ivItemImage;

    @BindView(R.id.view_grid_content_item_child_item_text_view)
    public TextView tvItemTitle;

    public ContentDrawerGridItemViewHolder(View v, RecyclerViewClickListener listener) {
        super(v, listener);
    }
}
