/*
 * Fills an ItemViewHolder's two point texts, its title text and its home and away progress bars
 * from the item view passed as source, and nulls all five on unbind. Each lookup fails with a
 * message naming the field when its id is absent from source or holds another view type, so the
 * row layout must contain all five ids.
 */
package bg.synebex.android.ui.football.matchdetails.statistics;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventStatisticAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MatchEventStatisticAdapter.ItemViewHolder target;

  public MatchEventStatisticAdapter$ItemViewHolder_ViewBinding(MatchEventStatisticAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvHomePoint = Utils.findRequiredViewAsType(source, R.id.item_match_event_statistic_home_point, "field 'tvHomePoint'", TextView.class);
    target.tvAwayPoint = Utils.findRequiredViewAsType(source, R.id.item_match_event_statistic_away_point, "field 'tvAwayPoint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_match_event_statistic_title, "field 'tvTitle'", TextView.class);
    target.homeProgressBar = Utils.findRequiredViewAsType(source, R.id.home_progress_bar, "field 'homeProgressBar'", ProgressBar.class);
    target.awayProgressBar = Utils.findRequiredViewAsType(source, R.id.away_progress_bar, "field 'awayProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MatchEventStatisticAdapter.ItemViewHolder target = this.target;
    // A binding unbinds once: target is nulled just below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomePoint = null;
    target.tvAwayPoint = null;
    target.tvTitle = null;
    target.homeProgressBar = null;
    target.awayProgressBar = null;
  }
}
