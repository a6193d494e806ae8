/*
 * Base holder for article list rows: it binds the title, date, counters and related-event views,
 * and its setters write values straight onto those views. Subclasses add their own media views on
 * top of it.
 */
package bg.synebex.android.views.adapters.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.widgets.ArticleMetadataCounters
import butterknife.BindView

open class ArticleListItemBaseViewHolder(itemView: View, clickListener: RecyclerViewClickListener) :
    BaseViewHolder(itemView, clickListener) {

    @BindView(R.id.article_item_title)
    lateinit var titleView: TextView

    @BindView(R.id.tv_article_item_date_time)
    lateinit var dateTimeView: TextView

    @BindView(R.id.view_article_big_item_article_counters)
    lateinit var articleMetadataCounters: ArticleMetadataCounters

    @BindView(R.id.view_stub_related_event)
    @JvmField
    var relatedMatchContainer: LinearLayout? = null

    /**
     * Built once at construction from whatever relatedMatchContainer holds when this initializer
     * runs. Reading the property throws if its value is null.
     */
    var eventViewHolder: EventViewHolder? = EventViewHolder(this.relatedMatchContainer)
        get() = field!!

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleSize(size: Int) {
        // The size is applied in scaled pixels, the unit of TextView's float text size setter.
        titleView.textSize = size.toFloat()
    }

    fun setTitlePaddingBottom(paddingBottom: Int) {
        // Left, top and right padding are reset to zero whenever the bottom padding is set.
        titleView.setPadding(0, 0, 0, paddingBottom)
    }

    fun setDate(formattedDate: String) {
        dateTimeView.text = formattedDate
    }

}
