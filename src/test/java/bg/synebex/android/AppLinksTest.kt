package bg.synebex.android

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService.FragmentType
import bg.synebex.android.ui.allowTap
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.webview.ArticleWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Group A: deep links (job 8; the drawer's site links are in NavigationTest) and links outside the site (job 9). */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun notificationTapOpensTheVideoOrTheMatchItBelongsTo() {
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        allowTap()
        val controller = activities.start(MainActivity::class.java, DeepLinkService.getInAppDeepLinkIntent(app, FragmentType.Video, "201"))
        val main = controller.get()
        // video 201 shows a goal of match 5009 (Левски – ЦСКА): the match screen opens
        awaitTop<MatchDetailsFragment>(main)
        idleUntil("match header") { visibleTexts(main).containsAll(listOf("Левски", "ЦСКА")) }

        // video 204 belongs to no match: the video screen opens, at the position the intent carries
        allowTap()
        controller.newIntent(DeepLinkService.getInAppDeepLinkIntent(app, FragmentType.Video, "204")
            .putExtra(VideoFragment.EXTRA_VIDEO_PLAYER_POSITION, 42))
        val video = awaitTop<VideoFragment>(main)
        assertEquals(42, video.videoPlayerPosition)
        idleUntil("video title") { "Обзор на кръга в Шампионска лига" in visibleTexts(main) }
    }

    @Test
    fun siteLinksFromOutsideAndFromAnArticleOpenTheirArticles() {
        Preferences.markTermsConditionsAsAccepted(app)
        Preferences.saveWhatsNewVersionCode(app)
        val main = activities.start(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(serverUrl() + "/news-101")).setClass(app, MainActivity::class.java)).get()
        awaitTop<NewsFragment>(main)
        idleUntil("article 101") { NEWS_101 in visibleTexts(main) }

        // the article's link to another article of the site
        val web = shownArticleWebView(main)
        idleUntil("article body") { shadowOf(web).lastLoadDataWithBaseURL != null }
        val link = Regex("href=\"([^\"]*-news-102)\"").find(shadowOf(web).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        allowTap()
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        idleUntil("article 102") { "Арсенал води на Ливърпул във второто полувреме" in visibleTexts(main) && NEWS_101 !in visibleTexts(main) }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun linksOutsideTheSiteOpenInTheirOwnAppOrInACustomTab() {
        val main = activities.startMain()
        idleUntil("news feed") { NEWS_101 in visibleTexts(main) }
        clickText(main.window.decorView, NEWS_101)
        val web = shownArticleWebView(main)
        val client = shadowOf(web).webViewClient
        val video = "https://www.youtube.com/watch?v=7"
        val page = serverUrl() + "/pages/terms"

        // nothing on the device opens web links: the tap is taken and nothing starts
        assertTrue(client.shouldOverrideUrlLoading(web, video))
        assertNull(shadowOf(main).nextStartedActivity)

        handlesWebLinks()
        // a site the code names is opened by whatever app takes its links, and the article stays behind it
        assertTrue(client.shouldOverrideUrlLoading(web, video))
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(video, sent.dataString)
        assertTrue(sent.getBooleanExtra("deep_link_extra_keep_stack", false))
        assertFalse(sent.hasExtra(CUSTOM_TAB_SESSION))
        // any other page (here one of the site that no screen shows) opens in a custom tab
        assertTrue(client.shouldOverrideUrlLoading(web, page))
        val tab = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(page, tab.dataString)
        assertTrue(tab.extras!!.containsKey(CUSTOM_TAB_SESSION))
        assertFalse(tab.hasExtra("deep_link_extra_keep_stack"))
    }

    /** A browser: it takes every http and https link. */
    private fun handlesWebLinks() {
        val browser = ComponentName("org.local.browser", "org.local.browser.View")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    private fun shownArticleWebView(main: MainActivity): ArticleWebView =
        awaitShown(main.window.decorView, "article web view") { it is ArticleWebView } as ArticleWebView

    private companion object {
        const val NEWS_101 = "Левски и ЦСКА играят при 1:1 в голямото дерби"
        const val CUSTOM_TAB_SESSION = "android.support.customtabs.extra.SESSION"
    }
}
