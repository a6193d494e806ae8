package bg.synebex.android.widgets.stickyheader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Draws a header above the first item of each header group and keeps the header of the topmost
 * group pinned to the top of the list until the next group's header pushes it out.
 */
class StickyHeaderDecoration(adapter: StickyHeaderAdapter<*>) : RecyclerView.ItemDecoration() {

    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>

    // Header views are built and measured once per header id
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.set(0, getHeader(parent, position).height, 0, 0)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) continue
            // Only the topmost child and the first child of each group draw a header
            if (i != 0 && !startsGroup(position)) continue

            val header = getHeader(parent, position)
            var top = child.top - header.height
            if (i == 0) {
                top = max(0, top)
                nextGroupTop(parent, adapter.getHeaderId(position))?.let { nextTop ->
                    if (nextTop < top + header.height) top = nextTop - header.height
                }
            }
            canvas.save()
            canvas.translate(parent.paddingLeft.toFloat(), top.toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }

    private fun startsGroup(position: Int): Boolean {
        val headerId = adapter.getHeaderId(position)
        return headerId >= 0 && (position == 0 || headerId != adapter.getHeaderId(position - 1))
    }

    /**
     * Top of the header of the first visible group after the one with headerId, if any.
     */
    private fun nextGroupTop(parent: RecyclerView, headerId: Long): Int? {
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != headerId && startsGroup(position)) {
                return child.top - getHeader(parent, position).height
            }
        }
        return null
    }

    private fun getHeader(parent: RecyclerView, position: Int): View {
        val headerId = adapter.getHeaderId(position)
        headers[headerId]?.let { return it.itemView }

        val holder = adapter.onCreateHeaderViewHolder(parent)
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        val params = header.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val widthSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            parent.paddingLeft + parent.paddingRight, params.width)
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
            parent.paddingTop + parent.paddingBottom, params.height)
        header.measure(widthSpec, heightSpec)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headers[headerId] = holder
        return header
    }
}
