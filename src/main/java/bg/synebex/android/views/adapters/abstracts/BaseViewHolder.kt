/*
 * Base RecyclerView holder that binds annotated views with ButterKnife and forwards clicks on the
 * whole item view to an optional listener, along with the holder's adapter position.
 */
package bg.synebex.android.views.adapters.abstracts

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.ButterKnife

abstract class BaseViewHolder @JvmOverloads constructor(
    itemView: View,
    listener: RecyclerViewClickListener? = null
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var clickListener: RecyclerViewClickListener? = null
        private set

    init {
        ButterKnife.bind(this, itemView)

        clickListener = listener

        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A negative adapterPosition means the holder has no current position, so the click is
        // dropped instead of being reported.
        if (clickListener != null && adapterPosition >= 0) {
            clickListener!!.onClick(v, adapterPosition)
        }
    }
}
