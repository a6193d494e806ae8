/*
 * Provides a generic list tab that picks its adapter, decoration and data loading from a tab id
 * passed in its arguments; only the standings tab (1005) is handled here. newInstance packs the
 * ids into a Bundle and obtainArguments copies them back into the fields. getAdapter, setupUI and
 * loadData then branch on tabId. Standings are fetched on a new thread and delivered on the main
 * thread into the StandingsListAdapter, with the empty view used for both no data and errors.
 */
package bg.synebex.android.ui.football.matchdetails

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.network.Api
import bg.synebex.android.ui.football.statistics.StandingsListAdapter
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.decorations.RegularStandingsHeaderDecoration
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MatchDetailsTabFragment : AListFragment<AAdapter<*, *>>() {

    /**
     * These fields stay at 0 until obtainArguments fills them, and getAdapter and loading depend
     * on them being set.
     */
    var tabId: Int = 0
    var matchId: Long = 0
    var homeTeamId: Long = 0
    var awayTeamId: Long = 0
    var groupId: Long = 0
    var seasonStageId: Long = 0

    /**
     * Any tab id other than 1005 throws, so only the standings tab may be routed to this fragment.
     */
    override fun getAdapter(): AAdapter<*, *> {
        return when (tabId) {
            // standings tab
            1005 -> StandingsListAdapter(requireContext(), longArrayOf(homeTeamId, awayTeamId))
            else -> throw RuntimeException("Adapter for tab with id $tabId not found")
        }
    }

    override fun obtainArguments(bundle: Bundle) {
        // Keys must match the ones written in newInstance, or getLong silently returns 0.
        tabId = bundle.getInt("tab_id")
        matchId = bundle.getLong("match_id")
        homeTeamId = bundle.getLong("home_team_id")
        awayTeamId = bundle.getLong("away_team_id")
        groupId = bundle.getLong("group_id")
        seasonStageId = bundle.getLong("season_stage_id")
    }

    override fun setupUI() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter

        when (tabId) {
            1005 -> {
                // The sticky header decoration is attached only for the standings list.
                recyclerView.addItemDecoration(StickyHeaderDecoration(RegularStandingsHeaderDecoration(requireContext())))
            }
        }
    }

    override fun loadData() {
        // loading state
        showView(CONTENT_VIEW_LOADING)

        when (tabId) {
            1005 -> loadStandingsTabData()
        }
    }

    private fun loadStandingsTabData() {
        // -1 means the match has no group, so fall back to the season stage standings
        (if (groupId != -1L) Api.footballRx().getTournamentGroupStandings(groupId)
        else Api.footballRx().getTournamentSeasonStandings(seasonStageId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Results arriving after the activity is gone are dropped without touching the
                    // views.
                    if (isNotActivityAlive()) return@subscribe

                    // An empty standings list shows the empty view rather than an empty table.
                    if (it.isEmpty()) showView(CONTENT_VIEW_EMPTY)
                    else {
                        // The cast holds because getAdapter returns a StandingsListAdapter for tab
                        // 1005, the only tab that reaches this method.
                        showView(CONTENT_VIEW_CONTENT)
                        (mAdapter as StandingsListAdapter).clearAndAddData(it)
                    }
                }, {
                    // A failed request falls back to the same empty view as a response with no
                    // rows.
                    it.printStackTrace()
                    showView(CONTENT_VIEW_EMPTY)
                })
    }

    override fun getViewResId(): Int = R.layout.layout_generic_list

    companion object {
        /**
         * Pass groupId -1 to load season-stage standings instead. For example, groupId -1 with
         * seasonStageId 42 queries the season standings for 42.
         */
        fun newInstance(tabId: Int, matchId: Long, groupId: Long, seasonStageId: Long,
                        homeTeamId: Long, awayTeamId: Long): MatchDetailsTabFragment {
            val fragment = MatchDetailsTabFragment()
            val args = Bundle()
            args.putInt("tab_id", tabId)
            args.putLong("match_id", matchId)
            args.putLong("home_team_id", homeTeamId)
            args.putLong("away_team_id", awayTeamId)
            args.putLong("group_id", groupId)
            args.putLong("season_stage_id", seasonStageId)
            fragment.arguments = args
            return fragment
        }
    }
}
