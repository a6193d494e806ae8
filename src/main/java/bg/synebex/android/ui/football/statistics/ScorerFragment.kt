/*
 * Lists a tournament season's top scorers in its own layout. The season id travels through the
 * arguments bundle from newInstance to obtainArguments, and loadData fetches the scorers on a new
 * thread, delivers them on the main thread and switches between the loading, empty and content
 * views.
 */
package bg.synebex.android.ui.football.statistics

import android.os.Bundle

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.tournaments.TournamentSeasonScorer
import bg.synebex.android.network.Api
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.ScorersAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScorerFragment : AListFragment<ScorersAdapter>() {
    private var tournamentSeasonId = 0L

    override fun getAdapter(): ScorersAdapter {
        return ScorersAdapter(context)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_scorer
    }

    override fun obtainArguments(bundle: Bundle) {
        tournamentSeasonId = bundle.getLong("tournament_season_id")
    }

    override fun loadData() {
        // 3 = loading, 2 = empty, 1 = content
        showView(CONTENT_VIEW_LOADING)

        Api.footballRx().getTournamentSeasonTopScorer(tournamentSeasonId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scorers: MutableList<TournamentSeasonScorer>? ->
                if (Util.isNotActivityAlive(this)) return@subscribe
                // Null and empty results both count as no data and show the empty view.
                if (scorers.isNullOrEmpty()) {
                    showView(CONTENT_VIEW_EMPTY)
                    return@subscribe
                }
                mAdapter!!.clearAndAddData(scorers)
                showView(CONTENT_VIEW_CONTENT)
            }) {
                // On a failed request the trace is printed, and the empty view is shown only while
                // the activity is still alive.
                it.printStackTrace()
                if (Util.isNotActivityAlive(this)) return@subscribe
                showView(CONTENT_VIEW_EMPTY)
            }
    }

    companion object {
        fun newInstance(tournamentSeasonId: Long): ScorerFragment {
            val fragment = ScorerFragment()
            val args = Bundle()
            // The key must match the one read in obtainArguments, or getLong there falls back to
            // 0.
            args.putLong("tournament_season_id", tournamentSeasonId)
            fragment.arguments = args
            return fragment
        }
    }
}
