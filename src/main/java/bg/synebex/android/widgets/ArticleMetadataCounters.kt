/*
 * Row of article counters for shares, views, photos and comments, in which the share and comments
 * containers act as buttons. The constructor inflates the layout and binds the views before
 * attaching click listeners, so the bound fields are ready from construction on. Callers fill the
 * counters through the set methods or hide them all with hideAll. setCommentsCounter is also where
 * the article is stored, and until it runs, clicks are ignored. A tap either shares the article's
 * website URL or opens its comments, and each tap logs an analytics event.
 */
package bg.synebex.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.BaseArticle
import bg.synebex.android.ui.maintabs.articles.comments.CommentFragment
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.util.Utils
import butterknife.BindView
import butterknife.ButterKnife

class ArticleMetadataCounters : LinearLayout, View.OnClickListener {

    @BindView(R.id.ll_view_article_metadata_counters_share_container)
    lateinit var llShareContainer: LinearLayout

    @BindView(R.id.iv_view_article_metadata_counters_share_icon)
    lateinit var ivShareIcon: ImageView

    @BindView(R.id.tv_view_article_metadata_counters_share_counter)
    lateinit var tvShareCounter: TextView

    @BindView(R.id.iv_view_article_metadata_counters_views_icon)
    lateinit var ivViewsIcon: ImageView

    @BindView(R.id.tv_view_article_metadata_counters_views_counter)
    lateinit var tvViewsCounter: TextView

    @BindView(R.id.iv_view_article_metadata_counters_photos_icon)
    lateinit var ivPhotosIcon: ImageView

    @BindView(R.id.tv_view_article_metadata_counters_photos_counter)
    lateinit var tvPhotosCounter: TextView

    @BindView(R.id.ll_view_article_metadata_counters_comments_container)
    lateinit var llCommentsContainer: LinearLayout

    @BindView(R.id.iv_view_article_metadata_counters_comments_icon)
    lateinit var ivCommentsIcon: ImageView

    @BindView(R.id.tv_view_article_metadata_counters_comments_counter)
    lateinit var tvCommentsCounter: TextView

    /**
     * Set only by setCommentsCounter; onClick checks isInitialized before reading it.
     */
    private lateinit var mArticle: BaseArticle

    /**
     * Layout inflation uses this two-argument form, which forwards a default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val view = inflate(context, R.layout.view_article_metadata_counters, this)
        // Binding must come before the listener setup below, because the lateinit views stay unset
        // until ButterKnife.bind fills them, and touching them earlier would throw.
        ButterKnife.bind(this, view)

        llShareContainer.setOnClickListener(this)
        llCommentsContainer.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Without this guard, a tap before setCommentsCounter would throw on the uninitialized
        // lateinit property.
        if (!::mArticle.isInitialized) return

        when (view.id) {
            R.id.ll_view_article_metadata_counters_share_container -> {
                // The analytics item type is derived from the article's own type, so shares are
                // reported per kind of article.
                Utils.createShareChooserIntent(context, mArticle.websiteUrl)
                Analytics.trackEvent(
                    context, Analytics.Event.Share,
                    Analytics.Param.ItemType,
                    mArticle.articleType.toAnalyticsType()
                )
            }
            R.id.ll_view_article_metadata_counters_comments_container -> {
                // Comments open in a new fragment built for this article, and the event records
                // the metadata row as the origin of the tap.
                UIManager.openFragment(CommentFragment.newInstance(mArticle))
                Analytics.trackEvent(
                    context, Analytics.Event.OpenComments,
                    Analytics.Param.Origin,
                    Analytics.Value.FromArticleMetadata
                )
            }
        }
    }

    fun setSharesCounter(shareUrl: String?) {
        if (shareUrl.isNullOrBlank())
            return
    }

    /**
     * A null counter still shows the icon and the text view, but with empty text.
     */
    fun setViewsCounter(counter: Int?) {
        visible(ivViewsIcon)
        visible(tvViewsCounter)
        tvViewsCounter.text = counter?.toString()
    }

    /**
     * Besides showing the count, this stores the article that later share and comment taps use, so
     * those taps do nothing until it has been called.
     */
    fun setCommentsCounter(counter: Int?, article: BaseArticle) {
        mArticle = article
        visible(ivCommentsIcon)
        visible(tvCommentsCounter)
        tvCommentsCounter.text = counter?.toString()
    }

    fun setPhotosCounter(counter: Int?) {
        visible(ivPhotosIcon)
        visible(tvPhotosCounter)
        tvPhotosCounter.text = counter?.toString()
    }

    /**
     * Hides every icon and counter text view. The two clickable containers are left as they are,
     * so they still take taps.
     */
    fun hideAll() {
        gone(tvShareCounter)
        gone(ivShareIcon)
        gone(tvViewsCounter)
        gone(ivViewsIcon)
        gone(tvCommentsCounter)
        gone(ivCommentsIcon)
        gone(ivPhotosIcon)
        gone(tvPhotosCounter)
    }
}
