/*
 * Supplies the titles and fragments for a game's tabbed pager. One list of string resource IDs,
 * fixed per adapter from the game, sets the tab order and gives each tab its title. It also picks
 * each tab's fragment, so getCount, getPageTitle and getItem always agree.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import bg.synebex.android.R
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.models.TemplateGame
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.gamefixtures.GameFixturesFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard.UsersStandingFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.rules.GameRulesFragment
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameStatus
import java.security.InvalidParameterException

class GamePagerAdapter (fragmentManager: FragmentManager, val context: Context, private val game: Game): FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The game tab is left out only for a TemplateGame whose status is SETTLED. There are then
     * three tabs, and position 0 is the standing tab.
     */
    private val tabsIds: List<Int> = listOfNotNull(
            if (game !is TemplateGame || game.status != GameStatus.SETTLED) R.string.game else null,
            R.string.standing,
            R.string.winners,
            R.string.rules
    )

    override fun getPageTitle(position: Int): String {
        return context.getString(tabsIds[position])
    }

    override fun getCount() = tabsIds.size

    /**
     * Choosing by resource ID rather than by raw position keeps each fragment tied to its tab
     * whether or not the game tab is present. The winners tab shows the game description through
     * the rules fragment.
     */
    override fun getItem(position: Int): Fragment = when (tabsIds[position]) {
        R.string.game -> GameFixturesFragment.newInstance(game)
        R.string.standing -> UsersStandingFragment.newInstance(game)
        R.string.rules -> GameRulesFragment.newInstance(game.rules)
        R.string.winners -> GameRulesFragment.newInstance(game.description)
        else -> throw InvalidParameterException("Unsupported position.")
    }
}
