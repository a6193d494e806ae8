/*
 * Assigns the container layout of the player's teams strip to its holder field and clears it on
 * unbind. A second unbind throws IllegalStateException, since the target was already set to null.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.LinearLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayerDetailsStatisticsListAdapter$PlayerTeamsViewHolder_ViewBinding implements Unbinder {
    public PlayerDetailsStatisticsListAdapter.PlayerTeamsViewHolder target;

    public PlayerDetailsStatisticsListAdapter$PlayerTeamsViewHolder_ViewBinding(PlayerDetailsStatisticsListAdapter.PlayerTeamsViewHolder target, View source) {
        this.target = target;

        // The layout must contain this id as a LinearLayout, or the lookup throws. putItems then
        // fills this container with one entry per team.
        target.llTeamsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_player_details_teams_container, "field 'llTeamsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlayerDetailsStatisticsListAdapter.PlayerTeamsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llTeamsContainer = null;
    }
}
