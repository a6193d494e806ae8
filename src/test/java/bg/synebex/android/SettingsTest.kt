/*
 * Robolectric tests that reach the settings screen as a user does, tapping the toolbar's home
 * button and then the drawer's settings icon, and check what rows show, save and trigger. Taps are
 * real down and up touch events after 400 ms of looper time, and the screen in front is read from
 * fragmentSwitcher's top fragment. The main field holds the activity under test; openSettings
 * starts one only if the test has not set it. Results are read from shared preferences, toasts,
 * FirebaseMessaging log lines and started intents. After each test the default night mode goes
 * back to following the system.
 */
package bg.synebex.android

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import belka.us.androidtoggleswitch.widgets.ToggleSwitch
import bg.synebex.android.constants.Theme
import bg.synebex.android.dialogs.WhatsNewDialog
import bg.synebex.android.fragments.FeedbackFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.settings.Setting.SettingID
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.ui.maintabs.MainTabsFragment
import bg.synebex.android.ui.sidemenus.settings.ContactsFragment
import bg.synebex.android.ui.sidemenus.settings.SettingItemButton
import bg.synebex.android.ui.sidemenus.settings.SettingsFragment
import bg.synebex.android.ui.sidemenus.settings.TermsFragment
import bg.synebex.android.ui.sidemenus.settings.choosers.homepage.ChooseHomePageFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.videoplayer.JWPlayerService
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Group E: the settings screen from the drawer's settings icon, what its rows do, and the what's-new note. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SettingsTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = Preferences.getSharedPreferences(app)
    /**
     * Set either by openSettings or by a test that starts its own activity first.
     */
    private lateinit var main: MainActivity

    /** UIManager's last accepted tap outlives earlier tests in this JVM. */
    @Before
    fun clearLastTap() { UIManager.mLastClickTime = 0 }

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** A finger tap (down, up), so touch guards apply; first the 350 ms in which UIManager ignores another tap pass. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down then up at (1,1) inside the view, both at time 0, so the touch path runs
            // instead of a bare performClick.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        // The click from ACTION_UP is posted to the main looper, so it and what it starts run here
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T> shown(): T {
        idleUntil(T::class.java.simpleName) { main.fragmentSwitcher.getTopFragment() is T }
        return main.fragmentSwitcher.getTopFragment() as T
    }

    /** The drawer from the toolbar's menu button, then its settings icon. */
    private fun openSettings(): SettingsFragment {
        // Tests that started their own activity keep it; others get a plain startMain.
        if (!::main.isInitialized) main = activities.startMain()
        // The settings icon exists only once the drawer header is inflated, so the test waits
        // before tapping home.
        idleUntil("drawer header") { main.findViewById<View>(R.id.iv_left_drawer_settings) != null }
        tap(main.findViewById(R.id.iv_view_header_toolbar_home))
        tap(main.findViewById(R.id.iv_left_drawer_settings))
        return shown()
    }

    /**
     * Rows are found by their SettingID tag, so a row must be bound in the recycler.
     */
    private fun SettingsFragment.row(id: SettingID): SettingItemButton = recyclerView.findViewWithTag(id)
    private fun SettingsFragment.texts() = visibleTexts(requireView())
    private fun themeToggle(settings: SettingsFragment) = settings.requireView().findViewById<ViewGroup>(R.id.toggle_switches_container)
    /**
     * -1 when the key was never written, which tells a row that saved nothing from one saved off
     * (0) or on (1).
     */
    private fun setting(id: SettingID) = prefs.getInt("gcm_notifications_setting_$id", -1)

    @Test
    fun settingsScreenShowsItsRowsAndTheVersionAndNoLogoutWhileSignedOut() {
        val settings = openSettings()
        idleUntil("version footer") { "v8.0.2.0271" in settings.texts() }
        assertTrue(settings.texts().toString(), settings.texts().containsAll(listOf("Общи", "Начална страница", "Новини днес", "Тема", "Системна",
            "Автоматично пускане на видео", "Известия", "Голове", "Телевизия на живо", "Връзка с нас", "Оценете приложението", "Контакти", "Общи условия")))
        assertFalse("Изход" in settings.texts())
        for (title in listOf("Общи", "Известия", "Връзка с нас")) {
            // A width above 0 shows each section title was laid out, not only present.
            assertTrue(title, findShown(settings.requireView()) { it is TextView && it.text == title }!!.width > 0)
        }
    }

    @Test
    fun themeToggleSavesAndAppliesTheModeWhichTheRecreatedScreenReads() {
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        val controller = activities.start(MainActivity::class.java, launcherIntent())
        main = controller.get()
        // Child 2 is the dark option; the tap sets the default night mode and stores it under
        // chosen_theme, read with -9 so a missing key cannot pass.
        tap(themeToggle(openSettings()).getChildAt(2))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("chosen_theme", -9))
        // Changing the night mode recreates the activity, so the controller returns a new
        // instance.
        idleUntil("recreated") { controller.get() !== main }
        main = controller.get()
        assertTrue(Theme.isDarkThemeOn(main))
        // The recreated settings put the saved mode back on the toggle's position 2.
        assertEquals(2, (themeToggle(shown()).parent as ToggleSwitch).checkedTogglePosition)
        // The next start: a new process's system is in day mode until AppCompat applies the saved mode; the feed's rows read on the dark.
        RuntimeEnvironment.setQualifiers("+notnight")
        val next = activities.startMain().window.decorView
        for (id in listOf(R.id.article_item_title, R.id.tv_item_event_home_team_name)) {
            val text = awaitShown(next, "feed row") { it.id == id } as TextView
            // Text and background luminance must differ by more than 0.5, so the rows read on the
            // dark theme.
            assertTrue(abs(Color.luminance(text.currentTextColor) - Color.luminance(colorBehind(text))) > 0.5f)
        }
    }

    /** The first opaque colour behind [view], up its parents to the window's background. */
    private fun colorBehind(view: View): Int =
        (view.background as? ColorDrawable)?.color?.takeIf { Color.alpha(it) == 255 } ?: colorBehind(view.parent as View)

    @Test
    fun homePagePickedFromTheServerMenuReopensTheTabsWithItAndShowsOnTheSettingsRow() {
        tap(openSettings().row(SettingID.HomePage))
        val chooser = shown<ChooseHomePageFragment>()
        idleUntil("categories") { chooser.categoriesAdapter.data.isNotEmpty() }
        assertEquals(listOf("Новини днес", "Футбол", "Български футбол", "Световен футбол", "Тенис", "Баскетбол", "Други спортове",
            "Волейбол", "Моторни спортове", "Галерии", "Статистика"), chooser.categoriesAdapter.data.map { it.title })
        // Position 4 is the fifth category; it is stored as id "4" with its title, a toast
        // confirms, and the tabs reopen with it.
        tap(chooser.recyclerView.findViewHolderForAdapterPosition(4)!!.itemView)
        assertEquals("4" to "Тенис", prefs.getString("homePageCategoryId", null) to prefs.getString("homePageCategoryName", null))
        assertEquals("Начална страница: Тенис", ShadowToast.getTextOfLatestToast())
        val tabs = shown<MainTabsFragment>()
        idleUntil("tennis news") { "Финал на турнира в Мадрид тази вечер" in visibleTexts(tabs.requireView()) }
        assertEquals("Тенис", openSettings().row(SettingID.HomePage).getSubTitle().text)
    }

    @Test
    fun switchesAreSavedTopicsFollowAutoplayIsReadByThePlayerAndSportSwitchesStayBlocked() {
        val settings = openSettings()
        ShadowLog.clear()
        tap(settings.row(SettingID.Goals))
        assertEquals(1, setting(SettingID.Goals))
        val topics = ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }
        // One tap on Goals logs a line for other topics too, subscribing those on and
        // unsubscribing those off.
        assertTrue(topics.toString(), topics.containsAll(listOf("subscribe Goals", "subscribe LiveTV", "unsubscribe Cards")))
        tap(settings.row(SettingID.Goals))
        assertEquals(0, setting(SettingID.Goals))
        assertEquals("unsubscribe Goals", ShadowLog.getLogsForTag("FirebaseMessaging").map { it.msg }.last { "Goals" in it })

        ShadowLog.clear()
        tap(settings.row(SettingID.VideoAutoPlay))
        // One tap stores 0, so autoplay starts on; JWPlayerService reads the same stored value.
        assertEquals(0, setting(SettingID.VideoAutoPlay))
        assertFalse(JWPlayerService.IsAutoPlaySettingActive(app))
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").isEmpty())
        // While autoplay is off the Wi-Fi-only row refuses with a toast and saves nothing.
        tap(settings.row(SettingID.VideoAutoPlayOnWifIOnly))
        assertEquals("Първо включете автоматичното пускане на видео", ShadowToast.getTextOfLatestToast())
        assertEquals(-1, setting(SettingID.VideoAutoPlayOnWifIOnly))

        // The News row is drawn at 0.45 alpha; a tap shows a toast and saves nothing.
        assertEquals(0.45f, settings.row(SettingID.News).alpha)
        tap(settings.row(SettingID.News))
        assertEquals("Изберете поне един спорт", ShadowToast.getTextOfLatestToast())
        assertEquals(-1, setting(SettingID.News))
    }

    @Test
    fun feedbackMailCarriesTheStarsCommentVersionAndDevice() {
        tap(openSettings().row(SettingID.Feedback))
        val feedback = shown<FeedbackFragment>()
        // Star index 3 is the fourth, written as Rate: 4/5; the comment's outer spaces are trimmed
        // in the body.
        tap(feedback.starsContainer.getChildAt(3))
        feedback.etComment.setText(" Много добро ")
        tap(feedback.requireView().findViewById(R.id.fragment_evaluation_add_button))
        // The send starts a chooser wrapping a SENDTO mailto intent, read from the activities
        // started on main.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertArrayEquals(arrayOf("feedback@localhost"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Отзив за приложението", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // Rating line, trimmed comment, a blank line, then version and device.
        assertEquals("[Rate: 4/5]\nМного добро\n\n[App Version: v8.0.2.0271, Device: Robolectric robolectric, API 35]", mail.getStringExtra(Intent.EXTRA_TEXT))
        shown<SettingsFragment>()
    }

    @Test
    fun contactsShowTheTextWithItsLinks() {
        tap(openSettings().row(SettingID.Contacts))
        val about = shown<ContactsFragment>().aboutInfo.text as Spanned
        assertTrue(about.toString(), about.startsWith("Synebex\nfeedback@localhost"))
        assertEquals(listOf("mailto:feedback@localhost", "http://localhost/"), about.getSpans(0, about.length, URLSpan::class.java).map { it.url })
    }

    @Test
    fun termsRowShowsTheTermsPage() {
        // The remote config is fetched before settings open; the terms page then loads from the
        // address serverUrl returns.
        fetchRemoteConfig()
        tap(openSettings().row(SettingID.Terms))
        assertEquals(serverUrl() + "/pages/terms", shadowOf(shown<TermsFragment>().webView).lastLoadedUrl)
    }

    @Test
    fun signInBringsTheLogoutRowWhichSignsOutAfterConfirmingAndGoesBack() {
        val settings = openSettings()
        // Sign-in while settings are on screen adds the logout row without reopening it.
        AuthenticationProvider.getInstance(main).login(main)
        idleUntil("logout row") { "Изход" in settings.texts() }
        tap(settings.row(SettingID.Logout))
        // Logout asks in an AlertDialog; its positive button signs out, clears the stored profile
        // and returns to the main tabs.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shown<MainTabsFragment>()
        assertFalse(AuthenticationProvider.getInstance(app).isAuthenticated)
        assertNull(Preferences.getUserProfile(app))
    }

    @Test
    fun whatsNewShowsAtStartUntilItsOkRecordsTheVersion() {
        // Only the terms flag is set, so the what's-new dialog opens at start under the tag
        // "dialog".
        Preferences.markTermsConditionsAsAccepted(app)
        main = activities.start(MainActivity::class.java, launcherIntent()).get()
        val dialog = main.supportFragmentManager.findFragmentByTag("dialog") as WhatsNewDialog
        assertTrue(dialog.requireDialog().isShowing)
        tap(dialog.requireView().findViewById(R.id.tv_dialog_ok))
        // OK stores version code 271 and removes the dialog, so the next start shows none.
        assertEquals(271, prefs.getInt("whats_new_version_code", 0))
        assertNull(main.supportFragmentManager.findFragmentByTag("dialog"))
        val next = activities.start(MainActivity::class.java, launcherIntent()).get()
        assertNull(next.supportFragmentManager.findFragmentByTag("dialog"))
    }
}
