package bg.synebex.android.widgets.stickyheader

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Supplies the headers that StickyHeaderDecoration draws. Consecutive items with the same header
 * id share one header; a negative id means the item has none.
 */
interface StickyHeaderAdapter<T : RecyclerView.ViewHolder?> {
    fun getHeaderId(position: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): T

    fun onBindHeaderViewHolder(viewholder: T & Any, position: Int)
}
