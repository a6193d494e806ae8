/*
 * Builds the tab list for one match's detail pager from flags on the MatchEvent, then maps each
 * pager position to a fragment and a title. The init block fixes the ordered list of tab ids once,
 * at construction. getCount, getItem and getPageTitle all index into that same list, so a position
 * always resolves to the same tab. Ids without a dedicated fragment fall through to
 * MatchDetailsTabFragment, which in the shown code handles only the standings tab.
 */
package bg.synebex.android.ui.football.matchdetails

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import bg.synebex.android.R
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.StatusType
import bg.synebex.android.ui.football.matchdetails.lineup.MatchLineupsFragment
import bg.synebex.android.ui.football.matchdetails.statistics.MatchStatisticsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import java.util.EnumSet

class MatchDetailsPagerAdapter(private val context: Context, fm: FragmentManager, private val matchEvent: MatchEvent)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Tab ids: 1001 details, 1002 lineups, 1003 odds, 1004 news, 1005 standings, 1006 statistics
    private val fragmentIds = mutableListOf<Int>()

    init {
        // The details tab is added unconditionally, so it is always at position 0.
        fragmentIds.add(1001)
        if (matchEvent.lineupAvailable) fragmentIds.add(1002)
        // News, and possibly statistics, appear only for interrupted, in-progress or finished
        // matches.
        if (EnumSet.of(StatusType.INTERRUPTED, StatusType.IN_PROGRESS, StatusType.FINISHED).contains(matchEvent.eventStatus.type)) {
            fragmentIds.add(1004)
            // Comparing with true means a null flag skips the statistics tab.
            if (matchEvent.teamstatsAvailable == true) fragmentIds.add(1006)
        }
        // Standings appear for grouped stages and for any non-cup stage, so a cup stage without a
        // group gets no standings tab.
        if (matchEvent.stageGroup != null || !matchEvent.tournamentSeasonStage.cup) {
            fragmentIds.add(1005)
        }
        // Odds appear for every match that is not finished, and always come last.
        if (matchEvent.eventStatus.type != StatusType.FINISHED) {
            fragmentIds.add(1003)
        }
    }

    override fun getCount(): Int = fragmentIds.size

    override fun getItem(position: Int): Fragment {
        // Tabs follow insertion order, not id order. A finished league match with lineups and
        // stats gives 1001, 1002, 1004, 1006, 1005.
        return when (fragmentIds[position]) {
            1001 -> MatchDetailsTabIncidentsFragment.newInstance(matchEvent.id)
            1002 -> MatchLineupsFragment.newInstance(matchEvent.id)
            1003 -> MatchDetailsTabOddsFragment.newInstance(matchEvent.id)
            1004 -> ArticleTabFragment.newInstance(matchEvent.id, FootballResourceType.MATCH)
            1006 -> MatchStatisticsFragment.newInstance(matchEvent.id)
            else -> {
                // -1 marks "no group" and "cup stage". The standings tab checks the group id
                // against -1 to choose which standings to load.
                val groupId = matchEvent.stageGroup?.id ?: -1L
                val seasonStageId = if (!matchEvent.tournamentSeasonStage.cup) matchEvent.tournamentSeasonStage.id else -1L
                MatchDetailsTabFragment.newInstance(fragmentIds[position], matchEvent.id, groupId, seasonStageId,
                        matchEvent.homeTeam.id, matchEvent.awayTeam.id)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val textResId = when (fragmentIds[position]) {
            1001 -> R.string.details
            1002 -> R.string.team_composition
            1003 -> R.string.odds
            1004 -> R.string.news
            1006 -> R.string.statistics
            1005 -> R.string.standing
            else -> 0
        }

        if (textResId > 0) {
            return context.getString(textResId)
        }

        // Reached only for an id missing from the when above, and init adds only ids that it
        // covers.
        throw RuntimeException("Unsupported position: $position")
    }
}
