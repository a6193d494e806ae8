/*
 * Fills a MatchLineupsFragment's view fields from its root view: the toggle switch, the formation
 * row, the StadiumLineups pitch view, and the bench and missing-player sections with their headers
 * and containers. Every view is fetched at construction and all are nulled on unbind, so the
 * fragment must not use them after unbinding. A second unbind throws.
 */
package bg.synebex.android.ui.football.matchdetails.lineup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import bg.synebex.android.R;
import bg.synebex.android.widgets.SectionHeaderTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MatchLineupsFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind, then null.
   */
  public MatchLineupsFragment target;

  public MatchLineupsFragment_ViewBinding(MatchLineupsFragment target, View source) {
    this.target = target;

    // Fails at once if the id is absent or the view is not the imported ToggleSwitch widget.
    target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_button_layout, "field 'toggleSwitch'", ToggleSwitch.class);
    target.llFormationContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lineups_formation_container, "field 'llFormationContainer'", LinearLayout.class);
    target.tvFormation = Utils.findRequiredViewAsType(source, R.id.tv_fragment_lineups_formation, "field 'tvFormation'", TextView.class);
    // StadiumLineups lives in this package, so no import is needed. It has its own binding class
    // for its inner views.
    target.stadiumLineups = Utils.findRequiredViewAsType(source, R.id.stlnp_fragment_lineups_stadium, "field 'stadiumLineups'", StadiumLineups.class);
    target.headerBench = Utils.findRequiredViewAsType(source, R.id.header_fragment_lineups_bench, "field 'headerBench'", SectionHeaderTitleView.class);
    target.llBenchPlayersContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lineups_bench, "field 'llBenchPlayersContainer'", LinearLayout.class);
    target.headerMiss = Utils.findRequiredViewAsType(source, R.id.header_fragment_lineups_miss, "field 'headerMiss'", SectionHeaderTitleView.class);
    target.llMissPlayersContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_lineups_miss, "field 'llMissPlayersContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchLineupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.toggleSwitch = null;
    target.llFormationContainer = null;
    target.tvFormation = null;
    target.stadiumLineups = null;
    target.headerBench = null;
    target.llBenchPlayersContainer = null;
    target.headerMiss = null;
    target.llMissPlayersContainer = null;
  }
}
