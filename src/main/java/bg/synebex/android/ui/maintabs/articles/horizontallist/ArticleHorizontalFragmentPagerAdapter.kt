/*
 * Feeds a ViewPager one page per ArticlePair: a gallery page for GALLERY items and a news page for
 * any other type, each built from the pair's id. clearAndAddData replaces the whole list and
 * notifies the pager. Because getItemPosition answers POSITION_NONE, the pager then drops every
 * current page and asks getItem again.
 */
package bg.synebex.android.ui.maintabs.articles.horizontallist

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import bg.synebex.android.models.articles.ArticleType
import bg.synebex.android.models.synebex2.misc.ArticlePair
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment

class ArticleHorizontalFragmentPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Callers' lists are copied in by clearAndAddData, so later changes to a caller's list are not
     * seen by the pager.
     */
    private val data = emptyList<ArticlePair>().toMutableList()

    fun clearAndAddData(data: List<ArticlePair>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = with(data[position]) {
        when (type) {
            ArticleType.GALLERY -> GalleryFragment.newInstance(id)
            else -> NewsFragment.newInstance(id)
        }
    }

    override fun getCount() = data.size

    // Always recreate pages so that replaced data is shown after notifyDataSetChanged()
    override fun getItemPosition(fragment: Any) = POSITION_NONE

}
