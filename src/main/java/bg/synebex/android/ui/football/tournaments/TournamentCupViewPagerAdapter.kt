/*
 * Supplies the three tab pages for a cup-style tournament: rounds, tournament articles and
 * scorers. Each page is chosen by the title resource stored at its position in tabsIds, so that
 * one array sets the page count, the titles and which fragment getItem builds. The stage id goes
 * to the rounds page, the tournament id to articles, and the season id to scorers.
 */
package bg.synebex.android.ui.football.tournaments

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.ui.football.statistics.RoundsFragment
import bg.synebex.android.ui.football.statistics.ScorerFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment

class TournamentCupViewPagerAdapter(
        private val tournamentId: Long, private val tournamentSeasonId: Long,
        private val tournamentSeasonStageId: Long,
        private val context: Context, fm: FragmentManager)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Array order sets tab order. An id added here without a matching branch in getItem makes that
     * page throw.
     */
    private var tabsIds = intArrayOf(R.string.program, R.string.news, R.string.scorer)

    override fun getItem(position: Int): BaseFragment {
        return when (tabsIds[position]) {
            R.string.program -> RoundsFragment.newInstance(tournamentSeasonStageId)
            R.string.news -> ArticleTabFragment.newInstance(tournamentId, FootballResourceType.TOURNAMENT)
            R.string.scorer -> ScorerFragment.newInstance(tournamentSeasonId)
            else -> throw RuntimeException("Unsupported position.")
        }
    }

    override fun getCount() = tabsIds.size

    override fun getPageTitle(position: Int) = context.getString(tabsIds[position])
}
