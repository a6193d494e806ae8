/*
 * Robolectric tests that drive MainActivity through the football screens: a live match and its
 * tabs, tournaments and their stages, a searched team, a player, the competitions list, a country
 * from the drawer, favourites kept across a restart, and odds links. Each test navigates by
 * visible text. tap waits for the text, walks up to the nearest clickable ancestor and clicks it
 * through click, which first moves the main looper past the app's double-tap gate. top() reads the
 * fragment that fragmentSwitcher reports as topmost, while shown<T>() searches the whole fragment
 * tree for an instance of T that is resumed and on screen. The drawer only moves when slideDrawer
 * steps its frames, so every drawer helper ends by waiting on it.
 */
package bg.synebex.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.fragments.PlayerDetailsStatisticsFragment
import bg.synebex.android.fragments.PlayersFragment
import bg.synebex.android.fragments.ProgramFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.favourites.FavouritePlayerService
import bg.synebex.android.services.favourites.FavouriteTeamService
import bg.synebex.android.services.favourites.FavouriteTournamentService
import bg.synebex.android.ui.football.country.CountryFragment
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.football.matchdetails.MatchDetailsTabFragment
import bg.synebex.android.ui.football.matchdetails.MatchDetailsTabIncidentsFragment
import bg.synebex.android.ui.football.matchdetails.MatchDetailsTabOddsFragment
import bg.synebex.android.ui.football.matchdetails.lineup.MatchLineupsFragment
import bg.synebex.android.ui.football.matchdetails.statistics.MatchStatisticsFragment
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.ui.football.player.PlayerInfoFragment
import bg.synebex.android.ui.football.statistics.ScorerFragment
import bg.synebex.android.ui.football.statistics.StandingsFragment
import bg.synebex.android.ui.football.statistics.StatisticsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsClubFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreFragment
import bg.synebex.android.ui.maintabs.livescore.LiveScoreSectionFragment
import bg.synebex.android.views.CustomSpinner
import bg.synebex.android.util.Preferences
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Group D: football screens, reached from the live score, the drawer and the search, with the replacement server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FootballScreensTest {
    /**
     * The rule's start(...) launches MainActivity here and again after the simulated restart in
     * the favourites test.
     */
    @get:Rule val activities = StartedActivities()
    /**
     * A getter, so each use reads the application of the current test environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reassigned by the restart test; because main is a getter, it always returns the activity of
     * the latest controller.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun start() {
        // The click time is shared state that lives longer than one activity. It is zeroed so that
        // a time left by an earlier test cannot make the click gate reject this test's first
        // click.
        UIManager.mLastClickTime = 0
        // Both preferences are written before the activity starts, so they are already in place
        // when it first reads them.
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        controller = activities.start(MainActivity::class.java, launcherIntent())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun liveScoreRowOpensTheMatchWithTheTabsItsDataAllows() {
        // Opens the first live-score row that shows this team name, and waits until a
        // MatchDetailsFragment is on top.
        val match = openMatch("Левски")
        // Checks for both team names, the score and the minute together, so the header has bound
        // the live match and not an empty layout.
        idleUntil("header") { visibleTexts(match.matchDetailsHeader).containsAll(listOf("Левски", "ЦСКА", "1 - 1", "31′")) }
        // One extra simulated second lets the header's fade-in finish before the pixels are
        // sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // after the fade-in each team's logo and name draw more than the header's own (transparent) corner
        val header = match.matchDetailsHeader
        // NATIVE graphics mode makes draw produce real pixels. The bitmap is the header's laid-out
        // size, so any coordinate inside the header is a valid pixel.
        val drawn = Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888).also { header.draw(Canvas(it)) }
        for (id in listOf(R.id.iv_fragment_match_details_header_home_team_logo, R.id.tv_fragment_match_details_header_home_team_name,
                R.id.iv_fragment_match_details_header_away_team_logo, R.id.tv_fragment_match_details_header_away_team_name)) {
            val view = header.findViewById<View>(id)
            // The drawing rect is in the child's own coordinates. Offsetting it into the header's
            // coordinates makes it index the same bitmap.
            val area = Rect().also { view.getDrawingRect(it); header.offsetDescendantRectToMyCoords(view, it) }
            // Collects the distinct colours inside the child's area. A child that drew nothing
            // leaves only the background colour there.
            val colours = (area.left until area.right).flatMap { x -> (area.top until area.bottom).map { y -> drawn.getPixel(x, y) } }.toSet()
            // Pixel (0,0) is the transparent header corner. Example: a logo still at alpha 0 gives
            // a set of exactly that one colour, and the assertion fails naming the view's resource
            // entry.
            assertTrue("view ${app.resources.getResourceEntryName(id)} is drawn after the fade-in", colours != setOf(drawn.getPixel(0, 0)))
        }
        // Expects exactly two channel logos, not just at least one.
        idleUntil("tv channels") { match.requireView().findViewById<LinearLayout>(R.id.tv_fragment_match_details_event_channel_logos).childCount == 2 }
        // Compares the whole list in order. For this live match with its data, all six tabs are
        // expected.
        idleUntil("tabs") { tabs(match) == listOf("Детайли", "Състави", "Новини", "Статистика", "Класиране", "Коефициенти") }
        idleUntil("incidents") { "Борислав Цветков" in texts<MatchDetailsTabIncidentsFragment>() }
        tap("Новини") { tabLayout(match) }
        idleUntil("match news") { "Левски и ЦСКА играят при 1:1 в голямото дерби" in visibleTexts(match.viewPager) }
        tap("Статистика") { tabLayout(match) }
        idleUntil("statistics") { texts<MatchStatisticsFragment>().containsAll(listOf(app.getString(R.string.txt_possession), "52", "48")) }
        tap("Класиране") { tabLayout(match) }
        idleUntil("standings") { texts<MatchDetailsTabFragment>().containsAll(listOf("Левски", "Берое")) }
        tap("Състави") { tabLayout(match) }
        // The lineups view is looked up again on every poll, because the fragment only exists
        // after the Състави tab is selected.
        tap("П. Костов") { shown<MatchLineupsFragment>()!!.requireView() }
        idleUntil("player opened from the lineup") { top() is PlayerDetailsFragment }
        // The first back press leaves the player and the second leaves the match, so the tab
        // layout tapped next belongs to the main tabs.
        main.onBackPressed()
        main.onBackPressed()
        tap("На живо") { tabLayout(top()) }
        // The resumed LiveScoreFragment has its own TabLayout of days. A TabLayout's first child
        // is the strip that holds the tab views, so getChildAt(3) on it is the fourth day tab.
        val days = tabLayout(top().childFragmentManager.fragments.first { it.isResumed && it is LiveScoreFragment }).getChildAt(0) as ViewGroup
        click(days.getChildAt(3))
        tap("Манчестър Сити") { shown<LiveScoreSectionFragment>()!!.recyclerView }
        // A match that has not started gets a shorter tab list: only details, standings and odds.
        idleUntil("tabs of a match not started") { top() is MatchDetailsFragment && tabs(top()) == listOf("Детайли", "Класиране", "Коефициенти") }
    }

    @Test
    fun tournamentsOpenByTheirStagesWithStandingsProgramAndScorers() {
        openDrawerItem("Статистика")
        tap("Първа лига") { top().requireView() }
        val league = await<TournamentFragment>()
        // A league with one stage shows standings first, followed by news, program and scorers.
        idleUntil("one stage") { tabs(league) == listOf("Класиране", "Новини", "Програма", "Голмайстори") }
        idleUntil("standings") { texts<StandingsFragment>().containsAll(listOf("Левски", "Берое")) }
        tap("Програма") { tabLayout(league) }
        // The round choice is searched from the window's root view, not from inside the tab
        // layout, because it is placed elsewhere in the hierarchy.
        tap("Кръг 4") { tabLayout(league).rootView }
        // The round program opens as its own ProgramFragment on top. The back press that follows
        // returns to the league.
        idleUntil("round program") { top() is ProgramFragment && visibleTexts(top().requireView()).containsAll(listOf("Локомотив Пловдив", "Левски")) }
        main.onBackPressed()
        tap("Голмайстори") { tabLayout(league) }
        idleUntil("scorers") { "Христо Христов" in texts<ScorerFragment>() }
        click(favourite())
        // Only checks that the saved string for this key contains the league name. The format of
        // the stored value is not checked.
        assertTrue(Preferences.getSharedPreferences(app).getString("favoriteTournaments", "")!!.contains("Първа лига"))
        main.onBackPressed()
        tap("Купа на България") { top().requireView() }
        // The cup is compared as a whole list too, and it has no standings tab.
        idleUntil("cup stage") { top() is TournamentFragment && tabs(top()) == listOf("Програма", "Новини", "Голмайстори") }
        main.onBackPressed()
        tap("Шампионска лига") { top().requireView() }
        // The stage is chosen inside the tournament screen that has just opened. The title must
        // stay the tournament's name while the tabs change to the stage's set.
        tap("1/8 финал") { await<TournamentFragment>().requireView() }
        idleUntil("stage with a round") {
            title() == "Шампионска лига" && tabs(top()) == listOf("Програма", "Новини", "Голмайстори") &&
                texts<ProgramFragment>().containsAll(listOf("Арсенал", "ЦСКА", "Левски", "Ливърпул"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun searchedTeamShowsClubNewsPlayersStandingsAndEvents() {
        // Web links start an activity only when something handles them. Without this,
        // nextStartedActivity below would have nothing to report.
        browserInstalled()
        // The search helper returns a lambda for the results list, which tap re-evaluates on every
        // poll.
        tap("Левски", search("Левски"))
        val team = await<TeamDetailsFragment>()
        idleUntil("tabs") { tabs(team) == listOf("Клуб", "Новини", "Футболисти", "Класиране", "Мачове") }
        // The app bar background becoming a GradientDrawable marks the point where the team's
        // header colours have been applied, so the contrast check below runs after that.
        idleUntil("header colours") { team.appBarLayout.background is GradientDrawable }
        // Requires a value of at least 3 from contrastOver for the Клуб tab label against what
        // lies beneath it.
        assertTrue(contrastOver(findShown(tabLayout(team)) { it is TextView && it.text == "Клуб" } as TextView) >= 3)
        // A lambda, so each use looks up the club fragment that is shown at that moment instead of
        // keeping a view that may be replaced.
        val club = { shown<TeamDetailsClubFragment>()!!.requireView() }
        idleUntil("club") { visibleTexts(club()).containsAll(listOf("Стоян Маринов", "Георги Аспарухов", "София", "Първа лига")) }
        idleUntil("form and next match") {
            club().findViewById<View>(R.id.ll_fragment_team_details_last_five_container).isShown && "Реал Мадрид" in visibleTexts(club().findViewById<View>(R.id.ll_fragment_team_details_next_match_container))
        }
        // A shorter form list drops the circles left from the longer one
        val circles = shown<TeamDetailsClubFragment>()!!.eventResultCircles
        // Keeping the first two events and setting them again must leave exactly two children,
        // whatever count the full list had drawn before.
        circles.setEventItem(circles.events.take(2))
        assertEquals(2, circles.childCount)
        // The club's site is shown as its URL text. Tapping it must start an activity whose data
        // is that same URL.
        tap(serverUrl() + "/clubs/levski") { club() }
        assertEquals(serverUrl() + "/clubs/levski", shadowOf(main).nextStartedActivity.dataString)
        click(club().findViewById(R.id.ll_team_details_club_next_match_team_container))
        // The safe cast keeps polling while a different fragment is still on top, and the
        // condition becomes true only once the header names the next opponent.
        idleUntil("next match") { (top() as? MatchDetailsFragment)?.let { "Реал Мадрид" in visibleTexts(it.matchDetailsHeader) } == true }
        main.onBackPressed()
        tap("Новини") { tabLayout(team) }
        idleUntil("team news") { "Левски и ЦСКА играят при 1:1 в голямото дерби" in visibleTexts(team.viewPager) }
        tap("Футболисти") { tabLayout(team) }
        idleUntil("players") { "Христо Христов" in texts<PlayersFragment>() }
        tap("Класиране") { tabLayout(team) }
        idleUntil("standings") { texts<StandingsFragment>().containsAll(listOf("Левски", "Берое")) }
        tap("Мачове") { tabLayout(team) }
        idleUntil("events") { visibleTexts(team.viewPager).containsAll(listOf("Берое", "Ботев Пловдив")) }
        // After the Мачове tab the star is still in the team's toolbar. favourite() waits for it
        // to be shown before returning it.
        click(favourite())
        assertTrue(Preferences.getSharedPreferences(app).getString("favoriteTeams", "")!!.contains("Левски"))
    }

    @Test
    fun playerShowsInfoNewsAndStatisticsByTeamAndTournament() {
        browserInstalled()
        openDrawerItem("Статистика")
        tap("Първа лига") { top().requireView() }
        // await is called inside the lambda, so the tab layout is read only after the tournament
        // screen is on top.
        tap("Голмайстори") { tabLayout(await<TournamentFragment>()) }
        tap("Христо Христов") { shown<ScorerFragment>()!!.requireView() }
        val player = await<PlayerDetailsFragment>()
        // The header shows first and last name separately, along with the shirt number, position
        // and nationality.
        idleUntil("header") { visibleTexts(player.requireView()).containsAll(listOf("Христо", "Христов", "7", "Нападател", "България")) }
        // Read directly without waiting, because the header check above has already waited for the
        // player data.
        assertEquals(listOf("Инфо", "Новини", "Статистика"), tabs(player))
        val info = { shown<PlayerInfoFragment>()!!.requireView() }
        idleUntil("info") { visibleTexts(info()).containsAll(listOf("185", "83", "Левски", "Първа лига")) }
        // Each social icon starts a view intent whose data is the link taken from the player's
        // data.
        click(info().findViewById(R.id.iv_social_facebook))
        assertEquals("https://www.facebook.com/hristov7", shadowOf(main).nextStartedActivity.dataString)
        click(info().findViewById(R.id.iv_social_website))
        assertEquals(serverUrl() + "/players/hristov", shadowOf(main).nextStartedActivity.dataString)
        tap("Новини") { tabLayout(player) }
        idleUntil("player news") { "Левски спечели в Милано" in visibleTexts(player.viewPager) }
        tap("Статистика") { tabLayout(player) }
        val stats = { shown<PlayerDetailsStatisticsFragment>()!!.requireView() }
        idleUntil("statistics") { visibleTexts(stats()).containsAll(listOf("Левски", "Първа лига")) }
        // Tapping a tournament in the player's statistics opens that tournament, which the title
        // check confirms.
        tap("Първа лига") { stats() }
        idleUntil("tournament from the statistics") { title() == "Първа лига" }
        main.onBackPressed()
        // Back on the player screen, so the star saves the player. The key checked differs from
        // the team and tournament keys.
        click(favourite())
        assertTrue(Preferences.getSharedPreferences(app).getString("favoritePlayers", "")!!.contains("Христо Христов"))
        tap("Инфо") { tabLayout(player) }
        // Tapping the club name on the info tab opens the team's screen.
        tap("Левски") { info() }
        idleUntil("club") { top() is TeamDetailsFragment }
    }

    @Test
    fun competitionsListPopularAndAllTournamentsUnderCountryHeaders() {
        openDrawerItem("Статистика")
        val list = await<StatisticsFragment>()
        // The popular list is compared in exact order against the tournament-name views of the
        // rows currently attached.
        idleUntil("popular") {
            rowTexts(list.recyclerView) == listOf("Първа лига", "Висша лига", "Шампионска лига", "Ла Лига", "Купа на България", "Серия А")
        }
        // Index 1 of the spinner switches the list to all tournaments. The false argument skips
        // the selection animation.
        list.customSpinner.spinner.setSelection(1, false)
        idleUntil("all") { "Бундеслига" in rowTexts(list.recyclerView) }
        // Keeps only rows that have a country-name view, so the tops and bottoms compared below
        // all belong to tournament rows.
        val rows = (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.view_popular_football_statistic_item_country_name) != null }
        val countries = rows.map { it.findViewById<TextView>(R.id.view_popular_football_statistic_item_country_name).text.toString() }
        // Each gap is the vertical distance from one row's bottom to the next row's top.
        val gaps = (1 until rows.size).map { rows[it].top - rows[it - 1].bottom }
        // A country's first row sits below its sticky header; its other rows follow with only the divider between
        assertEquals((1 until rows.size).map { countries[it] != countries[it - 1] }, gaps.map { it > gaps.min() })
        assertEquals(listOf("България", "България", "България", "Англия"), countries.take(4))
        tap("Ла Лига") { list.recyclerView }
        idleUntil("tournament") { title() == "Ла Лига" }
    }

    @Test
    fun countryDrawerItemListsTheCountrysTournaments() {
        openDrawer()
        // The match is on the label. The loop climbs to the first clickable ancestor, which is the
        // expandable row that holds the expand icon.
        var football = withText(main.leftDrawer, "Футбол")!!
        while (!football.isClickable) football = football.parent as View
        click(football.findViewById(R.id.view_expanded_content_item_expand_icon))
        tap("Български турнири") { main.leftDrawer }
        // Tapping the country item must also close the drawer. The wait ends only when the drawer
        // is neither open nor visible.
        slideDrawer { !it }
        val country = await<CountryFragment>()
        idleUntil("country") { title() == "България" }
        // Exact tournaments, in order, among the rows currently attached.
        assertEquals(listOf("Първа лига", "Купа на България", "Втора лига"), rowTexts(country.recyclerView))
        tap("Купа на България") { country.recyclerView }
        idleUntil("tournament") { title() == "Купа на България" }
    }

    @Test
    fun starredTeamPlayerAndTournamentShowInTheDrawerAfterARestart() {
        tap("Левски", search("Левски"))
        val team = await<TeamDetailsFragment>()
        // Starred on the team screen before moving on, so all three kinds of favourite are saved
        // before the restart.
        click(favourite())
        tap("Футболисти") { tabLayout(team) }
        tap("Петър Костов") { shown<PlayersFragment>()!!.requireView() }
        await<PlayerDetailsFragment>()
        click(favourite())
        openDrawerItem("Статистика")
        tap("Серия А") { top().requireView() }
        await<TournamentFragment>()
        click(favourite())

        // A restart: the activity ends and the process's favourites are gone; only what was saved comes back
        controller.pause().stop().destroy()
        // The services keep their lists in memory. Clearing all three means the drawer can only
        // show what was written to preferences.
        FavouriteTeamService.instance().favouriteItems = null
        FavouritePlayerService.instance().favouriteItems = null
        FavouriteTournamentService.instance().favouriteItems = null
        // A new controller. Every helper then reaches the new activity through the main getter.
        controller = activities.start(MainActivity::class.java, launcherIntent())
        openDrawer()
        tap("Любими отбори") { main.leftDrawer }
        idleUntil("favourite team") { "Левски" in visibleTexts(main.leftDrawer) }
        tap("Любими играчи") { main.leftDrawer }
        idleUntil("favourite player") { "Петър Костов" in visibleTexts(main.leftDrawer) }
        tap("Любими турнири") { main.leftDrawer }
        tap("Серия А") { main.leftDrawer }
        idleUntil("favourite tournament opens") { title() == "Серия А" }
    }

    @Test
    fun oddsAndBookmakerTapsOpenTheOddsLinks() {
        browserInstalled()
        // The base bookmaker link. Each odd appends its outcome as a pick parameter, while the
        // provider logo opens the base link unchanged.
        val link = "${serverUrl()}/bookmakers/1?event=5009"
        // The article is tapped from the main tabs' first screen. The match odds inside it are
        // checked next.
        tap("Левски и ЦСКА играят при 1:1 в голямото дерби") { top().requireView() }
        // Returns null while the top fragment has no view with that id, which is why the wait
        // below uses a safe call.
        val article = { id: Int -> top().requireView().findViewById<View>(id) }
        // Waits until the article has replaced the main tabs and its odds row is on screen.
        idleUntil("the article's match odds") { top() !is MainTabsFragment && article(R.id.tv_item_match_event_odd_2)?.isShown == true }
        click(article(R.id.tv_item_match_event_odd_2))
        assertEquals("$link&pick=2", shadowOf(main).nextStartedActivity.dataString)
        click(article(R.id.fl_item_match_event_odd_provider))
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
        main.onBackPressed()
        val match = openMatch("Левски")
        val incidents = { shown<MatchDetailsTabIncidentsFragment>()!!.requireView() }
        // The incidents tab of the live match repeats the odds row with the same link scheme.
        idleUntil("odds row") { incidents().findViewById<View>(R.id.tv_item_match_event_odd_x)?.isShown == true }
        click(incidents().findViewById(R.id.tv_item_match_event_odd_x))
        assertEquals("$link&pick=x", shadowOf(main).nextStartedActivity.dataString)
        tap("Коефициенти") { tabLayout(match) }
        val odds = { shown<MatchDetailsTabOddsFragment>()!!.recyclerView }
        // At least three rows must be attached before the second child's views are used.
        idleUntil("odds") { odds().childCount >= 3 }
        click(odds().getChildAt(1).findViewById(R.id.tv_item_match_event_odd_1))
        assertEquals("$link&pick=1", shadowOf(main).nextStartedActivity.dataString)
        click(odds().getChildAt(1).findViewById(R.id.tv_item_match_event_odd_provider_logo))
        assertEquals(link, shadowOf(main).nextStartedActivity.dataString)
    }

    /**
     * The !! fails the test at once if the switcher reports no fragment.
     */
    private fun top(): Fragment = main.fragmentSwitcher.getTopFragment()!!

    /**
     * Returns null while the top fragment has no view or no toolbar title, so title comparisons
     * keep polling instead of throwing.
     */
    private fun title(): String? = top().view?.findViewById<TextView>(R.id.tv_view_header_toolbar_title)?.text?.toString()

    /**
     * The star is looked up in the top fragment's toolbar, and only once it is shown, so the click
     * lands on the current screen.
     */
    private fun favourite(): View {
        idleUntil("favourite star") { top().view?.findViewById<View>(R.id.iv_view_header_toolbar_favourite)?.isShown == true }
        return top().requireView().findViewById(R.id.iv_view_header_toolbar_favourite)
    }

    /**
     * Searches every fragment, depth first through child managers, via all. lastOrNull picks the
     * last matching instance in that order, so when the same type sits in several places the one
     * listed latest wins.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        all(main.supportFragmentManager).lastOrNull { it is T && it.isResumed && it.view?.isShown == true } as T?

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * The name of T labels the wait, and the cast cannot fail because the condition has already
     * checked the type.
     */
    private inline fun <reified T : Fragment> await(): T {
        idleUntil(T::class.java.simpleName) { top() is T }
        return top() as T
    }

    /**
     * Returns an empty list when no instance is shown. Conditions such as containsAll then stay
     * false and the wait goes on.
     */
    private inline fun <reified T : Fragment> texts(): List<String> = shown<T>()?.view?.let { visibleTexts(it) } ?: emptyList()

    /**
     * The !! fails the test if the fragment's view holds no TabLayout.
     */
    private fun tabLayout(fragment: Fragment): TabLayout = first(fragment.requireView())!!

    /**
     * Pre-order search: a view that is itself a TabLayout is returned before its children are
     * examined. As a result, the outermost tab layout on the first matching branch wins.
     */
    private fun first(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it)) } }

    /**
     * The visible texts of the tab layout in view order, which the tests compare as exact lists.
     */
    private fun tabs(fragment: Fragment): List<String> = visibleTexts(tabLayout(fragment))

    /**
     * Only rows currently attached to the RecyclerView are read. Rows without a tournament-name
     * view, such as headers, are dropped by mapNotNull.
     */
    private fun rowTexts(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(R.id.view_popular_football_statistic_item_tournament_name)?.text?.toString()
    }

    /** A match being played, from the live score's list of live matches. */
    private fun openMatch(team: String): MatchDetailsFragment {
        // The match is opened from the main tabs' live-score tab, so callers must already be on
        // the main tabs.
        tap("На живо") { tabLayout(top()) }
        val today = { shown<LiveScoreSectionFragment>()!!.requireView() }
        // The Популярни label marks the section's spinner as loaded before its selection is
        // changed.
        idleUntil("today's live score") { withText(today(), "Популярни") != null }
        // Index 1 switches the section list to live matches, without animation.
        today().findViewById<CustomSpinner>(R.id.fragment_live_score_section_spinner).spinner.setSelection(1, false)
        tap(team) { shown<LiveScoreSectionFragment>()!!.recyclerView }
        return await()
    }

    /** Back to the main tabs, whose header button opens the drawer. */
    private fun openDrawer() {
        // At most four back presses, each only while something other than the main tabs is on top.
        // The toolbar's home button is then looked up on whatever fragment is left.
        repeat(4) { if (top() !is MainTabsFragment) main.onBackPressed() }
        click(top().requireView().findViewById(R.id.iv_view_header_toolbar_home))
        // The wait ends only once the drawer reports both open and visible.
        slideDrawer { it }
    }

    /** An item that opens a screen also closes the drawer. */
    private fun openDrawerItem(title: String) {
        // The title is searched under the drawer view itself, so entries on the screen behind it
        // cannot match.
        openDrawer()
        tap(title) { main.leftDrawer }
        slideDrawer { !it }
    }

    /** The drawer slides on the screen's frames, which a test has to run itself. */
    private fun slideDrawer(open: (Boolean) -> Boolean) = idleUntil("drawer") {
        // computeScroll advances the drawer's settling animation by one step, and idleFor then
        // lets 16 ms pass, about one frame.
        main.drawerLayout.computeScroll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // open is called on both flags. Passing { it } needs both true. Passing { !it } needs both
        // false, so a drawer that is closing but still partly visible keeps the wait going.
        open(main.drawerLayout.isDrawerOpen(GravityCompat.START)) && open(main.drawerLayout.isDrawerVisible(GravityCompat.START))
    }

    /** Searches from the main tabs' header; returns the football results (teams, players). */
    private fun search(query: String): () -> View {
        // Opens the search field from the top fragment's toolbar, so callers start from the main
        // tabs.
        click(top().requireView().findViewById(R.id.iv_view_header_toolbar_search))
        top().requireView().findViewById<EditText>(R.id.et_view_header_toolbar_search).apply {
            setText(query)
            // Acts like pressing the keyboard's search key with the text already entered.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idleUntil("search results") { top().view?.findViewById<View>(R.id.rv_article_search_results_root)?.isShown == true }
        // A lambda rather than a view, so tap looks the results list up again each time it polls.
        return { top().requireView().findViewById(R.id.rv_article_search_results_root) }
    }

    private fun browserInstalled() {
        // Registers an activity with Robolectric's package manager, together with an ACTION_VIEW
        // filter for http and https in the default category, so web-link view intents resolve to
        // it.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addDataScheme("http"); addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT)
        })
    }

    /** The shown TextView under [root] whose text is [text]. */
    private fun withText(root: View, text: String): View? = when {
        // Hidden subtrees are skipped entirely, so text that exists but is not on screen never
        // matches.
        !root.isShown -> null
        root is TextView -> root.takeIf { it.text?.toString() == text }
        // Children are searched in order and the first match wins, so with duplicate texts the
        // earliest one in view order is tapped.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row, tab or button that shows [text] under [root] once it is there. */
    private fun tap(text: String, root: () -> View) {
        // Both the wait and the error message call root() again, so a view replaced during the
        // wait is still found.
        try {
            idleUntil("'$text'") { withText(root(), text) != null }
        } catch (e: AssertionError) {
            // Appends the texts visible under the root at the moment of failure, which shows what
            // was on screen instead of the expected text.
            throw AssertionError("${e.message}; shown: ${visibleTexts(root())}")
        }
        var view = withText(root(), text)!!
        // Row labels are usually not clickable themselves, so the click goes to the nearest
        // clickable ancestor, such as the row or the tab.
        while (!view.isClickable) view = view.parent as View
        click(view)
    }

    /** A finger's tap: past the app's 350 ms double-tap gate, then the looper runs what the tap posted. */
    private fun click(view: View) {
        // 400 ms is more than the 350 ms gate. Example: two taps in a row are 400 simulated ms
        // apart, so the second one is not dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // performClick returns true only when a click listener was called, so tapping a view with
        // no handler fails here.
        assertTrue(view.performClick())
        // Runs everything the click posted, such as fragment transactions, before the caller looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
