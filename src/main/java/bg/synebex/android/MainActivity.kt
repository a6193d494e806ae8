/*
 * Hosts the app's main screens: a drawer layout around a fragment container that
 * FragmentSwitcherService manages, plus a sticky footer ad. onCreate colours the navigation bar
 * icons for the theme, points Api at the cache directory and registers with EventBus. It then
 * starts services, builds the UI, applies deep-link extras and finally checks for blocking
 * screens. Other screens drive navigation by posting events, which the @Subscribe handlers turn
 * into fragment swaps and drawer moves on the main thread. Back presses fall through the drawer,
 * the current fragment, the back stack and the home category before reaching the default
 * behaviour.
 */
package bg.synebex.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import bg.synebex.android.analytics.Analytics
import bg.synebex.android.constants.Theme
import bg.synebex.android.dialogs.WhatsNewDialog
import bg.synebex.android.fragments.StickyFooterAdView
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.AskForReviewManager
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.eventbus.DrawerCloseFragmentEvent
import bg.synebex.android.models.eventbus.DrawerOpenFragmentEvent
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.models.eventbus.OnSearchArticlesEvent
import bg.synebex.android.models.eventbus.OpenFragmentEvent
import bg.synebex.android.models.eventbus.OpenMainTabsFragmentEvent
import bg.synebex.android.network.Api
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.services.ads.AdService
import bg.synebex.android.services.cloudmessaging.SynebexSubscribeMessagingService
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.services.favourites.FavouritePlayerService
import bg.synebex.android.services.favourites.FavouriteTeamService
import bg.synebex.android.services.favourites.FavouriteTournamentService
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import bg.synebex.android.ui.sidemenus.NavigationDrawerBehaviour
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.videoplayer.JWPlayerService
import bg.synebex.android.widgets.BaseActivity

import butterknife.BindView

import com.jalvavel.sdk.FUSDKConfig
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.IDSchema
import com.jwplayer.pub.api.license.LicenseUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    @BindView(R.id.drawer_layout)
    lateinit var drawerLayout: DrawerLayout

    @BindView(R.id.left_drawer)
    lateinit var leftDrawer: FrameLayout

    @BindView(R.id.main_container)
    lateinit var mainContainer: ConstraintLayout

    @BindView(R.id.stickyFooterAdView)
    lateinit var stickyFooterAdView: StickyFooterAdView

    /**
     * Assigned in initUI; DeepLinkService calls and the event handlers read it, so it must be set
     * before any of them runs.
     */
    lateinit var fragmentSwitcher: FragmentSwitcherService

    init {
        // Runs at construction, before onCreate inflates any layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Match the navigation bar icon colour to the chosen theme
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (Preferences.getTheme(this)) {
                Theme.LIGHT -> {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
                Theme.DARK -> {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
                else -> {
                    val darkMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    window.decorView.systemUiVisibility =
                        when (darkMode) {
                            Configuration.UI_MODE_NIGHT_YES ->
                                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                            Configuration.UI_MODE_NIGHT_NO ->
                                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            else ->
                                window.decorView.systemUiVisibility
                        }
                }
            }
        }
        // Set before initServices starts any service.
        Api.CACHE_DIR = cacheDir
        EventBus.getDefault().register(this)
        initServices()
        initUI()
        // Needs fragmentSwitcher, so it comes after initUI; checkForPreScreen runs last because it
        // may finish the activity.
        DeepLinkService.handleExtras(this, intent, fragmentSwitcher, DeepLinkService.DeepLinkContext.OUTSIDE_APP)
        checkForPreScreen()
    }

    fun initUI() {
        drawerLayout.addDrawerListener(NavigationDrawerBehaviour(this, mainContainer, leftDrawer))
        leftDrawer.visibility = View.VISIBLE

        fragmentSwitcher = FragmentSwitcherService(supportFragmentManager, R.id.fragment_container_synebex)
        // A recreated activity (e.g. after a theme change) already has its screens back
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_synebex) == null) fragmentSwitcher.loadFragment(MainTabsFragment())
    }

    @SuppressLint("CheckResult")
    fun initServices() {
        Analytics.init(this)
        LicenseUtil().setLicenseKey(this, getString(R.string.jwplayer_key))
        // The block runs on an IO thread. Its Boolean result exists only because a Single cannot
        // emit null, and it is ignored on the main thread. FavourableRefreshEvent is posted only
        // after all three favourite services' initialize calls have returned.
        val single = Single.fromCallable {
            AdService.init(this)
            initNotificationServices()
            FavouriteTournamentService.instance().initialize(this)
            FavouriteTeamService.instance().initialize(this)
            FavouritePlayerService.instance().initialize(this)
            EventBus.getDefault().post(FavourableRefreshEvent())
            true
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is not kept, so the work is not tied to the activity's lifetime; errors
        // are only printed.
        single.subscribe({}, { it.printStackTrace() })

        AskForReviewManager.initReviews(this)

        // Built from a string resource key, fixed literal values, the native ID schema and this
        // activity's AuthenticationProvider instance.
        FansUnitedSDK.init(
            FUSDKConfig(
                getString(R.string.fans_united_key),
                "YOUR_FANS_UNITED_CLIENT_ID",
                "bg",
                IDSchema.NATIVE,
                "prod",
                AuthenticationProvider.getInstance(this)
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // first launched the activity.
        setIntent(intent)
        DeepLinkService.handleExtras(this, intent, fragmentSwitcher, DeepLinkService.DeepLinkContext.OUTSIDE_APP)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenFragmentEvent(event: OpenFragmentEvent) {
        // When UIManager.canClick() returns false, the request is dropped, not queued.
        if (!UIManager.canClick()) {
            return
        }

        // Order: pause any playing video, swap the fragment, close the drawer, then reload the
        // footer ad.
        JWPlayerService.pauseCurrent()
        fragmentSwitcher.loadFragment(event.fragment)
        closeDrawerIfNecessary()
        stickyFooterAdView.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDrawer(event: DrawerOpenFragmentEvent) {
        drawerLayout.openDrawer(event.gravity.toInt())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseDrawer(event: DrawerCloseFragmentEvent) {
        if (drawerLayout.isDrawerOpen(event.gravity.toInt())) {
            drawerLayout.closeDrawer(event.gravity.toInt())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnSearchArticlesEvent(event: OnSearchArticlesEvent) {
        // Routed through onOpenFragmentEvent so that searches get the same click gating, drawer
        // closing and ad reload.
        onOpenFragmentEvent(OpenFragmentEvent(ArticleTabFragment.newInstance(event.query)))
    }

    override fun onPause() {
        super.onPause()
        JWPlayerService.pauseCurrent()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_main
    }

    fun closeDrawerIfNecessary() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Each step returns once it handles the press. For example, with the drawer shut, a fragment
     * returning false and an empty back stack, a non-home category posts OpenMainTabsFragmentEvent
     * instead of leaving the app.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawerIfNecessary()
            return
        }

        val currentFragment = fragmentSwitcher.getTopFragment()
        if (currentFragment is BaseFragment && currentFragment.onBackPressed()) {
            return
        }

        // The pop is immediate, so the stack has already changed when the method returns.
        if (supportFragmentManager.backStackEntryCount > 0) {
            Log.i("MainActivity", "popping back stack")
            supportFragmentManager.popBackStackImmediate()
        } else if (HomeCategoryService.isCurrentCategoryNotHomeCategory(this)) {
            EventBus.getDefault().post(OpenMainTabsFragmentEvent())
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called on the IO thread from initServices; the messaging subscription starts only when a GCM
     * token has been stored.
     */
    fun initNotificationServices() {
        if (Preferences.getGCMToken(this) != null) {
            SynebexSubscribeMessagingService.start(this)
        }
    }

    fun checkForPreScreen() {
        val remoteConfig = RemoteConfigService.instance
        // Only the first component of appVersionConfig is used. With a minimum of 300 and
        // appVersionCode 271, the update screen opens and this activity finishes. A minimum of 0
        // or less turns the check off.
        val (minVersionCode) = remoteConfig.appVersionConfig
        val appVersionCode = 271
        if (minVersionCode > 0 && appVersionCode < minVersionCode) {
            // show update screen
            startActivity(UpdateRequiredActivity.newIntent(this))
            finish()
            return
        }
        // Unaccepted terms take precedence over the what's-new dialog. The stored
        // "whats_new_version_code" defaults to 0, so with no stored value the dialog shows; once
        // it holds 271 or more, it does not.
        if (!Preferences.isTermsConditionsAccepted(this)) {
            startActivity(TermsConditionsActivity.newIntent(this))
            finish()
        } else if (Preferences.getSharedPreferences(this).getInt("whats_new_version_code", 0) < appVersionCode) {
            WhatsNewDialog.show(supportFragmentManager)
        }
    }
}
