/*
 * Fetches team statistics for one match by id and shows them as a sectioned list of
 * home-versus-away rows. The match id arrives through the bundle built by newInstance and read in
 * obtainArguments. loadData then requests the stats off the main thread and handles the reply on
 * it. A reply is used only when it holds exactly two entries, split into home and away by the
 * homeTeam flag. setupResponse turns those two entries into header and value items for the list
 * adapter, and onDestroy clears the disposable that holds the request.
 */
package bg.synebex.android.ui.football.matchdetails.statistics

import android.os.Bundle
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.livescore.EventTeamStats
import bg.synebex.android.network.Api
import bg.synebex.android.util.isNotActivityAlive
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * UI Wrapper for each event statistics
 */
class MatchStatisticsFragment : AListFragment<MatchEventStatisticAdapter>() {

    /**
     * Stays 0 until obtainArguments reads the bundle, and loadData sends whatever value it holds
     * at that point.
     */
    private var matchId: Long = 0

    /**
     * Holds the pending stats subscription so onDestroy can dispose it and a reply arriving later
     * is not delivered.
     */
    private val disposables = CompositeDisposable()

    override fun obtainArguments(bundle: Bundle) {
        // Bundle.getLong falls back to 0 when the key is missing, so a fragment made without
        // newInstance asks for match 0.
        matchId = bundle.getLong(EXTRA_MATCH_ID)
    }

    override fun getAdapter(): MatchEventStatisticAdapter {
        return MatchEventStatisticAdapter(requireContext())
    }

    override fun loadData() {
        // The network call runs on a new thread each time, while the success and error handlers
        // run on the Android main thread so they can touch views.
        disposables.add(Api.footballRx().getEventTeamStats(matchId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ data ->
                if (isNotActivityAlive(this)) {
                    // Drops the reply when the hosting activity is gone, before getString or the
                    // adapter are touched.
                    return@subscribe
                }

                // Any reply that does not contain exactly two teams is ignored, and the list keeps
                // its earlier contents.
                if (data.isNotEmpty() && data.size == 2) {
                    // Only the first entry's flag is checked: if data[0].homeTeam is false,
                    // data[1] becomes home without its own flag being read.
                    val homeTeam = if (data[0].homeTeam) data[0] else data[1]
                    val awayTeam = if (data[0].homeTeam) data[1] else data[0]

                    setupResponse(homeTeam, awayTeam)
                }
            }, { it.printStackTrace() }))
    }

    override fun onDestroy() {
        // clear() disposes the pending request but leaves the container usable, unlike dispose().
        disposables.clear()
        super.onDestroy()
    }

    fun setupResponse(homeTeam: EventTeamStats, awayTeam: EventTeamStats) {
        // Rows are built in display order as three groups. Each group starts with a header item
        // (true flag, zero values, null extras) followed by one row per statistic.
        val eventStats = ArrayList<MatchEventStatisticAdapter.EventStatItem>()
        val homeTeamStatistics = homeTeam.statistics
        val awayTeamStatistics = awayTeam.statistics

        // Attack
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_attack), true, 0, 0, null, null))
        // Each value row passes the home figure first and the away figure second for the same
        // field.
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_goals), homeTeamStatistics.goals, awayTeamStatistics.goals))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_shots_on), homeTeamStatistics.shotsOn, awayTeamStatistics.shotsOn))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_crosses), homeTeamStatistics.crosses, awayTeamStatistics.crosses))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_corners), homeTeamStatistics.corners, awayTeamStatistics.corners))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_offsides), homeTeamStatistics.offside, awayTeamStatistics.offside))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_shots_off), homeTeamStatistics.shotsOff, awayTeamStatistics.shotsOff))

        // Defence
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_defence), true, 0, 0, null, null))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_throw_in), homeTeamStatistics.throwIn, awayTeamStatistics.throwIn))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_goal_kicks), homeTeamStatistics.goalKicks, awayTeamStatistics.goalKicks))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_shots_blocked), homeTeamStatistics.shotsBlocked, awayTeamStatistics.shotsBlocked))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_counter_attacks), homeTeamStatistics.counterAttacks, awayTeamStatistics.counterAttacks))

        // Behaviour
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_behaviour), true, 0, 0, null, null))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_possession), homeTeamStatistics.possession, awayTeamStatistics.possession))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_fouls_committed), homeTeamStatistics.foulsCommitted, awayTeamStatistics.foulsCommitted))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_yellow_cards), homeTeamStatistics.yellowCards, awayTeamStatistics.yellowCards))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_red_cards), homeTeamStatistics.redCards, awayTeamStatistics.redCards))
        eventStats.add(MatchEventStatisticAdapter.EventStatItem(getString(R.string.txt_substitutions), homeTeamStatistics.substitutions, awayTeamStatistics.substitutions))

        // The adapter receives the whole built list in a single call.
        mAdapter.clearAndAddData(eventStats)
    }

    companion object {
        /**
         * This is the key shared by newInstance and obtainArguments, and both must use it for the
         * id to arrive.
         */
        const val EXTRA_MATCH_ID = "match_id"

        /**
         * Arguments set on the fragment are restored when Android re-creates it, which a
         * constructor parameter would not be.
         */
        fun newInstance(matchId: Long) : MatchStatisticsFragment {
            val fragment = MatchStatisticsFragment()

            val bundle = Bundle()
            bundle.putLong(EXTRA_MATCH_ID, matchId)
            fragment.arguments = bundle

            return fragment
        }
    }

}
