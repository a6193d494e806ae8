/*
 * Lists menu items in a chooser and highlights those whose params id is in the selected id list.
 * Selected rows get orange bold text and a visible marker. Other rows get the theme's primary text
 * color, the regular font and a hidden marker. Each view holder receives the click listener while
 * the adapter's own onClick does nothing, and setSelectedCategoryIds swaps the selection and
 * rebinds every row.
 */
package bg.synebex.android.ui.sidemenus.settings.choosers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.menu.MenuItem
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import butterknife.BindView

class ChooserAdapter(
    context: Context,
    private var mCategoryIds: List<String>,
    private val recyclerViewClickListener: RecyclerViewClickListener
) : AFooterAdapter<MenuItem, ChooserAdapter.CategoryViewHolder>(context) {

    class CategoryViewHolder(itemView: View, listener: RecyclerViewClickListener?) : BaseViewHolder(itemView, listener) {
        @BindView(R.id.view_setting_chooser_item_arker)
        lateinit var marker: View
        @BindView(R.id.view_setting_chooser_item_text_view)
        lateinit var textView: TextView
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.view_setting_chooser_item, parent, false), recyclerViewClickListener)

    override fun onBindViewHolderImpl(holder: CategoryViewHolder, position: Int) {
        // Both the item and its params must be non-null here, or the !! throws.
        val category: MenuItem = data[position]!!
        holder.textView.text = category.title
        val param = category.params!!
        // For example, with selected ids ["5"], an item whose params id is "5" is highlighted and
        // one with "7" is not.
        if (this.mCategoryIds.contains(param.id)) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.orange))
            holder.textView.typeface = ResourcesCompat.getFont(context, R.font.ubuntu_bold)
            holder.marker.visibility = View.VISIBLE
        } else {
            holder.textView.setTextColor(Util.getColorByAttribute(context, R.attr.textColorPrimary))
            holder.textView.typeface = ResourcesCompat.getFont(context, R.font.ubuntu)
            // INVISIBLE keeps the marker's space, unlike GONE, so text lines up across selected
            // and unselected rows.
            holder.marker.visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View, position: Int) {}

    fun setSelectedCategoryIds(categoryIds: List<String>) {
        mCategoryIds = categoryIds
        // Every row is rebound because any of them may gain or lose the highlight.
        notifyDataSetChanged()
    }
}
