/*
 * Binds the pitch image and the players container of a StadiumLineups view, and releases both on
 * unbind, which may run only once.
 */
package bg.synebex.android.ui.football.matchdetails.lineup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class StadiumLineups_ViewBinding implements Unbinder {
  public StadiumLineups target;

  public StadiumLineups_ViewBinding(StadiumLineups target, View source) {
    this.target = target;

    target.ivStadium = Utils.findRequiredViewAsType(source, R.id.view_stadium, "field 'ivStadium'", ImageView.class);
    // Both lookups are required, so a missing id or wrong view class fails here at construction.
    target.playersContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_stadium_lineups_players_container, "field 'playersContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StadiumLineups target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so unbind works only once.
    this.target = null;

    target.ivStadium = null;
    target.playersContainer = null;
  }
}
