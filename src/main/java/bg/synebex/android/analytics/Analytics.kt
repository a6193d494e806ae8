package bg.synebex.android.analytics

import android.content.Context
import android.os.Bundle

import bg.synebex.android.analytics.trackers.AnalyticsTracker
import bg.synebex.android.analytics.trackers.FirebaseTracker
import bg.synebex.android.analytics.trackers.GemiusTracker
import bg.synebex.android.models.articles.ArticleType

/**
 * Sends screens, events and article views to every tracker. Nothing is sent before init, and a
 * null context sends nothing.
 */
object Analytics {

    enum class Screen {
        NewsListing, VideoListing, LiveTVListing, TVScheduleListing, LiveScoreListing,
        NewsDetails, VideoDetails, GalleryDetails, GalleryFullscreenDetails, Comments,
        Statistics, TournamentDetails, TeamDetails, PlayerDetails, CountryDetails,
        Settings, Contacts, TermsAndConditions, Feedback, UserProfile
    }

    enum class Event {
        Application, Settings, MainListing, OpenedMainListItem, HorizontalListing, NewsArticle,
        GalleryImagesPreview, Share, OpenComments, LoadComments, PostComment
    }

    enum class Param {
        ItemType, ListPosition, Origin, Action, Status, FontZoom, Feedback, ChooseHomePage, Update,
        ItemId, CategoryId, AdminId
    }

    enum class Value {
        News, Video, Gallery, UserProfile, Swipe, Increase, Decrease, Successful, Failed,
        FromArticleButton, FromArticleMetadata, ForceUpdateGooglePlay
    }

    enum class UserProperty

    private val trackers = mutableListOf<AnalyticsTracker>()

    fun init(context: Context) {
        if (trackers.isEmpty()) {
            trackers.add(FirebaseTracker())
            trackers.add(GemiusTracker())
        }
        trackers.forEach { it.initialize(context) }
    }

    fun trackScreen(context: Context?, screen: Screen, screenClass: Class<*>) {
        if (context == null) return
        forEachTracker(context) { it.trackScreen(context, screen.name, screenClass.simpleName) }
    }

    /**
     * params alternate a Param and its value: a Value is sent by its name, anything else as text.
     */
    fun trackEvent(context: Context?, event: Event, vararg params: Any?) {
        if (context == null) return
        val bundle = Bundle()
        for (i in 0 until params.size - 1 step 2) {
            val value = params[i + 1]
            bundle.putString((params[i] as Param).name, if (value is Value) value.name else value?.toString())
        }
        forEachTracker(context) { it.trackEvent(context, event.name, bundle) }
    }

    /**
     * The event is named after the article type ("article", "video" or "gallery").
     */
    fun trackArticle(context: Context?, articleType: ArticleType, id: String, mainCategoryId: String?, adminId: String?) {
        if (context == null) return
        val bundle = Bundle()
        bundle.putString(Param.ItemId.name, id)
        bundle.putString(Param.CategoryId.name, mainCategoryId)
        bundle.putString(Param.AdminId.name, adminId)
        forEachTracker(context) { it.trackEvent(context, articleType.toAnalyticsArticleName(), bundle) }
    }

    /**
     * A tracker whose init failed is tried again here, and skipped while it stays uninitialized.
     */
    private fun forEachTracker(context: Context, action: (AnalyticsTracker) -> Unit) {
        for (tracker in trackers) {
            tracker.initialize(context)
            if (tracker.initialized) action(tracker)
        }
    }
}
