/*
 * Wires a standings view holder to its layout: the constructor looks up eight views in the given
 * item view by resource id and stores each in a field of the holder, and unbind later clears those
 * fields. The holder's fields must be assignable from here, and unbind may run only once per
 * binding.
 */
package bg.synebex.android.ui.maintabs.articles.standings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ArticleStandingsHorizontalItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as spent.
   */
  public ArticleStandingsHorizontalItemViewHolder target;

  public ArticleStandingsHorizontalItemViewHolder_ViewBinding(
      ArticleStandingsHorizontalItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent or the view has another type, and
    // the quoted field name goes into that message.
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_article_item_standings_tab_view_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.ivTournamentIcon = Utils.findRequiredViewAsType(source, R.id.iv_article_item_standings_tab_view_icon, "field 'ivTournamentIcon'", ImageView.class);
    target.tvTournamentTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_item_standings_tab_view_title, "field 'tvTournamentTitle'", TextView.class);
    target.tvTournamentRoundTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_item_standings_tab_view_round_name, "field 'tvTournamentRoundTitle'", TextView.class);
    target.tvTournamentRoundLabel = Utils.findRequiredViewAsType(source, R.id.tv_article_item_standings_tab_view_round_label, "field 'tvTournamentRoundLabel'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvList'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.container_loader, "field 'loader'", ProgressBar.class);
    target.emptyPlaceHolder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'emptyPlaceHolder'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleStandingsHorizontalItemViewHolder target = this.target;
    // A second unbind stops here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the item views be collected even if the holder outlives them.
    target.llHeaderContainer = null;
    target.ivTournamentIcon = null;
    target.tvTournamentTitle = null;
    target.tvTournamentRoundTitle = null;
    target.tvTournamentRoundLabel = null;
    target.rvList = null;
    target.loader = null;
    target.emptyPlaceHolder = null;
  }
}
