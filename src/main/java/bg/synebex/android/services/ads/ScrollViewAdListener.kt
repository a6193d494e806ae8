/*
 * Scroll listener for a NestedScrollView that forwards every vertical offset to
 * onScrollChange(scrollY) and calls onBottomReached when the first child's bottom equals the
 * visible height plus scrollY; subclasses override either hook.
 */
package bg.synebex.android.services.ads

import android.graphics.Rect
import androidx.core.widget.NestedScrollView

open class ScrollViewAdListener(var scrollView: NestedScrollView) :
    NestedScrollView.OnScrollChangeListener {
    private val scrollBounds: Rect = Rect()

    init {
        scrollView.getHitRect(scrollBounds)
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        onScrollChange(scrollY)

        if (scrollView.getChildAt(0).bottom
            == scrollView.height + scrollView.scrollY
        ) {
            onBottomReached()
        }
    }

    open fun onBottomReached() {
    }

    open fun onScrollChange(scrollY: Int) {

    }
}
