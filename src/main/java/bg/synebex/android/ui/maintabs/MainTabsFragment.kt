/*
 * Hosts the main pager of category tabs, its header toolbar and back-press handling. setupUI reads
 * the stored category, builds the adapter and wires up the pager, tab strip and toolbar listeners.
 * loadData then sets the toolbar's look and passes the category id to the adapter, which decides
 * how many tabs exist. An OpenMainTabsFragmentEvent, delivered only between onStart and onStop,
 * switches the category, clears the fragment stack and reruns loadData. Each real page change
 * pauses the current video player and logs an analytics screen for the new tab.
 */
package bg.synebex.android.ui.maintabs

import android.os.Bundle
import android.view.Gravity

import androidx.viewpager.widget.ViewPager

import bg.synebex.android.MainActivity
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.models.eventbus.DrawerOpenFragmentEvent
import bg.synebex.android.models.eventbus.OnSearchArticlesEvent
import bg.synebex.android.models.eventbus.OpenMainTabsFragmentEvent
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.views.videoplayer.JWPlayerService
import bg.synebex.android.widgets.HeaderToolbar
import bg.synebex.android.widgets.HeaderToolbar.LeftMenuSection
import bg.synebex.android.widgets.HeaderToolbar.LogoTitleSection

import butterknife.BindView

import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTabsFragment : BaseFragment(), ViewPager.OnPageChangeListener
    , HeaderToolbar.OnNavigationButtonClickListener
    , HeaderToolbar.OnSearchButtonClickListener, HeaderToolbar.OnTitleClickListener {

    @BindView(R.id.headerToolbar)
    lateinit var mHeaderToolbar: HeaderToolbar
    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager
    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout

    private lateinit var adapter: MainTabsViewPagerAdapter
    private lateinit var categoryId: String
    private lateinit var categoryName: String
    // Last page index seen by onPageSelected. It starts at 0, so selecting the first tab again
    // logs nothing.
    private var currentPage: Int = 0

    override fun getViewResId() = R.layout.fragment_main_tabs

    override fun obtainArguments(bundle: Bundle) {}

    // Must run before loadData, which reads the lateinit adapter and categoryId set here.
    override fun setupUI() {
        categoryId = HomeCategoryService.getCategoryId(context)
        categoryName = HomeCategoryService.getCategoryName(context)

        adapter = MainTabsViewPagerAdapter(requireContext(), childFragmentManager)

        mViewPager.addOnPageChangeListener(this)
        mViewPager.adapter = adapter

        mTabLayout.setupWithViewPager(mViewPager)

        mHeaderToolbar.setOnSearchButtonClickListener(this)
        mHeaderToolbar.setOnTitleClickListener(this)
    }

    override fun loadData() {
        // Category "0" shows the logo. Any other category shows its name as the title.
        if ("0" == categoryId) {
            mHeaderToolbar.setLogoTitleMenu(LogoTitleSection.LOGO)
        } else {
            mHeaderToolbar.setLogoTitleMenu(LogoTitleSection.TITLE)
            mHeaderToolbar.setTitle(categoryName)
        }

        // Outside the home category the left button shows back and has no drawer listener. In the
        // home category it opens the drawer through onNavigationButtonClicked.
        if (HomeCategoryService.isCurrentCategoryNotHomeCategory(context)) {
            mHeaderToolbar.setOnNavigationButtonClickListener(null)
            mHeaderToolbar.setLeftMenu(LeftMenuSection.BACK)
        } else {
            mHeaderToolbar.setOnNavigationButtonClickListener(this)
            mHeaderToolbar.setLeftMenu(LeftMenuSection.HOME)
        }

        // applyCategoryId calls notifyDataSetChanged, so the count checked below is already the
        // new one.
        adapter.applyCategoryId(categoryId)

        // A single page, as with the "1003" category, hides the tab strip.
        if (adapter.count == 1) {
            mTabLayout.gone()
        } else {
            mTabLayout.visible()
        }

        Analytics.trackScreen(context, Analytics.Screen.NewsListing, MainTabsFragment::class.java)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Acts only on a real change. For example, moving from 0 to 1 pauses playback and logs
        // VideoListing, while a repeat of the same position does nothing. Positions above 4 map to
        // null and are not tracked.
        if (currentPage != position) {
            JWPlayerService.pauseCurrent()

            val screen = when (position) {
                0 -> Analytics.Screen.NewsListing
                1 -> Analytics.Screen.VideoListing
                2 -> Analytics.Screen.LiveTVListing
                3 -> Analytics.Screen.TVScheduleListing
                4 -> Analytics.Screen.LiveScoreListing
                else -> null
            }
            if (screen != null)
                Analytics.trackScreen(context, screen, MainTabsFragment::class.java)
        }
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startMainTabsFragment(event: OpenMainTabsFragmentEvent) {
        // Missing event fields fall back to the stored category. It is recorded before loadData,
        // which queries HomeCategoryService again for the left button.
        categoryId = event.categoryId ?: HomeCategoryService.getCategoryId(context)
        categoryName = event.categoryName ?: HomeCategoryService.getCategoryName(context)
        HomeCategoryService.setOpenedCategory(categoryId)

        (activity as MainActivity).fragmentSwitcher.clearStack()
        loadData()

        returnToFirstTab()
    }

    override fun onTitleClicked() {
        returnToFirstTab()
    }

    override fun onNavigationButtonClicked() {
        EventBus.getDefault().post(DrawerOpenFragmentEvent(Gravity.START))
    }

    override fun onSearchButtonClicked(text: String) {
        EventBus.getDefault().post(OnSearchArticlesEvent(text))
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    // Returns true when the press is used up. It first closes an open search, then goes back to
    // the first tab, then asks the first tab to scroll up. It returns false otherwise, and also
    // when slot 0 holds no fragment or the fragment does not implement IScrollableFragmentContent.
    override fun onBackPressed(): Boolean {
        return if (mHeaderToolbar.searchView.isSearchOpen) {
            mHeaderToolbar.searchView.closeSearch()
            true
        } else if (mViewPager.currentItem != 0) {
            mViewPager.currentItem = 0
            true
        } else {
            val fragment = adapter.getFragmentAtPos(0)
            if (fragment is IScrollableFragmentContent &&
                fragment.shouldScrollToTop()) {
                fragment.scrollToTop()
                true
            } else
                false
        }
    }

    fun returnToFirstTab() {
        mViewPager.currentItem = 0
    }
}
