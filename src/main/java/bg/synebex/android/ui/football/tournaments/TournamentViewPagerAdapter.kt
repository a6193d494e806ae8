/*
 * Supplies the four tab pages for a league-style tournament: standings, articles, rounds program
 * and scorers. The title resource at each position in tabsIds picks the fragment in getItem and
 * also gives the page title and count. The stage id feeds standings and rounds, the tournament id
 * feeds articles, and the season id feeds scorers.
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
import bg.synebex.android.ui.football.statistics.StandingsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment

class TournamentViewPagerAdapter(
        private val tournamentId: Long,
        private val tournamentSeasonId: Long,
        private val tournamentSeasonStageId: Long,
        private val context: Context, fm: FragmentManager)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Tabs appear in this order: standings, news, program, scorer. getItem matches on the id, not
     * the position, so the different branch order there has no effect.
     */
    private var tabsIds = intArrayOf(R.string.standing, R.string.news, R.string.program, R.string.scorer)

    override fun getItem(position: Int): BaseFragment {
        // Standings are requested at stage level, keyed by the stage id rather than the season id.
        return when (tabsIds[position]) {
            R.string.standing -> StandingsFragment.newInstance(StandingsFragment.StandingsFragmentType.TOURNAMENT_SEASON_STAGE, tournamentSeasonStageId)
            R.string.program -> RoundsFragment.newInstance(tournamentSeasonStageId)
            R.string.news -> ArticleTabFragment.newInstance(tournamentId, FootballResourceType.TOURNAMENT)
            R.string.scorer -> ScorerFragment.newInstance(tournamentSeasonId)
            else -> throw RuntimeException("Unsupported position.")
        }
    }

    override fun getCount() = tabsIds.size

    override fun getPageTitle(position: Int) = context.getString(tabsIds[position])
}
