/*
 * Binding for TeamsEventsHistoryView. The constructor finds the home and away result-circle views
 * in the source and assigns them to the target's fields. unbind sets both fields and the target to
 * null. Calling unbind twice throws IllegalStateException, because the target has already been
 * cleared.
 */
package bg.synebex.android.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamsEventsHistoryView_ViewBinding implements Unbinder {
    public TeamsEventsHistoryView target;

    @UiThread
    public TeamsEventsHistoryView_ViewBinding(TeamsEventsHistoryView target, View source) {
        this.target = target;

        target.homeTeamResults = Utils.findRequiredViewAsType(source, R.id.erc_match_event_teams_history_home, "field 'homeTeamResults'", EventResultCircles.class);
        target.awayTeamResults = Utils.findRequiredViewAsType(source, R.id.erc_match_event_teams_history_away, "field 'awayTeamResults'", EventResultCircles.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamsEventsHistoryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTeamResults = null;
        target.awayTeamResults = null;
    }
}
