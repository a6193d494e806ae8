package bg.synebex.android.widgets.expandablecardview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A card of up to two expandable sections: its first XML child is innerView and its second, if
 * any, innerViewStats. Each gets a tappable title row above it (android:title for the first,
 * android:subtitle for the second) that shows or hides it; both start collapsed.
 */
class ExpandCollapseCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface ExpandCollapseListener {
        fun onExpandCollapseListener(view: View, isExpand: Boolean)
    }

    var innerView: View? = null
        private set
    var innerViewStats: View? = null
        private set

    private val title = readText(attrs, android.R.attr.title)
    private val statsTitle = readText(attrs, android.R.attr.subtitle)
    private var header: View? = null
    private var statsHeader: View? = null
    private var expandCollapseListener: ExpandCollapseListener? = null
    private var statsExpandCollapseListener: ExpandCollapseListener? = null

    init {
        orientation = VERTICAL
    }

    private fun readText(attrs: AttributeSet?, attr: Int): CharSequence? {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
        val text = values.getText(0)
        values.recycle()
        return text
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        innerView = getChildAt(0)
        innerViewStats = getChildAt(1)
        header = innerView?.let { section -> addHeader(section, title) { toggle(section, expandCollapseListener) } }
        statsHeader = innerViewStats?.let { section -> addHeader(section, statsTitle) { toggle(section, statsExpandCollapseListener) } }
    }

    private fun addHeader(section: View, title: CharSequence?, onClick: () -> Unit): View {
        section.visibility = GONE
        val header = TextView(context)
        header.text = title
        val padding = (12 * resources.displayMetrics.density).toInt()
        header.setPadding(padding, padding, padding, padding)
        header.setOnClickListener { onClick() }
        addView(header, indexOfChild(section))
        return header
    }

    private fun toggle(section: View, listener: ExpandCollapseListener?) {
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
     * Collapses the first section; the listener hears of it only when notify is true.
     */
    fun triggerCollapse(notify: Boolean) {
        innerView?.visibility = GONE
        if (notify) expandCollapseListener?.onExpandCollapseListener(this, false)
    }

    /**
     * Shows or hides the first section with its title row; hiding also collapses it.
     */
    fun setViewAboveVisibility(visible: Boolean) {
        header?.visibility = if (visible) VISIBLE else GONE
        if (!visible) innerView?.visibility = GONE
    }

    fun setStatsVisibility(visible: Boolean) {
        statsHeader?.visibility = if (visible) VISIBLE else GONE
        if (!visible) innerViewStats?.visibility = GONE
    }
}
