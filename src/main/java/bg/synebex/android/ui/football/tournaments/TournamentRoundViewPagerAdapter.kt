/*
 * Supplies the three tab pages for a single tournament round: that round's program, tournament
 * articles and scorers. getItem, getCount and getPageTitle all read tabsIds, so the title at a
 * position and the fragment built for it always match. The program page gets the stage id together
 * with the round string, articles get the tournament id, and scorers get the season id.
 */
package bg.synebex.android.ui.football.tournaments

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import bg.synebex.android.R
import bg.synebex.android.fragments.ProgramFragment
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.ui.football.statistics.ScorerFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment

class TournamentRoundViewPagerAdapter(
        private val tournamentId: Long,
        private val tournamentSeasonId: Long,
        private val tournamentSeasonStageId: Long,
        private val round: String,
        private val context: Context, fm: FragmentManager)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabsIds = intArrayOf(R.string.program, R.string.news, R.string.scorer)

    override fun getItem(position: Int): BaseFragment {
        return when (tabsIds[position]) {
            // Unlike the cup adapter, this tab shows a ProgramFragment limited to the given round
            // instead of a rounds list.
            R.string.program -> ProgramFragment.newInstance(tournamentSeasonStageId, round, true)
            R.string.news -> ArticleTabFragment.newInstance(tournamentId, FootballResourceType.TOURNAMENT)
            R.string.scorer -> ScorerFragment.newInstance(tournamentSeasonId)
            else -> throw RuntimeException("Unsupported position.")
        }
    }

    override fun getCount() = tabsIds.size

    override fun getPageTitle(position: Int) = context.getString(tabsIds[position])
}
