/*
 * Looks up the nine text views of a scorer row and stores them on the holder: rank, player, team,
 * matches, minutes, points, assists, yellow cards and red cards. unbind nulls all nine plus the
 * target.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScorersAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScorersAdapter.ViewHolder target;

  public ScorersAdapter$ViewHolder_ViewBinding(ScorersAdapter.ViewHolder target, View source) {
    this.target = target;

    // All lookups are required. A row layout missing any of these ids makes holder creation fail,
    // naming the missing field in the error.
    target.number = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_number, "field 'number'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_player_name, "field 'playerName'", TextView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_team, "field 'team'", TextView.class);
    target.matches = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_matches, "field 'matches'", TextView.class);
    target.minutes = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_minutes, "field 'minutes'", TextView.class);
    // The points view is bound to the points id, and the adapter later fills it with the goal
    // count.
    target.points = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_points, "field 'points'", TextView.class);
    target.assists = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_assists, "field 'assists'", TextView.class);
    target.yellowCards = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_yellow_cards, "field 'yellowCards'", TextView.class);
    target.redCards = Utils.findRequiredViewAsType(source, R.id.item_scorer_tournament_red_cards, "field 'redCards'", TextView.class);
  }

  @Override
  public void unbind() {
    ScorersAdapter.ViewHolder target = this.target;
    // target is set to null just below, so this check makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.playerName = null;
    target.team = null;
    target.matches = null;
    target.minutes = null;
    target.points = null;
    target.assists = null;
    target.yellowCards = null;
    target.redCards = null;
  }
}
