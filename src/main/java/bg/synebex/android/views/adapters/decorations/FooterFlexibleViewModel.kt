package bg.synebex.android.views.adapters.decorations

import android.content.Context
import android.view.View
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.views.FooterView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Calendar
import java.util.Locale

class FooterFlexibleViewModel(private val mContext: Context, adapter: FlexibleAdapter<IFlexible<*>>) :
    AbstractFlexibleItem<FlexibleViewHolder>() {

    private val adapter : FlexibleAdapter<IFlexible<*>>

    init {
        this.adapter = adapter
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_footer
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): FlexibleViewHolder {
        return FooterViewHolder(FooterView(mContext), adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: FlexibleViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        val tv = holder.itemView.findViewById<TextView>(R.id.footer_text_view)

        tv.text = String.format(
            Locale.getDefault(),
            mContext.getString(R.string.copyright),
            Calendar.getInstance().get(Calendar.YEAR)
        )
    }

    /**
     * Returning false makes this item unequal to every object, itself included, so no equality
     * lookup in the adapter ever matches it.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }
}
