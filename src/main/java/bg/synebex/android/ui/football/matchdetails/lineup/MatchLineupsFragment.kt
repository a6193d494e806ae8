/*
 * Shows a football match's lineups. The lineup for one match id is fetched from the API off the
 * main thread and stored in lineUp. On arrival, one team's starting formation is drawn on the
 * stadium view, with a host/guest toggle to switch between teams. Substitutes and missing players
 * are built as rows that pair a home and an away player side by side. Tapping a player's photo
 * opens that player's details, using the id kept in the view tag. The match id travels from
 * newInstance through the arguments bundle to obtainArguments, and lineUp must be set before any
 * method that reads it runs.
 */
package bg.synebex.android.ui.football.matchdetails.lineup

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.matchevents.EventPlayer
import bg.synebex.android.models.matchevents.EventPlayerTypeCategory
import bg.synebex.android.models.matchevents.Lineup
import bg.synebex.android.models.matchevents.TeamLineup
import bg.synebex.android.network.Api
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.util.gone
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.widgets.SectionHeaderTitleView

import butterknife.BindView

import com.bumptech.glide.Glide

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max

class MatchLineupsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays 0 until obtainArguments reads the bundle; Bundle.getLong also yields 0 when the key is
     * absent.
     */
    private var matchId: Long = 0

    @BindView(R.id.ll_formation_container)
    lateinit var llFormationContainer: LinearLayout

    @BindView(R.id.toggle_switch)
    lateinit var toggleSwitch: ToggleSwitch

    @BindView(R.id.stadium_lineups)
    lateinit var stadiumLineups: StadiumLineups

    @BindView(R.id.tv_formation)
    lateinit var tvFormation: TextView

    @BindView(R.id.ll_bench_players_container)
    lateinit var llBenchPlayersContainer: LinearLayout

    @BindView(R.id.header_bench)
    lateinit var headerBench: SectionHeaderTitleView

    @BindView(R.id.ll_miss_players_container)
    lateinit var llMissPlayersContainer: LinearLayout

    @BindView(R.id.header_miss)
    lateinit var headerMiss: SectionHeaderTitleView

    /**
     * Assigned only in the success callback of loadData; setupResponse, arrangePlayersOnBench and
     * setupEventPlayerLineup read it, so calling them before a response arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lineUp: Lineup

    /**
     * Held so onDestroyView can cancel a request that is still in flight.
     */
    private var lineupDisposable: Disposable? = null

    override fun getViewResId(): Int {
        return R.layout.fragment_match_details_lineups
    }

    override fun obtainArguments(bundle: Bundle) {
        matchId = bundle.getLong(EXTRA_MATCH_ID)
    }

    override fun setupUI() {

    }

    override fun onDestroyView() {
        // Disposing before super returns means a late response can no longer reach views that are
        // being torn down.
        lineupDisposable?.dispose()
        lineupDisposable = null
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun loadData() {
        // The request runs on a new thread and results are delivered on the main thread, because
        // the success path writes to views; on error the trace is only printed and the screen
        // keeps its current state.
        lineupDisposable = Api.footballRx().getEventLineUps(matchId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A response that arrives after the activity is gone is dropped without
                    // touching the UI.
                    if (isNotActivityAlive()) {
                        return@subscribe
                    }

                    if (it == null) {
                        return@subscribe
                    }

                    lineUp = it
                    setupResponse()
                },
                { it.printStackTrace() }
            )
    }

    /**
     * Draws the home team first, then wires the toggle, then fills the bench and missing sections
     * once each; those rows are appended with addView and nothing here clears earlier ones.
     */
    fun setupResponse() {
        arrangePlayerOnField(
            lineUp.homeTeam,
            true
        )

        toggleSwitch.labels = arrayListOf(
            getString(R.string.host),
            getString(R.string.guest)
        )

        // Only the checked event acts, so the event for the position being left does nothing;
        // position 0 shows the home team, 1 the away team, and any other position is ignored.
        toggleSwitch.setOnToggleSwitchChangeListener { position, isChecked ->
            if (isChecked) {
                when (position) {
                    0 -> {
                        arrangePlayerOnField(
                            lineUp.homeTeam,
                            true
                        )
                    }
                    1 -> {
                        arrangePlayerOnField(
                            lineUp.awayTeam,
                            false
                        )
                    }
                }
            }
        }

        arrangePlayersOnBench(
            EventPlayerTypeCategory.SUB,
            llBenchPlayersContainer,
            headerBench
        )

        arrangePlayersOnBench(
            EventPlayerTypeCategory.MISS,
            llMissPlayersContainer,
            headerMiss
        )
    }

    /**
     * The homeTeam flag is passed straight to stadiumLineups.arrangePlayers together with the
     * formation string and the players.
     */
    fun arrangePlayerOnField(
        teamLineUp: TeamLineup?,
        homeTeam: Boolean
    ) {
        // A null team returns without changes, so the field keeps showing whatever was drawn
        // before.
        if (teamLineUp == null) {
            return
        }

        val formation = teamLineUp.formation

        // Without a formation only the field is hidden; the toggle stays, so the other team
        // remains reachable.
        if (formation == null) {

            stadiumLineups.visibility = View.GONE
            tvFormation.text = null
            return
        }

        // Visibility is restored here because a previous team without a formation may have hidden
        // the field.
        stadiumLineups.visibility = View.VISIBLE
        tvFormation.text = formation

        stadiumLineups.arrangePlayers(
            formation,
            homeTeam,
            teamLineUp.players
        )
    }

    /**
     * Builds one inflated row per pair from setupEventPlayerLineup, with the pair's first element
     * in the home half and its second in the away half, and appends every row to container.
     */
    fun arrangePlayersOnBench(
        playersType: EventPlayerTypeCategory,
        container: ViewGroup,
        headerTitle: SectionHeaderTitleView
    ) {
        val lineup = setupEventPlayerLineup(lineUp, playersType)

        // With no players of this category, both the section and its header are hidden, so no
        // empty block shows.
        if (lineup.isEmpty()) {
            container.gone()
            headerTitle.gone()
            return
        }

        lineup.forEach {

            // Inflating with a null parent means the row's XML root layout params are not applied;
            // addView then gives it the container's defaults.
            val eventLineupView = LayoutInflater.from(context).inflate(R.layout.item_match_event_lineup, null) as ViewGroup
            val lineupHomeTeamPlayerProfileContainer = eventLineupView.findViewById<FrameLayout>(R.id.home_player_profile_container)
            val lineupHomeTeamPlayer = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_lineup_home_team_player_name)
            val lineupHomeTeamPlayerNumber = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_home_lineup_number)
            val lineupHomeTeamPlayerType = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_lineup_home_team_type)
            val lineupHomeTeamPlayerProfile = eventLineupView.findViewById<ImageView>(R.id.iv_item_match_event_lineup_home_team_player_profile)

            val lineupAwayTeamPlayerProfileContainer = eventLineupView.findViewById<FrameLayout>(R.id.away_player_profile_container)
            val lineupAwayTeamPlayer = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_lineup_away_team_player_name)
            val lineupAwayTeamPlayerNumber = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_away_lineup_number)
            val lineupAwayTeamPlayerType = eventLineupView.findViewById<TextView>(R.id.tv_item_match_event_lineup_away_team_type)
            val lineupAwayTeamPlayerProfile = eventLineupView.findViewById<ImageView>(R.id.iv_item_match_event_lineup_away_team_player_profile)

            // A missing side is made INVISIBLE rather than GONE, so the row keeps both halves'
            // space and the present player stays in its own column.
            lineupHomeTeamPlayer.visibility = if (it.first != null) View.VISIBLE else View.INVISIBLE
            lineupHomeTeamPlayerNumber.visibility = if (it.first != null) View.VISIBLE else View.INVISIBLE
            lineupHomeTeamPlayerType.visibility = if (it.first != null) View.VISIBLE else View.INVISIBLE
            lineupHomeTeamPlayerProfile.visibility = if (it.first != null) View.VISIBLE else View.INVISIBLE


            it.first?.let { ht ->

                lineupHomeTeamPlayerProfileContainer.tag = ht.player.id
                lineupHomeTeamPlayerProfileContainer.setOnClickListener(this)

                lineupHomeTeamPlayer.text = ht.player.name
                lineupHomeTeamPlayerType.text = ht.eventPlayerType.name
                // This overrides the visibility set a few lines above; for example, a present
                // player with a null shirtNumber shows name, type and photo but no number.
                if (ht.shirtNumber != null) {
                    lineupHomeTeamPlayerNumber.visibility = View.VISIBLE
                    lineupHomeTeamPlayerNumber.text = ht.shirtNumber.toString()
                } else {
                    lineupHomeTeamPlayerNumber.visibility = View.INVISIBLE
                }

                // The placeholder shows while the thumbnail loads, and circleCrop makes the photo
                // round.
                Glide.with(this)
                    .load(ht.player.urlThumb)
                    .placeholder(ContextCompat.getDrawable(context!!, R.drawable.ic_placeholder_player))
                    .circleCrop()
                    .into(lineupHomeTeamPlayerProfile)
            }

            lineupAwayTeamPlayer.visibility = if (it.second != null) View.VISIBLE else View.INVISIBLE
            lineupAwayTeamPlayerNumber.visibility = if (it.second != null) View.VISIBLE else View.INVISIBLE
            lineupAwayTeamPlayerType.visibility = if (it.second != null) View.VISIBLE else View.INVISIBLE
            lineupAwayTeamPlayerProfile.visibility = if (it.second != null) View.VISIBLE else View.INVISIBLE


            // The away half is filled in the same way as the home half, so any change to one half
            // should be mirrored in the other.
            it.second?.let { at ->
                lineupAwayTeamPlayerProfileContainer.tag = at.player.id
                lineupAwayTeamPlayerProfileContainer.setOnClickListener(this)

                lineupAwayTeamPlayer.text = at.player.name
                lineupAwayTeamPlayerType.text = at.eventPlayerType.name

                if (at.shirtNumber != null) {
                    lineupAwayTeamPlayerNumber.visibility = View.VISIBLE
                    lineupAwayTeamPlayerNumber.text = at.shirtNumber.toString()
                } else {
                    lineupAwayTeamPlayerNumber.visibility = View.INVISIBLE
                }

                Glide.with(this)
                    .load(at.player.urlThumb)
                    .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_player))
                    .circleCrop()
                    .into(lineupAwayTeamPlayerProfile)
            }

            container.addView(eventLineupView)
        }
    }

    // Pairs home and away players of the given category row by row; the shorter side is padded with null.
    fun setupEventPlayerLineup(
        lineup: Lineup,
        filterType: EventPlayerTypeCategory
    ): List<Pair<EventPlayer?, EventPlayer?>> {

        val playersList: ArrayList<Pair<EventPlayer?, EventPlayer?>> = arrayListOf()

        val homeTeamPlayers = lineup.homeTeam.players.orEmpty().filter {
            it.eventPlayerType.category == filterType
        }

        val awayTeamPlayers = lineup.awayTeam.players.orEmpty().filter {
            it.eventPlayerType.category == filterType
        }

        // Example: 3 home substitutes and 5 away ones give maxSize 5; rows 0 to 2 hold both
        // players, and rows 3 and 4 hold (null, away player).
        val maxSize = max(homeTeamPlayers.size, awayTeamPlayers.size)

        for (i in 0 until maxSize) {

            // getOrNull pads the shorter list with null instead of throwing past its end.
            val homeTeamPlayer = homeTeamPlayers.getOrNull(i)
            val awayTeamPlayer = awayTeamPlayers.getOrNull(i)

            // Both lists are already filtered by category, so this test passes whenever at least
            // one side has an entry at index i.
            if ((homeTeamPlayer != null && homeTeamPlayer.eventPlayerType.category == filterType) ||
                (awayTeamPlayer != null && awayTeamPlayer.eventPlayerType.category == filterType)
            ) {
                playersList.add(Pair(homeTeamPlayer, awayTeamPlayer))
            }
        }

        return playersList
    }

    override fun onClick(view: View) {
        // Views whose tag is not a Long are ignored; the id is converted with toInt, which keeps
        // only its low 32 bits.
        val playerId = view.tag as? Long ?: return
        UIManager.openFragment(PlayerDetailsFragment.newInstance(playerId.toInt()))
    }

    companion object {
        const val EXTRA_MATCH_ID = "match_id"

        /**
         * Writes matchId under EXTRA_MATCH_ID, the same key obtainArguments reads back.
         */
        fun newInstance(matchId: Long) =
            MatchLineupsFragment().apply {
                arguments = Bundle().apply {
                    this.putLong(EXTRA_MATCH_ID, matchId)
                }
            }
    }
}
