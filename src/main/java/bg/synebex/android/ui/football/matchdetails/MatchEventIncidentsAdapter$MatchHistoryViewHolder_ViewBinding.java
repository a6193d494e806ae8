/*
 * Fills the match history holder's teams history view from its row, and nulls it on unbind so the
 * holder no longer keeps the view.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.views.TeamsEventsHistoryView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventIncidentsAdapter$MatchHistoryViewHolder_ViewBinding implements Unbinder {
  public MatchEventIncidentsAdapter.MatchHistoryViewHolder target;

  public MatchEventIncidentsAdapter$MatchHistoryViewHolder_ViewBinding(
      MatchEventIncidentsAdapter.MatchHistoryViewHolder target, View source) {
    this.target = target;

    // Fails at once if the row lacks this id or the view there is not a TeamsEventsHistoryView.
    // The adapter calls loadData on this field at each bind.
    target.teamsHistory = Utils.findRequiredViewAsType(source, R.id.tehv_teams_history, "field 'teamsHistory'", TeamsEventsHistoryView.class);
  }

  @Override
  public void unbind() {
    MatchEventIncidentsAdapter.MatchHistoryViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamsHistory = null;
  }
}
