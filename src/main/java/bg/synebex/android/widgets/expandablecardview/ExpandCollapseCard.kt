package bg.synebex.android.widgets.expandablecardview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A card of up to two expandable sections, given by the order of its children in XML: a header,
 * innerView, then optionally a stats header and innerViewStats. Tapping a header shows or hides
 * the view under it; both start collapsed.
 */
class ExpandCollapseCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface ExpandCollapseListener {
        fun onExpandCollapseListener(view: View, isExpand: Boolean)
    }

    var innerView: View? = null
        private set
    var innerViewStats: View? = null
        private set

    private var expandCollapseListener: ExpandCollapseListener? = null
    private var statsExpandCollapseListener: ExpandCollapseListener? = null

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        innerView = getChildAt(1)
        innerViewStats = getChildAt(3)
        innerView?.visibility = GONE
        innerViewStats?.visibility = GONE
        getChildAt(0)?.setOnClickListener { toggle(innerView, expandCollapseListener) }
        getChildAt(2)?.setOnClickListener { toggle(innerViewStats, statsExpandCollapseListener) }
    }

    private fun toggle(section: View?, listener: ExpandCollapseListener?) {
        if (section == null) return
        val expand = section.visibility != VISIBLE
        section.visibility = if (expand) VISIBLE else GONE
        listener?.onExpandCollapseListener(this, expand)
    }

    fun setExpandCollapseListener(listener: ExpandCollapseListener) {
        expandCollapseListener = listener
    }

    fun setStatsExpandCollapseListener(listener: ExpandCollapseListener) {
        statsExpandCollapseListener = listener
    }

    /**
     * Collapses the main section; the listener hears of it only when notify is true.
     */
    fun triggerCollapse(notify: Boolean) {
        innerView?.visibility = GONE
        if (notify) expandCollapseListener?.onExpandCollapseListener(this, false)
    }

    /**
     * Shows or hides the main section with its header; hiding also collapses it.
     */
    fun setViewAboveVisibility(visible: Boolean) {
        getChildAt(0)?.visibility = if (visible) VISIBLE else GONE
        if (!visible) innerView?.visibility = GONE
    }

    fun setStatsVisibility(visible: Boolean) {
        getChildAt(2)?.visibility = if (visible) VISIBLE else GONE
        if (!visible) innerViewStats?.visibility = GONE
    }
}
