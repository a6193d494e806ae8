/*
 * Looks up the nine views of a match incident row and stores them in the holder's fields. These
 * are the name, incident label, photo and icon for the home side, the minute in the middle, and
 * the same four views for the away side. unbind nulls all nine and the target. The adapter then
 * chooses, per incident, which side's group is shown.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventIncidentsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MatchEventIncidentsAdapter.ItemViewHolder target;

  public MatchEventIncidentsAdapter$ItemViewHolder_ViewBinding(
      MatchEventIncidentsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Home-side group: the adapter makes these four visible only for home-team incidents.
    target.tvHomePlayerName = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_incident_home_team_player_name, "field 'tvHomePlayerName'", TextView.class);
    target.tvHomePlayerIncidentName = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_incident_home_team_incident_name, "field 'tvHomePlayerIncidentName'", TextView.class);
    target.ivHomePlayerProfile = Utils.findRequiredViewAsType(source, R.id.iv_item_match_event_incident_home_team_player_profile, "field 'ivHomePlayerProfile'", ImageView.class);
    target.ivHomePlayerIncidentIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_match_event_incident_home_team_player_incident_icon, "field 'ivHomePlayerIncidentIcon'", ImageView.class);
    // The minute sits between the two groups and is filled for every incident, whichever side it
    // belongs to.
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_incident_minute, "field 'tvMinute'", TextView.class);
    // Away-side group: these four are visible only for away-team incidents.
    target.ivAwayPlayerProfile = Utils.findRequiredViewAsType(source, R.id.iv_item_match_event_incident_away_team_player_profile, "field 'ivAwayPlayerProfile'", ImageView.class);
    target.ivAwayPlayerIncidentIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_match_event_incident_away_team_player_incident_icon, "field 'ivAwayPlayerIncidentIcon'", ImageView.class);
    target.tvAwayPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_incident_away_team_player_name, "field 'tvAwayPlayerName'", TextView.class);
    target.tvAwayPlayerIncidentName = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_incident_away_team_incident_name, "field 'tvAwayPlayerIncidentName'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchEventIncidentsAdapter.ItemViewHolder target = this.target;
    // The null check makes a second unbind throw. Each lookup above also throws if its id is
    // missing from the row layout or holds another view class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomePlayerName = null;
    target.tvHomePlayerIncidentName = null;
    target.ivHomePlayerProfile = null;
    target.ivHomePlayerIncidentIcon = null;
    target.tvMinute = null;
    target.ivAwayPlayerProfile = null;
    target.ivAwayPlayerIncidentIcon = null;
    target.tvAwayPlayerName = null;
    target.tvAwayPlayerIncidentName = null;
  }
}
