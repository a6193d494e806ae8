/*
 * Extends the base article binding with a news item's image, video indicator, scrim, share icon
 * and live label. The base views are bound first and cleared last.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.internal.Utils;

public class ArticleItemNewsViewHolder_ViewBinding extends ArticleListItemBaseViewHolder_ViewBinding {
  public ArticleItemNewsViewHolder target;

  @UiThread
  public ArticleItemNewsViewHolder_ViewBinding(ArticleItemNewsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookups leave imageView and liveLabel null when the layout lacks them, so code
    // using them needs a null check.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.article_item_image_view, "field 'imageView'", ImageView.class);
    // Required, like shareIcon: a layout without either id fails the binding.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.article_item_image_view_video_indicator, "field 'indicator'", ImageView.class);
    // Plain findViewById with no type check; the scrim is null if absent.
    target.indicatorScrim = source.findViewById(R.id.article_item_image_view_video_indicator_scrim);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.iv_article_item_share, "field 'shareIcon'", ImageView.class);
    target.liveLabel = Utils.findOptionalViewAsType(source, R.id.article_item_image_view_live_label, "field 'liveLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleItemNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.indicator = null;
    target.indicatorScrim = null;
    target.shareIcon = null;
    target.liveLabel = null;

    super.unbind();
  }
}
