/*
 * Binds the views shared by article list items: metadata counters and related match container,
 * both optional, plus required title and date-time text views. The gallery, news and video
 * bindings call this constructor first and this unbind last.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import bg.synebex.android.R;
import bg.synebex.android.widgets.ArticleMetadataCounters;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ArticleListItemBaseViewHolder_ViewBinding implements Unbinder {
  public ArticleListItemBaseViewHolder target;

  @UiThread
  public ArticleListItemBaseViewHolder_ViewBinding(ArticleListItemBaseViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave these two fields null when the layout lacks the ids, so holders must
    // check before use.
    target.articleMetadataCounters = Utils.findOptionalViewAsType(source, R.id.view_article_big_item_article_counters, "field 'articleMetadataCounters'", ArticleMetadataCounters.class);
    target.relatedMatchContainer = Utils.findOptionalViewAsType(source, R.id.view_stub_related_event, "field 'relatedMatchContainer'", LinearLayout.class);
    // Required: a missing title or date view fails the binding.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.article_item_title, "field 'titleView'", TextView.class);
    target.dateTimeView = Utils.findRequiredViewAsType(source, R.id.tv_article_item_date_time, "field 'dateTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleListItemBaseViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleMetadataCounters = null;
    target.relatedMatchContainer = null;
    target.titleView = null;
    target.dateTimeView = null;
  }
}
