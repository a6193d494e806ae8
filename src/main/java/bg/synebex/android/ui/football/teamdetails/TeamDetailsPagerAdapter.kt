/*
 * Supplies the five team tab fragments for the team details ViewPager, keyed by string-resource
 * ids in tabsIds. The array order sets the tab positions. getItem maps each id to its fragment,
 * and getPageTitle shows the same id as the title, so reordering the array changes both together.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
 */
package bg.synebex.android.ui.football.teamdetails

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import bg.synebex.android.R
import bg.synebex.android.fragments.PlayersFragment
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.ui.football.statistics.StandingsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment

class TeamDetailsPagerAdapter(private val context: Context,
                              fm: FragmentManager,
                              private val teamId: Long) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The position of each id here is its tab position; newsTabIndex is derived from it.
     */
    private var tabsIds = intArrayOf(
            R.string.club,
            R.string.news,
            R.string.footballers,
            R.string.standing,
            R.string.football_events
    )

    override fun getItem(position: Int): Fragment {
        // Matching on the id rather than the position lets the array be reordered freely; an id
        // with no branch throws.
        return when (tabsIds[position]) {
            R.string.club -> TeamDetailsClubFragment.newInstance(teamId)
            R.string.football_events -> TeamDetailsEventsFragment.newInstance(teamId)
            R.string.footballers -> PlayersFragment.newInstance(teamId)
            R.string.news -> ArticleTabFragment.newInstance(teamId, FootballResourceType.TEAM)
            R.string.standing -> StandingsFragment.newInstance(StandingsFragment.StandingsFragmentType.TEAM_STATISTIC, teamId)
            else -> throw RuntimeException("Unsupported position.")
        }
    }

    override fun getCount(): Int {
        return tabsIds.size
    }

    override fun getPageTitle(position: Int): String {
        return context.getString(tabsIds[position])
    }

    /**
     * Currently 1; it becomes -1 if the news id is removed, which TeamDetailsFragment clamps to 0.
     */
    val newsTabIndex: Int
        get() = tabsIds.indexOf(R.string.news)
}
