package bg.synebex.android

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.fragments.StickyFooterAdView
import bg.synebex.android.services.ads.AdView
import bg.synebex.android.ui.allowTap
import bg.synebex.android.ui.maintabs.articles.comments.CommentFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.LiveTVHeaderView
import bg.synebex.android.views.videoplayer.JWPlayerMediaController
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.jwplayer.pub.api.JWPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Group A: analytics (job 12), ads (13), the live red-line banner (14), picture in picture (16). */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * On a device Firebase starts with the process (its init provider), before any activity; here the test starts it,
     * in a sandbox of its own, as Firebase keeps the first app it is given for the sandbox's life.
     */
    @Test
    @Config(instrumentedPackages = ["com.google.firebase.analytics"])
    fun screensReachBothTrackers() {
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        FirebaseAnalytics.getInstance(app)
        val main = activities.startMain()
        idleUntil("news feed") { NEWS_101 in visibleTexts(main) }
        clickText(main.window.decorView, NEWS_101)
        fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
        idleUntil("the article's screen view") {
            "FULL_PAGEVIEW {typology=NewsDetails} for local-script-id" in logs("AudienceEvent") &&
                "Logging screen view with name, class: NewsDetails, NewsFragment" in logs("FA")
        }
        assertEquals("FULL_PAGEVIEW {typology=NewsListing} for local-script-id", logs("AudienceEvent").first())
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun adsLoadInTheFooterAndTheFeedAndTheFooterFollowsItsToggle() {
        val main = activities.startMain()
        idleUntil("news feed") { NEWS_101 in visibleTexts(main) }
        val footer = main.stickyFooterAdView
        val footerBanner = awaitShown(footer, "footer banner") { it is AdManagerAdView } as AdManagerAdView
        assertEquals(app.getString(R.string.ad_zone_footer), footerBanner.adUnitId)
        // the feed's second row is an ad: a user scrolls to it
        val feed = findShown(main.window.decorView) { it is RecyclerView } as RecyclerView
        feed.scrollToPosition(1)
        val feedAd = awaitShown(feed, "feed ad row") { it is AdView }
        val feedBanner = awaitShown(feedAd, "feed banner") { it is AdManagerAdView } as AdManagerAdView
        assertEquals(app.getString(R.string.ad_zone_article), feedBanner.adUnitId)

        // the comments screen hides the footer while it is open
        feed.scrollToPosition(0)
        val comments = awaitShown(feed, "comments counter") { it.id == R.id.ll_view_article_metadata_counters_comments_container }
        allowTap()
        comments.performClick()
        awaitTop<CommentFragment>(main)
        assertEquals(View.GONE, footer.visibility)
        main.onBackPressed()
        idleUntil("comments closed") { main.fragmentSwitcher.getTopFragment() !is CommentFragment }
        assertEquals(View.VISIBLE, footer.visibility)
    }

    @Test
    fun liveBannerShowsTheServersRedLineAndOpensItsLink() {
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        val controller = activities.start(MainActivity::class.java, launcherIntent())
        val main = controller.get()
        val banner = main.findViewById<LiveTVHeaderView>(R.id.live_tv_header)
        // the banner asks the server a second after it is shown
        idleUntil("red line") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); banner.isShown && REDLINE in visibleTexts(banner) }
        assertEquals(ContextCompat.getColor(app, R.color.red_dark), main.window.statusBarColor)

        banner.performClick()
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(serverUrl() + "/news-101", sent.dataString)
        // the link is the site's: it comes back to the main screen, which opens the article
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(sent, 0)!!.activityInfo.name)
        allowTap()
        controller.newIntent(sent)
        awaitTop<NewsFragment>(main)
        idleUntil("article 101") { NEWS_101 in visibleTexts(main) }
    }

    @Test
    fun floatButtonEntersPictureInPictureWhoseActionsReachThePlayer() {
        val main = activities.startMain()
        idleUntil("news feed") { VIDEO_201 in visibleTexts(main) }
        clickText(main.window.decorView, VIDEO_201)
        val video = awaitTop<VideoFragment>(main)
        val container = awaitShown(video.requireView(), "player") { it is VideoPlayerContainer } as VideoPlayerContainer
        val controls = awaitShown(container, "player controls") { it is JWPlayerMediaController }
        controls.performClick()
        val float = container.findViewById<View>(R.id.app_video_float_mode)
        assertTrue(float.isShown)

        // the player stand-in refuses every licence and never plays: a recording player shows what reaches it
        val calls = mutableListOf<String>()
        container.jwPlayer = object : JWPlayer() {
            override fun play() { calls += "play" }
            override fun pause() { calls += "pause" }
            override fun enterPictureInPictureMode() { calls += "pip" }
        }
        assertFalse(main.isInPictureInPictureMode)
        float.performClick()
        assertTrue(main.isInPictureInPictureMode)
        assertEquals(listOf("pip"), calls)
        // the window's pause and play buttons send the pending intents the player made
        fun tap(action: String) = PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)!!.send()
        tap(container.INTENT_ACTION_PAUSE)
        idleUntil("pause") { calls.size == 2 }
        tap(container.INTENT_ACTION_PLAY)
        idleUntil("play") { calls.size == 3 }
        assertEquals(listOf("pip", "pause", "play"), calls)
    }

    /** A device with Google Play services, where the app's ads code runs (on the ads stand-in). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private companion object {
        const val NEWS_101 = "Левски и ЦСКА играят при 1:1 в голямото дерби"
        const val VIDEO_201 = "Голът за 1:0 на Левски срещу ЦСКА"
        const val REDLINE = "На живо: Левски – ЦСКА"
    }
}
