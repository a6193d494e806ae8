/*
 * Binds the required image and title views of a content drawer grid item holder, and clears them
 * on unbind.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentDrawerGridItemViewHolder_ViewBinding implements Unbinder {
  public ContentDrawerGridItemViewHolder target;

  @UiThread
  public ContentDrawerGridItemViewHolder_ViewBinding(ContentDrawerGridItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id fails here.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_image_view, "field 'ivItemImage'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_text_view, "field 'tvItemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentDrawerGridItemViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;
    target.tvItemTitle = null;
  }
}
