/*
 * Binds the views of the game fixtures screen into fields of a GameFixturesFragment. The parent
 * binding does its own lookups first; then each view here is found by id inside the given source
 * view and cast to the field's declared type.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.gamefixtures;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.markets.views.tiebreaker.TiebreakerView;

import butterknife.internal.Utils;

public final class GameFixturesFragment_ViewBinding extends AListFragment_ViewBinding {
  /**
   * This is the fragment whose fields the constructor fills. It is assigned only after the parent
   * constructor has returned.
   */
  public GameFixturesFragment target;

  public GameFixturesFragment_ViewBinding(GameFixturesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in its message, when
    // the id is absent from source or the view is not of the requested class. So a layout missing
    // any of these seven views fails during construction rather than later with a
    // NullPointerException.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_game_fixtures_swipeview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llFixturePlayLayout = Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_fixtures_play_layout, "field 'llFixturePlayLayout'", LinearLayout.class);
    target.llFixtureConfirmContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_game_fixtures_confirm_container, "field 'llFixtureConfirmContainer'", LinearLayout.class);
    target.cbFixtureCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_fragment_game_fixtures_confirm_checkbox, "field 'cbFixtureCheckbox'", CheckBox.class);
    target.tvPlayButton = Utils.findRequiredViewAsType(source, R.id.tv_fragment_game_fixtures_play_button, "field 'tvPlayButton'", TextView.class);
    target.tiebreakerView = Utils.findRequiredViewAsType(source, R.id.view_tiebreaker, "field 'tiebreakerView'", TiebreakerView.class);
  }
}
