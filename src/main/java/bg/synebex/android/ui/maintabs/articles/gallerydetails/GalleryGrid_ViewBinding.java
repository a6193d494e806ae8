/*
 * Binds a GalleryGrid to five image slots and to the views that show a count of further images.
 * The slots and the count text are cast to their widget types, the overlay is kept as a plain
 * View, and a ConstraintLayout Group is bound as well; a Group applies its own visibility to every
 * view it references, so those views can be shown or hidden together.
 */
package bg.synebex.android.ui.maintabs.articles.gallerydetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class GalleryGrid_ViewBinding implements Unbinder {
  public GalleryGrid target;

  public GalleryGrid_ViewBinding(GalleryGrid target, View source) {
    this.target = target;

    target.ivSlot1 = Utils.findRequiredViewAsType(source, R.id.gallery_slot_1, "field 'ivSlot1'", ImageView.class);
    target.ivSlot2 = Utils.findRequiredViewAsType(source, R.id.gallery_slot_2, "field 'ivSlot2'", ImageView.class);
    target.ivSlot3 = Utils.findRequiredViewAsType(source, R.id.gallery_slot_3, "field 'ivSlot3'", ImageView.class);
    target.ivSlot4 = Utils.findRequiredViewAsType(source, R.id.gallery_slot_4, "field 'ivSlot4'", ImageView.class);
    target.ivSlot5 = Utils.findRequiredViewAsType(source, R.id.gallery_slot_5, "field 'ivSlot5'", ImageView.class);
    // The overlay uses findRequiredView with no type, so any View with this id is accepted and
    // only its presence is checked.
    target.viewOverlay = Utils.findRequiredView(source, R.id.scrim_overlay, "field 'viewOverlay'");
    target.tvMoreImagesCount = Utils.findRequiredViewAsType(source, R.id.tv_images_count, "field 'tvMoreImagesCount'", TextView.class);
    target.moreImagesOverlayGroup = Utils.findRequiredViewAsType(source, R.id.group_more_images, "field 'moreImagesOverlayGroup'", Group.class);
  }

  @Override
  public void unbind() {
    GalleryGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind fails at the null check.
    this.target = null;

    target.ivSlot1 = null;
    target.ivSlot2 = null;
    target.ivSlot3 = null;
    target.ivSlot4 = null;
    target.ivSlot5 = null;
    target.viewOverlay = null;
    target.tvMoreImagesCount = null;
    target.moreImagesOverlayGroup = null;
  }
}
