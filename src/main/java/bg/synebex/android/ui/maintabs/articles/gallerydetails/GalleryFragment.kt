/*
 * Shows one gallery article. The fragment reads an article id and an optional image index from its
 * arguments, loads the gallery from the API on a background thread, and then fills in the title,
 * date, counters and a vertical list of images on the main thread. A web-only article with a
 * website URL instead closes this screen and opens that URL in a custom Chrome tab. The `gallery`
 * field is set only by `initView`, so the share action and the image viewer both depend on a
 * successful load.
 */
package bg.synebex.android.ui.maintabs.articles.gallerydetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.ImageOpenActivity
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseDynamicFragment
import bg.synebex.android.models.synebex2.Gallery
import bg.synebex.android.network.Api
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Utils
import bg.synebex.android.views.adapters.ImageGridAdapter
import bg.synebex.android.widgets.ArticleMetadataCounters
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GalleryFragment : BaseDynamicFragment(), HeaderToolbar.OnShareButtonClickListener {

    override val screenName = Analytics.Screen.GalleryDetails

    override fun getViewResId() = R.layout.fragment_gallery

    override fun getViewContainerEmpty(): TextView? = emptyPlaceHolder

    override fun getViewContainerLoading(): ProgressBar? = loader

    override fun getViewContainerContent(): FrameLayout? = containerLayout

    @BindView(R.id.header_toolbar) lateinit var headerToolbar: HeaderToolbar
    @BindView(R.id.darktheme_containerLayout) lateinit var containerLayout: FrameLayout
    @BindView(R.id.darktheme_emptyPlaceHolder) lateinit var emptyPlaceHolder: TextView
    @BindView(R.id.darktheme_loader) lateinit var loader: ProgressBar
    @BindView(R.id.gallery_title) lateinit var titleView: TextView
    @BindView(R.id.gallery_time) lateinit var dateTimeView: TextView
    @BindView(R.id.article_counters) lateinit var articleCounters: ArticleMetadataCounters
    @BindView(R.id.gallery_images_grid) lateinit var imageGridView: RecyclerView

    /**
     * Assigned only in initView; reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gallery: Gallery
    private lateinit var galleryId: String
    /**
     * A value of -1 means no image opens on its own; 0 or more opens the full-size viewer at that
     * index once the gallery loads.
     */
    private var imagePosition: Int = 0

    /**
     * Passes every image's main PNG URL in list order, the same mapping the grid adapter uses, so
     * position indexes the same sequence.
     */
    private fun openSingleImageFullSize(position: Int) {
        requireContext().startActivity(
            ImageOpenActivity.newIntent(
                requireContext(),
                gallery.imagesList.map { it.src.main.png }.toTypedArray(),
                position
            )
        )
    }

    override fun obtainArguments(bundle: Bundle) {
        // If the key is missing, getString yields null and toString() turns it into the text
        // "null" rather than throwing.
        galleryId = bundle.getString("selectedArticleId").toString()
        // Defaults to -1 when absent, matching the one-argument newInstance, so nothing opens
        // automatically.
        imagePosition = bundle.getInt("selectedArticleIdPosition", -1)
    }

    override fun setupUI() {
        headerToolbar.setOnShareButtonClickListener(this)
        imageGridView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun loadData() {
        Api.synebex2()
            .getGallery(galleryId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response?.data == null || isNotActivityAlive()) {
                        // Drops responses that have no data or that arrive after the activity is
                        // gone, so no bound views are touched then.
                        return@subscribe
                    }
                    // If the article is redirect-only
                    if (response.data.onlyForWeb && response.data.websiteUrl.isNotNullOrBlank()) {
                        // The context is captured before performBackPress so the Chrome tab call
                        // still has one after this fragment leaves the stack.
                        val context = requireContext()
                        performBackPress()
                        val uri = Uri.parse(response.data.websiteUrl)
                        DeepLinkService.resolveIntentInCustomChromeTab(context, uri)
                        return@subscribe
                    }
                    initView(response.data)
                },
                {
                    // Failures are printed and sent to Crashlytics tagged with the gallery id and
                    // type; this callback updates no views.
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKeys {
                            key("article_id", galleryId)
                            key("article_type", "GALLERY")
                        }
                        recordException(it)
                    }

                }
            )

    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result for request code 123 closes this screen as well; any other code goes only to
        // the superclass.
        if (requestCode == 123) {
            FragmentSwitcherService.performBackPress(activity)
        }
    }

    private fun initView(gallery: Gallery) {
        this.gallery = gallery

        Analytics.trackArticle(context, gallery.articleType, gallery.id, gallery.mainCategory?.id, gallery.adminId)

        // The viewer is launched before the other views are filled; they are still populated
        // behind the new activity.
        if (imagePosition >= 0) {
            openSingleImageFullSize(imagePosition)
        }
        headerToolbar.setShowShareButton(true)
        titleView.text = gallery.title

        dateTimeView.text = TimeUtil.getFormattedDate(gallery.publishedDate)

        articleCounters.setViewsCounter(gallery.viewCounter)
        // The comments counter is set only when comments are allowed; views and shares are always
        // set.
        if (gallery.allowComments) {
            articleCounters.setCommentsCounter(gallery.commentsCount, gallery)
        }
        articleCounters.setSharesCounter(gallery.websiteUrl)

        // The adapter gets a new ArrayList of the same URL mapping, so grid positions line up with
        // the viewer's indices.
        imageGridView.adapter = ImageGridAdapter(
            requireContext(),
            ArrayList(
                gallery
                    .imagesList
                    .map { it.src.main.png }
            )
        )
    }

    override fun onShareButtonClicked() {
        Analytics.trackEvent(context, Analytics.Event.Share, Analytics.Param.ItemType, Analytics.Value.Gallery)
        // Reads gallery.websiteUrl, so this relies on initView having run first.
        Utils.createShareChooserIntent(context, gallery.websiteUrl)
    }

    companion object {

        fun newInstance(articleId: String): GalleryFragment {
            // Position -1 means the viewer is not opened on load.
            return newInstance(articleId, -1)
        }

        fun newInstance(articleId: String, position: Int): GalleryFragment {
            return GalleryFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in obtainArguments.
                    putString("selectedArticleId", articleId)
                    putInt("selectedArticleIdPosition", position)
                }
            }
        }
    }
}
