/*
 * Drives the main tabs, header toolbar and left drawer of a started MainActivity, and holds
 * helpers the other UI tests share. The drawer moves only as frames are drawn, so every wait on it
 * calls drawFrame. Taps go through allowTap so that UIManager's double-tap guard does not swallow
 * them. Drawer rows are found by header title: menuTitles lists only header items, and the tests
 * take a title's index plus one as its adapter position, because position 0 is the top row with
 * the settings button.
 */
package bg.synebex.android.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.MainActivity
import bg.synebex.android.R
import bg.synebex.android.StartedActivities
import bg.synebex.android.idleUntil
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.ui.football.statistics.StatisticsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreFragment
import bg.synebex.android.ui.sidemenus.left.LeftDrawerAdapter
import bg.synebex.android.ui.sidemenus.settings.SettingsFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Group B: main tabs, the left drawer and switching the news category. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears the opened news category after each test so the next test starts from home.
     */
    @After
    fun backHome() = HomeCategoryService.setOpenedCategory(null)

    @Test
    fun homeTabsAndToolbar() {
        val main = activities.startMain()
        val tabs = main.mainTabs()
        assertEquals(listOf(R.string.news, R.string.video, R.string.live_tv, R.string.tv_schedule, R.string.live_score).map { app.getString(it) },
            tabs.tabTitles())
        val toolbar = tabs.mHeaderToolbar
        val logo = toolbar.findViewById<View>(R.id.iv_header_synebex_logo)
        assertTrue(logo.isShown)
        // Moves to the last tab first, so the logo tap has a page to return from.
        tabs.mTabLayout.getTabAt(4)!!.select()
        idleUntil("live score page") { tabs.currentPage() is LiveScoreFragment }
        logo.performClick()
        idleUntil("first tab") { tabs.currentPage() is ArticleTabFragment }
        toolbar.findViewById<View>(R.id.iv_view_header_toolbar_search).performClick()
        assertTrue(toolbar.findViewById<EditText>(R.id.et_view_header_toolbar_search).isShown)
        // Back closes the search field first and brings the logo back, without leaving the screen.
        main.onBackPressed()
        assertTrue(logo.isShown)
        toolbar.findViewById<View>(R.id.iv_view_header_toolbar_home).performClick()
        idleUntil("drawer open") { main.drawFrame(); main.drawerLayout.isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun drawerListsBaseServerAndFavouriteItemsAndOpensThem() {
        // The favourite team is stored before the start, so the drawer has one favourite to list
        // when it builds its rows.
        Preferences.getSharedPreferences(app).edit().putString("favoriteTeams", """[{"id":1,"name":"Левски"}]""").commit()
        val main = activities.startMain()
        val drawer = main.drawerList()
        fun openDrawer() {
            main.mainTabs().mHeaderToolbar.findViewById<View>(R.id.iv_view_header_toolbar_home).performClick()
            idleUntil("drawer open") { main.drawFrame(); main.drawerLayout.isDrawerOpen(GravityCompat.START) }
        }
        // Checks each drawer entry the same way. It opens the drawer, taps, and waits both for the
        // screen and for the drawer to finish closing. It then goes back and waits for the tabs,
        // so the next entry starts from the same state.
        fun opens(type: Class<out Fragment>, tap: () -> Unit) {
            openDrawer()
            tap()
            idleUntil(type.simpleName) { type.isInstance(main.fragmentSwitcher.getTopFragment()) }
            idleUntil("drawer closed") { main.drawFrame(); !main.drawerLayout.isDrawerOpen(GravityCompat.START) }
            main.onBackPressed()
            idleUntil("back to the tabs") { main.fragmentSwitcher.getTopFragment() is MainTabsFragment }
        }
        openDrawer()
        // Server menu items arrive after the base ones, so waiting for one of them means the
        // server's part of the list is in.
        idleUntil("server menu") { "Тенис" in drawer.menuTitles() }
        assertTrue(visibleTexts(drawer).containsAll(listOf("Новини днес", "Любими отбори", "Турнири")))
        // The whole list of header titles, in adapter order, with two titles that appear twice.
        assertEquals(listOf("Новини днес", "Любими отбори", "Турнири", "Галерии", "Футбол", "Тенис", "Баскетбол", "Други спортове",
            "Галерии", "Статистика", "Турнири", "Арсенал"), drawer.menuTitles())

        opens(SettingsFragment::class.java) { drawer.holderAt(0).itemView.findViewById<View>(R.id.iv_left_drawer_settings).performClick() }
        // indexOf takes the first of the two headers with this title.
        opens(StatisticsFragment::class.java) { drawer.holderAt(drawer.menuTitles().indexOf("Турнири") + 1).tap() }
        opens(TeamDetailsFragment::class.java) { drawer.holderAt(drawer.menuTitles().indexOf("Арсенал") + 1).tap() }
        openDrawer()
        val favourites = drawer.menuTitles().indexOf("Любими отбори") + 1
        // Tapping the favourites header expands a nested list as the next row, and that list's
        // grid holds the stored team.
        drawer.holderAt(favourites).tap()
        val grid = (drawer.holderAt(favourites + 1) as LeftDrawerAdapter.ItemListViewHolder).rvList
        idleUntil("favourite team") { "Левски" in visibleTexts(grid) }
        opens(TeamDetailsFragment::class.java) { grid.holderAt(0).itemView.performClick() }
    }

    @Test
    fun drawerCategoryReloadsTheTabsAndBackReturnsHome() {
        val main = activities.startMain()
        val tabs = main.mainTabs()
        val drawer = main.drawerList()
        idleUntil("home feed") { HOME_NEWS in visibleTexts(main) }
        idleUntil("server menu") { "Тенис" in drawer.menuTitles() }
        // Selecting a sport category reloads the tabs in place: two tabs, the category title and a
        // back arrow replace the home header.
        drawer.holderAt(drawer.menuTitles().indexOf("Тенис") + 1).tap()
        idleUntil("tennis feed") { "Финал на турнира в Мадрид тази вечер" in visibleTexts(main) }
        assertFalse(HOME_NEWS in visibleTexts(main))
        assertEquals(listOf(app.getString(R.string.news), app.getString(R.string.video)), tabs.tabTitles())
        assertEquals("Тенис", tabs.mHeaderToolbar.title.toString())
        assertTrue(tabs.mHeaderToolbar.findViewById<View>(R.id.iv_view_header_toolbar_back).isShown)

        // Back leaves the category rather than the activity, restoring the five home tabs and the
        // logo.
        main.onBackPressed()
        idleUntil("home feed again") { HOME_NEWS in visibleTexts(main) }
        assertEquals(5, tabs.tabTitles().size)
        assertTrue(tabs.mHeaderToolbar.findViewById<View>(R.id.iv_header_synebex_logo).isShown)
        assertFalse(main.isFinishing)
    }

    private companion object {
        const val HOME_NEWS = "Левски и ЦСКА играят при 1:1 в голямото дерби"
    }
}

/** Advances the clock a frame and draws the window, which moves the drawer's slide animation on. */
fun MainActivity.drawFrame() {
    // 16 ms is about one frame at 60 per second. The bitmap is 1x1 because only the drawing pass
    // matters, not its pixels.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
}

/** A user's next tap comes after UIManager's 350 ms double-tap window. */
fun allowTap() {
    // Moves the last click 350 ms into the past, so the next tap falls at or beyond the edge of
    // the guard's window.
    UIManager.mLastClickTime = SystemClock.elapsedRealtime() - 350
}

/**
 * single() throws when the activity holds no tabs fragment or more than one.
 */
fun MainActivity.mainTabs(): MainTabsFragment = supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
fun MainTabsFragment.tabTitles(): List<String> = (0 until mTabLayout.tabCount).map { mTabLayout.getTabAt(it)!!.text.toString() }

/** The page the tabs show: the only resumed child (the pager resumes only its current page). */
fun MainTabsFragment.currentPage(): Fragment? = childFragmentManager.fragments.singleOrNull { it.isResumed }

fun MainActivity.drawerList(): RecyclerView = findViewById(R.id.rv_content_drawer_list)
/**
 * Only header items carry a title here. Nested lists and other rows are left out, so indices in
 * this list are not adapter positions.
 */
fun RecyclerView.menuTitles(): List<String> = (adapter as LeftDrawerAdapter).let { a ->
    (0 until a.itemCount).mapNotNull { (a.getItem(it) as? LeftDrawerAdapter.HeaderModel)?.menuItem?.title }
}

/** Scrolls the list to [position] and returns the row's holder once it is laid out. */
fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
    // Scrolling alone does not lay the row out, so the loop waits until
    // findViewHolderForAdapterPosition returns it.
    scrollToPosition(position)
    var holder: RecyclerView.ViewHolder? = null
    idleUntil("row $position") { holder = findViewHolderForAdapterPosition(position); holder != null }
    // Callers usually tap the returned row next, so the double-tap window is cleared here as well.
    allowTap()
    return holder!!
}

/** Taps the row as a user does (a sticky-header row takes taps on its content view, inside a wrapper). */
fun RecyclerView.ViewHolder.tap() {
    // Clears the double-tap window even when the holder did not come from holderAt.
    allowTap()
    (if (itemView.hasOnClickListeners()) itemView else (itemView as ViewGroup).getChildAt(0)).performClick()
}
