/*
 * Fills the three views of a tournament header row in a player's statistics list: the country
 * flag, the tournament name and the country name. unbind drops the holder reference and nulls
 * those fields. It can run only once; a repeated call throws IllegalStateException.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlayerDetailsStatisticsListAdapter$PrevTeamHeaderViewHolder_ViewBinding implements Unbinder {
    public PlayerDetailsStatisticsListAdapter.PrevTeamHeaderViewHolder target;

    public PlayerDetailsStatisticsListAdapter$PrevTeamHeaderViewHolder_ViewBinding(PlayerDetailsStatisticsListAdapter.PrevTeamHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the header layout or the view has a
        // different type, so all three ids must exist there.
        target.tournamentFlag = Utils.findRequiredViewAsType(source, R.id.iv_view_tournament_country_flag, "field 'tournamentFlag'", ImageView.class);
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_name, "field 'tournamentName'", TextView.class);
        target.tournamentCountryName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_country_name, "field 'tournamentCountryName'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerDetailsStatisticsListAdapter.PrevTeamHeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes the null check above reject a second unbind.
        this.target = null;

        target.tournamentFlag = null;
        target.tournamentName = null;
        target.tournamentCountryName = null;
    }
}
