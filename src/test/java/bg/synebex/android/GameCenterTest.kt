/*
 * Robolectric tests that start MainActivity from ACTION_VIEW links and walk the game centre: its
 * tabs, game lists, game details with their countdown, playing a game, standings, rules, own
 * predictions and the FAQ. Before each test the static last-tap time is cleared, then
 * freshSdkAndSignIn and fetchRemoteConfig run. Screens are found by walking every fragment
 * manager, nested ones included, and keeping fragments of the wanted type whose views are shown;
 * each wait is a condition handed to idleUntil. Taps that open a new screen first move the looper
 * clock 400 ms, past the 350 ms window in which MainActivity drops a screen.
 */
package bg.synebex.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.ui.fansunited.GameCenterFAQFragment
import bg.synebex.android.ui.fansunited.gamecenter.GameCenterFragment
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.markets.views.TeamsExactScoreMarketView
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.GamesFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.PredictionsFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.GameDetailsFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.gamefixtures.GameFixturesFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard.UsersStandingFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.rules.GameRulesFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.standings.GamesStandingsFragment
import bg.synebex.android.ui.fansunited.profile.ProfileFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.widgets.CountDownTimerView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.CorrectScore
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.PredictionType
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode

/** Group F: game centre, games, game details, predictions, leaderboards, rules and FAQ. */
@RunWith(RobolectricTestRunner::class)
class GameCenterTest {
    @get:Rule val activities = StartedActivities()
    /**
     * A getter, not a stored value, so every use reads the Application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each test has its own Application: the sign-in and SDK singletons of an earlier test would hold that one's context.
     * The server's game_center config is active, as after an earlier session's fetch.
     */
    @Before
    fun signedOutWithAFreshSdk() {
        // The last accepted tap time is static and survives earlier tests in this JVM; zero keeps
        // the first tap here out of its ignore window.
        UIManager.mLastClickTime = 0
        freshSdkAndSignIn()
        fetchRemoteConfig()
    }

    /**
     * A tab name after '#' in the path, as in game-center#standing, becomes the link's fragment;
     * setClass makes the intent explicit, so it reaches MainActivity whatever its intent filters
     * declare.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/$path")).setClass(app, MainActivity::class.java)

    private fun open(path: String): ActivityController<MainActivity> {
        // Both flags are written before the start: SettingsTest shows a what's-new dialog opening
        // at start when only the terms flag is set.
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        return activities.start(MainActivity::class.java, link(path))
    }

    private fun signIn(main: MainActivity) {
        // The test goes on only once Preferences reports the app as authenticated.
        AuthenticationProvider.getInstance(main).login(main)
        idleUntil("sign-in") { Preferences.isAuthenticated(app) }
    }

    /**
     * Depth first, each fragment followed by all of its nested children, so fragments inside
     * pagers and tab hosts are reached; a fragment with no children ends the recursion.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * isShown needs the view and every ancestor visible and attached, so hidden fragments and
     * fragments without a view drop out.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): List<T> =
        all(supportFragmentManager).filterIsInstance<T>().filter { it.view?.isShown == true }
    /**
     * single() throws if two shown fragments of the type exist, so each caller expects exactly one
     * on screen.
     */
    private inline fun <reified T : Fragment> MainActivity.await(): T {
        idleUntil(T::class.java.simpleName) { shown<T>().isNotEmpty() }
        return shown<T>().single()
    }

    /**
     * A view that matches is returned without searching its own children; a non-group view that
     * does not match ends its branch.
     */
    private fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Inside this class this member hides the top-level clickText of the same signature; unlike
     * that one it calls no allowTap.
     */
    private fun clickText(root: View, text: String) {
        var v: View? = views(root, TextView::class.java).firstOrNull { it.isShown && it.text.toString() == text }
            ?: throw AssertionError("'$text' not shown in ${visibleTexts(root)}")
        // Climbs to the nearest ancestor with a click listener, as a row may listen on a container
        // rather than on the label; if none exists v ends null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The games tab on screen (the pager resumes only its current page). */
    private fun games(main: MainActivity, type: PredictionType, ids: List<String>? = null): GamesFragment {
        // An empty list never satisfies the wait, so the call also waits out loading; ids, when
        // given, must match in adapter order.
        idleUntil("$type games") {
            main.shown<GamesFragment>().any { it.isResumed && it.predictionType == type && gameIds(it).isNotEmpty() && (ids == null || gameIds(it) == ids) }
        }
        return main.shown<GamesFragment>().first { it.isResumed && it.predictionType == type }
    }

    /**
     * Every adapter item is cast to Game; any other item type would throw here.
     */
    private fun gameIds(f: GamesFragment) = f.mAdapter.data.map { (it as Game).id }

    /** MainActivity drops a screen opened within 350 ms (of the looper clock) of the last one. */
    private fun afterClickWindow() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    private fun openGame(main: MainActivity, list: GamesFragment, id: String): GameDetailsFragment {
        // Scrolling first binds the row, since findViewHolderForAdapterPosition returns null for
        // rows not laid out; an id missing from the list gives index -1 and ends in the !!
        // failure.
        list.recyclerView.scrollToPosition(gameIds(list).indexOf(id))
        afterClickWindow()
        list.recyclerView.findViewHolderForAdapterPosition(gameIds(list).indexOf(id))!!.itemView.performClick()
        val details = main.await<GameDetailsFragment>()
        // Callers select details tabs and read tab titles right after, so this waits for the
        // pager's adapter.
        idleUntil("game $id tabs") { details.viewPager.adapter != null }
        return details
    }

    private fun tabTitles(tabs: com.google.android.material.tabs.TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /**
     * Each row is destructured into a profile and its leaderboard entry; the nickname wins over
     * the name, so position 1 with 77 points gives "1 <nickname> 77".
     */
    private fun leaders(f: GamesStandingsFragment) =
        f.mAdapter.data.take(4).map { (p, l) -> "${l.position} ${p.getNickname() ?: p.getName()} ${l.points}" }

    /**
     * An empty string when nothing was loaded, so contains checks fail instead of throwing.
     */
    private fun webText(f: GameRulesFragment) = shadowOf(f.webView).lastLoadDataWithBaseURL?.data ?: ""

    /**
     * Folds the four fields into milliseconds: 1 d 2 h 3 m 4 s gives ((1*24+2)*60+3)*60000 +
     * 4*1000 = 93,784,000; a field that is not a plain number throws NumberFormatException.
     */
    private fun shownMillis(timer: CountDownTimerView) = listOf(timer.tvDays, timer.tvHours, timer.tvMinutes, timer.tvSeconds)
        .map { it.text.toString().toLong() }.let { (d, h, m, s) -> ((d * 24 + h) * 60 + m) * 60_000 + s * 1000 }

    @Test
    fun gameCentreLinkOpensTheGameCentreOnTheLinkedTab() {
        val controller = open("game-center")
        val main = controller.get()
        val center = main.await<GameCenterFragment>()
        assertEquals(listOf("Седмична награда", "Топ 7", "Игри за мачове", "Прогнози", "Класиране"), tabTitles(center.tabLayout))
        assertEquals(0, center.viewPager.currentItem)
        games(main, PredictionType.TOP_X, listOf("topx-open-1", "tpl-prize"))

        // newIntent reaches the running activity, and the fragment alone moves its pager to index
        // 4, the last of the five titles.
        controller.newIntent(link("game-center#standing"))
        idleUntil("standing tab") { main.shown<GamesStandingsFragment>().isNotEmpty() }
        assertEquals(4, main.shown<GameCenterFragment>().single().viewPager.currentItem)
    }

    @Test
    fun gamesTabsListPastActiveAndUpcomingGames() {
        val main = open("game-center#top-seven").get()
        val top = games(main, PredictionType.TOP_X, listOf("topx-open-1", "topx-live-1"))
        assertEquals(listOf("Минали", "Активни", "Предстоящи", "Играй", "Инфо"), visibleTexts(top.requireView()))
        clickText(top.requireView(), "Минали")
        // Each filter button refills the same fragment with another list; the past list also shows
        // its standing action.
        games(main, PredictionType.TOP_X, listOf("topx-settled-1"))
        assertTrue("Класиране" in visibleTexts(top.requireView()))
        clickText(top.requireView(), "Предстоящи")
        games(main, PredictionType.TOP_X, listOf("topx-pending-1"))
        val timer = views(top.recyclerView, CountDownTimerView::class.java).single()
        assertTrue(timer.isShown)
        // The shown time has no milliseconds and wall time passes, so it must only match the time
        // until scheduleOpenAt within a minute.
        val untilOpen = (top.mAdapter.data.single() as Game).scheduleOpenAt!!.time - System.currentTimeMillis()
        assertTrue(Math.abs(shownMillis(timer) - untilOpen) < 60_000)

        // Tab index 2 holds a second GamesFragment, of the match quiz type.
        main.shown<GameCenterFragment>().single().tabLayout.getTabAt(2)!!.select()
        games(main, PredictionType.MATCH_QUIZ, listOf("quiz-open-1", "quiz-open-2"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun gameDetailsShowTheGameAndCountDownToItsCutoff() {
        val main = open("game-center#match-games").get()
        val details = openGame(main, games(main, PredictionType.MATCH_QUIZ), "quiz-open-1")
        idleUntil("title") { "Левски - Реал Мадрид" in visibleTexts(details.requireView()) }
        assertEquals(listOf("Игра", "Класиране", "Победители", "Правила"), tabTitles(details.tabLayout))
        assertTrue("Приключва след" in visibleTexts(details.requireView()))
        // Waits for the blurred cover behind the countdown, so the contrast is measured over it.
        idleUntil("cover") { details.ivCountDownTimerBlur.drawable != null }
        assertTrue(contrastOver(findShown(details.requireView()) { it is TextView && it.text == "Приключва след" } as TextView) >= 3)
        val left = shownMillis(details.countDownTimerView)
        // The game the details screen shows travels in its arguments under extra_game.
        val cutoff = details.requireArguments().let { (it.getSerializable("extra_game") as Game).predictionsCutoff.time }
        assertTrue("$left", Math.abs(cutoff - System.currentTimeMillis() - left) < 60_000)
        // The countdown follows the main looper's clock, so three seconds idled there must lower
        // the shown time by 3000 ms, within a second for whole-second rounding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals((left - 3000).toDouble(), shownMillis(details.countDownTimerView).toDouble(), 1000.0)
    }

    @Test
    fun signedInUserPlaysATopXGameAndTheServerStoresThePrediction() {
        val main = open("game-center").get()
        signIn(main)
        openGame(main, games(main, PredictionType.TOP_X), "topx-open-1")
        val play = main.await<GameFixturesFragment>()
        idleUntil("fixtures") { play.mAdapter.data.size == 6 && views(play.recyclerView, TeamsExactScoreMarketView::class.java).isNotEmpty() }
        val score = views(play.recyclerView, TeamsExactScoreMarketView::class.java).first()
        val matchId = score.match.id
        // From a 0:0 start, as the untouched fixtures show after saving, two taps on the home left
        // arrow and one on the away one are stored as 2 to 1.
        repeat(2) { score.pickerHomeTeam.ivArrowLeft.performClick() }
        score.pickerAwayTeam.ivArrowLeft.performClick()
        // Progress 44 is stored below as golden goal 45, one more than the bar's progress.
        play.tiebreakerView.seekBar.progress = 44
        // Confirming is needed before the play button is enabled, as the next line checks.
        play.llFixtureConfirmContainer.performClick()
        assertTrue(play.tvPlayButton.isEnabled)
        play.tvPlayButton.performClick()
        idleUntil("saved") { "Прогнозата е запазена" in visibleTexts(main) }

        // Reads the predictions back through the SDK, so the assertions cover what was saved, not
        // what is shown; runBlocking waits for the suspend call.
        val stored = runBlocking { FansUnitedSDK.getInstance().predictor().getOwnPredictions(gameTypes = listOf("TOP_X")) }
            .data.single { it.gameInstanceId == "topx-open-1" }
        assertEquals(45, stored.tiebreaker?.goldenGoal)
        val scores = stored.fixtures!!.associate { it.matchId to (it.internalPredictionFixture as CorrectScore).let { s -> s.goalsHome to s.goalsAway } }
        assertEquals(6, scores.size)
        assertEquals(2 to 1, scores[matchId])
        // Untouched fixtures are saved as 0 to 0, so all six are sent.
        assertTrue(scores.filterKeys { it != matchId }.values.all { it == 0 to 0 })
    }

    @Test
    fun gameStandingListsItsPlayersAndOpensTheirProfiles() {
        val main = open("game-center").get()
        val top = games(main, PredictionType.TOP_X)
        clickText(top.requireView(), "Минали")
        val details = openGame(main, games(main, PredictionType.TOP_X, listOf("topx-settled-1")), "topx-settled-1")
        // A settled game opens on its standing tab, index 1, not on the play tab.
        assertEquals(1, details.viewPager.currentItem)
        val standing = main.await<UsersStandingFragment>()
        idleUntil("standing rows") { standing.mAdapter.data.isNotEmpty() }
        assertEquals(listOf("1", "ivo", "1", "42", "2", "mimi", "1", "36", "3", "Георги Димитров", "1", "34", "4", "Елена Николова", "1", "6"),
            visibleTexts(standing.recyclerView))
        afterClickWindow()
        standing.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Commits the pending switch now, so the last fragment is the profile opened by the row
        // click.
        main.supportFragmentManager.executePendingTransactions()
        val profile = main.supportFragmentManager.fragments.last() as ProfileFragment
        assertEquals(standing.mAdapter.data[0].first.id, profile.requireArguments().getString("extra_profile_id"))
    }

    @Test
    fun standingsTabShowsTemplateLeaderboardsAndTheirRules() {
        val main = open("game-center#standing").get()
        val standings = main.await<GamesStandingsFragment>()
        idleUntil("season leaderboard") { standings.mAdapter.data.isNotEmpty() }
        assertEquals(listOf("1 ivo 77", "2 mimi 40", "3 Георги Димитров 40", "4 Елена Николова 6"), leaders(standings))
        clickText(standings.requireView(), "Правила")
        val rules = main.shown<GameRulesFragment>().single()
        assertTrue(webText(rules).contains("Печелите точки за всяка вярна прогноза."))
        clickText(standings.requireView(), "Класиране")
        // Selecting group 1 refills the list, so the wait needs both that group's name and loaded
        // rows.
        standings.cmSpinnerGroups.spinner.setSelection(1, false)
        idleUntil("team leaderboard") { "Фенове на Левски" in visibleTexts(standings.requireView()) && standings.mAdapter.data.isNotEmpty() }
        assertEquals(listOf("1 ivo 50", "2 Георги Димитров 11", "3 mimi 6", "4 Елена Николова 2"), leaders(standings))
    }

    @Test
    fun predictionsTabsShowTheOwnActiveAndPastPredictionsMadeInATemplateGame() {
        val controller = open("game-center")
        val main = controller.get()
        signIn(main)
        val details = openGame(main, games(main, PredictionType.TOP_X, listOf("topx-open-1", "tpl-prize")), "tpl-prize")
        val play = main.await<GameFixturesFragment>()
        // The template game lists 11 fixtures with choice buttons instead of score pickers; one
        // choice is saved at once, with no play button.
        idleUntil("template fixtures") { play.mAdapter.data.size == 11 && views(play.recyclerView, RadioButton::class.java).isNotEmpty() }
        views(play.recyclerView, RadioButton::class.java).first().performClick()
        idleUntil("saved") { "Прогнозата е запазена" in visibleTexts(main) }
        details.tabLayout.getTabAt(1)!!.select()
        val standing = main.await<UsersStandingFragment>()
        idleUntil("template standing") { standing.mAdapter.data.any { it.first.id == "fu-user-5" } }
        details.tabLayout.getTabAt(3)!!.select()
        idleUntil("template rules") { main.shown<GameRulesFragment>().any { webText(it).contains("Най-много точки печели наградата.") } }

        // Back leaves the details screen for the game centre, whose tab index 3 holds the own
        // predictions.
        main.onBackPressed()
        main.await<GameCenterFragment>().tabLayout.getTabAt(3)!!.select()
        val history = main.await<PredictionsFragment>()
        idleUntil("active predictions") { history.mAdapter.data.isNotEmpty() }
        assertTrue(visibleTexts(history.recyclerView).containsAll(listOf("Краен изход 1X2", "ЦСКА", "Лудогорец", "Възможни точки")))
        // For each checked choice, the texts of its parent row, so the assertion sees which option
        // was picked.
        val picked = views(history.recyclerView, CompoundButton::class.java).filter { it.isChecked }.map { visibleTexts(it.parent as View) }
        assertTrue("$picked", listOf("ЦСКА") in picked)
        clickText(history.requireView(), "Минали")
        idleUntil("past predictions") { "Няма намерено съдържание" in visibleTexts(history.requireView()) }
        assertTrue(history.mAdapter.data.isEmpty())

        // The profile link's predictions fragment must show the same saved prediction.
        controller.newIntent(link("profile#predictions"))
        idleUntil("profile predictions") { main.shown<PredictionsFragment>().any { it.isResumed && "Лудогорец" in visibleTexts(it.recyclerView) } }
    }

    @Test
    fun rulesWinnersAndFaqShowTheirTexts() {
        val main = open("game-center#match-games").get()
        val details = openGame(main, games(main, PredictionType.MATCH_QUIZ), "quiz-open-1")
        // Tabs 2 and 3 both show a GameRulesFragment, one with the winners text and one with the
        // rules.
        details.tabLayout.getTabAt(2)!!.select()
        idleUntil("winners") { main.shown<GameRulesFragment>().any { webText(it).contains("Шампионска лига, група A.") } }
        details.tabLayout.getTabAt(3)!!.select()
        idleUntil("rules") { main.shown<GameRulesFragment>().any { webText(it).contains("Всеки верен отговор носи точки според пазара.") } }

        main.onBackPressed()
        // The help item is run through the toolbar menu, not a view click, and opens the FAQ.
        main.await<GameCenterFragment>().headerToolbar.toolbar.menu.performIdentifierAction(R.id.action_help, 0)
        val faq = main.await<GameCenterFAQFragment>()
        idleUntil("faq") { shadowOf(faq.webView).lastLoadDataWithBaseURL != null }
        val html = shadowOf(faq.webView).lastLoadDataWithBaseURL.data
        assertTrue(listOf("Как се участва?", "Как се печелят точки?", "Кога се обновява класирането?").all { it in html })
    }
}
