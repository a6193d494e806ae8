/*
 * Supplies the three tabs of a player details screen: info, news and statistics, each built for
 * the same player id. The string resource ids in tabsIds both set the tab order and pick each
 * fragment. Adding a tab therefore means adding its id to the array and a matching branch in
 * getItem.
 */
package bg.synebex.android.views.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import bg.synebex.android.R
import bg.synebex.android.fragments.PlayerDetailsStatisticsFragment
import bg.synebex.android.models.articles.FootballResourceType
import bg.synebex.android.ui.football.player.PlayerInfoFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment

class PlayerDetailsPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val playerId: Long
) : FragmentPagerAdapter(fm) {
    private val tabsIds: IntArray = intArrayOf(R.string.info, R.string.news, R.string.statistics)

    override fun getItem(position: Int): Fragment =
        when (tabsIds[position]) {
            R.string.info -> PlayerInfoFragment.newInstance(playerId)
            R.string.news -> ArticleTabFragment.newInstance(playerId, FootballResourceType.PLAYER)
            R.string.statistics -> PlayerDetailsStatisticsFragment.newInstance(playerId)
            else -> throw RuntimeException("Unsupported position.")
        }

    override fun getCount(): Int = tabsIds.size

    /**
     * The tab title is the same string resource that selected the tab's fragment.
     */
    override fun getPageTitle(position: Int): String = context.getString(tabsIds[position])
}
