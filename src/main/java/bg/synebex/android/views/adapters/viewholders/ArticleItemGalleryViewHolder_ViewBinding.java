/*
 * Extends the base article binding with the gallery grid. The super constructor binds the shared
 * article views first, then this class binds its own required grid.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import bg.synebex.android.R;
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryGrid;

import butterknife.internal.Utils;

public class ArticleItemGalleryViewHolder_ViewBinding extends ArticleListItemBaseViewHolder_ViewBinding {
  public ArticleItemGalleryViewHolder target;

  @UiThread
  public ArticleItemGalleryViewHolder_ViewBinding(ArticleItemGalleryViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.galleryGrid = Utils.findRequiredViewAsType(source, R.id.article_item_gallery_view, "field 'galleryGrid'", GalleryGrid.class);
  }

  @Override
  public void unbind() {
    ArticleItemGalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryGrid = null;

    // The own field is cleared first, then the base fields; a second unbind throws above before
    // reaching the base.
    super.unbind();
  }
}
