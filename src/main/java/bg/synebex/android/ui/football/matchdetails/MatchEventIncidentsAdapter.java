/*
 * Turns a mixed list of match-detail objects into rows of a recycler list: a minute-by-minute
 * header, incidents, half markers, pregame odds and a team-history block. getItemViewTypeImpl
 * picks a view type from the class of each item, and onCreateViewHolderImpl inflates the matching
 * layout and holder. onBindViewHolderImpl then casts the item at the same position back to its
 * class to fill the holder. Incident and odds holders get the adapter itself as click listener, so
 * their taps come back to onClick, which opens a player screen or an odds link. All rows are read
 * by position from the inherited data list.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bg.synebex.android.R;
import bg.synebex.android.managers.UIManager;
import bg.synebex.android.models.matchevents.MatchEventHalftime;
import bg.synebex.android.models.matchevents.MatchEventIncident;
import bg.synebex.android.models.matchevents.MatchEventIncidentType;
import bg.synebex.android.models.matchevents.MatchEventTeams;
import bg.synebex.android.models.matchevents.Odd;
import bg.synebex.android.models.matchevents.PregameOdds;
import bg.synebex.android.ui.football.player.PlayerDetailsFragment;
import bg.synebex.android.util.Util;
import bg.synebex.android.views.TeamsEventsHistoryView;
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter;
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder;
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener;
import bg.synebex.android.widgets.SectionHeaderTitleView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class MatchEventIncidentsAdapter extends AFooterAdapter<Object, BaseViewHolder> {

    public MatchEventIncidentsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 100 to 105, so such types get a null holder from
        // this method.
        BaseViewHolder holder = null;
        // View types: 100 header, 101 incident, 102 half time, 103 pregame odds, 104 teams history, 105 empty vote
        if (viewType == 100) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_section_header, parent, false);
            holder = new HighlightsHeaderViewHolder(itemView);
        } else if (viewType == 101) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_match_event_incident, parent, false);
            // The adapter passes itself as click listener, so taps on an incident row reach
            // onClick with that row's position.
            holder = new ItemViewHolder(itemView, this);
        } else if (viewType == 102) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_match_event_halftime, parent, false);
            holder = new HalfTimeItemViewHolder(itemView);
        } else if (viewType == 103) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_match_event_odd_incidents, parent, false);
            // Odds rows also report taps to this adapter, and onClick tells the tapped odd apart
            // by view id.
            holder = new OddItemViewHolder(itemView, this);
        } else if (viewType == 104) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_match_event_teams_history_holder, parent, false);
            holder = new MatchHistoryViewHolder(itemView);
        }  else if (viewType == 105) {
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_match_event_empty_placeholder, parent, false);
            holder = new MatchVoteEmptyViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolderImpl(BaseViewHolder holder, final int position) {
        // Each branch tests the holder's class, then casts the item at the same position to the
        // class that getItemViewTypeImpl matched for it. The two methods must stay in step, or the
        // cast throws.
        if (holder instanceof MatchEventIncidentsAdapter.HighlightsHeaderViewHolder) {
            MatchEventIncidentsAdapter.HighlightsHeaderViewHolder itemHolder = (MatchEventIncidentsAdapter.HighlightsHeaderViewHolder) holder;
            // The header title is fixed, and the header item's own contents are never read.
            itemHolder.sectionHeaderTitleView.
                    setTitle(context.getString(R.string.minute_by_minute));
        } else if (holder instanceof MatchEventIncidentsAdapter.ItemViewHolder) {
            MatchEventIncidentsAdapter.ItemViewHolder itemHolder = (MatchEventIncidentsAdapter.ItemViewHolder) holder;
            MatchEventIncident matchEventIncident = (MatchEventIncident) this.data.get(position);

            // Only one side of the row shows. A home incident shows the four home views and hides
            // the away ones, and an away incident does the reverse. INVISIBLE rather than GONE
            // keeps the hidden side's space in the layout.
            boolean isHomeTeam = matchEventIncident.getHomeTeam();
            itemHolder.tvHomePlayerName.setVisibility(isHomeTeam ? View.VISIBLE : View.INVISIBLE);
            itemHolder.tvHomePlayerIncidentName.setVisibility(isHomeTeam ? View.VISIBLE : View.INVISIBLE);
            itemHolder.ivHomePlayerProfile.setVisibility(isHomeTeam ? View.VISIBLE : View.INVISIBLE);
            itemHolder.ivHomePlayerIncidentIcon.setVisibility(isHomeTeam ? View.VISIBLE : View.INVISIBLE);

            itemHolder.tvAwayPlayerName.setVisibility(isHomeTeam ? View.INVISIBLE : View.VISIBLE);
            itemHolder.tvAwayPlayerIncidentName.setVisibility(isHomeTeam ? View.INVISIBLE : View.VISIBLE);
            itemHolder.ivAwayPlayerProfile.setVisibility(isHomeTeam ? View.INVISIBLE : View.VISIBLE);
            itemHolder.ivAwayPlayerIncidentIcon.setVisibility(!isHomeTeam ? View.VISIBLE : View.INVISIBLE);

            // With no player, both the photo URL and the name stay null, and setText(null) leaves
            // the name empty.
            String incidentPlayerThumbUrl = matchEventIncident.getPlayer() != null ?
                    matchEventIncident.getPlayer().getUrlThumb() : null;
            String incidentPlayerName = matchEventIncident.getPlayer() != null ?
                    matchEventIncident.getPlayer().getName() : null;

            // A null type, or a type the switch does not list, keeps the empty label and icon 0;
            // icon 0 makes the code below clear the incident icon.
            String incidentTypeName = "";
            int incidentTypeIcon = 0;

            if (matchEventIncident.getType() != null) {
                switch (matchEventIncident.getType()) {
                    case GOAL:
                    case PENALTY_GOAL:
                    case OWN_GOAL:
                        // For example, goalHome 2 and goalAway 1 give the goal string followed by
                        // " (2 - 1)". Penalty and own goals use the same label and icon.
                        incidentTypeName = String.format(Locale.getDefault(), "%s (%d - %d)",
                                context.getString(R.string.goal),
                                matchEventIncident.getGoalHome(), matchEventIncident.getGoalAway());
                        incidentTypeIcon = R.drawable.ic_goal;
                        break;
                    case SUBSTITUTION:
                        // A coming-on substitution shows the related player's photo and name
                        // instead of the incident player's. A going-off one keeps the incident
                        // player. onClick applies the same choice to pick the player id.
                        if (matchEventIncident.isComingOn()) {
                            incidentPlayerThumbUrl = (matchEventIncident.getRelPlayer() != null) ? matchEventIncident.getRelPlayer().getUrlThumb() : null;
                            incidentPlayerName = (matchEventIncident.getRelPlayer() != null ? matchEventIncident.getRelPlayer().getName() : null);
                            incidentTypeName = context.getString(R.string.match_coming_in);
                            incidentTypeIcon = R.drawable.ic_arrow_team_in;
                        } else {
                            incidentTypeName = context.getString(R.string.match_coming_out);
                            incidentTypeIcon = R.drawable.ic_arrow_team_out;
                        }
                        break;
                    case YELLOW_CARD:
                        incidentTypeName = context.getString(R.string.penalty_card_yellow);
                        incidentTypeIcon = R.drawable.ic_card_yellow;
                        break;
                    case RED_CARD:
                    // A second yellow is shown with the red card label and icon.
                    case YELLOW_CARD_RED:
                        incidentTypeName = context.getString(R.string.penalty_card_red);
                        incidentTypeIcon = R.drawable.ic_card_red;
                        break;
                }
            }

            // The photo goes into the profile view of the shown side only. The placeholder is
            // shown while loading and when the URL is null, and the image is cropped to a circle.
            Glide.with(context)
                    .load(incidentPlayerThumbUrl)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_player))
                    .circleCrop()
                    .into(isHomeTeam ? itemHolder.ivHomePlayerProfile : itemHolder.ivAwayPlayerProfile);

            if (isHomeTeam) {
                // Rows are recycled, so an icon of 0 must clear the image; otherwise the icon of
                // an earlier incident bound to this holder would remain.
                if (incidentTypeIcon != 0) {
                    itemHolder.ivHomePlayerIncidentIcon.setImageResource(incidentTypeIcon);
                } else {
                    itemHolder.ivHomePlayerIncidentIcon.setImageDrawable(null);
                }
                itemHolder.tvHomePlayerName.setText(incidentPlayerName);
                itemHolder.tvHomePlayerIncidentName.setText(incidentTypeName);
            } else {
                if (incidentTypeIcon != 0) {
                    itemHolder.ivAwayPlayerIncidentIcon.setImageResource(incidentTypeIcon);
                } else {
                    itemHolder.ivAwayPlayerIncidentIcon.setImageDrawable(null);
                }
                itemHolder.tvAwayPlayerName.setText(incidentPlayerName);
                itemHolder.tvAwayPlayerIncidentName.setText(incidentTypeName);
            }

            // Three-digit minutes get smaller text, in sp, so they fit the circle. For example, 90
            // is drawn at 14 and 105 at 12.
            if (matchEventIncident.getMinute() >= 100) {
                itemHolder.tvMinute.setTextSize(12.0f);
            } else {
                itemHolder.tvMinute.setTextSize(14.0f);
            }

            // The minute is followed by a prime sign, so 45 shows as "45′".
            itemHolder.tvMinute.setText(String.format(Locale.getDefault(), "%d′", matchEventIncident.getMinute()));
            itemHolder.tvMinute.setBackgroundResource(R.drawable.circle_rounded_orange);
        } else if (holder instanceof MatchEventIncidentsAdapter.HalfTimeItemViewHolder) {
            // A half marker with getSecondHalfTime true shows the halftime label; false shows the
            // match start label.
            MatchEventHalftime halftime = (MatchEventHalftime) this.data.get(position);
            MatchEventIncidentsAdapter.HalfTimeItemViewHolder itemHolder = (MatchEventIncidentsAdapter.HalfTimeItemViewHolder) holder;
            itemHolder.halftimeLabel.setText(halftime.getSecondHalfTime() ? context.getString(R.string.match_halftime) : context.getString(R.string.match_start));
        } else if (holder instanceof OddItemViewHolder) {
            PregameOdds odds = (PregameOdds) this.data.get(position);
            // Filling the odds row is handed to MatchEventOddsAdapter, with the row's position and
            // the total item count passed along.
            MatchEventOddsAdapter.buildOddItemViewHolderData(context, position, data.size(), odds, (OddItemViewHolder) holder);
        } else if (holder instanceof MatchHistoryViewHolder) {
            // The history view is asked to load by match id on every bind of this row.
            MatchEventTeams matchHistory = (MatchEventTeams) this.data.get(position);
            ((MatchHistoryViewHolder)holder).teamsHistory.loadData(matchHistory.getMatchId());
        }
    }

    @Override
    public int getItemViewTypeImpl(int position) {
        // The checks run in order and the first match wins. Items of any other class take the
        // parent's view type.
        if (this.data.get(position) instanceof MatchDetailsTabIncidentsFragment.MatchEventIncidentHeader) {
            return 100;
        } else if (this.data.get(position) instanceof MatchEventIncident) {
            return 101;
        } else if (this.data.get(position) instanceof MatchEventHalftime) {
            return 102;
        } else if (this.data.get(position) instanceof PregameOdds) {
            return 103;
        } else if (this.data.get(position) instanceof MatchEventTeams) {
            return 104;
        }
        return super.getItemViewTypeImpl(position);
    }

    /**
     * Hands the link to the shared URL-opening helper. onClick may pass null here when the
     * provider or the odd is missing.
     */
    public final void openOddUrl(Context context, String oddLink) {
        Util.INSTANCE.sendOpenUrlIntent(context, oddLink);
    }

    @Override
    public void onClick(View v, int position) {
        if (this.data.get(position) instanceof MatchEventIncident) {
            MatchEventIncident matchEventIncident = (MatchEventIncident) this.data.get(position);
            // -1 marks "no player". Only a positive id opens the player screen, so a missing
            // player or an id of 0 does nothing. For example, a coming-on substitution whose
            // related player has id 42 opens player 42.
            long playerId = -1;
            if (matchEventIncident.getType() == MatchEventIncidentType.SUBSTITUTION) {
                if (matchEventIncident.isComingOn()) {
                    playerId = matchEventIncident.getRelPlayer() == null? -1 : matchEventIncident.getRelPlayer().getId();
                } else {
                    playerId = matchEventIncident.getPlayer() == null? -1 : matchEventIncident.getPlayer().getId();
                }
            } else {
                 playerId = matchEventIncident.getPlayer() == null? -1 : matchEventIncident.getPlayer().getId();
            }
            if (playerId > 0) {
                UIManager.openFragment(PlayerDetailsFragment.Companion.newInstance((int) playerId));
            }
        } else if (this.data.get(position) instanceof PregameOdds) {
            PregameOdds pregameOdds = (PregameOdds) this.data.get(position);
            // The tapped view's id picks the link: the provider logo or name open the provider
            // link, and each odd view opens the link of its own odd. Each null step in the chain
            // yields a null link.
            switch (v.getId()) {
                case R.id.tv_item_match_event_odd_provider_logo:
                case R.id.tv_item_match_event_odd_provider_name:
                    openOddUrl(v.getContext(), pregameOdds.getOddProvider() != null ? pregameOdds.getOddProvider().getOddLink() : null);
                    break;
                case R.id.tv_item_match_event_odd_1: {
                    Odd odd1 = pregameOdds.getOdds() != null ? pregameOdds.getOdds().getOdd1() : null;
                    openOddUrl(v.getContext(), odd1 != null ? odd1.getOddLink() : null);
                    break;
                }
                case R.id.tv_item_match_event_odd_x: {
                    Odd oddX = pregameOdds.getOdds() != null ? pregameOdds.getOdds().getOddX() : null;
                    openOddUrl(v.getContext(), oddX != null ? oddX.getOddLink() : null);
                    break;
                }
                case R.id.tv_item_match_event_odd_2: {
                    Odd odd2 = pregameOdds.getOdds() != null ? pregameOdds.getOdds().getOdd2() : null;
                    openOddUrl(v.getContext(), odd2 != null ? odd2.getOddLink() : null);
                    break;
                }
                // Taps on any other view in the odds row are ignored.
                default:
                    // DO NOTHING
                    break;
            }
        }
    }

    /**
     * Holder for the empty placeholder layout; it has no bound views, and the bind method has no
     * branch for it.
     */
    public static class MatchVoteEmptyViewHolder extends BaseViewHolder {

        public MatchVoteEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MatchHistoryViewHolder extends BaseViewHolder {

        /**
         * Set by the matching binding class and nulled on unbind. onBindViewHolderImpl calls
         * loadData on it.
         */
        @BindView(R.id.tehv_teams_history) TeamsEventsHistoryView teamsHistory;

        public MatchHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HighlightsHeaderViewHolder extends BaseViewHolder {
        /**
         * The bind method gives this view the fixed minute-by-minute title.
         */
        @BindView(R.id.item_section_header_view) SectionHeaderTitleView sectionHeaderTitleView;

        public HighlightsHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HalfTimeItemViewHolder extends BaseViewHolder {
        /**
         * Shows either the start label or the halftime label, picked from the half marker item.
         */
        @BindView(R.id.tv_item_match_event_halftime_label) TextView halftimeLabel;

        public HalfTimeItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the home group, the minute and the away group of an incident row. Their matching
     * binding class fills and clears these fields.
     */
    public static class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_item_match_event_incident_home_team_player_name) TextView tvHomePlayerName;
        @BindView(R.id.tv_item_match_event_incident_home_team_incident_name) TextView tvHomePlayerIncidentName;
        @BindView(R.id.iv_item_match_event_incident_home_team_player_profile) ImageView ivHomePlayerProfile;
        @BindView(R.id.iv_item_match_event_incident_home_team_player_incident_icon) ImageView ivHomePlayerIncidentIcon;

        @BindView(R.id.tv_item_match_event_incident_minute) TextView tvMinute;

        @BindView(R.id.iv_item_match_event_incident_away_team_player_profile) ImageView ivAwayPlayerProfile;
        @BindView(R.id.iv_item_match_event_incident_away_team_player_incident_icon) ImageView ivAwayPlayerIncidentIcon;
        @BindView(R.id.tv_item_match_event_incident_away_team_player_name) TextView tvAwayPlayerName;
        @BindView(R.id.tv_item_match_event_incident_away_team_incident_name) TextView tvAwayPlayerIncidentName;


        /**
         * The listener is the adapter itself, which routes taps on this row to onClick by
         * position.
         */
        public ItemViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView, listener);
        }
    }
}
