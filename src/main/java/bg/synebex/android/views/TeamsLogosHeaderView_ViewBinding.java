/*
 * Binding for TeamsLogosHeaderView that wires five views from the source: the two team logos, the
 * match result text and the two team name texts. Each lookup is required, so a layout missing one
 * of these ids fails at construction. unbind clears all five fields and forgets the target; a
 * second call throws IllegalStateException.
 */
package bg.synebex.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class TeamsLogosHeaderView_ViewBinding implements Unbinder {
    public TeamsLogosHeaderView target;

    @UiThread
    public TeamsLogosHeaderView_ViewBinding(TeamsLogosHeaderView target, View source) {
        this.target = target;


        target.ivHomeTeamLogo = Utils
                .findRequiredViewAsType(source, R.id.iv_view_teams_header_home_team_logo, "field 'ivHomeTeamLogo'", ImageView.class);
        target.ivAwayTeamLogo = Utils
                .findRequiredViewAsType(source, R.id.iv_view_teams_header_away_team_logo, "field 'ivAwayTeamLogo'", ImageView.class);
        target.tvMatchResult = Utils
                .findRequiredViewAsType(source, R.id.tv_view_teams_header_result, "field 'tvMatchResult'", TextView.class);
        target.tvHomeTeamName = Utils
                .findRequiredViewAsType(source, R.id.tv_view_teams_header_home_team_name, "field 'tvHomeTeamName'", TextView.class);
        target.tvAwayTeamName = Utils
                .findRequiredViewAsType(source, R.id.tv_view_teams_header_home_away_name, "field 'tvAwayTeamName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first. The null check therefore
        // also guards against repeat calls, and the fields are still cleared on the original view.
        TeamsLogosHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivHomeTeamLogo = null;
        target.ivAwayTeamLogo = null;
        target.tvMatchResult = null;
        target.tvHomeTeamName = null;
        target.tvAwayTeamName = null;
    }
}
