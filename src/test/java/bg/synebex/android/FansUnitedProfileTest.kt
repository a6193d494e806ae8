/*
 * Drives MainActivity's Fans United screens through site links and taps against the test server,
 * and checks both what the screens show and what the SDK then reads back from the server. Each
 * test starts as a new process: @Before clears the SDK and sign-in singletons and activates Remote
 * Config, open starts MainActivity from the launcher and can sign in, and follow sends further
 * site links to that same activity as new intents. The controller that open stores is shared by
 * follow and every awaitTop call, so open has to run first in each test. Small helpers find
 * resumed tab fragments, walk view trees and read the signed-in profile straight from the SDK, so
 * each change made on a screen is confirmed on the server side as well.
 */
package bg.synebex.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import bg.synebex.android.dialogs.FansUnitedUnregisteredDialog
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.services.remoteconfig.`ProfileConfig$$Parcelable`
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.services.remoteconfig.`UnregisteredDialogConfig$$Parcelable`
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.GameDetailsFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.gamefixtures.GameFixturesFragment
import bg.synebex.android.ui.fansunited.profile.ProfileFragment
import bg.synebex.android.ui.fansunited.profile.tabs.achievements.AchievementsFragment
import bg.synebex.android.ui.fansunited.profile.tabs.interests.EditInterestsFragment
import bg.synebex.android.ui.fansunited.profile.tabs.interests.InterestsFragment
import bg.synebex.android.ui.allowTap
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import bg.synebex.android.util.Preferences
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.InterestSource
import com.jalvavel.sdk.client.profile.models.Type
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Group F: Fans United sign-in, profiles, follows, interests, news by interests, achievements (jobs 49-55). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class FansUnitedProfileTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it returns the SDK instance MainActivity made after freshSdkAndSignIn cleared
     * the previous one.
     */
    private val sdk get() = FansUnitedSDK.getInstance()
    /**
     * Set by open; follow and the awaitTop calls use it, so it must be set before either runs.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** As in a new process, MainActivity makes the SDK and the sign-in provider again, on this test's application; the server's game_center config is active, as after an earlier session's fetch. */
    @Before
    fun newProcess() {
        // Both run before MainActivity starts, so it builds a new SDK and sign-in provider and
        // finds the game_center config already active.
        freshSdkAndSignIn()
        fetchRemoteConfig()
    }

    /** MainActivity from the launcher, optionally signed in, then a site link as DeepLinkService reads it. */
    private fun open(path: String?, signIn: Boolean = false): MainActivity {
        // Only the terms gate is passed here; the what's-new version is not saved, unlike
        // startMain.
        Preferences.markTermsConditionsAsAccepted(app)
        controller = activities.start(MainActivity::class.java, launcherIntent())
        val main = controller.get()
        if (signIn) {
            // Sign-in runs on the activity, and the wait ends once Preferences records the user as
            // authenticated.
            AuthenticationProvider.getInstance(main).login(main)
            idleUntil("sign-in") { Preferences.isAuthenticated(app) }
        }
        path?.let(::follow)
        return main
    }

    /**
     * The link is built from the app's own website string, so it is read as a site link, and
     * newIntent hands it to the running activity instead of starting another.
     */
    private fun follow(path: String) = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.synebex_website) + path)))

    /**
     * The profile counts as loaded once its main content is shown and the view pager has an
     * adapter.
     */
    private fun ProfileFragment.loaded() = apply { idleUntil("profile") { clMainContent.isShown && viewPager.adapter != null } }

    private inline fun <reified T : Fragment> Fragment.tab(): T {
        // Only a resumed fragment of type T counts, so a tab fragment that is merely attached is
        // not taken for the tab on screen.
        idleUntil(T::class.java.simpleName) { childFragmentManager.fragments.any { it is T && it.isResumed } }
        return childFragmentManager.fragments.first { it is T && it.isResumed } as T
    }

    /**
     * Pre-order list of the root and every view below it, whether shown or not.
     */
    private fun tree(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { tree(root.getChildAt(it)) } else emptyList()

    private inline fun <reified T : View> views(root: View): List<T> = tree(root).filterIsInstance<T>()

    /** A tap past UIManager's double-tap window (its last tap time outlives a test). */
    private fun tap(view: View) {
        allowTap()
        view.performClick()
    }

    /**
     * Blocks on the SDK's own profile; it fails when nobody is signed in, which the first test
     * checks.
     */
    private fun own() = runBlocking { sdk.profile().getOwn(true) }

    private fun handles(filter: IntentFilter) {
        // The component class is named after the filter's first action, so each kind of handler
        // gets an activity of its own; CATEGORY_DEFAULT is added because implicit starts only
        // resolve to filters that have it.
        val handler = ComponentName("org.example.handler", filter.getAction(0))
        shadowOf(app.packageManager).addActivityIfNotPresent(handler)
        shadowOf(app.packageManager).addIntentFilterForActivity(handler, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun predictingSignedOutOffersSignInWhoseTokenTheSdkThenSends() {
        open("match-quiz-quiz-open-2")
        val fixtures = awaitTop<GameDetailsFragment>(controller.get()).tab<GameFixturesFragment>()
        idleUntil("markets") { views<RadioButton>(fixtures.requireView()).isNotEmpty() }
        // Picking a market while signed out opens the sign-in prompt under the tag dialog and
        // leaves no pick checked.
        views<RadioButton>(fixtures.requireView()).first().performClick()
        idleUntil("sign-in prompt") { fixtures.childFragmentManager.findFragmentByTag("dialog") != null }
        assertTrue(views<RadioButton>(fixtures.requireView()).none { it.isChecked })
        assertTrue(runCatching { own() }.isFailure)

        val prompt = fixtures.childFragmentManager.findFragmentByTag("dialog") as FansUnitedUnregisteredDialog
        assertEquals(listOf("Играйте Топ Х и Мач куиз", "Следете любимите си отбори", "Печелете значки и награди"),
            visibleTexts(prompt.llTextBulletPointsContainer))
        // Glide keeps its target under glide_custom_view_target_tag, and that target's text names
        // the model URL that was loaded.
        assertTrue(prompt.ivBanner.getTag(R.id.glide_custom_view_target_tag).toString().contains("model=${serverUrl()}/img/game-center/login-banner.png"))
        // the dialog's and the profile's settings come back whole from a parcel, and a null as null
        val config = RemoteConfigService.instance.gameCenterConfig
        // Three values are written to one parcel and read back in the same order from position 0,
        // the last being a null config.
        val parcel = Parcel.obtain()
        `UnregisteredDialogConfig$$Parcelable`(config.unregisteredDialog).writeToParcel(parcel, 0)
        `ProfileConfig$$Parcelable`(config.profile).writeToParcel(parcel, 0)
        `UnregisteredDialogConfig$$Parcelable`(null).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(config.unregisteredDialog, `UnregisteredDialogConfig$$Parcelable`.CREATOR.createFromParcel(parcel).parcel)
        assertEquals(config.profile, `ProfileConfig$$Parcelable`.CREATOR.createFromParcel(parcel).parcel)
        assertNull(`UnregisteredDialogConfig$$Parcelable`.CREATOR.createFromParcel(parcel).parcel)
        // Signing in from the prompt makes the SDK's own profile the same user whose id
        // Preferences stored.
        prompt.tvLogin.performClick()
        idleUntil("signed in") { Preferences.isAuthenticated(app) }
        assertTrue(AuthenticationProvider.getInstance(app).isAuthenticated)
        assertEquals(Preferences.getUserProfile(app)!!.userId, own().id)

        // Once signed in, the same tap keeps the pick and no prompt opens.
        views<RadioButton>(fixtures.requireView()).first().performClick()
        idleUntil("pick kept") { views<RadioButton>(fixtures.requireView()).first().isChecked }
        assertTrue(fixtures.childFragmentManager.findFragmentByTag("dialog") == null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun profilesShowAvatarNameCountersAndTabsWithShareAndEditOnTheOwnOnly() {
        // Native graphics mode draws real bitmaps, which the blurred header image and the contrast
        // check below rely on.
        val main = open("profile", signIn = true)
        val me = awaitTop<ProfileFragment>(controller.get()).loaded()
        val id = Preferences.getUserProfile(app)!!.userId
        assertTrue(visibleTexts(me.requireView()).containsAll(listOf("Моят профил", "Потребител")))
        assertTrue(me.ivBanner.isShown)
        assertTrue(me.ivBanner.getTag(R.id.glide_custom_view_target_tag).toString().contains("model=${serverUrl()}/img/game-center/profile-banner.png"))
        assertEquals(listOf("Моите новини", "Интереси", "Прогнози", "Игри за мачове", "Топ 7", "Постижения"),
            (0 until me.tabLayout.tabCount).map { me.tabLayout.getTabAt(it)!!.text.toString() })
        val menu = me.headerToolbar.toolbar.menu
        handles(IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        menu.performIdentifierAction(R.id.action_share, 0)
        // Share goes out through a chooser, whose EXTRA_INTENT holds the plain-text intent with
        // the profile link.
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://127.0.0.1/profile-$id", shared.getStringExtra(Intent.EXTRA_TEXT))
        handles(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        menu.performIdentifierAction(R.id.action_edit, 0)
        assertEquals("https://profile.accounts.example/account", shadowOf(main).nextStartedActivityForResult.intent.dataString)

        // The user id follows profile- in the link.
        follow("profile-fu-user-2")
        val other = awaitTop<ProfileFragment>(controller.get()).loaded()
        idleUntil("stats") { "БРОНЗ" in visibleTexts(other.requireView()) }
        idleUntil("header background") { other.ivStatsCoverBlur.drawable != null }
        // The username must stand out from the blurred header behind it by a contrast of at least
        // 3.
        assertTrue(contrastOver(other.tvUsername) >= 3)
        assertEquals(listOf("Профил", "mimi", "2", "1", "БРОНЗ", "40", "27%"), visibleTexts(other.requireView()).take(7))
        assertTrue(other.ivAvatar.getTag(R.id.glide_custom_view_target_tag).toString().contains("model=${serverUrl()}/img/avatars/2.png"))
        assertFalse(other.headerToolbar.toolbar.menu.findItem(R.id.action_share).isVisible)
        assertFalse(other.headerToolbar.toolbar.menu.findItem(R.id.action_edit).isVisible)
    }

    @Test
    fun anotherUserIsFollowedAndUnfollowed() {
        open("profile-fu-user-5", signIn = true)
        val profile = awaitTop<ProfileFragment>(controller.get()).loaded()
        // The follow button's tag holds the follow state: true once followed, false once
        // unfollowed.
        profile.tvFollow.performClick()
        idleUntil("followed") { profile.tvFollow.tag == true }
        assertTrue(runBlocking { sdk.profile().getOwnFollowing() }.data.any { it.followingId == "fu-user-5" })

        // Following the same link again builds a new ProfileFragment, so its tag of true comes
        // from the server, not from the first fragment.
        follow("profile-fu-user-5")
        idleUntil("reopened") { controller.get().fragmentSwitcher.getTopFragment().let { it is ProfileFragment && it !== profile } }
        val reopened = awaitTop<ProfileFragment>(controller.get()).loaded()
        assertEquals(true, reopened.tvFollow.tag)
        reopened.tvFollow.performClick()
        idleUntil("unfollowed") { reopened.tvFollow.tag == false }
        assertTrue(runBlocking { sdk.profile().getOwnFollowing() }.data.none { it.followingId == "fu-user-5" })
    }

    @Test
    fun myNewsListsTheNewsOfTheProfilesInterests() {
        // The part after # picks the profile tab that opens.
        open("profile-fu-user-3#my-news")
        val news = awaitTop<ProfileFragment>(controller.get()).loaded().tab<ArticleTabFragment>()
        idleUntil("news by interests") { "Купа на България: Левски е на полуфинал" in visibleTexts(news.requireView()) }
        val titles = visibleTexts(news.requireView())
        assertTrue("Лудогорец и Локомотив Пловдив на почивка при 1:1" in titles)
        // The derby article is on the feed but not among the interests' news.
        assertFalse("Левски и ЦСКА играят при 1:1 в голямото дерби" in titles)
    }

    @Test
    fun ownInterestsAreListedAndOneIsRemoved() {
        open(null, signIn = true)
        // The own interests are cleared, two teams are added and update saves them before the
        // interests tab opens.
        runBlocking { sdk.profile().getOwn(true).apply { interests?.map { it.id }?.forEach { removeInterest(it) } }
            .addInterest(Interest("fb:t:1", Type.TEAM, InterestSource.FOOTBALL, true))
            .addInterest(Interest("fb:t:2", Type.TEAM, InterestSource.FOOTBALL, false)).update() }
        follow("profile#interests")
        val interests = awaitTop<ProfileFragment>(controller.get()).loaded().tab<InterestsFragment>()
        idleUntil("interests") { visibleTexts(interests.requireView()).containsAll(listOf("Левски", "ЦСКА")) }
        // Each tile's tag is a Pair whose second value is the shown name.
        val tile = views<View>(interests.recyclerView).first { (it.tag as? Pair<*, *>)?.second == "ЦСКА" }
        tile.performLongClick()
        // A long press asks for confirmation in a dialog that names the interest.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(visibleTexts(confirm.window!!.decorView).contains("ЦСКА"))
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("removed") { "ЦСКА" !in visibleTexts(interests.requireView()) }
        assertEquals(listOf("fb:t:1"), own().interests!!.map { it.id })
    }

    @Test
    fun editingInterestsFollowsTeamsPlayersAndCompetitions() {
        open(null, signIn = true)
        runBlocking { sdk.profile().getOwn(true).apply { interests?.map { it.id }?.forEach { removeInterest(it) } }.update() }
        follow("profile#interests")
        val interests = awaitTop<ProfileFragment>(controller.get()).loaded().tab<InterestsFragment>()
        // For each type in turn: switch to its list, tap its first row to open the editor, pick
        // the first suggestion, wait until the list holds that type, then go back to the profile.
        for ((label, type) in listOf("Отбори" to Type.TEAM, "Играчи" to Type.PLAYER, "Турнири" to Type.COMPETITION)) {
            tap(views<TextView>(interests.tsToggleSwitch).first { it.text == label }.parent as View)
            idleUntil("add more") { interests.recyclerView.childCount > 0 }
            tap(interests.recyclerView.getChildAt(0))
            val edit = awaitTop<EditInterestsFragment>(controller.get())
            idleUntil("top $type") { edit.recyclerView.childCount > 0 }
            tap(edit.recyclerView.getChildAt(0))
            idleUntil("$type listed") { interests.mAdapter.data.any { it is FullInterest && it.type == type } }
            controller.get().onBackPressed()
            awaitTop<ProfileFragment>(controller.get())
        }
        // The server keeps the three picks in the order they were made.
        assertEquals(listOf("fb:t:1" to Type.TEAM, "fb:p:109" to Type.PLAYER, "fb:c:1" to Type.COMPETITION), own().interests!!.map { it.id to it.type })
    }

    @Test
    fun achievementsShowSuccessRatesByMarketAndEarnedBadges() {
        open("profile-fu-user-3#success")
        val achievements = awaitTop<ProfileFragment>(controller.get()).loaded().tab<AchievementsFragment>()
        idleUntil("success rates") { achievements.recyclerView.childCount > 0 }
        assertEquals(listOf("Точен резултат", "20%", "Краен изход 1X2", "0%", "И двата отбора вкарват", "100%", "Над/под голове", "0%",
            "Двоен шанс", "100%", "Пръв голмайстор", "0%"), visibleTexts(achievements.recyclerView).take(12))
        idleUntil("badges") { achievements.rvBadges.childCount == 6 }
        // The six badges alternate between full opacity and 0.4.
        assertEquals(listOf(1f, 0.4f, 1f, 0.4f, 1f, 0.4f), tree(achievements.rvBadges).filter { it.id == R.id.iv_badge }.map { it.alpha })
        // Switching to the per-competition view replaces the market rows with rows per
        // competition.
        tap(views<TextView>(achievements.tsToggleSwitch).first { it.text == "По турнир" }.parent as View)
        idleUntil("by competition") { "Първа лига" in visibleTexts(achievements.recyclerView) }
        assertEquals(listOf("Първа лига", "0%", "Висша лига", "100%"), visibleTexts(achievements.recyclerView).take(4))
    }
}
