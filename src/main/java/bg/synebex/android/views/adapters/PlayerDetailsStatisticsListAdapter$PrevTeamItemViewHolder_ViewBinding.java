/*
 * Assigns the eight views of a team statistics row to its holder: logo, team name, matches,
 * minutes, goals, assists, and yellow and red cards. The constructor looks up every view at once
 * from the inflated row. unbind releases the holder and nulls each field. Calling unbind a second
 * time throws IllegalStateException because the target was already cleared.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayerDetailsStatisticsListAdapter$PrevTeamItemViewHolder_ViewBinding implements Unbinder {
    public PlayerDetailsStatisticsListAdapter.PrevTeamItemViewHolder target;

    public PlayerDetailsStatisticsListAdapter$PrevTeamItemViewHolder_ViewBinding(PlayerDetailsStatisticsListAdapter.PrevTeamItemViewHolder target, View source) {
        this.target = target;

        // Every id here must exist in the row layout with the stated type, or the lookup throws.
        target.teamLogo = Utils.findRequiredViewAsType(source, R.id.item_player_standing_image, "field 'teamLogo'", ImageView.class);
        target.teamName = Utils.findRequiredViewAsType(source, R.id.item_player_standing_team, "field 'teamName'", TextView.class);
        target.matches = Utils.findRequiredViewAsType(source, R.id.item_player_standing_matches, "field 'matches'", TextView.class);
        target.minutes = Utils.findRequiredViewAsType(source, R.id.item_player_standing_minutes, "field 'minutes'", TextView.class);
        target.goals = Utils.findRequiredViewAsType(source, R.id.item_player_standing_goals, "field 'goals'", TextView.class);
        target.assists = Utils.findRequiredViewAsType(source, R.id.item_player_standing_assists, "field 'assists'", TextView.class);
        target.yellowCards = Utils.findRequiredViewAsType(source, R.id.item_player_standing_yellow_cards, "field 'yellowCards'", TextView.class);
        target.redCards = Utils.findRequiredViewAsType(source, R.id.item_player_standing_red_cards, "field 'redCards'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerDetailsStatisticsListAdapter.PrevTeamItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once the target is null, the check above turns any repeated unbind into an exception
        // instead of a silent no-op.
        this.target = null;

        target.teamLogo = null;
        target.teamName = null;
        target.matches = null;
        target.minutes = null;
        target.goals = null;
        target.assists = null;
        target.yellowCards = null;
        target.redCards = null;
    }
}
