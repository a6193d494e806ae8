/*
 * Supplies the sticky header for a standings list by inflating the standings header layout. Every
 * position reports the same header id, so all rows fall under one header. Binding does nothing
 * because the header's content is fixed in its layout.
 */
package bg.synebex.android.views.adapters.decorations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter

class RegularStandingsHeaderDecoration(private val context: Context) :
    StickyHeaderAdapter<RegularStandingsHeaderDecoration.HeaderViewHolder> {

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_standings_header, parent, false)
        return HeaderViewHolder(view)
    }

    /**
     * A constant id places every row in one header group.
     */
    override fun getHeaderId(position: Int) = 1L

    override fun onBindHeaderViewHolder(viewholder: HeaderViewHolder, position: Int) {

    }

    class HeaderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
}
