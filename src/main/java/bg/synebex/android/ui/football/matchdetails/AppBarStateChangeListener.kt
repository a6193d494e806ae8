/*
 * Starts in the idle state. An app bar that reports offset 0 first therefore fires onStateChanged
 * with EXPANDED. Subclasses only implement onStateChanged.
 */
package bg.synebex.android.ui.football.matchdetails

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns app bar offsets into three states and reports only changes of state.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    private var currentState = STATE_IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> STATE_EXPANDED
            // verticalOffset is zero or negative, so its absolute value is compared with the full
            // scroll range. For example, -300 with a range of 300 counts as collapsed.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> STATE_COLLAPSED
            else -> STATE_IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: Int)

    companion object {
        const val STATE_EXPANDED = 0
        const val STATE_COLLAPSED = 1
        const val STATE_IDLE = 2
    }
}
