/*
 * Supplies one page per GameTab to a ViewPager, in list order. getItem picks the page fragment
 * from the tab's title resource, and getPageTitle picks a resource string or the config title.
 */
package bg.synebex.android.ui.fansunited.gamecenter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import bg.synebex.android.R
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.GamesFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.PredictionsFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.standings.GamesStandingsFragment

class GameCenterPagerAdapter(
    fragmentManager: FragmentManager,
    private val gameTabs: List<GameTab>,
    private val context: Context,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * overriding the pagerAdapter method to return the count of list<fragments>.
     */
    override fun getCount(): Int {
        return gameTabs.size
    }

    /**
     * method that assign the value to position specified.
     */
    override fun getItem(position: Int): Fragment {
        val gameTab = gameTabs[position]
        // Only the predictions and standing title resources get dedicated fragments. Every other
        // tab, including one with a null titleResId, opens GamesFragment, and its config is
        // asserted non-null.
        return when (gameTab.titleResId) {
            R.string.predictions -> PredictionsFragment.newInstance()
            R.string.standing -> GamesStandingsFragment.newInstance()
            else -> GamesFragment.newInstance(gameTab.config!!)
        }
    }

    /**
     * method that returns page title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val gameTab = gameTabs[position]
        // A positive resource id gives its string. A zero or null id falls back to the config
        // title, e.g. a remote tab with no titleResId.
        val title: CharSequence? = gameTab.titleResId?.let {
            if (it > 0) {
                context.getString(it)
            } else {
                gameTab.config?.title
            }
        } ?: gameTab.config?.title
        // If neither source gives a title, the fixed text is shown.
        return title ?: "Unknown"
    }
}
