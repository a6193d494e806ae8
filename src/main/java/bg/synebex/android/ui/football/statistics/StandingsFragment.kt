/*
 * Loads standings for one season stage and shows them in a list with sticky headers.
 * obtainArguments reads the type and id that newInstance put into the arguments. loadData either
 * loads that stage directly or first asks the football API for a team's statistic and then loads
 * the stage it reports. loadStageStandings keeps one Rx subscription in standingsDisposable, which
 * a new load or onDestroyView disposes. It also swaps the header decoration to match whether the
 * stage has a single table or one table per group.
 */
package bg.synebex.android.ui.football.statistics

import android.os.Bundle
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.livescore.TeamStatistic
import bg.synebex.android.network.Api
import bg.synebex.android.network.ResponseCallback
import bg.synebex.android.services.StandingsService
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.adapters.decorations.GroupsStandingHeaderDecoration
import bg.synebex.android.views.adapters.decorations.RegularStandingsHeaderDecoration
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Standings of a season stage: one table, or one table per group. For a team it shows the
 * stage of the team's latest league with the team's row highlighted.
 */
class StandingsFragment : AListFragment<StandingsListAdapter>() {

    enum class StandingsFragmentType {
        TOURNAMENT_SEASON_STAGE, TEAM_STATISTIC
    }

    /**
     * lateinit: obtainArguments must run before getAdapter or loadData reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: StandingsFragmentType
    private var id = 0L
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise repeated
     * loads would stack headers on the list.
     */
    private var headerDecoration: StickyHeaderDecoration? = null
    private var standingsDisposable: Disposable? = null

    override fun getViewResId(): Int = R.layout.layout_generic_list

    override fun getAdapter(): StandingsListAdapter =
        StandingsListAdapter(requireContext(), if (type == StandingsFragmentType.TEAM_STATISTIC) longArrayOf(id) else LongArray(0))

    override fun obtainArguments(bundle: Bundle) {
        type = bundle.getSerializable(EXTRA_TYPE) as StandingsFragmentType
        id = bundle.getLong(EXTRA_ID)
    }

    override fun loadData() {
        showView(CONTENT_VIEW_LOADING)
        when (type) {
            StandingsFragmentType.TOURNAMENT_SEASON_STAGE -> loadStageStandings(id)
            StandingsFragmentType.TEAM_STATISTIC ->
                Api.call(Api.football().getTeamStatisticLeague(id, "team"), object : ResponseCallback<TeamStatistic> {
                    override fun onSuccess(model: TeamStatistic) {
                        // Callbacks can arrive after the screen is gone, and the views are left
                        // untouched then.
                        if (isNotActivityAlive()) return
                        val stage = model.latestLeagueStage
                        // A team with no latest league stage switches to the empty view instead of
                        // staying on the loading one.
                        if (stage == null) showView(CONTENT_VIEW_EMPTY) else loadStageStandings(stage.id.toLong())
                    }

                    override fun onError(data: ResponseBody?) {
                        if (isNotActivityAlive()) return
                        showView(CONTENT_VIEW_EMPTY)
                    }
                })
        }
    }

    private fun loadStageStandings(stageId: Long) {
        // Disposing first means a slower earlier request cannot overwrite the result of this one.
        standingsDisposable?.dispose()
        standingsDisposable = Api.footballRx().getTournamentSeasonStandings(stageId, "standing")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stage ->
                if (isNotActivityAlive()) return@subscribe
                val standing = stage.standing
                // A stage without its own table has one table per group
                val positions = if (!standing.isNullOrEmpty()) standing else StandingsService.flatten(stage.groups ?: emptyList())
                // Both a missing table and groups that flatten to nothing end here; for example, a
                // null standing and null groups give an empty list.
                if (positions.isEmpty()) {
                    showView(CONTENT_VIEW_EMPTY)
                    return@subscribe
                }
                headerDecoration?.let { recyclerView.removeItemDecoration(it) }
                headerDecoration = StickyHeaderDecoration(
                    if (standing.isNullOrEmpty()) GroupsStandingHeaderDecoration(positions, requireContext())
                    else RegularStandingsHeaderDecoration(requireContext())
                ).also { recyclerView.addItemDecoration(it) }
                mAdapter.clearAndAddData(positions)
                showView(CONTENT_VIEW_CONTENT)
            }, {
                // Errors only log the trace and show the empty view; no retry happens.
                it.printStackTrace()
                if (isNotActivityAlive()) return@subscribe
                showView(CONTENT_VIEW_EMPTY)
            })
    }

    override fun onDestroyView() {
        // Disposing here stops the subscriber from touching the list after the view is destroyed.
        standingsDisposable?.dispose()
        standingsDisposable = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_TYPE = "extra_standings_type"
        private const val EXTRA_ID = "extra_standings_id"

        /**
         * id is a season stage id or a team id, as the type says.
         */
        fun newInstance(type: StandingsFragmentType, id: Long): StandingsFragment {
            val fragment = StandingsFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_TYPE, type)
            args.putLong(EXTRA_ID, id)
            fragment.arguments = args
            return fragment
        }
    }
}
