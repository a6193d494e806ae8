/*
 * Shows a swipeable pager over a trimmed window of articles. newInstance filters the list, cuts it
 * to at most MAX_ITEMS around the target and stores the pairs and the target index as arguments.
 * obtainArguments reads them back, setupUI builds the adapter and page listener, and loadData
 * fills the pager and jumps to the stored page. Losing focus is passed on to the current page when
 * it is a PlaybackFragment.
 */
package bg.synebex.android.ui.maintabs.articles.horizontallist

import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.fragments.abstracts.PlaybackFragment
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.models.synebex2.misc.ArticlePair
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.util.TAG

import butterknife.BindView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.parceler.Parcels

import kotlin.math.max

class ArticlesHorizontalListFragment : BaseFragment(), FragmentSwitcherService.OnPopFromBackStackListener {

    companion object {
        val MAX_ITEMS = 30
        val HALF_ITEMS = MAX_ITEMS / 2

        fun newInstance(contextList: List<BaseArticle?>, targetArticleId: String): ArticlesHorizontalListFragment {
            val trimmedData = contextList
                    .filterNotNull()
                    .filter { it !is VideoPartial  }
                    .filter { it.onlyForWeb == false }

            // This is -1 when no article matches. The size checks below then keep the first
            // MAX_ITEMS items.
            val selectedPosition = trimmedData.indexOfFirst { targetArticleId == it.id }
            // Keep at most MAX_ITEMS articles, centered around the selected one when possible
            val trimmedContext = when {
                trimmedData.size < MAX_ITEMS -> trimmedData
                // With 40 articles and selection 30, only 10 follow it, so this keeps the last 30
                // (10 until 40). With selection 5 the next branch keeps 0 until 30, and with
                // selection 20 the else branch keeps 5 until 35.
                trimmedData.size - selectedPosition < HALF_ITEMS -> trimmedData.subList(max(0, trimmedData.size - MAX_ITEMS), trimmedData.size)
                selectedPosition < HALF_ITEMS -> trimmedData.subList(0, MAX_ITEMS)
                else -> trimmedData.subList(selectedPosition - HALF_ITEMS, selectedPosition + HALF_ITEMS)
            }
            return ArticlesHorizontalListFragment().apply {
                arguments = Bundle().apply {
                    val pairs = trimmedContext.map { it.getArticlePair() }
                    putParcelable(
                            EXTRA_CONTEXT_LIST, Parcels.wrap(pairs)
                    )
                    // The index is recomputed inside the trimmed window, so a target at 20 in a
                    // window starting at 5 opens at 15.
                    putInt(EXTRA_SELECTED_POS, pairs.indexOfFirst { targetArticleId == it.id })
                }
            }
        }

        val EXTRA_SELECTED_POS = "extra_selected_position"
        val EXTRA_CONTEXT_LIST = "extra_context_list"
    }

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager
    lateinit var adapter: ArticleHorizontalFragmentPagerAdapter
    lateinit var contextArticles: List<ArticlePair>
    /**
     * Holds the page to open from the arguments, then tracks the last page selected by the
     * listener.
     */
    var selectedPosition = 0

    override fun obtainArguments(bundle: Bundle) {
        contextArticles = Parcels.unwrap<List<ArticlePair>>(bundle.getParcelable(EXTRA_CONTEXT_LIST))
        selectedPosition = bundle.getInt(EXTRA_SELECTED_POS, 0)
    }

    override fun setupUI() {
        adapter = ArticleHorizontalFragmentPagerAdapter(requireContext(), childFragmentManager)
        with(viewPager) {
            adapter = this@ArticlesHorizontalListFragment.adapter
            setPageTransformer(false, ZoomOutPageTransformer)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
                override fun onPageSelected(position: Int) {
                    // The comparison comes before the overwrite, so selecting the page already
                    // stored, such as the start page set in loadData, sends no swipe event.
                    if (this@ArticlesHorizontalListFragment.selectedPosition != position) {
                        Analytics.trackEvent(this@ArticlesHorizontalListFragment.context, Analytics.Event.HorizontalListing,
                                Analytics.Param.Action, Analytics.Value.Swipe)
                    }
                    this@ArticlesHorizontalListFragment.selectedPosition = position
                }
            })
        }
    }

    override fun onLoseFocusPause() {
        // adapter is lateinit, so this check skips calls made before setupUI, and an empty pager
        // has no page to pause.
        if (this::adapter.isInitialized && adapter.count > 0) {
            try{
                // instantiateItem hands back the fragment already created for the current page
                // when the adapter holds one. Any failure here, including the container cast, is
                // logged and reported to Crashlytics instead of propagating.
                val currentFragment =
                        adapter.instantiateItem(viewPager.parent as FrameLayout, viewPager.currentItem)
                if (currentFragment is PlaybackFragment) {
                    currentFragment.onLoseFocusPause()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception on onLoseFocusPause()", e)
                with(FirebaseCrashlytics.getInstance()) {
                    log("Exception caught on calling ArticlesHorizontalListFragment.onLoseFocusPause()")
                    recordException(e)
                }
            }
        }
    }

    override fun loadData() {
        // contextArticles from obtainArguments and adapter from setupUI must already be set.
        adapter.clearAndAddData(contextArticles)
        viewPager.setCurrentItem(selectedPosition, false)
    }

    override fun getViewResId() = R.layout.fragment_articles_horizontal_list

    override fun onPopBackStackResume() {}
}
