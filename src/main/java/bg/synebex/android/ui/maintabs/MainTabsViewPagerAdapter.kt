/*
 * Builds the main tab pages for a category and keeps references to the live page fragments so the
 * host can reach them. The tab count depends on the category id: five tabs for the home category,
 * one gallery tab for "1003", and two article tabs otherwise. applyCategoryId stores the id and
 * refreshes the pager. Because getItemPosition returns POSITION_NONE, each refresh drops and
 * rebuilds the pages so they pick up the new id. instantiateItem and destroyItem keep the five
 * fragment slots in step with what the pager holds.
 */
package bg.synebex.android.ui.maintabs

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import bg.synebex.android.R
import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreFragment
import bg.synebex.android.ui.maintabs.livetv.LiveTvFragment
import bg.synebex.android.ui.maintabs.tvschedule.TVScheduleFragment

class MainTabsViewPagerAdapter(private val context: Context, fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragment0Pos: ArticleTabFragment? = null
    private var fragment1Pos: ArticleTabFragment? = null
    private var fragment2Pos: LiveTvFragment? = null
    private var fragment3Pos: TVScheduleFragment? = null
    private var fragment4Pos: LiveScoreFragment? = null

    /**
     * Titles are read by position. With one or two pages only the first entries are used, so the
     * lone gallery tab takes the first title.
     */
    val tabs = listOf(R.string.news, R.string.video, R.string.live_tv,
            R.string.tv_schedule, R.string.live_score)
    private var categoryId: String? = null


    fun applyCategoryId(categoryId: String) {
        this.categoryId = categoryId
        notifyDataSetChanged()
    }

    /**
     * The gallery check comes before the position switch. With a count of 1, only position 0 is
     * ever requested.
     */
    override fun getItem(position: Int): Fragment {
        // The galleries category shows a single gallery tab
        if (this.categoryId == "1003") {
            return ArticleTabFragment.newInstance("0", ArticleType.GALLERY)
        }
        return when (position) {
            0 -> ArticleTabFragment.newInstance(this.categoryId, ArticleType.NEWS)
            1 -> ArticleTabFragment.newInstance(this.categoryId, ArticleType.VIDEO)
            2 -> LiveTvFragment.newInstance()
            3 -> TVScheduleFragment.newInstance()
            4 -> LiveScoreFragment.newInstance()
            else -> throw RuntimeException("Unsupported position.")
        }
    }

    /**
     * The casts depend on getItem's mapping from position to type. In the "1003" category,
     * position 0 is still an ArticleTabFragment, so its cast holds.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        when (position) {
            0 -> {
                fragment0Pos = fragment as ArticleTabFragment
            }
            1 -> {
                fragment1Pos = fragment as ArticleTabFragment
            }
            2 -> {
                fragment2Pos = fragment as LiveTvFragment
            }
            3 -> {
                fragment3Pos = fragment as TVScheduleFragment
            }
            4 -> {
                fragment4Pos = fragment as LiveScoreFragment
            }
            else -> throw IllegalArgumentException("Not supported position $position")
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, anyObject: Any) {
        when (position) {
            0 -> fragment0Pos = null
            1 -> fragment1Pos = null
            2 -> fragment2Pos = null
            3 -> fragment3Pos = null
            4 -> fragment4Pos = null
        }
        super.destroyItem(container, position, anyObject)
    }

    /**
     * The home id is read on every call and compared first. If the home id were "1003", all five
     * tabs would show.
     */
    override fun getCount(): Int {
        val homeCategoryId = HomeCategoryService.getCategoryId(context)
        return when {
            this.categoryId == homeCategoryId -> tabs.size
            this.categoryId == "1003" -> 1
            else -> 2
        }
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged destroys and recreates them all.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    override fun getPageTitle(position: Int): String {
        return context.getString(tabs[position])
    }

    /**
     * Returns null for a slot whose page was destroyed or has not been created yet.
     */
    fun getFragmentAtPos(pos: Int): Fragment? {
        return when (pos) {
            0 -> fragment0Pos
            1 -> fragment1Pos
            2 -> fragment2Pos
            3 -> fragment3Pos
            4 -> fragment4Pos
            else -> throw IllegalArgumentException("Not supported position $pos")
        }
    }
}
