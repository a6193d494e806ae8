/*
 * Binds the app bar, two spinners, a game info text and a rules container of the games standings
 * screen into a GamesStandingsFragment, and unbind clears them again. The constructor lets the
 * parent binding look up its views first. Unbind clears this class's fields and then calls the
 * parent's unbind, so teardown runs in the reverse order of binding.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.standings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment_ViewBinding;
import bg.synebex.android.views.CustomSpinner;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public final class GamesStandingsFragment_ViewBinding extends AToggleSwitchSectionsFragment_ViewBinding {
  public GamesStandingsFragment target;

  public GamesStandingsFragment_ViewBinding(GamesStandingsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_match_details_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.cmSpinnerGroups = Utils.findRequiredViewAsType(source, R.id.statistic_spinner_groups, "field 'cmSpinnerGroups'", CustomSpinner.class);
    target.cmSpinnerStanding = Utils.findRequiredViewAsType(source, R.id.statistic_spinner_standing, "field 'cmSpinnerStanding'", CustomSpinner.class);
    target.tvGameInfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_games_standings_game_info, "field 'tvGameInfo'", TextView.class);
    target.flRulesContainer = Utils.findRequiredViewAsType(source, R.id.fragment_games_standings_rules_container, "field 'flRulesContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GamesStandingsFragment target = this.target;
    // A second unbind finds target already null and throws, which makes clearing a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view hierarchy without holding references
    // to the old views.
    target.appbarLayout = null;
    target.cmSpinnerGroups = null;
    target.cmSpinnerStanding = null;
    target.tvGameInfo = null;
    target.flRulesContainer = null;

    super.unbind();
  }
}
