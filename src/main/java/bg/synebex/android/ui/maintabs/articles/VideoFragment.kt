/*
 * Shows one video article on its own screen. The article id, start position and autoplay flag come
 * from the fragment arguments, and loadData fetches the video on a new thread and handles the
 * result on the main thread. Videos marked web-only with a website URL leave this screen and open
 * in a custom tab. Any other video goes to initView, which fills the title, date, counters, player
 * or embed, body and related lists, and stores it in article for the share handler. Failures are
 * printed and sent to Crashlytics tagged with the article id and the VIDEO type.
 */
package bg.synebex.android.ui.maintabs.articles

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.PlaybackFragment
import bg.synebex.android.models.synebex2.Video
import bg.synebex.android.network.Api
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Utils
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.visible
import bg.synebex.android.views.relatedmaterials.RelatedMaterialsRecyclerView
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import bg.synebex.android.views.webview.IFramesContainer
import bg.synebex.android.widgets.ArticleMetadataCounters
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoFragment : PlaybackFragment(), HeaderToolbar.OnShareButtonClickListener {
    companion object {
        const val EXTRA_ARTICLE_ID = "extra_articleId"
        const val EXTRA_VIDEO_PLAYER_POSITION = "extra_video_player_position"
        const val EXTRA_AUTOPLAY = "extra_auto_play"

        @JvmOverloads
        fun newInstance(articleId: String, videoPlayerPosition: Int = 0): VideoFragment {
            return VideoFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ARTICLE_ID, articleId)
                    putInt(EXTRA_VIDEO_PLAYER_POSITION, videoPlayerPosition)
                }
            }
        }
    }

    @BindView(R.id.sv_fragment_video)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.video_container)
    lateinit var videoContainer: FrameLayout

    @BindView(R.id.fragment_video_date_time)
    lateinit var dateTimeView: TextView

    @BindView(R.id.fragment_video_title)
    lateinit var titleView: TextView

    @BindView(R.id.fragment_video_article_counters)
    lateinit var articleCounters: ArticleMetadataCounters

    @BindView(R.id.fragment_video_more_about_article_list)
    lateinit var rvMoreVideos: RelatedMaterialsRecyclerView

    /**
     * Set only when the video is shown as an embed; it stays null when the native player is used
     * or there is nothing to show.
     */
    var iFramesContainer: IFramesContainer? = null

    override val screenName: Analytics.Screen? = Analytics.Screen.VideoDetails

    lateinit var articleId: String
    var article: Video? = null
    var videoPlayerPosition = 0
    var autoPlay = false

    override fun getViewResId(): Int {
        return R.layout.fragment_video
    }

    override fun obtainArguments(bundle: Bundle) {
        // A missing id is not rejected: calling toString on a null String gives the text "null",
        // which is then sent to the API.
        articleId = bundle.getString(EXTRA_ARTICLE_ID).toString()
        videoPlayerPosition = bundle.getInt(EXTRA_VIDEO_PLAYER_POSITION, 0)
        // The autoplay flag defaults to true when the key is absent.
        autoPlay = bundle.getBoolean(EXTRA_AUTOPLAY, true)
    }

    override fun setupUI() {
        super.setupUI()
        // Registers this fragment so the toolbar's share tap reaches onShareButtonClicked.
        headerToolbar.setOnShareButtonClickListener(this)

    }

    override fun loadData() {

        // The request runs off the main thread, and results come back on the main thread because
        // the success path touches views and fragment navigation.
        Api.synebex2().getVideo(articleId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val video = response?.data
                // A response with no data, or one that arrives after the activity is gone, is
                // dropped without touching the UI.
                if (video != null && !isNotActivityAlive()) {
                    // Web-only videos are opened in a custom tab instead of this screen
                    if (video.onlyForWeb && video.websiteUrl.isNotNullOrBlank()) {
                        // The context is taken before the back press, since the fragment may no
                        // longer be attached afterwards and requireContext would then throw.
                        val context = requireContext()
                        performBackPress()
                        DeepLinkService.resolveIntentInCustomChromeTab(context, Uri.parse(video.websiteUrl))
                        return@subscribe
                    }
                    // Kept so onShareButtonClicked can read the website URL later.
                    article = video
                    initView(article)
                }
            }, { error ->
                error.printStackTrace()
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKeys {
                    key("article_id", articleId)
                    key("article_type", "VIDEO")
                }
                crashlytics.recordException(error)
            })
    }

    fun initView(article: Video?) {
        if (article == null) {
            return
        }
        Analytics.trackArticle(context, article.articleType, article.id, article.mainCategory?.id, article.adminId)
        val showShareButton = article.websiteUrl.isNotNullOrBlank()
        // The share button is only switched on here, never hidden.
        if (showShareButton) {
            headerToolbar.setShowShareButton(true)
        }

        // Display video title, date & metadata counters
        titleView.text = article.title
        dateTimeView.text = TimeUtil.getFormattedDate(article.publishedDate)

        // A view count of -1 or less leaves the views counter unset.
        if (article.viewCounter > -1) {
            articleCounters.setViewsCounter(article.viewCounter)
        }

        if (article.allowComments) {
            articleCounters.setCommentsCounter(article.commentsCount, article)
        }

        articleCounters.setSharesCounter(article.websiteUrl)


        // The mid-quality file takes priority over the embed; with neither, videoContainer stays
        // empty.
        if (article.sources?.resolveMidQualityVideoFile().isNotNullOrBlank()) {
            // Display video container
            val container = VideoPlayerContainer.Builder(
                requireContext(),
                viewLifecycleOwner )
                .build()
            setVideoContainer(container)
            // The file is resolved again here; the non-null assertion relies on it giving the same
            // non-blank value checked above, and playback starts from videoPlayerPosition.
            container.play(
                article.sources?.resolveMidQualityVideoFile() !!,
                true,
                article.title,
                article.mainImageUrl,
                article.id,
                videoPlayerPosition,
                object : VideoPlayerContainer.OnVideoPlayerViewFloatListener {},
                SynebexMessagingService.FragmentType.Video,
                true
            )
            videoContainer.addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else if (article.embed.isNotNullOrBlank()) {
            // Display video as an embed link

            val embedContainer = IFramesContainer(requireContext())
            iFramesContainer = embedContainer
            embedContainer.addIframes(article.embed, 0)
            videoContainer.addView(embedContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        // The body is loaded into the shared mainContent view only when it is non-empty, and that
        // view is made visible first.
        if (article.body != null && article.body.isNotNullOrEmpty()) {
            mainContent?.visible()
            mainContent?.loadArticleData(article.body !!)
        }

        // Fills the related-match section and the related-video list, passing this article's id to
        // the list.
        loadRelatedMatch(article)
        rvMoreVideos.loadRelatedArticles(article.id, article.relatedMaterials)

    }

    override fun onShareButtonClicked() {
        // Opens a share chooser for the article's website URL, then logs a Share event with item
        // type Video.
        Utils.createShareChooserIntent(context, article!!.websiteUrl)
        Analytics.trackEvent(context, Analytics.Event.Share, Analytics.Param.ItemType, Analytics.Value.Video)
    }
}
