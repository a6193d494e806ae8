/*
 * Shows one news article fetched by id. loadData requests the article from the API, then
 * loadBasicContent fills the header, counters, lead media and top ad, and loadFullContent adds the
 * body, author block and comments button. loadFullContent also needs the fragment to be resumed,
 * so both the API callback and onResume call it, and a flag lets only one of them run it. Related
 * articles load lazily the first time the scroll view reports reaching the bottom. Ads in the
 * header and in the related list follow the fragment's resume, pause and view destruction.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import bg.synebex.android.ImageOpenActivity
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.PlaybackFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.News
import bg.synebex.android.network.Api
import bg.synebex.android.services.ArticleZoomService
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.ads.AdView
import bg.synebex.android.services.ads.ScrollViewAdListener
import bg.synebex.android.services.cloudmessaging.SynebexMessagingService
import bg.synebex.android.ui.maintabs.articles.comments.CommentFragment
import bg.synebex.android.util.gone
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.views.relatedmaterials.RelatedMaterialsRecyclerView
import bg.synebex.android.views.videoplayer.VideoPlayerContainer
import bg.synebex.android.views.webview.IFramesContainer
import bg.synebex.android.widgets.ArticleMetadataCounters
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fragment handles clicks on the big image and the comments button itself, and serves as the
 * share and zoom listener for the header toolbar.
 */
@SuppressLint("UseRequireInsteadOfGet")
class NewsFragment : PlaybackFragment(), View.OnClickListener, HeaderToolbar.OnShareButtonClickListener, HeaderToolbar.OnZoomButtonClickListener {
    @BindView(R.id.news_details_scroll_view)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.news_details_root)
    lateinit var root: FrameLayout

    @BindView(R.id.news_details_main_ad_container)
    lateinit var adView: AdView

    @BindView(R.id.fragment_news_tv_title)
    lateinit var tvTitleView: TextView

    @BindView(R.id.fragment_news_tv_date_time)
    lateinit var tvDateTimeView: TextView

    @BindView(R.id.fragment_news_main_image)
    lateinit var ivMainImage: ImageView

    @BindView(R.id.fragment_news_video_container)
    lateinit var flBigVideoContainer: FrameLayout

    @BindView(R.id.fragment_news_big_image_container_constraint_layout)
    lateinit var lvBigImageContainer: ConstraintLayout

    @BindView(R.id.counters_layout)
    lateinit var articleMetadataCounters: ArticleMetadataCounters

    @BindView(R.id.fragment_news_more_comments_layout)
    lateinit var commentsBtnContainer: LinearLayout

    @BindView(R.id.fragment_news_more_comments_label_text_view)
    lateinit var commentsBtnText: TextView

    @BindView(R.id.fragment_news_rv_related_articles)
    lateinit var rvRelatedArticles: RelatedMaterialsRecyclerView

    @BindView(R.id.fragment_news_fl_main_content_wrapper)
    lateinit var mainContentWrapper: FrameLayout

    @BindView(R.id.fragment_news_fl_fragment_author_container)
    lateinit var flAuthorContainer: LinearLayout

    @BindView(R.id.fragment_news_tv_author_name)
    lateinit var tvAuthorName: TextView

    @BindView(R.id.fragment_news_tv_author_description)
    lateinit var tvAuthorDescription: TextView

    @BindView(R.id.fragment_news_iv_avatar)
    lateinit var ivAuthorImage: ImageView

    /**
     * Set only when the lead media is a gallery; it stays null for the video, embed and
     * single-image cases.
     */
    var gallerySlider: GallerySlider? = null
    /**
     * Read from the arguments in obtainArguments and used by loadData as the API key and as a
     * crash-report key.
     */
    lateinit var articleId: String
    /**
     * Assigned only in loadBasicContent after the API responds, so code that can run earlier
     * checks isInitialized first.
     */
    lateinit var article: News
    var iFramesContainer: IFramesContainer? = null
    /**
     * Set in onResume; loadFullContent returns early while it is false.
     */
    var isFragmentResumed = false
    /**
     * Set before the full content is built, so a second call from onResume or from the API
     * callback does nothing.
     */
    var isFullContentLoaded = false
    /**
     * Set before the related list is requested, so repeated bottom-reached callbacks from the
     * scroll listener trigger at most one load.
     */
    var relatedArticlesLoaded = false

    override val screenName: Analytics.Screen = Analytics.Screen.NewsDetails

    override fun obtainArguments(bundle: Bundle) {
        // The !! throws if the argument is missing; newInstance always puts it under this key.
        articleId = bundle.getString(KEY_ARTICLE_ID)!!
    }

    override fun setupUI() {
        super.setupUI()

        headerToolbar.setOnShareButtonClickListener(this)
        headerToolbar.setOnZoomButtonClickListener(this)

        scrollView.setOnScrollChangeListener(object : ScrollViewAdListener(scrollView) {
            override fun onScrollChange(scrollY: Int) {
                // Moves the main image down by 70% of the scroll offset, so it moves at 30% of the
                // content speed. For example, scrollY 200 gives a top of 140.
                ivMainImage.top = (scrollY * 0.7f).toInt()
            }

            override fun onBottomReached() {
                // Related articles are requested only when the user scrolls to the bottom, not
                // when the article loads.
                onLoadMoreRelatedArticles()
            }
        })
    }

    override fun loadData() {
        // The request runs on a new thread and its result is delivered on the main thread, because
        // the callbacks touch views.
        Api.synebex2().getArticle(articleId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (isNotActivityAlive()) return@subscribe

                    val data = result.data
                    if (data.onlyForWeb && data.websiteUrl.isNotNullOrBlank()) {
                        // Web-only articles are opened in a custom tab instead of this screen
                        val context = requireContext()
                        // The context is taken before the back press so the custom tab still has
                        // one after this screen is left. The article is not rendered here.
                        performBackPress()
                        val url = Uri.parse(data.websiteUrl)
                        DeepLinkService.resolveIntentInCustomChromeTab(context, url)
                        return@subscribe
                    }

                    // Basic content always renders here. loadFullContent may return early if
                    // onResume has not yet run, and in that case onResume finishes the work.
                    loadBasicContent(data)
                    loadFullContent()
                }, { throwable ->
                    throwable.printStackTrace()
                    // On failure nothing is shown to the user. The article id and a fixed type are
                    // attached as custom keys so the recorded exception can be traced to this
                    // article.
                    FirebaseCrashlytics.getInstance().setCustomKeys {
                        key("article_id", articleId)
                        key("article_type", "NEWS")
                    }
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                })
    }

    fun loadBasicContent(article: News) {
        this.article = article

        // mainCategory may be null, and then a null category id is passed on.
        Analytics.trackArticle(context, article.articleType, article.id, article.mainCategory?.id, article.adminId)

        headerToolbar.setShowZoomTextButton(true)
        headerToolbar.setShowShareButton(true)

        // Set title
        tvTitleView.text = article.title

        // Set date time
        tvDateTimeView.text = TimeUtil.getFormattedDate(article.publishedDate)

        // The comments counter is set only for articles that allow comments. Views and shares are
        // set for every article.
        if (article.allowComments) {
            articleMetadataCounters.setCommentsCounter(article.commentsCount, article)
        }
        articleMetadataCounters.setViewsCounter(article.viewCounter)
        articleMetadataCounters.setSharesCounter(article.websiteUrl)

        // Init gallery or video
        initBigPictureAndVideo(article)

        // The top ad is loaded with the article's web URL.
        adView.load(article.websiteUrl)
    }

    fun loadFullContent() {
        // Both the article and the resumed state are required. If the fragment resumes before the
        // response arrives, the onResume call returns here and the later call from loadData does
        // the work. If the response comes first, onResume does it.
        if (!this::article.isInitialized || !isFragmentResumed) return
        if (isFullContentLoaded) return
        isFullContentLoaded = true

        // Called with the article once per fragment, together with the rest of the full content.
        loadRelatedMatch(article)

        // set article content
        mainContent?.loadArticleData(article.body ?: emptyList())

        loadAuthorContent(article)

        commentsBtnContainer.setOnClickListener(this)
        commentsBtnContainer.visibleIf(article.allowComments)
        // Fills the localized comments_count string with the count, e.g. a count of 5 gives that
        // string with 5 substituted.
        commentsBtnText.text = String.format(context!!.getString(R.string.comments_count), article.commentsCount)
    }

    fun loadAuthorContent(article: News) {
        // The section is reset to hidden first, so an article with no authors leaves it hidden.
        // Only the first author is ever displayed.
        flAuthorContainer.gone()
        tvAuthorName.text = null
        tvAuthorDescription.gone()
        if (article.authors.isNotEmpty()) {
            flAuthorContainer.visible()
            val author = article.authors.first()
            tvAuthorName.text = author.name
            if (author.bio.isNotNullOrBlank()) {
                tvAuthorDescription.visible()
                // The bio goes through Utils.escapeHTMLChars before display. A blank or null bio
                // keeps the description hidden.
                tvAuthorDescription.text = Utils.escapeHTMLChars(author.bio)
            }
            if (author.avatarUrl.isNotNullOrBlank()) {
                // The avatar is cropped to a circle. Without an avatar URL the image view keeps
                // whatever it already shows.
                Glide.with(this)
                    .load(author.avatarUrl)
                    .circleCrop()
                    .into(ivAuthorImage)
            }
        }
    }

    fun onLoadMoreRelatedArticles() {
        if (!this::article.isInitialized) return
        if (relatedArticlesLoaded) return
        relatedArticlesLoaded = true

        // Uses the article's own id and its relatedMaterials list. The guard above makes this a
        // one-time call.
        rvRelatedArticles.loadRelatedArticles(article.id, article.relatedMaterials)
    }

    fun initBigPictureAndVideo(article: News) {
        // Clears any previous lead media before choosing a new one.
        flBigVideoContainer.removeAllViews()
        lvBigImageContainer.gone()

        // Lead media is chosen in a fixed priority: mid-quality video, then embed HTML, then
        // gallery images, then the main image. Only the first available one is shown, and none is
        // shown if all are missing.
        val midQualityFile = article.leadMedia?.video?.sources?.resolveMidQualityVideoFile()
        // This branch is taken only when a mid-quality file resolves, and playback below uses
        // that resolved file.
        if (midQualityFile.isNotNullOrBlank()) {
            val context = requireContext()
            // The player is tied to viewLifecycleOwner, so it follows the fragment's view and not
            // the fragment instance.
            val videoContainer = VideoPlayerContainer.Builder(context, viewLifecycleOwner)
                .build()
            flBigVideoContainer.addView(videoContainer)
            setVideoContainer(videoContainer)
            videoContainer.play(midQualityFile!!, true, null, article.mainImageUrl, article.id, 0, object : VideoPlayerContainer.OnVideoPlayerViewFloatListener {
            }, SynebexMessagingService.FragmentType.News, false)
        } else {
            val videoHtml = article.leadMedia?.embed
            if (videoHtml.isNotNullOrBlank()) {
                val container = IFramesContainer(requireContext())
                // Kept in a field as well as being handed to setIFrameContainer.
                iFramesContainer = container
                container.setBackgroundColor(Util.getColorByAttribute(requireContext(), R.attr.itemBackgroundColor))
                flBigVideoContainer.addView(container)
                setIFrameContainer(container)
                container.addIframes(article.leadMedia?.embed, 0)
            } else if ((article.leadMedia?.gallery?.imagesList).isNotNullOrEmpty()) {
                lvBigImageContainer.visible()
                gallerySlider = GallerySlider(requireContext())
                // The gallery is placed in the inner frame inside the big-image container, after
                // that frame is cleared so only one slider is present.
                val container = requireView().findViewById<FrameLayout>(R.id.fl_fragment_news_big_image_container)
                container.removeAllViews()
                container.addView(gallerySlider)
                gallerySlider?.loadImages((article.leadMedia?.gallery?.imagesList) ?: emptyList())
            } else if (article.mainImageUrl.isNotNullOrBlank()) {
                // still showing a picture, but in big size
                lvBigImageContainer.visible()
                val imageView = requireView().findViewById<ImageView>(R.id.fragment_news_image_view)
                imageView.setOnClickListener(this)
                // The spinner stays visible until Glide reports success or failure.
                val spinnerView = requireView().findViewById<ProgressBar>(R.id.fragment_news_image_spinner)
                Glide.with(this)
                        .load(article.mainImageUrl)
                        .listener(object : RequestListener<Drawable?> {
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                // If the activity is gone, returning true tells Glide the result
                                // is handled, so it does not set the image into the view.
                                if (isNotActivityAlive()) {
                                    return true
                                }
                                imageView.visible()
                                spinnerView.gone()
                                // Returning false lets Glide place the drawable into the now
                                // visible image view.
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                                // Returning true marks the failure as handled, so Glide does not
                                // notify the target. The spinner stops.
                                spinnerView.gone()
                                return true
                            }
                        }).into(imageView)
            }
        }
    }

    /**
     * Dispatches on view id. Only the big image view and the comments layout have this fragment
     * set as their click listener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // This click listener is attached only in the branch where mainImageUrl is
            // non-blank, which the !! relies on.
            R.id.fragment_news_image_view ->
                context!!.startActivity(ImageOpenActivity.newIntent(context!!, article.mainImageUrl!!))
            R.id.fragment_news_more_comments_layout -> {
                // The event is logged before the comments screen opens, with the article button
                // recorded as the origin.
                Analytics.trackEvent(context, Analytics.Event.OpenComments, Analytics.Param.Origin, Analytics.Value.FromArticleButton)
                openFragmentView(CommentFragment.newInstance(article))
            }
        }
    }

    override fun onZoomIn() {
        Analytics.trackEvent(context, Analytics.Event.NewsArticle, Analytics.Param.FontZoom, Analytics.Value.Increase)
        // The zoom service returns the new level, which becomes the article content's text zoom.
        // Nothing is applied if mainContent or its settings is null.
        mainContent?.settings?.textZoom = ArticleZoomService.increaseZoomLevel(context)
    }

    override fun onZoomOut() {
        Analytics.trackEvent(context, Analytics.Event.NewsArticle, Analytics.Param.FontZoom, Analytics.Value.Decrease)
        mainContent?.settings?.textZoom = ArticleZoomService.decreaseZoomLevel(context)
    }

    override fun onShareButtonClicked() {
        // Share intent
        Utils.createShareChooserIntent(context, article.websiteUrl)
        Analytics.trackEvent(context, Analytics.Event.Share, Analytics.Param.ItemType, Analytics.Value.News)
    }

    fun openFragmentView(fragment: Fragment) {
        // Players are paused before the new fragment opens, so playback does not continue behind
        // it.
        pausePlayers()
        UIManager.openFragment(fragment)
    }

    fun resumeAds() {
        // Resumes the top ad and every ad in the related list. If the list has no ad views, the
        // safe call skips them.
        adView.resume()
        rvRelatedArticles.adViews?.forEach { it.resume() }
    }

    fun pauseAds() {
        adView.pause()
        rvRelatedArticles.adViews?.forEach { it.pause() }
    }

    fun destroyAds() {
        adView.destroy()
        rvRelatedArticles.adViews?.forEach { it.destroy() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before loadFullContent, so this call passes its resume check.
        isFragmentResumed = true
        loadFullContent()
        // Ads resume only after super.onResume and the content load.
        resumeAds()
    }

    override fun onPause() {
        // Ads pause before super.onPause, the reverse of the order in onResume.
        pauseAds()
        super.onPause()
    }

    override fun onDestroyView() {
        // Ads are destroyed while the bound views still exist, before super.onDestroyView runs.
        destroyAds()
        super.onDestroyView()
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_news
    }

    companion object {
        const val KEY_ARTICLE_ID = "keyArticleId"

        /**
         * The article id travels in the arguments Bundle under KEY_ARTICLE_ID, where
         * obtainArguments reads it back.
         */
        fun newInstance(articleId: String): NewsFragment {
            val bundle = Bundle()
            bundle.putString(KEY_ARTICLE_ID, articleId)
            val fragment = NewsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
