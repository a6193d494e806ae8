/*
 * Binds twenty-six views of a team club layout into fields of a TeamDetailsClubFragment by id and
 * clears them again in unbind. The constructor stores the fragment in target before looking
 * anything up. unbind reads target back, refuses to run when it is already null, then nulls it and
 * every field the constructor assigned, so both methods must be edited together.
 */
package bg.synebex.android.ui.football.teamdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import bg.synebex.android.R;
import bg.synebex.android.views.EventResultCircles;
import bg.synebex.android.views.TeamDetailsPlayersStats;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Unlike the details-screen bindings, this class has no parent binding, so it does all lookups and
 * all clearing itself.
 */
public final class TeamDetailsClubFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment between construction and unbind; it is null afterwards, which is how a
     * repeated unbind is caught.
     */
    public TeamDetailsClubFragment target;

    /**
     * Each call fails fast through ButterKnife's findRequiredViewAsType: a missing id or a view of
     * another class throws, naming the field in the message, so no field is ever left null by a
     * failed lookup.
     */
    public TeamDetailsClubFragment_ViewBinding(TeamDetailsClubFragment target, View source) {
        this.target = target;

        target.teamImage = Utils.findRequiredViewAsType(source, R.id.iv_fragment_team_details_image, "field 'teamImage'", ImageView.class);
        target.nextMatchContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_team_details_next_match_container, "field 'nextMatchContainer'", LinearLayout.class);
        target.tournamentLastFiveContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_team_details_last_five_container, "field 'tournamentLastFiveContainer'", LinearLayout.class);
        // Typed as the custom TeamDetailsPlayersStats view, so the layout must place that class or
        // a subclass under this id.
        target.playerStatsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_team_details_player_stats_container, "field 'playerStatsContainer'", TeamDetailsPlayersStats.class);
        target.tournamentContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_team_details_tournament_container, "field 'tournamentContainer'", LinearLayout.class);
        target.nextMatchTeamName = Utils.findRequiredViewAsType(source, R.id.iv_team_details_club_next_match_team_name, "field 'nextMatchTeamName'", TextView.class);
        // These three tournament ids are also the ones TeamDetailsEventsListAdapter's header
        // binds, so this layout must contain views under the same header ids.
        target.tournamentFlag = Utils.findRequiredViewAsType(source, R.id.iv_view_tournament_country_flag, "field 'tournamentFlag'", ImageView.class);
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_name, "field 'tournamentName'", TextView.class);
        target.tournamentCountryName = Utils.findRequiredViewAsType(source, R.id.tv_view_tournament_country_name, "field 'tournamentCountryName'", TextView.class);
        // Requires an EventResultCircles instance under this id.
        target.eventResultCircles = Utils.findRequiredViewAsType(source, R.id.tv_fragment_team_details_last_five_events_circles, "field 'eventResultCircles'", EventResultCircles.class);
        target.nextMatchTeamLogoContainer = Utils.findRequiredViewAsType(source, R.id.ll_team_details_club_next_match_team_container, "field 'nextMatchTeamLogoContainer'", LinearLayout.class);
        target.nextMatchTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_team_details_club_next_match_team_logo, "field 'nextMatchTeamLogo'", ImageView.class);
        target.nextMatchTournamentName = Utils.findRequiredViewAsType(source, R.id.iv_team_details_club_next_match_tournament_name, "field 'nextMatchTournamentName'", TextView.class);
        target.nextMatchTeamDate = Utils.findRequiredViewAsType(source, R.id.iv_team_details_club_next_match_event_date, "field 'nextMatchTeamDate'", TextView.class);
        // The five statistic fields are all TextViews, so each id must point to a TextView or a
        // subclass of it.
        target.statisticRank = Utils.findRequiredViewAsType(source, R.id.view_team_details_club_statistic_rank, "field 'statisticRank'", TextView.class);
        target.statisticWins = Utils.findRequiredViewAsType(source, R.id.view_team_details_club_statistic_wins, "field 'statisticWins'", TextView.class);
        target.statisticDraws = Utils.findRequiredViewAsType(source, R.id.view_team_details_club_statistic_draws, "field 'statisticDraws'", TextView.class);
        target.statisticDefeits = Utils.findRequiredViewAsType(source, R.id.view_team_details_club_statistic_defeits, "field 'statisticDefeits'", TextView.class);
        target.statisticPoints = Utils.findRequiredViewAsType(source, R.id.view_team_details_club_statistic_points, "field 'statisticPoints'", TextView.class);
        // The info fields, down to the website, are TextViews as well and are checked the same
        // way.
        target.infoLeague = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_league, "field 'infoLeague'", TextView.class);
        target.infoCoach = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_coach, "field 'infoCoach'", TextView.class);
        target.infoPresident = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_president, "field 'infoPresident'", TextView.class);
        target.infoCity = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_city, "field 'infoCity'", TextView.class);
        target.infoStadiumName = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_stadium, "field 'infoStadiumName'", TextView.class);
        target.infoCapacity = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_stadium_capacity, "field 'infoCapacity'", TextView.class);
        target.infoWebsite = Utils.findRequiredViewAsType(source, R.id.tv_team_details_club_info_website, "field 'infoWebsite'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TeamDetailsClubFragment target = this.target;
        // A second call throws IllegalStateException, so unbind must run at most once per binding
        // instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first is what turns the next call into the error above.
        this.target = null;

        // Each of the twenty-six fields set in the constructor is nulled in the same order, so the
        // fragment holds no view references from this binding once unbind returns.
        target.teamImage = null;
        target.nextMatchContainer = null;
        target.tournamentLastFiveContainer = null;
        target.playerStatsContainer = null;
        target.tournamentContainer = null;
        target.nextMatchTeamName = null;
        target.tournamentFlag = null;
        target.tournamentName = null;
        target.tournamentCountryName = null;
        target.eventResultCircles = null;
        target.nextMatchTeamLogoContainer = null;
        target.nextMatchTeamLogo = null;
        target.nextMatchTournamentName = null;
        target.nextMatchTeamDate = null;
        target.statisticRank = null;
        target.statisticWins = null;
        target.statisticDraws = null;
        target.statisticDefeits = null;
        target.statisticPoints = null;
        target.infoLeague = null;
        target.infoCoach = null;
        target.infoPresident = null;
        target.infoCity = null;
        target.infoStadiumName = null;
        target.infoCapacity = null;
        target.infoWebsite = null;
    }
}
