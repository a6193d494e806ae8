package bg.synebex.android.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import bg.synebex.android.MainActivity
import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.Video
import bg.synebex.android.network.Api
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService.FragmentType
import bg.synebex.android.ui.fansunited.gamecenter.GameCenterFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.GameDetailsFragment
import bg.synebex.android.ui.fansunited.profile.ProfileFragment
import bg.synebex.android.ui.football.country.CountryFragment
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.ui.maintabs.articles.VideoFragment
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryFragment
import bg.synebex.android.ui.maintabs.articles.newsdetails.NewsFragment
import com.jalvavel.sdk.client.predictor.models.PredictionType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Opens screens from notification taps and from links to the site.
 *
 * Site links are recognised by the host of R.string.synebex_website and by a last path segment
 * ending in "<kind>-<id>" (a slug may come before it), e.g. ".../levski-team-12#news". The URL
 * fragment names a section or tab. "profile" and "game-center" alone open the own profile and
 * the game centre.
 */
object DeepLinkService {

    enum class DeepLinkContext {
        OUTSIDE_APP, IN_MENU_BUTTON, IN_ARTICLE_LINK
    }

    private const val EXTRA_FRAGMENT_TYPE = "deep_link_extra_fragment_type"
    private const val EXTRA_ID = "deep_link_extra_id"
    private const val EXTRA_KEEP_STACK = "deep_link_extra_keep_stack"

    private val SITE_PATH =
        Regex("^(?:.*-)?(news|video|gallery|match-quiz|match|tournament|team|player|country|profile|top-x)-(.+)$")

    // URL fragment -> title of the profile or game centre tab to select
    private val TABS = mapOf(
        "my-news" to R.string.my_news,
        "interests" to R.string.interests,
        "predictions" to R.string.predictions,
        "match-games" to R.string.match_games,
        "top-seven" to R.string.top_seven,
        "success" to R.string.success_page,
        "standing" to R.string.standing
    )

    // Sites whose links an installed app of their own may open
    private val APP_HOSTS = setOf(
        "facebook.com", "instagram.com", "twitter.com", "x.com", "youtube.com", "youtu.be", "play.google.com"
    )

    /**
     * Opens what the intent points at: a notification target (getInAppDeepLinkIntent) or a site
     * link. Coming from outside, the screens above the main tabs are dropped first, unless the
     * link was followed inside the app.
     */
    fun handleExtras(activity: Activity, intent: Intent?, fragmentSwitcher: FragmentSwitcherService, deepLinkContext: DeepLinkContext) {
        if (intent == null) return
        val extras = intent.extras ?: Bundle()
        val type = extras.getString(EXTRA_FRAGMENT_TYPE)
        val id = extras.getString(EXTRA_ID)
        val uri = intent.data
        if ((type == null || id == null) && uri == null) return

        if (deepLinkContext == DeepLinkContext.OUTSIDE_APP && !extras.getBoolean(EXTRA_KEEP_STACK)) {
            fragmentSwitcher.clearStack()
        }
        if (type != null && id != null) {
            openNotificationTarget(activity, extras, fragmentSwitcher, FragmentType.valueOf(type), id)
        } else {
            resolveFragment(activity, uri!!)?.let { fragmentSwitcher.loadFragment(it) }
        }
        // Handled once, so a recreated activity does not open it again
        intent.removeExtra(EXTRA_FRAGMENT_TYPE)
        intent.data = null
    }

    private fun openNotificationTarget(activity: Activity, extras: Bundle, fragmentSwitcher: FragmentSwitcherService, type: FragmentType, id: String) {
        when (type) {
            FragmentType.News -> fragmentSwitcher.loadFragment(NewsFragment.newInstance(id))
            FragmentType.MatchDetails -> id.toLongOrNull()?.let { fragmentSwitcher.loadFragment(MatchDetailsFragment.newInstance(it)) }
            // A video tied to a football match opens in the match screen
            FragmentType.Video -> Api.synebex2().getVideo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    @Suppress("UNCHECKED_CAST")
                    HandleExtrasResponseHandler(activity, extras)(it as BaseResponse<Video>?)
                }, { HandleExtrasErrorHandler(it) })
        }
    }

    /**
     * Opens a site link in the app.
     *
     * @return false when the link is not one the app has a screen for
     */
    fun handleDeepLinkUrl(context: Context, uri: Uri, deepLinkContext: DeepLinkContext): Boolean {
        val fragment = resolveFragment(context, uri) ?: return false
        UIManager.openFragment(fragment)
        return true
    }

    private fun resolveFragment(context: Context, uri: Uri): Fragment? {
        if (uri.host == null || uri.host != Uri.parse(context.getString(R.string.synebex_website)).host) return null
        val segment = uri.lastPathSegment ?: return null
        val section = uri.fragment
        when (segment) {
            "profile" -> return ProfileFragment.newInstance(null, TABS[section])
            "game-center" -> return GameCenterFragment.newInstance(TABS[section])
        }
        val (kind, id) = SITE_PATH.find(segment)?.destructured ?: return null
        return when (kind) {
            "news" -> NewsFragment.newInstance(id)
            "video" -> VideoFragment.newInstance(id)
            "gallery" -> GalleryFragment.newInstance(id)
            "profile" -> ProfileFragment.newInstance(id, TABS[section])
            "top-x" -> GameDetailsFragment.newInstance(id, PredictionType.TOP_X)
            "match-quiz" -> GameDetailsFragment.newInstance(id, PredictionType.MATCH_QUIZ)
            else -> {
                val numericId = id.toLongOrNull() ?: return null
                when (kind) {
                    "match" -> MatchDetailsFragment.newInstance(numericId)
                    "tournament" -> TournamentFragment.newInstance(numericId, null, section)
                    "team" -> TeamDetailsFragment.newInstance(numericId, section)
                    "player" -> PlayerDetailsFragment.newInstance(numericId.toInt())
                    else -> CountryFragment.newInstance(numericId)
                }
            }
        }
    }

    /**
     * Whether the link belongs to a site whose own app may open it.
     */
    fun deepLinkSupport(uri: Uri): Boolean {
        val host = uri.host?.removePrefix("www.")?.removePrefix("m.") ?: return false
        return host in APP_HOSTS
    }

    /**
     * Opens the page in a browser, as a custom tab where the browser supports them. With a
     * launcher the result comes back to it when the page is closed.
     */
    fun resolveIntentInCustomChromeTab(context: Context, uri: Uri, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // An empty session asks a custom tabs browser to show the page as a custom tab
        intent.putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
        if (intent.resolveActivity(context.packageManager) == null) return
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }

    /**
     * The intent a notification opens: the main activity, told which screen and id to show.
     */
    fun getInAppDeepLinkIntent(context: Context, fragmentType: FragmentType?, id: String): Intent =
        Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_FRAGMENT_TYPE, fragmentType?.name)
            .putExtra(EXTRA_ID, id)
}
