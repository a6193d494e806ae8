package bg.synebex.android.views.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

open class ArticleItemNewsViewHolder(itemView: View, clickListener: RecyclerViewClickListener)
    : ArticleListItemBaseViewHolder(itemView, clickListener) {

    @BindView
    lateinit var imageView: ImageView
    @BindView
    lateinit var indicator: ImageView
    @BindView
    @JvmField
    var indicatorScrim: View? = null
    @BindView
    @JvmField
    var liveLabel: TextView? = null
    @BindView
    lateinit var shareIcon: ImageView

    fun setLiveLabelVisibility(visible: Boolean) {
        // When liveLabel is null, the call does nothing.
        liveLabel?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setIndicator(resId: Int) {
        indicator.setImageResource(resId)
        // Resource id 0 means no indicator image, so the scrim is hidden; any other id shows it.
        indicatorScrim?.visibility = when (resId) {
            0 -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun setShareData(websiteUrl: String?, clickListener: View.OnClickListener) {
        // With no URL, the method returns without touching the icon. Otherwise the URL is stored
        // in the icon's tag, and the listener is handed that view.
        if (websiteUrl.isNullOrEmpty()) return

        shareIcon.apply {
            tag = websiteUrl
            setOnClickListener(clickListener)
        }
    }
}
