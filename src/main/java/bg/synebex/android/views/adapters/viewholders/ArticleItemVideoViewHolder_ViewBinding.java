/*
 * Extends the base article binding for a video article item with the player container, its
 * thumbnail and the play indicator, all required. The base constructor binds the shared article
 * views first.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import bg.synebex.android.R;
import bg.synebex.android.views.videoplayer.VideoPlayerContainer;

import butterknife.internal.Utils;

public final class ArticleItemVideoViewHolder_ViewBinding extends ArticleListItemBaseViewHolder_ViewBinding {
  public ArticleItemVideoViewHolder target;

  @UiThread
  public ArticleItemVideoViewHolder_ViewBinding(ArticleItemVideoViewHolder target, View source) {
    // Binds title, date and the optional base views before any video view is looked up.
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.article_item_image_view_video_view, "field 'videoView'", VideoPlayerContainer.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.article_item_image_view_video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.article_item_image_view_video_indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleItemVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoThumbnail = null;
    target.indicator = null;

    // Base fields are cleared last; a repeat unbind would already have thrown above.
    super.unbind();
  }
}
