/*
 * Binds the three tournament header views of TeamDetailsEventsListAdapter.HeaderViewHolder by id
 * and clears them in unbind. The holder is recorded in target on construction, and unbind nulls
 * target first, so a second unbind throws instead of running again.
 */
package bg.synebex.android.ui.football.teamdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamDetailsEventsListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    public TeamDetailsEventsListAdapter.HeaderViewHolder target;

    /**
     * A missing id or a view of the wrong type throws from ButterKnife's required lookup.
     */
    public TeamDetailsEventsListAdapter$HeaderViewHolder_ViewBinding(TeamDetailsEventsListAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.tournamentFlag = Utils.findRequiredViewAsType(source, R.id.iv_view_tournament_country_flag, "field 'tournamentFlag'", ImageView.class);
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_name, "field 'tournamentName'", TextView.class);
        target.tournamentCountryName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_country_name, "field 'tournamentCountryName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TeamDetailsEventsListAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The three fields reset here match the three set in the constructor.
        target.tournamentFlag = null;
        target.tournamentName = null;
        target.tournamentCountryName = null;
    }
}
