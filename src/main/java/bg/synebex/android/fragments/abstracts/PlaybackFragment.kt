/*
 * A base for article screens with a web view body, optional video and iframe players, and two view
 * stubs for a related football match and its pregame odds. Lifecycle callbacks forward resume,
 * pause and destroy to the web view and the iframe player. The back-stack callbacks from
 * FragmentSwitcherService pause or resume the players. loadRelatedMatch fetches event details and
 * odds together, then inflates the stubs on the main thread.
 */
package bg.synebex.android.fragments.abstracts

import android.view.ViewStub
import bg.synebex.android.R
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.models.synebex2.ApiContentProvider
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.network.Api
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.ui.football.matchdetails.OddItemViewHolder
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.adapters.viewholders.EventViewHolder
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import bg.synebex.android.views.webview.ArticleWebView
import bg.synebex.android.views.webview.ArticleWebViewClient
import bg.synebex.android.views.webview.IFramesContainer
import bg.synebex.android.views.webview.OnUrlLoadListener
import bg.synebex.android.widgets.HeaderToolbar
import butterknife.BindView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class PlaybackFragment : BaseFragment(), FragmentSwitcherService.OnPopFromBackStackListener {

    @BindView(R.id.headerToolbar)
    lateinit var headerToolbar: HeaderToolbar

    @BindView(R.id.main_content)
    @JvmField
    var mainContent: ArticleWebView? = null

    /**
     * Not bound from the layout; it is set through setVideoContainer and read only in
     * onBackPressed.
     */
    var videoPlayerContainer: VideoPlayerContainer? = null
    /**
     * Set through setIFrameContainer; this is the only player that pausePlayers and destroyPlayers
     * act on.
     */
    var iframePlayerContainer: IFramesContainer? = null

    @BindView(R.id.view_stub_related_match)
    @JvmField
    var viewStubRelatedMatch: ViewStub? = null

    @BindView(R.id.view_stub_related_match_odds)
    @JvmField
    var viewStubRelatedMatchOdds: ViewStub? = null

    override fun setupUI() {
        mainContent?.init()

        // The listener object overrides nothing, so the interface's default methods apply.
        mainContent?.webViewClient = ArticleWebViewClient(object : OnUrlLoadListener {})
    }

    fun loadRelatedMatch(baseArticle: BaseArticle) {
        // Only the first related match is considered, and only if its provider is FOOTBALL_API;
        // otherwise nothing is loaded.
        if (baseArticle.relatedMaterials?.match?.firstOrNull()?.provider == ApiContentProvider.FOOTBALL_API) {
            // The provider id is a string; a non-numeric value gives null, and then no requests
            // are added.
            val id = baseArticle.relatedMaterials?.match?.firstOrNull()?.providerResourceId?.toLongOrNull()
            val requests = mutableListOf<Observable<out Any>>()
            if (id != null) {
                requests.add(Api.footballRx().getEventDetails(id))
                requests.add(Api.footballRx().getEventPregameOdds(id))
            }
            // zip waits for one item from each source and passes them in the order they were
            // added, so results[0] is the event and results[1] is the odds list.
            Observable
                .zip(requests, { results ->
                    val event: MatchEvent? = results[0] as? MatchEvent;
                    // Only the first odds entry is used; an empty list or an unexpected type gives
                    // null.
                    val pregameOdds: PregameOdds? = (results[1] as? List<PregameOdds>)?.firstOrNull()
                    return@zip Pair(event, pregameOdds)
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Returns early when the activity is no longer alive, so no views are touched
                    // after the screen has gone.
                    if (it == null || isNotActivityAlive(this)) {
                        return@subscribe
                    }
                    // A ViewStub loses its parent once it is inflated, so this check inflates each
                    // stub at most once, even if loadRelatedMatch runs again.
                    if(it.first != null && viewStubRelatedMatch?.parent != null) {
                        val infMatchView = viewStubRelatedMatch?.inflate()
                        EventViewHolder(infMatchView).bind(it.first, context)
                    }
                    if(it.second != null && viewStubRelatedMatchOdds?.parent != null) {
                        val infMatchOddsView = viewStubRelatedMatchOdds?.inflate()
                        OddItemViewHolder(infMatchOddsView!!, null).bind(it.second!!)
                    }
                }, {
                    // An error from either request ends the whole zip, so neither stub is
                    // inflated; the error is printed and reported to Crashlytics.
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                })
        }
    }

    override fun onResume() {
        super.onResume()
        mainContent?.onResume()
        resumePlayers()
    }

    override fun onPause() {
        mainContent?.onPause()
        pausePlayers()
        super.onPause()
    }

    /**
     * Players are released in onDestroy, while the web view is released earlier, in onDestroyView,
     * along with the view hierarchy it belongs to.
     */
    override fun onDestroy() {
        destroyPlayers()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mainContent?.destroyWebView()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // The video container gets the first chance to consume back. If it does not, the players
        // are destroyed before the default back handling.
        if (videoPlayerContainer?.onBackPressed() == true) {
            return true
        } else {
            destroyPlayers()
            return super.onBackPressed()
        }
    }

    override fun onLoseFocusPause() {
        pausePlayers()
    }

    override fun onPopBackStackResume() {
        resumePlayers()
    }

    /**
     * Empty, so onResume only resumes the web view, and onPopBackStackResume has no effect.
     */
    fun resumePlayers() {}

    fun pausePlayers() {
        iframePlayerContainer?.pause()
    }

    fun destroyPlayers() {
        iframePlayerContainer?.destroy()
    }

    fun setVideoContainer(videoContainer: VideoPlayerContainer?) {
        this.videoPlayerContainer = videoContainer
    }

    fun setIFrameContainer(iframeContainer: IFramesContainer) {
        this.iframePlayerContainer = iframeContainer
    }

}
