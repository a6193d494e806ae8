/*
 * Robolectric UI tests that start the main activity through the StartedActivities rule, then drive
 * the feed, video, gallery, article, comments, share and search screens by tapping, scrolling and
 * pulling real views. Every step that waits on a network load goes through idleUntil, and only
 * then are adapter data, visible texts and started intents asserted against the test server's
 * content. openNewsFromFeed and allowSharing set up the screens the tests inspect.
 * withStandingsIds swaps the remote config for the length of one block. sharedText unwraps the
 * text from a chooser intent. Test order does not matter because the category opened from the
 * drawer is reset after each test.
 */
package bg.synebex.android.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bg.synebex.android.ImageOpenActivity
import bg.synebex.android.MainActivity
import bg.synebex.android.R
import bg.synebex.android.StartedActivities
import bg.synebex.android.assertOnScreen
import bg.synebex.android.fetchRemoteConfig
import bg.synebex.android.idleUntil
import bg.synebex.android.models.settings.Setting.SettingID
import bg.synebex.android.models.synebex2.ContentBlock
import bg.synebex.android.network.synebex.ContentBlockDeserializer
import bg.synebex.android.serverUrl
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.services.tournamentsevents.TournamentsService
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.maintabs.articles.ArticleTabFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.articles.comments.CommentFragment
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryFragment
import bg.synebex.android.ui.maintabs.articles.horizontallist.ArticlesHorizontalListFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment
import bg.synebex.android.ui.maintabs.articles.verticallist.ArticleTabAdapter
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.adapters.viewholders.ArticleItemNewsViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemTournamentsViewHolder
import bg.synebex.android.views.adapters.viewholders.ArticleItemVideoViewHolder
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import bg.synebex.android.visibleTexts
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL

/** Group C: the news, video and gallery feeds and what they open. */
@RunWith(RobolectricTestRunner::class)
class NewsMediaTest {
    @get:Rule val activities = StartedActivities()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears the home category a drawer tap may have opened, so the next test's main activity
     * starts on the default feed instead of that category.
     */
    @After
    fun backHome() = HomeCategoryService.setOpenedCategory(null)

    @Test
    fun newsFeedPagesRefreshesAndShowsMatchCardsAndTournamentRows() {
        // Empties the cached tournaments so the feed rows are built from the config served below,
        // not from a list kept by an earlier test.
        TournamentsService.instance.tournaments.clear()
        // Only the standings ids change here. The standings row on the second page is then checked
        // for tabs in the order these ids give.
        withStandingsIds("[2, 1]") {
            val main = activities.startMain()
            val feed = main.mainTabs().currentPage() as ArticleTabFragment
            val list = feed.articleRecycleView
            val adapter = list.adapter as ArticleTabAdapter
            // The page has 21 entries. The last row is the next-page spinner, so the other tests
            // wait for articles.last() to be non-null to know paging has ended.
            idleUntil("first page") { adapter.articles.size == 21 }
            // the page's rows end with the spinner that loads the next page, after every article
            assertEquals(adapter.SPINNER_VIEW, adapter.getItemViewType(adapter.itemCount - 1))
            val first = list.holderAt(0) as ArticleItemNewsViewHolder
            // The first news row loads its match card separately, so its team names are read only
            // after the card is shown.
            idleUntil("match card") { first.eventViewHolder!!.itemView.isShown }
            assertTrue(visibleTexts(first.eventViewHolder!!.itemView).containsAll(listOf("Левски", "ЦСКА")))
            // In the served feed, adapter position 15 holds the events tournaments row.
            val events = list.holderAt(15) as ArticleItemTournamentsViewHolder
            idleUntil("events row") { events.tabsLayout.tabCount > 0 }
            assertEquals(app.getString(R.string.football_events), events.tvTitle.text)
            assertTrue("Първа лига" in events.tabTitles())

            // Each retry scrolls 3000 px further so the list asks for the next page. The wait ends
            // once the page holding LAST_NEWS has been appended.
            idleUntil("second page") { list.scrollBy(0, 3000); adapter.articles.any { it?.title == LAST_NEWS } }
            // Position 30, on the second page, holds the standings row.
            val standings = list.holderAt(30) as ArticleItemTournamentsViewHolder
            idleUntil("standings row") { standings.tabsLayout.tabCount > 0 }
            assertEquals(app.getString(R.string.standing), standings.tvTitle.text)
            assertEquals(listOf("Висша лига", "Първа лига"), standings.tabTitles())

            // The refresh must reload only the first page, 21 entries with HOME_NEWS on top, and
            // then clear the refreshing state that pull set.
            feed.swipeRefreshLayout.pull()
            idleUntil("first page again") { adapter.articles.size == 21 && adapter.articles[0]?.title == HOME_NEWS }
            assertFalse(feed.swipeRefreshLayout.isRefreshing)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun videoFeedListsVideosAutoplaysTheRowInFullViewAndARowOpensItsVideo() {
        // Wifi-only is turned off and autoplay is turned off first, so whether a player starts
        // depends only on VideoAutoPlay, which is switched on further down.
        Preferences.setSettingPreference(app, SettingID.VideoAutoPlayOnWifIOnly, false)
        Preferences.setSettingPreference(app, SettingID.VideoAutoPlay, false)
        val main = activities.startMain()
        val tabs = main.mainTabs()
        // Tab index 1 is the video feed.
        tabs.mTabLayout.getTabAt(1)!!.select()
        idleUntil("video tab") { tabs.currentPage() is ArticleTabFragment && (tabs.currentPage() as ArticleTabFragment).isResumed }
        val list = (tabs.currentPage() as ArticleTabFragment).articleRecycleView
        val adapter = list.adapter as ArticleTabAdapter
        idleUntil("videos") { adapter.articles.isNotEmpty() }
        // The null after the six videos is the next-page spinner entry.
        assertEquals(listOf("Голът за 1:0 на Левски срещу ЦСКА", "Резервата на Арсенал вкара след две минути", "Головете от Купата на България",
            "Обзор на кръга в Шампионска лига", "Най-добрите точки от финала в Мадрид", "Баскетбол: забивките на седмицата", null),
            adapter.articles.map { it?.title })
        // A video row is taller than half the list, so one is in full view at a time.
        fun scrollToPlayer(dy: Int, row: Int): VideoPlayerContainer {
            // Scrolls by dy pixels and waits until row is the first completely visible position,
            // then returns that row's player container.
            list.scrollBy(0, dy)
            idleUntil("row $row in full view") { (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == row }
            return (list.findViewHolderForAdapterPosition(row) as ArticleItemVideoViewHolder).videoView
        }
        // With autoplay off, the row in full view keeps its player hidden, and the player never
        // gets a config.
        val off = scrollToPlayer(800, 2)
        assertFalse(off.isShown)
        assertNull(off.jwPlayer!!.config)
        Preferences.setSettingPreference(app, SettingID.VideoAutoPlay, true)
        // Scrolls 600 px down to row 3, then 1400 px up to row 0. With autoplay now on, each
        // player must be shown and configured with the share link of its own video, 203 and then
        // 201.
        for ((dy, row, id) in listOf(Triple(600, 3, "203"), Triple(-1400, 0, "201"))) {
            val player = scrollToPlayer(dy, row)
            assertTrue(player.isShown)
            assertEquals("${serverUrl()}/web/video/$id", player.jwPlayer!!.config.sharingConfig.link)
            // The player is set up but is not playing. The setup error it logs is checked right
            // after the loop.
            assertFalse(player.isPlaying)
        }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("SetupErrorEvent") })
        // Keeps scrolling until the spinner entry at the end has been replaced, meaning no further
        // page is coming.
        idleUntil("end of the videos") { list.scrollBy(0, 3000); adapter.articles.last() != null }

        // Row 0 is video 201. After the tap, the VideoFragment on top must carry that articleId.
        val row = list.holderAt(0) as ArticleItemVideoViewHolder
        assertTrue(row.videoThumbnail.isShown)
        row.itemView.performClick()
        idleUntil("video screen") { main.fragmentSwitcher.getTopFragment() is VideoFragment }
        assertEquals("201", (main.fragmentSwitcher.getTopFragment() as VideoFragment).articleId)
    }

    @Test
    fun galleriesCategoryShowsOneGalleriesTab() {
        val main = activities.startMain()
        val tabs = main.mainTabs()
        val drawer = main.drawerList()
        idleUntil("base menu") { "Галерии" in drawer.menuTitles() }
        // Holder positions in the drawer list are one ahead of the menuTitles index, so the tap
        // adds one.
        drawer.holderAt(drawer.menuTitles().indexOf("Галерии") + 1).tap()
        idleUntil("galleries") { GALLERY in visibleTexts(main) }
        // The galleries category has a single page. Its tab layout stays hidden, and the toolbar
        // shows the category name instead.
        assertEquals(1, tabs.mViewPager.adapter!!.count)
        assertFalse(tabs.mTabLayout.isShown)
        assertEquals("Галерии", tabs.mHeaderToolbar.title.toString())
        val adapter = (tabs.currentPage() as ArticleTabFragment).articleRecycleView.adapter as ArticleTabAdapter
        assertEquals(listOf(GALLERY, "Радостта след полуфинала за Купата", "Шампионска лига в снимки", "Финалът в Мадрид", null),
            adapter.articles.map { it?.title })
    }

    @Test
    fun newsArticleShowsBodyImageAuthorMatchRelatedAndZoom() {
        val main = activities.startMain()
        val news = main.openNewsFromFeed("101")
        idleUntil("article") { news.tvAuthorName.text == "Иван Колев" }
        assertEquals(HOME_NEWS, news.tvTitleView.text)
        // The article body goes into the web view through loadDataWithBaseURL, and the shadow
        // keeps the data of the last such call.
        assertTrue(shadowOf(news.mainContent!!).lastLoadDataWithBaseURL.data.contains("Вечното дерби започна с висок темп."))
        assertTrue(news.lvBigImageContainer.isShown)
        // The related match and its odds load after the article itself, so each gets its own wait.
        idleUntil("related match") { news.view!!.findViewById<TextView>(R.id.tv_item_event_home_team_name)?.text == "Левски" }
        idleUntil("match odds") { news.view!!.findViewById<TextView>(R.id.tv_item_match_event_odd_1)?.text?.isNotBlank() == true }
        // Scrolls far past the end so that the related-articles list at the bottom is laid out and
        // its texts are visible.
        news.scrollView.scrollTo(0, 100_000)
        idleUntil("related") { visibleTexts(news.rvRelatedArticles).containsAll(listOf("Левски", "Първа лига")) }

        // One tap on zoom-in must leave the web view's textZoom at 110.
        news.headerToolbar.findViewById<View>(R.id.tv_view_header_toolbar_zoom_in).performClick()
        assertEquals(110, news.mainContent!!.settings.textZoom)
        news.view!!.findViewById<View>(R.id.fragment_news_image_view).performClick()
        // Tapping the big image starts ImageOpenActivity with an image_url array that holds only
        // the article's image.
        val image = shadowOf(main).nextStartedActivity
        assertEquals(ImageOpenActivity::class.java.name, image.component!!.className)
        assertEquals(listOf("${serverUrl()}/img/news1.png"), image.getStringArrayExtra("image_url")!!.toList())

        // a block of a type without its own class, whose data is an object, leaves the other blocks readable
        val blocks = GsonBuilder().registerTypeAdapter(ContentBlock::class.java, ContentBlockDeserializer()).create()
            .fromJson("""[{"type":"widget_smp","data":{"id":"w1"}},{"type":"editor_block","data":"<p>Текст</p>"}]""", Array<ContentBlock>::class.java)
        // Only the editor_block after the object-data block is checked. It must keep its string
        // data.
        assertEquals("<p>Текст</p>", blocks[1].data)
    }

    @Test
    fun videoScreenShowsTheVideoAndHandlesThePlayersLicenceRefusal() {
        val main = activities.startMain()
        val tabs = main.mainTabs()
        tabs.mTabLayout.getTabAt(1)!!.select()
        // The safe cast keeps the wait retrying while the tab's page is not yet an
        // ArticleTabFragment.
        idleUntil("video tab") { (tabs.currentPage() as? ArticleTabFragment)?.isResumed == true }
        val list = (tabs.currentPage() as ArticleTabFragment).articleRecycleView
        idleUntil("videos") { (list.adapter as ArticleTabAdapter).articles.isNotEmpty() }
        list.holderAt(0).itemView.performClick()
        idleUntil("video screen") { main.fragmentSwitcher.getTopFragment() is VideoFragment }
        val video = main.fragmentSwitcher.getTopFragment() as VideoFragment
        idleUntil("video data") { video.titleView.text == "Голът за 1:0 на Левски срещу ЦСКА" }
        idleUntil("related match") { video.view!!.findViewById<TextView>(R.id.tv_item_event_home_team_name)?.text == "Левски" }
        // The video screen's header shows the share button.
        assertTrue(video.headerToolbar.showShareButton)
        val player = video.videoPlayerContainer!!
        // As in the video feed, the player logs a setup error and stays not playing.
        assertFalse(player.isPlaying)
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("SetupErrorEvent") })
    }

    @Test
    fun galleryOpensFullScreenImagesThatSwipeCountAndShare() {
        allowSharing()
        val main = activities.startMain()
        val drawer = main.drawerList()
        idleUntil("base menu") { "Галерии" in drawer.menuTitles() }
        drawer.holderAt(drawer.menuTitles().indexOf("Галерии") + 1).tap()
        val tabs = main.mainTabs()
        idleUntil("galleries") { GALLERY in visibleTexts(main) }
        (tabs.currentPage() as ArticleTabFragment).articleRecycleView.holderAt(0).itemView.performClick()
        idleUntil("gallery screen") { main.fragmentSwitcher.getTopFragment() is GalleryFragment }
        val gallery = main.fragmentSwitcher.getTopFragment() as GalleryFragment
        idleUntil("gallery") { gallery.titleView.text == GALLERY }
        // The second placeholder in the first grid row is image 2. The viewer therefore opens on
        // "2" of " / 3".
        gallery.imageGridView.holderAt(0).itemView.findViewById<View>(R.id.gallery_image_placeholder_2).performClick()

        // startNext turns the activity the gallery asked to start into a running
        // ImageOpenActivity.
        val images = activities.startNext(main) as ImageOpenActivity
        val urls = listOf("gallery1.png", "gallery1_2.png", "gallery1_3.png").map { "${serverUrl()}/img/$it" }
        assertEquals(urls, images.imagesUrl)
        assertEquals(listOf("2", " / 3"), listOf(images.imageNumberCurrent.text.toString(), images.imageNumberTotal.text.toString()))
        // The pager index is zero-based and the counter is one-based: index 2 shows "3".
        images.viewPager.currentItem = 2
        assertEquals("3", images.imageNumberCurrent.text.toString())
        // Sharing from the viewer sends the URL of the image currently shown, the third one.
        images.activityImageOpenSendToButton.performClick()
        assertEquals(urls[2], sharedText(images))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun commentsListPostAndReply() {
        // Fixes the device's ANDROID_ID in secure settings before the main activity starts.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "4f1d2c3b4a596877")
        val main = activities.startMain()
        val news = main.openNewsFromFeed("101")
        idleUntil("comments button") { news.commentsBtnContainer.isShown }
        allowTap()
        news.commentsBtnContainer.performClick()
        idleUntil("comments screen") { main.fragmentSwitcher.getTopFragment() is CommentFragment }
        val comments = main.fragmentSwitcher.getTopFragment() as CommentFragment
        idleUntil("comments") { comments.btnSend.isEnabled }
        assertOnScreen(comments.commentAuthor, "author field")
        assertOnScreen(comments.commentText, "comment field")
        assertOnScreen(comments.btnSend, "send button")
        // The last four entries are the seeded comments. The one without a name shows the
        // comments_anonymous string, and the reply from "Мими" comes right after its parent
        // PARENT.
        assertEquals(listOf(app.getString(R.string.comments_anonymous) to "Хайде, сини!", "Пешо" to "Съдията да внимава с картоните.",
            "Жоро" to PARENT, "Мими" to "Съгласна, темпото е страхотно."), comments.commentsAdapter.data.takeLast(4).map { it.userName to it.content })

        comments.commentAuthor.setText("Тестер")
        comments.btnSend.performClick()
        // An author with empty text is refused with a toast, and nothing is posted.
        assertEquals(app.getString(R.string.txt_empty_comment), ShadowToast.getTextOfLatestToast())

        // nanoTime makes the text unique on every run, so comments posted by earlier runs cannot
        // satisfy the waits below.
        val text = "Коментар ${System.nanoTime()}"
        comments.commentText.setText(text)
        comments.btnSend.performClick()
        // A new comment is placed at the top of the list.
        idleUntil("posted") { comments.commentsAdapter.data.firstOrNull()?.content == text }
        val parent = comments.commentsAdapter.data.indexOfFirst { it.content == PARENT }
        // The reply button on the parent row opens the reply bar. The next send then posts a reply
        // to that parent.
        comments.rvCommentsList.holderAt(parent).itemView.findViewById<View>(R.id.view_comment_item_reply).performClick()
        assertTrue(comments.replyBarContainer.isShown)
        comments.commentText.setText("Отговор на $text")
        comments.btnSend.performClick()
        idleUntil("reply posted") { comments.commentsAdapter.data.any { it.content == "Отговор на $text" } }

        comments.swipeRefreshLayout.pull()
        idleUntil("reloaded") { comments.commentsAdapter.data.firstOrNull()?.content == text }
        val reloaded = comments.commentsAdapter.data.map { it.content }
        // After a reload from the server, the reply sits directly after its parent, and the top
        // comment keeps the author typed earlier.
        assertEquals(reloaded.indexOf(PARENT) + 1, reloaded.indexOf("Отговор на $text"))
        assertEquals("Тестер", comments.commentsAdapter.data.first().userName)
    }

    @Test
    fun feedShareSendsTheArticleUrl() {
        allowSharing()
        val main = activities.startMain()
        val list = (main.mainTabs().currentPage() as ArticleTabFragment).articleRecycleView
        idleUntil("feed") { HOME_NEWS in visibleTexts(main) }
        (list.holderAt(0) as ArticleItemNewsViewHolder).shareIcon.performClick()
        // Sharing the first feed row sends the web URL of news 101.
        assertEquals("${serverUrl()}/web/news/101", sharedText(main))
    }

    @Test
    fun searchFindsArticlesAndTeamsAndATeamOpens() {
        val main = activities.startMain()
        val toolbar = main.mainTabs().mHeaderToolbar
        toolbar.findViewById<View>(R.id.iv_view_header_toolbar_search).performClick()
        val input = toolbar.findViewById<EditText>(R.id.et_view_header_toolbar_search)
        input.setText("Мадрид")
        allowTap()
        // The search editor action opens the results as an ArticleTabFragment on top of the
        // fragment stack.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil("search results") { main.fragmentSwitcher.getTopFragment() is ArticleTabFragment }
        val results = main.fragmentSwitcher.getTopFragment() as ArticleTabFragment
        val adapter = results.articleRecycleView.adapter as ArticleTabAdapter
        idleUntil("articles") { adapter.articles.isNotEmpty() }
        assertEquals(listOf("Реал Мадрид и Барселона се срещат в Ел Класико", "Шампионска лига: Левски гостува на Реал Мадрид утре", "Финал на турнира в Мадрид тази вечер", "Реал Мадрид надигра Арсенал в Лондон",
            "Най-добрите точки от финала в Мадрид", "Финалът в Мадрид", null), adapter.articles.map { it?.title })
        assertTrue("Мадрид" in visibleTexts(results.requireView()))
        // After paging ends, row 0 holds the team results with their own nested list.
        idleUntil("end of the results") { results.articleRecycleView.scrollBy(0, 3000); adapter.articles.last() != null }
        val teams = results.articleRecycleView.holderAt(0).itemView
        idleUntil("teams") { visibleTexts(teams).containsAll(listOf(app.getString(R.string.teams), "Реал Мадрид")) }
        val team = teams.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.view_article_football_search_results_item_list)
        // Tapping the first team in the nested list opens TeamDetailsFragment.
        team.holderAt(0).itemView.performClick()
        idleUntil("team screen") { main.fragmentSwitcher.getTopFragment() is TeamDetailsFragment }
    }

    /** Taps the feed row of news [id] and returns the article page the swipe pager opens on. */
    private fun MainActivity.openNewsFromFeed(id: String): NewsFragment {
        val list = (mainTabs().currentPage() as ArticleTabFragment).articleRecycleView
        val adapter = list.adapter as ArticleTabAdapter
        idleUntil("feed") { adapter.articles.size > 1 }
        // Takes the first big-layout row whose item id matches. first throws if the feed has no
        // such row.
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == adapter.BIG_VIEW && adapter.getItemAt(it)?.id == id }
        list.holderAt(position).itemView.performClick()
        idleUntil("article pager") { fragmentSwitcher.getTopFragment() is ArticlesHorizontalListFragment }
        val pager = fragmentSwitcher.getTopFragment() as ArticlesHorizontalListFragment
        var page: NewsFragment? = null
        // The pager keeps neighbouring pages as child fragments, so the opened page is the one
        // resumed NewsFragment. singleOrNull gives null while none or several are resumed, which
        // keeps the wait going.
        idleUntil("article page") { page = pager.childFragmentManager.fragments.filterIsInstance<NewsFragment>().singleOrNull { it.isResumed }; page != null }
        assertEquals(id, page!!.articleId)
        return page!!
    }

    /**
     * Returns the row's tab titles in tab order.
     */
    private fun ArticleItemTournamentsViewHolder.tabTitles() = (0 until tabsLayout.tabCount).map { tabsLayout.getTabAt(it)!!.text.toString() }

    /** Serves the server's remote config with other standings ids while [block] runs. */
    private fun withStandingsIds(ids: String, block: () -> Unit) {
        // Reads the config the tests normally use from the URL in the system property, then
        // replaces main_feed_tournaments with a JSON string holding fixed events ids and the given
        // standings ids.
        val configUrl = System.getProperty("remoteconfig.url")
        val config = JsonParser.parseString(URL(configUrl).readText()).asJsonObject
        config.addProperty("main_feed_tournaments", """{"tournaments_ids_tabs_events":[1,2,3,6,27,28],"tournaments_ids_tabs_standings":$ids}""")
        val body = config.toString().toByteArray()
        // Port 0 binds a free local port, which is read back from server.address for the new URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same body, status 200 and its exact length.
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) } }
        server.start()
        // The property is pointed at the local server, and the config is fetched again so the app
        // has the new value before block runs.
        System.setProperty("remoteconfig.url", "http://127.0.0.1:${server.address.port}/")
        try {
            fetchRemoteConfig()
            block()
        } finally {
            // Restores the original URL and fetches the config again even when block fails, so
            // later tests see the normal standings. The server is stopped last, with no delay.
            System.setProperty("remoteconfig.url", configUrl)
            fetchRemoteConfig()
            server.stop(0)
        }
    }

    /** An app that takes shared text, so the share chooser has somewhere to go. */
    private fun allowSharing() {
        // Registers a share target under an example package in the shadow package manager. Its
        // ACTION_SEND filter for text/plain in the default category lets the share intent resolve
        // to an activity.
        val sharer = ComponentName("org.example.notes", "org.example.notes.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(app.packageManager).addIntentFilterForActivity(sharer,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
    }

    private fun sharedText(from: android.app.Activity): String? {
        // Takes the next activity start recorded on the given activity, removing it from the
        // queue. It must be a chooser, and the text comes from the intent the chooser wraps.
        val chooser = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    }

    private companion object {
        /**
         * Titles as stored in the test server's data.
         */
        const val HOME_NEWS = "Левски и ЦСКА играят при 1:1 в голямото дерби"
        const val LAST_NEWS = "Левски започна сезона с победа над Берое"
        const val GALLERY = "Атмосферата преди дербито"
        const val PARENT = "Най-хубавото дерби от години!"
    }
}

/** Pulls the list down: the layout's refresh listener runs as after the gesture. */
fun SwipeRefreshLayout.pull() {
    // The listener is a private field, read by reflection. If no listener has been set, the cast
    // fails.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    // Set before the listener runs, as after a real gesture, so tests can check it returns to
    // false once loading ends.
    isRefreshing = true
    (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
