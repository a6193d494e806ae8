/*
 * Shows the rounds of one tournament season stage as a list. newInstance stores the stage id in
 * the arguments, obtainArguments reads it back, and getAdapter hands it to the adapter, so the
 * arguments must be read before the adapter is built. loadData shows the loading view, fetches
 * rounds on a new thread, handles them on the main thread and ends on the empty or content view.
 */
package bg.synebex.android.ui.football.statistics

import android.os.Bundle

import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.tournaments.TournamentSeasonRound
import bg.synebex.android.network.Api
import bg.synebex.android.services.tournamentsevents.TournamentsService
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.RoundsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.max

class RoundsFragment : AListFragment<RoundsAdapter>() {
    private var tournamentSeasonStageId = 0L

    override fun obtainArguments(bundle: Bundle) {
        tournamentSeasonStageId = bundle.getLong("tournament_season_stage_id")
    }

    override fun getAdapter(): RoundsAdapter {
        return RoundsAdapter(context, tournamentSeasonStageId)
    }

    override fun loadData() {
        // 3 = loading, 2 = empty, 1 = content
        showView(CONTENT_VIEW_LOADING)

        Api.footballRx().getTournamentSeasonStageRounds(tournamentSeasonStageId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rounds: MutableList<TournamentSeasonRound>? ->
                if (Util.isNotActivityAlive(this)) return@subscribe

                // A null list and an empty list both end on the empty view, and the adapter keeps
                // its old data.
                if (rounds.isNullOrEmpty()) {
                    showView(CONTENT_VIEW_EMPTY)
                    return@subscribe
                }
                mAdapter.clearAndAddData(rounds)
                // Scrolls so the round before the current one is at the top, keeping the current
                // round visible below it; a current position of 5 gives 4, while 0 gives -1 and is
                // clamped to 0.
                recyclerView.scrollToPosition(max(
                    0,
                    TournamentsService.instance
                        .getCurrentRoundPosition(rounds) - 1
                ))
                showView(CONTENT_VIEW_CONTENT)
            }) {
                it.printStackTrace()

                if (Util.isNotActivityAlive(this)) return@subscribe
                showView(CONTENT_VIEW_EMPTY)
            }
    }

    companion object {
        fun newInstance(tournamentSeasonStageId: Long): RoundsFragment {
            val fragment = RoundsFragment()
            val args = Bundle()
            args.putLong("tournament_season_stage_id", tournamentSeasonStageId)
            fragment.arguments = args
            return fragment
        }
    }
}
