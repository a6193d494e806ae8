/*
 * Feeds the profile screen's tab pager with six pages. The tabsIds list fixes each tab's order and
 * title, and getItem turns the string resource at a position into a new fragment for that tab.
 * Every tab except the news tab gets the profile id, and the news tab gets the three interest
 * lists instead. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the
 * resumed state.
 */
package bg.synebex.android.ui.fansunited.profile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import bg.synebex.android.R
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.PredictionsFragment
import bg.synebex.android.ui.fansunited.profile.tabs.achievements.AchievementsFragment
import bg.synebex.android.ui.fansunited.profile.tabs.interests.InterestsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import com.jalvavel.sdk.client.profile.models.Profile
import java.security.InvalidParameterException

class ProfilePagerAdapter(
    fragmentManager: FragmentManager,
    private val context: Context,
    private val profile: Profile,
    private val interests: Triple<ArrayList<String>, ArrayList<String>, ArrayList<String>>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * getPageTitle, getCount and getItem all index this list, so reordering it moves tabs and
     * titles together. A new entry also needs a branch in getItem, or that position throws.
     */
    val tabsIds = listOf(
        R.string.my_news,
        R.string.interests,
        R.string.predictions,
        R.string.match_games,
        R.string.top_seven,
        R.string.success_page
    )

    override fun getPageTitle(position: Int): String {
        return context.getString(tabsIds[position])
    }

    override fun getCount() = tabsIds.size

    override fun getItem(position: Int): Fragment {
        // Branches match on the resource id rather than the position, so position 2 gives
        // R.string.predictions and the PROFILE_PREDICTIONS view.
        return when (tabsIds[position]) {
            R.string.my_news -> ArticleTabFragment.newInstance(
                interests.first,
                interests.second,
                interests.third
            )
            R.string.interests -> InterestsFragment.newInstance(profile.id)
            R.string.predictions -> PredictionsFragment.newInstance(
                PredictionsFragment.ViewContentType.PROFILE_PREDICTIONS,
                profile.id
            )
            R.string.success_page -> AchievementsFragment.newInstance(profile.id)
            R.string.top_seven -> PredictionsFragment.newInstance(
                PredictionsFragment.ViewContentType.PROFILE_TOP_X,
                profile.id
            )
            R.string.match_games -> PredictionsFragment.newInstance(
                PredictionsFragment.ViewContentType.PROFILE_MATCH_QUIZ,
                profile.id
            )
            else -> throw InvalidParameterException("Unsupported position.")
        }
    }
}
