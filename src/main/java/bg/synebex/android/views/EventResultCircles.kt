/*
 * Draws one coloured, lettered circle per match outcome and can open the details of the tapped
 * match. Data comes in through setEvents, which converts TeamForm entries, or setEventItem, which
 * takes ready Items; both replace events and then call setupUI. setupUI keeps the child views in
 * step with events by position, so a child's index is also its Item's index, and onClick relies on
 * that to find its Item. containerHeight is read from the layout's height in the constructor and
 * fixes the size of every circle that is created later.
 */
package bg.synebex.android.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.tournaments.TeamForm
import bg.synebex.android.models.tournaments.TeamFormResult
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.util.Util
import bg.synebex.android.util.isNotNullOrBlank

class EventResultCircles : LinearLayout, View.OnClickListener {

    /**
     * Positions match child views one to one after setupUI; onClick indexes into it by child
     * index.
     */
    @JvmField
    var events: List<Item> = emptyList()

    /**
     * Pixel height taken from layout_height; 0 when the attribute is absent or no context is
     * given, which makes the circles zero-sized.
     */
    @JvmField
    var containerHeight: Int = 0

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Only the layout_height attribute is requested, so the value sits at index 0 of the typed
        // array.
        val typedArray = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_height))

        containerHeight = typedArray?.getDimensionPixelSize(0, 0) ?: 0

        // The typed array is released once the height has been read.
        typedArray?.recycle()
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : this(context, attrs, 0)

    /**
     * Items built here carry no tooltip, so their circles get no tooltip text and a click never
     * triggers the long click.
     */
    fun setEvents(events: List<TeamForm>) {
        this.events = events.map { teamForm ->
            return@map Item(
                    matchId = teamForm.event.id,
                    outcome = teamForm.outcome)
        }
        setupUI()
    }

    fun setEventItem(events: List<Item>) {
        this.events = events
        setupUI()
    }

    // Reuses existing circle views, creates new ones only for positions that have none yet and
    // removes those left over from a longer list
    fun setupUI() {
        for ((index, event) in events.withIndex()) {
            // Yields null once index passes the current child count, which is when a new circle is
            // needed.
            var circleView = getChildAt(index) as TextView?
            if (circleView == null) {
                circleView = TextView(context)
                circleView.setOnClickListener(this)
                // Tooltip text is assigned only while the view is being created; a reused circle
                // is not given the new Item's tooltip.
                if (event.tooltip.isNotNullOrBlank()) {
                    TooltipCompat.setTooltipText(circleView, event.tooltip)
                }
                circleView.gravity = Gravity.CENTER
                circleView.typeface = ResourcesCompat.getFont(context, R.font.ubuntu_bold)
                circleView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                // Square circles sized to the container's inner height
                val params = LayoutParams(
                    containerHeight - paddingTop - paddingBottom,
                    containerHeight - paddingTop - paddingBottom
                )
                // Side margins are 9 raw pixels and are not scaled by screen density.
                params.setMargins(9, params.topMargin, 9, params.bottomMargin)
                circleView.layoutParams = params
                // View.setForeground is only available from API 23, so older devices get no touch
                // ripple.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    circleView.foreground = ContextCompat.getDrawable(context!!,
                            Util.getThemeResource(context, android.R.attr.selectableItemBackground))
                }
                addView(circleView)
            }

            // Other outcomes leave the view untouched, so a reused circle keeps its earlier text
            // and colour.
            when (event.outcome) {
                TeamFormResult.WIN -> {
                    circleView.setBackgroundResource(R.drawable.circle_rounded_green)
                    circleView.setText(R.string.match_result_win)
                }
                TeamFormResult.LOSE -> {
                    circleView.setText(R.string.match_result_lose)
                    circleView.setBackgroundResource(R.drawable.circle_rounded_red)
                }
                TeamFormResult.DRAW -> {
                    circleView.setText(R.string.match_result_draw)
                    circleView.setBackgroundResource(R.drawable.circle_rounded_gray)
                }
                else -> {
                }
            }
        }
        // After the loop there are at least events.size children; for example 5 children and 3
        // events removes 2 views starting at index 3, and equal counts remove none.
        removeViews(events.size, childCount - events.size)
    }

    override fun onClick(view: View) {
        // Assumes every child is a circle added by setupUI, so the child index maps straight to
        // events.
        val index = indexOfChild(view)
        val item = events[index]
        // Items without a match id open nothing.
        if (item.matchId != null) {
            UIManager.openFragment(MatchDetailsFragment.newInstance(item.matchId!!))
        }
        // A long click shows the tooltip
        if (item.tooltip.isNotNullOrBlank()) {
            view.performLongClick()
        }
    }

    /**
     * A tooltip can only be supplied by building Items directly and passing them to setEventItem.
     */
    data class Item(
            val matchId: Long? = null,
            val outcome: TeamFormResult,
            val tooltip: String? = null
    ) {

        /**
         * Performs the same mapping that setEvents does, with no tooltip.
         */
        constructor(teamForm: TeamForm) : this(
                matchId = teamForm.event.id,
                outcome = teamForm.outcome
        )
    }
}
