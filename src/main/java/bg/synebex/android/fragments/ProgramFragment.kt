/*
 * Shows the match events of one tournament season stage, optionally narrowed to a round, as a list
 * with sticky headers. newInstance packs the stage id, round and tab flag into the arguments
 * bundle and obtainArguments reads them back. setupUI wires the toolbar and header decoration, and
 * loadData fetches the events and switches between the loading, empty and content views. The
 * response arrives as groups of events that are flattened into one list before reaching the
 * adapter.
 */
package bg.synebex.android.fragments

import android.os.Bundle
import android.view.View

import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.network.Api
import bg.synebex.android.util.Utils
import bg.synebex.android.views.adapters.EventsSeasonStageListAdapter
import bg.synebex.android.widgets.HeaderToolbar
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration

import butterknife.BindView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProgramFragment : AListFragment<EventsSeasonStageListAdapter>() {

    @BindView(bg.synebex.android.R.id.generic_list_toolbar) lateinit var mHeaderToolbar: HeaderToolbar

    private var tournamentSeasonStageId: Long = 0
    /**
     * Null when no round was put in the arguments; it is passed unchanged to the API call.
     */
    private var tournamentSeasonStageRound: String? = null
    /**
     * When true the fragment sits inside a tab, and its header toolbar keeps the visibility the
     * layout gives it.
     */
    private var openInTab: Boolean = false

    override fun getAdapter() = EventsSeasonStageListAdapter(context)

    override fun getViewResId() = bg.synebex.android.R.layout.layout_generic_list

    override fun obtainArguments(bundle: Bundle) {
        tournamentSeasonStageId = bundle.getLong(TOURNAMENT_SEASON_STAGE_ID)
        tournamentSeasonStageRound = bundle.getString(TOURNAMENT_SEASON_STAGE_ROUND)
        openInTab = bundle.getBoolean(TOURNAMENT_SEASON_STAGE_OPENED_IN_TAB)
    }

    override fun setupUI() {
        super.setupUI()
        if (!openInTab) {
            mHeaderToolbar.visibility = View.VISIBLE
        }
        // The adapter must also implement StickyHeaderAdapter, or this cast throws.
        recyclerView.addItemDecoration(StickyHeaderDecoration(mAdapter as StickyHeaderAdapter<*>))
    }

    override fun loadData() {
        showView(CONTENT_VIEW_LOADING)
        // The request runs on a new thread and its result is handled on the main thread, where
        // views may be changed.
        Api.footballRx()
                .getTournamentSeasonStageEvents(tournamentSeasonStageId, tournamentSeasonStageRound)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tournamentSeasonStageEvents ->
                    if (!Utils.isActivityAlive(this@ProgramFragment)) {
                        // A result arriving after Utils.isActivityAlive stops reporting true is
                        // dropped, so no view is touched.
                        return@subscribe
                    }
                    if (Utils.listIsNullOrEmpty(tournamentSeasonStageEvents)) {
                        showView(CONTENT_VIEW_EMPTY)
                        return@subscribe
                    }

                    val matchEvents = mutableListOf<MatchEvent>()
                    // Only each group's event list is kept; groups holding 3 events and none, for
                    // example, give a list of 3.
                    for ((_, events) in tournamentSeasonStageEvents) {
                        if (!Utils.listIsNullOrEmpty(events)) {
                            matchEvents.addAll(events!!)
                        }
                    }
                    // Groups that exist but hold no events still end in the empty view.
                    if (Utils.listIsNullOrEmpty(matchEvents)) {
                        showView(CONTENT_VIEW_EMPTY)
                        return@subscribe
                    }

                    showView(CONTENT_VIEW_CONTENT)
                    mAdapter.clearAndAddData(matchEvents)
                }, {
                    if (!Utils.isActivityAlive(this@ProgramFragment)) {
                        return@subscribe
                    }
                    // A failed request is shown the same way as an empty result.
                    showView(CONTENT_VIEW_EMPTY)
                })
    }

    companion object {

        const val TOURNAMENT_SEASON_STAGE_ID = "tournament_season_stage_id"
        const val TOURNAMENT_SEASON_STAGE_ROUND = "tournament_season_stage_round"
        const val TOURNAMENT_SEASON_STAGE_OPENED_IN_TAB = "tournament_season_stage_opened_in_tab"

        fun newInstance(tournamentSeasonStageId: Long, tournamentSeasonStageRound: String, openInTab: Boolean): ProgramFragment {
            val fragment = ProgramFragment()
            val bundle = Bundle()
            bundle.putLong(TOURNAMENT_SEASON_STAGE_ID, tournamentSeasonStageId)
            bundle.putString(TOURNAMENT_SEASON_STAGE_ROUND, tournamentSeasonStageRound)
            bundle.putBoolean(TOURNAMENT_SEASON_STAGE_OPENED_IN_TAB, openInTab)
            fragment.arguments = bundle

            return fragment
        }
    }
}
