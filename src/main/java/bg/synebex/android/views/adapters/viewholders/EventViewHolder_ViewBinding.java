/*
 * Links each view field of an EventViewHolder to a child view of the row, found by resource id in
 * source, and clears those links on unbind. The constructor assigns every field in one pass,
 * checking each found view against the field's type; the quoted field description names the field
 * in the error raised when a view is missing or of the wrong type. unbind nulls the same fields
 * and can run only once.
 */
package bg.synebex.android.views.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventViewHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as already cleared.
   */
  public EventViewHolder target;

  public EventViewHolder_ViewBinding(EventViewHolder target, View source) {
    this.target = target;

    // No type argument, since the field is a plain View and any view under this id fits.
    target.viewMinuteLabel = Utils.findRequiredView(source, R.id.tv_item_event_result_info, "field 'viewMinuteLabel'");
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_item_event_minute, "field 'tvMinute'", TextView.class);
    target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_item_event_home_team_name, "field 'tvHomeTeamName'", TextView.class);
    target.ivHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_event_home_team_logo, "field 'ivHomeTeamLogo'", ImageView.class);
    target.tvGoals = Utils.findRequiredViewAsType(source, R.id.tv_item_event_goals, "field 'tvGoals'", TextView.class);
    target.ivAwayTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_event_away_team_logo, "field 'ivAwayTeamLogo'", ImageView.class);
    target.tvAwayTeamName = Utils.findRequiredViewAsType(source, R.id.tv_item_event_away_team_name, "field 'tvAwayTeamName'", TextView.class);
    target.tvEventInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_event_event_info, "field 'tvEventInfo'", TextView.class);
    target.llChannelsLogos = Utils.findRequiredViewAsType(source, R.id.tv_item_event_channel_logos, "field 'llChannelsLogos'", LinearLayout.class);
    target.flOddsContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_event_odds_container, "field 'flOddsContainer'", FrameLayout.class);
    target.ivOddProviderLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_event_odd_provider_logo, "field 'ivOddProviderLogo'", ImageView.class);
    // Although the id uses the iv_ prefix, the layout must hold a TextView under it or this typed
    // lookup fails.
    target.tvOddProviderName = Utils.findRequiredViewAsType(source, R.id.iv_item_event_odd_provider_name, "field 'tvOddProviderName'", TextView.class);
    target.tvEventOdd1 = Utils.findRequiredViewAsType(source, R.id.tv_item_event_odd_1, "field 'tvEventOdd1'", TextView.class);
    target.tvEventOddX = Utils.findRequiredViewAsType(source, R.id.tv_item_event_odd_x, "field 'tvEventOddX'", TextView.class);
    target.tvEventOdd2 = Utils.findRequiredViewAsType(source, R.id.tv_item_event_odd_2, "field 'tvEventOdd2'", TextView.class);
  }

  @Override
  public void unbind() {
    EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so a second unbind hits the check above.
    this.target = null;

    // Afterwards the holder's view fields are null, so bind must not be called on it again.
    target.viewMinuteLabel = null;
    target.tvMinute = null;
    target.tvHomeTeamName = null;
    target.ivHomeTeamLogo = null;
    target.tvGoals = null;
    target.ivAwayTeamLogo = null;
    target.tvAwayTeamName = null;
    target.tvEventInfo = null;
    target.llChannelsLogos = null;
    target.flOddsContainer = null;
    target.ivOddProviderLogo = null;
    target.tvOddProviderName = null;
    target.tvEventOdd1 = null;
    target.tvEventOddX = null;
    target.tvEventOdd2 = null;
  }
}
