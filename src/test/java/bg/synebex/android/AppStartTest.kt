/*
 * Checks what happens when the process and MainActivity start: the saved theme becomes AppCompat's
 * night mode, the old boolean theme setting is migrated, MainActivity brings up its services and
 * shows the news feed, and the update and terms gates send a launch to their own screens.
 * Activities go through the StartedActivities rule, so each one is torn down at the end, and the
 * @After hook puts the night mode back because AppCompatDelegate keeps it for the whole process.
 * The gate tests call fetchRemoteConfig before MainActivity starts, so the gates read the values
 * the server gives now.
 */
package bg.synebex.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import bg.synebex.android.constants.Theme
import bg.synebex.android.managers.AskForReviewManager
import bg.synebex.android.network.Api
import bg.synebex.android.services.favourites.FavouriteTeamService
import bg.synebex.android.ui.sidemenus.settings.TermsFragment
import bg.synebex.android.util.Preferences
import com.jalvavel.sdk.FansUnitedSDK
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Group A: process start, MainActivity start, the update gate and the terms gate. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Every activity here is started through this rule so that it is paused, stopped and destroyed
     * when the test ends.
     */
    @get:Rule val activities = StartedActivities()
    /**
     * A getter, read each time, so it returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setDefaultNightMode is process-wide, so a test that sets dark or light would otherwise leave
     * it set for the next test in the same JVM.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun processStartAppliesTheSavedThemeAndReachesTheApi() {
        assertTrue(app is SynebexApp)
        // Robolectric has already run onCreate once when it built the application, so the theme is
        // saved first and onCreate is run again to pick it up, as at a new process start.
        Preferences.setTheme(app, Theme.DARK)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // blockingGet waits for the first news page, so this also shows that the API client set up
        // in onCreate reaches the test server.
        assertEquals(FEED_TITLE, Api.synebex2().getNews(1, null).blockingGet().data[0].title)
    }

    @Test
    fun oldThemeSwitchIsMigratedAtProcessStart() {
        // Only the old boolean Theme switch is set; after onCreate it must come out as the light
        // theme and be written under chosen_theme.
        Preferences.setSettingPreference(app, bg.synebex.android.models.settings.Setting.SettingID.Theme, true)
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The -9 fallback makes a missing chosen_theme key fail the comparison.
        assertEquals(Theme.LIGHT.mode, Preferences.getSharedPreferences(app).getInt("chosen_theme", -9))
    }

    @Test
    fun mainActivityStartsItsServicesAndShowsTheFeed() {
        // commit() writes at once, so the saved favourite team with id 9 is there before
        // MainActivity starts and loads it.
        Preferences.getSharedPreferences(app).edit().putString("favoriteTeams", """[{"id":9}]""").commit()
        val main = activities.startMain()
        idleUntil("news feed") { FEED_TITLE in visibleTexts(main) }
        assertTrue(visibleTexts(main).containsAll(listOf("Новини", "Видео", "На живо")))
        assertTrue(ShadowLog.getLogsForTag("AudienceEvent").any { it.msg.contains("typology=NewsListing") && it.msg.endsWith("local-script-id") })
        idleUntil("favourites") { FavouriteTeamService.instance().isFavouriteById(9L) }
        assertNotNull(AskForReviewManager.manager)
        assertTrue(runBlocking { FansUnitedSDK.getInstance().football().getCompetitions() }.data.isNotEmpty())
    }

    @Test
    fun updateGateOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        // The property is set before the Remote Config fetch so that the activated values carry
        // this minimum version; the finally block clears it and fetches again so later tests are
        // not held at the gate.
        System.setProperty("stubserver.min_version_code", "272")
        try {
            fetchRemoteConfig()
            val main = activities.startMain()
            // With the gate closed MainActivity finishes itself at once, and its next started
            // activity is the update screen.
            assertTrue(main.isFinishing)
            val update = activities.startNext(main) as UpdateRequiredActivity
            val button = update.findViewById<View>(R.id.btn_go_to_google_play)
            button.performClick()
            // While no activity takes market links the button starts nothing; the store activity
            // is then registered with CATEGORY_DEFAULT, which implicit ACTION_VIEW starts need to
            // resolve.
            assertNull(shadowOf(update).nextStartedActivity)
            val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
            shadowOf(app.packageManager).addActivityIfNotPresent(store)
            shadowOf(app.packageManager).addIntentFilterForActivity(store,
                IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market"); addCategory(Intent.CATEGORY_DEFAULT) })
            button.performClick()
            val sent = shadowOf(update).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, sent.action)
            assertEquals("market://details?id=bg.synebex.android", sent.dataString)
        } finally {
            System.clearProperty("stubserver.min_version_code")
            fetchRemoteConfig()
        }
    }

    @Test
    fun termsGateShowsTheTermsAndAcceptOpensTheMainScreen() {
        // Terms are not marked as accepted here, so a launch from the launcher must end at
        // TermsConditionsActivity.
        fetchRemoteConfig()
        val main = activities.start(MainActivity::class.java, launcherIntent()).get()
        assertTrue(main.isFinishing)
        val terms = activities.startNext(main) as TermsConditionsActivity
        terms.findViewById<View>(R.id.tv_activity_terms_read_more).performClick()
        idleUntil("terms page") { terms.supportFragmentManager.fragments.any { it is TermsFragment } }
        val page = terms.supportFragmentManager.fragments.filterIsInstance<TermsFragment>().single()
        assertEquals(serverUrl() + "/pages/terms", shadowOf(page.webView).lastLoadedUrl)
        // Back only closes the terms page: the activity stays open and acceptance is still not
        // recorded.
        terms.onBackPressed()
        idleUntil("terms page closed") { terms.supportFragmentManager.fragments.none { it is TermsFragment } }
        assertFalse(terms.isFinishing)
        assertFalse(Preferences.isTermsConditionsAccepted(app))
        terms.findViewById<View>(R.id.tv_activity_terms_accept).performClick()
        // Accepting records the acceptance and finishes the terms screen, and the MainActivity it
        // starts now stays open.
        assertTrue(Preferences.isTermsConditionsAccepted(app))
        assertTrue(terms.isFinishing)
        val next = activities.startNext(terms) as MainActivity
        assertFalse(next.isFinishing)
        idleUntil("news feed") { FEED_TITLE in visibleTexts(next) }
    }

    private companion object {
        const val FEED_TITLE = "Левски и ЦСКА играят при 1:1 в голямото дерби"
    }
}
