package bg.synebex.android.ui.fansunited.gamecenter

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.remoteconfig.GameTabConfig
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.fansunited.GameCenterFAQFragment
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.google.android.material.tabs.TabLayout

/**
 * Hosts the game center tabs: remote config tabs first, then four built-in ones, with one
 * optionally preselected by its title resource id.
 */
class GameCenterFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    companion object {
        fun newInstance(tabId: Int? = null): GameCenterFragment {
            val fragment = GameCenterFragment()
            val args = Bundle()
            // A null tabId leaves the key out, so obtainArguments reads 0 and no tab is
            // preselected.
            if (tabId != null) {
                args.putInt("extra_tab_id", tabId)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * to reference and assign the toolbar
     */
    @BindView(R.id.headerToolbar)
    lateinit var headerToolbar: HeaderToolbar

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    /**
     * to reference and assign the viewpager
     */
    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    /**
     * title resource id of the tab to select when the screen opens
     */
    private var mTabId: Int = 0

    /**
     * overriding the fragment method to obtain arguments from the Bundle.
     */
    override fun obtainArguments(bundle: Bundle) {
        mTabId = bundle.getInt("extra_tab_id")
    }

    /**
     * overriding the fragment method to set up the UI.
     */
    override fun setupUI() {
        // Binding the toolbar menu items and the onClickListener.
        headerToolbar.toolbar.inflateMenu(R.menu.game_center_toolbar_menu)
        headerToolbar.toolbar.setOnMenuItemClickListener(this)

        val gameTabs: MutableList<GameTab> = mutableListOf()

        // Remote tabs come first and push the built-in ones right; with two remote tabs, Top seven
        // sits at index 2.
        RemoteConfigService.instance.gameCenterConfig?.menuTabsFront?.let {
            gameTabs.addAll(it.map { GameTab(config = it) })
        }

        // Top seven and match games need a config because the adapter passes it to GamesFragment;
        // predictions and standing are chosen by title alone.
        gameTabs.addAll(
            listOf(
                GameTab(
                    titleResId = R.string.top_seven,
                    config = GameTabConfig(predictionType = PredictionType.TOP_X),
                ),
                GameTab(
                    titleResId = R.string.match_games,
                    config = GameTabConfig(predictionType = PredictionType.MATCH_QUIZ),
                ),
                GameTab(titleResId = R.string.predictions),
                GameTab(titleResId = R.string.standing),
            )
        )

        // Adapt the pages
        val adapter = GameCenterPagerAdapter(childFragmentManager, gameTabs, requireContext())
        viewPager.adapter = adapter

        // Selecting the requested tab.
        if (mTabId > 0) {
            // Only built-in tabs carry a titleResId, so remote config tabs can't be preselected
            // this way.
            val index =
                gameTabs.indexOfFirst { gameTab -> gameTab.titleResId == mTabId }
            viewPager.currentItem = index
        }
    }

    /**
     * calling the TabLayout to set the viewpager for us.
     */
    override fun loadData() {
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Implement the Toolbar Menu onclick Listeners
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            UIManager.openFragment(GameCenterFAQFragment.newInstance())
        }
        return false
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_games_lobby
    }
}
