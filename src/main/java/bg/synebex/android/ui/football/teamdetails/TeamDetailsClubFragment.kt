/*
 * Builds a football club's details screen from two independent API responses. loadData shows the
 * loading state, hides the optional sections and then reads tournamentSeasonStageData, which fires
 * both requests. The team-details response goes to applyUITeam, which fills the image, recent
 * form, next match and info rows. The league-statistic response goes to applyUIStatistic, which
 * fills the tournament block, the standing and the player stats. Each callback first checks
 * Utils.isActivityAlive before touching views, and either request's error switches to the empty
 * view.
 */
package bg.synebex.android.ui.football.teamdetails

import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseDynamicFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.livescore.TeamStatistic
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TeamDetailsView
import bg.synebex.android.network.Api
import bg.synebex.android.network.ResponseCallback
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.util.gone
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.visible
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Utils
import bg.synebex.android.views.EventResultCircles
import bg.synebex.android.views.TeamDetailsPlayersStats

import butterknife.BindView

import com.bumptech.glide.Glide

import okhttp3.ResponseBody

/**
 * Implements View.OnClickListener only for the website row, which is the one view registered with
 * this listener.
 */
class TeamDetailsClubFragment : BaseDynamicFragment(), View.OnClickListener {

    @BindView(R.id.teamImage)
    lateinit var teamImage: ImageView

    @BindView(R.id.statisticRank)
    lateinit var statisticRank: TextView

    @BindView(R.id.statisticWins)
    lateinit var statisticWins: TextView

    @BindView(R.id.statisticDraws)
    lateinit var statisticDraws: TextView

    @BindView(R.id.statisticDefeits)
    lateinit var statisticDefeits: TextView

    @BindView(R.id.statisticPoints)
    lateinit var statisticPoints: TextView

    @BindView(R.id.tournamentContainer)
    lateinit var tournamentContainer: LinearLayout

    @BindView(R.id.eventResultCircles)
    lateinit var eventResultCircles: EventResultCircles

    @BindView(R.id.tournamentLastFiveContainer)
    lateinit var tournamentLastFiveContainer: LinearLayout

    @BindView(R.id.nextMatchContainer)
    lateinit var nextMatchContainer: LinearLayout

    @BindView(R.id.nextMatchTeamLogoContainer)
    lateinit var nextMatchTeamLogoContainer: LinearLayout

    @BindView(R.id.nextMatchTeamDate)
    lateinit var nextMatchTeamDate: TextView

    @BindView(R.id.nextMatchTeamName)
    lateinit var nextMatchTeamName: TextView

    @BindView(R.id.nextMatchTeamLogo)
    lateinit var nextMatchTeamLogo: ImageView

    @BindView(R.id.nextMatchTournamentName)
    lateinit var nextMatchTournamentName: TextView

    @BindView(R.id.tournamentFlag)
    lateinit var tournamentFlag: ImageView

    @BindView(R.id.tournamentName)
    lateinit var tournamentName: TextView

    @BindView(R.id.tournamentCountryName)
    lateinit var tournamentCountryName: TextView

    @BindView(R.id.playersStatsContainer)
    lateinit var playerStatsContainer: TeamDetailsPlayersStats

    @BindView(R.id.infoLeague)
    lateinit var infoLeague: TextView

    @BindView(R.id.infoCoach)
    lateinit var infoCoach: TextView

    @BindView(R.id.infoPresident)
    lateinit var infoPresident: TextView

    @BindView(R.id.infoCity)
    lateinit var infoCity: TextView

    @BindView(R.id.infoStadiumName)
    lateinit var infoStadiumName: TextView

    @BindView(R.id.infoCapacity)
    lateinit var infoCapacity: TextView

    /**
     * Its displayed text doubles as the link target: onClick parses it as a Uri.
     */
    @BindView(R.id.tv_team_details_club_info_website)
    lateinit var infoWebsite: TextView

    /**
     * Stays 0 until obtainArguments runs; it is sent with both requests and compared with the next
     * event's home team id.
     */
    private var teamId: Long = 0

    companion object {
        /**
         * The id is stored under "id", the same key obtainArguments reads back.
         */
        fun newInstance(teamId: Long) = TeamDetailsClubFragment().apply {
            arguments = Bundle().apply {
                putLong("id", teamId)
            }
        }
    }

    public override fun setupUI() {
    }

    public override fun obtainArguments(bundle: Bundle) {
        // A missing key yields 0, which is then used as the team id in the requests.
        teamId = bundle.getLong("id", 0)
    }

    override fun getViewResId() = R.layout.fragment_team_details_club
    /**
     * These container getters each return a new blank View; the real layout comes from
     * getViewResId.
     */
    override fun getViewContainerContent() = View(context)
    override fun getViewContainerEmpty() = View(context)
    override fun getViewContainerLoading() = View(context)

    public override fun loadData() {
        showView(CONTENT_VIEW_LOADING)
        // The click is handled in onClick; the underline flag is ORed in so the TextView's other
        // paint flags are kept.
        infoWebsite.setOnClickListener(this)
        infoWebsite.paintFlags = infoWebsite.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Optional sections start hidden; the apply methods make each one visible only when its
        // data is present.
        nextMatchContainer.gone()
        tournamentLastFiveContainer.gone()
        tournamentContainer.gone()
        playerStatsContainer.gone()
        // Reading this property is what starts the network requests; its value is just Unit.
        tournamentSeasonStageData
    }

    /**
     * A getter with side effects: every read issues both requests again.
     */
    val tournamentSeasonStageData: Unit
        get() {
            // The include string is passed unchanged as the second argument of getTeamDetailsView.
            Api.call(Api.football().getTeamDetailsView(teamId, "form.events,next_event"), object : ResponseCallback<TeamDetailsView> {
                override fun onSuccess(body: TeamDetailsView) {
                    // Skips view updates once the host is gone, because the response can arrive
                    // after the screen has closed.
                    if (Utils.isActivityAlive(this@TeamDetailsClubFragment)) {
                        applyUITeam(body)
                    }
                }

                override fun onError(body: ResponseBody?) {
                    if (!Utils.isActivityAlive(this@TeamDetailsClubFragment)) {
                        return
                    }
                    showView(CONTENT_VIEW_EMPTY)
                }
            })
            // Sent right after the first request without waiting for it, so the two responses can
            // arrive in either order; each one fills only its own views.
            Api.call(Api.football().getTeamStatisticLeague(teamId, "team"), object : ResponseCallback<TeamStatistic> {
                override fun onSuccess(body: TeamStatistic) {
                    if (Utils.isActivityAlive(this@TeamDetailsClubFragment)) {
                        applyUIStatistic(body)
                    }
                }

                override fun onError(body: ResponseBody?) {
                    if (!Utils.isActivityAlive(this@TeamDetailsClubFragment)) {
                        return
                    }
                    // A failed statistic request keeps the tournament block hidden, even if the
                    // team details already loaded.
                    tournamentContainer.visibility = View.GONE
                    showView(CONTENT_VIEW_EMPTY)
                }
            })
        }

    fun applyUITeam(teamDetailsView: TeamDetailsView) {
        // Load team Image
        if (teamDetailsView.urlSquadImage.isNotNullOrBlank()) {
            teamImage.visible()
            Glide.with(this).load(teamDetailsView.urlSquadImage).into(teamImage)
        }
        // Last five matches
        if (teamDetailsView.form.isNotNullOrEmpty()) {
            tournamentLastFiveContainer.visibility = View.VISIBLE
            eventResultCircles.setEvents(teamDetailsView.form!!)
        }
        // Next match
        teamDetailsView.nextEvent?.let { nextEvent ->
            nextMatchContainer.visible()
            // Picks the other side of the fixture. For example, with teamId 42 and a home team id
            // of 42, the away team is shown. In every other case the home team is shown, including
            // when the club plays away.
            val opponent: Team = if (teamId == nextEvent.homeTeam.id) {
                nextEvent.awayTeam
            } else {
                nextEvent.homeTeam
            }
            // Positional destructuring takes Team's second and third components, so reordering
            // Team's constructor properties would change what is shown here.
            val (_, teamName, urlLogo) = opponent

            Glide.with(this@TeamDetailsClubFragment)
                    .load(urlLogo)
                    .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_team))
                    .into(nextMatchTeamLogo)

            // Tapping the logo opens the details of that upcoming match by its event id.
            nextMatchTeamLogoContainer.setOnClickListener {
                UIManager.openFragment(MatchDetailsFragment.newInstance(nextEvent.id))
            }
            nextMatchTournamentName.text = nextEvent.tournamentSeasonStage.name
            nextMatchTeamName.text = teamName
            // The pattern gives the day, the full month name and the year, then a 24-hour time
            // after a bar.
            nextMatchTeamDate.text = TimeUtil.getFormattedDate(nextEvent.startTime, "d MMMM yyyy | HH:mm")
        }

        // fill the information section - League
        if (teamDetailsView.currentLeague != null) {
            (infoLeague.parent as View).visible()
            // The parent row is made visible rather than the TextView itself, so the row's label
            // appears together with the value.
            infoLeague.text = teamDetailsView.currentLeague.tournament.name
        }

        if (teamDetailsView.coach != null) {
            (infoCoach.parent as View).visible()
            infoCoach.text = teamDetailsView.coach.name
        }

        // TextUtils.isEmpty treats both null and "" as missing, so the president row is only shown
        // for a non-empty value.
        if (!TextUtils.isEmpty(teamDetailsView.president)) {
            (infoPresident.parent as View).visible()
            infoPresident.text = teamDetailsView.president
        }

        if (teamDetailsView.venue != null && teamDetailsView.venue.city.isNotNullOrBlank()) {
            (infoCity.parent as View).visible()
            infoCity.text = teamDetailsView.venue.city
        }

        if (teamDetailsView.venue != null && teamDetailsView.venue.name.isNotNullOrBlank()) {
            (infoStadiumName.parent as View).visible()
            infoStadiumName.text = teamDetailsView.venue.name
        }

        // A capacity of 0 or less leaves the capacity row unchanged.
        if (teamDetailsView.venue != null && teamDetailsView.venue.capacity > 0) {
            (infoCapacity.parent as View).visible()
            infoCapacity.text = teamDetailsView.venue.capacity.toString()
        }

        // This sets the text that onClick later opens, so only a non-blank web address becomes
        // clickable content.
        if (teamDetailsView.social != null && teamDetailsView.social.web.isNotNullOrBlank()) {
            (infoWebsite.parent as View).visible()
            infoWebsite.text = teamDetailsView.social.web
        }
    }

    fun applyUIStatistic(teamStatistic: TeamStatistic) {
        // Without a latest league stage, the method returns before changing anything, so the
        // tournament block stays hidden.
        teamStatistic.latestLeagueStage ?: return
        tournamentContainer.visible()
        // The flag is loaded only for a non-empty URL; otherwise tournamentFlag keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(teamStatistic.latestLeagueStage.country.urlFlag)) {
            Glide.with(this@TeamDetailsClubFragment)
                    .load(teamStatistic.latestLeagueStage.country.urlFlag)
                    .into(tournamentFlag)
        }
        tournamentName.text = teamStatistic.latestLeagueStage.name
        tournamentCountryName.text = teamStatistic.latestLeagueStage.country.name
        // Team statistics rank, wins, draws defeats, points
        if (Utils.listIsNotNullOrEmpty(teamStatistic.latestLeagueStage.standing)) {
            // Only the first standing entry is displayed; any further entries are ignored.
            val positionStatistic = teamStatistic.latestLeagueStage.standing[0]
            // The components are positional: 1st is rank, 3rd wins, 4th draws, 6th points and 7th
            // defeats. Changing the order of the standing class's properties would silently swap
            // the numbers shown.
            val (rank, _, wins, draws, _, points, defeats) = positionStatistic
            statisticRank.text = rank.toString()
            statisticWins.text = wins.toString()
            statisticDraws.text = draws.toString()
            statisticDefeits.text = defeats.toString()
            statisticPoints.text = points.toString()
        }
        // player statistics
        if (teamStatistic.playerStatistics.isNotNullOrEmpty()) {
            playerStatsContainer.visible()
            // The list is handed over as is; TeamDetailsPlayersStats does the rendering.
            playerStatsContainer.setTeamStats(teamStatistic.playerStatistics)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.tv_team_details_club_info_website) {
            // Opens whatever text applyUITeam put in the website row, parsed as a Uri, through
            // DeepLinkService in a custom Chrome tab.
            DeepLinkService.resolveIntentInCustomChromeTab(requireContext(), Uri.parse(infoWebsite.text.toString()), null)
        }
    }
}
