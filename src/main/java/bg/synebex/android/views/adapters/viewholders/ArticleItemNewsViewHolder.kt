/*
 * Article list holder for news items. It binds the image, the video indicator with its scrim, the
 * live label and the share icon. Its helpers set these per item: they show or hide the live label,
 * set the indicator image and match the scrim to it, and attach or clear the share action. The
 * scrim and live label are nullable fields reached through safe calls, so a null field is skipped.
 */
package bg.synebex.android.views.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

open class ArticleItemNewsViewHolder(itemView: View, clickListener: RecyclerViewClickListener)
    : ArticleListItemBaseViewHolder(itemView, clickListener) {

    @BindView(R.id.article_item_image_view)
    lateinit var imageView: ImageView
    @BindView(R.id.article_item_image_view_video_indicator)
    lateinit var indicator: ImageView
    @BindView(R.id.article_item_image_view_video_indicator_scrim)
    @JvmField
    var indicatorScrim: View? = null
    @BindView(R.id.article_item_image_view_live_label)
    @JvmField
    var liveLabel: TextView? = null
    @BindView(R.id.iv_article_item_share)
    lateinit var shareIcon: ImageView

    fun setLiveLabelVisibility(visible: Boolean) {
        // If liveLabel is null the block does not run and visibility is left unchanged.
        liveLabel?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setIndicator(resId: Int) {
        indicator.setImageResource(resId)
        // Resource id 0 means no indicator image, so the scrim is hidden. Any other id shows it.
        indicatorScrim?.visibility = when (resId) {
            0 -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun setShareData(websiteUrl: String?, clickListener: View.OnClickListener) {
        // With no URL, the icon's tag and listener are cleared and the method returns. Otherwise the URL is stored
        // in the icon's tag, and the listener is handed that view.
        if (websiteUrl.isNullOrEmpty()) {
            shareIcon.tag = null
            shareIcon.setOnClickListener(null)
            return
        }

        shareIcon.apply {
            tag = websiteUrl
            setOnClickListener(clickListener)
        }
    }
}
