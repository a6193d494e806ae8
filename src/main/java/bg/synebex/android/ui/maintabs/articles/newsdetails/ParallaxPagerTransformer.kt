/*
 * Adds a parallax and shrink effect to ViewPager pages while they are swiped. Only pages with
 * position between -1 and 1 that contain the given view id are changed.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails

import android.annotation.TargetApi
import android.os.Build
import android.view.View

import androidx.viewpager.widget.ViewPager

class ParallaxPagerTransformer(private val id: Int) : ViewPager.PageTransformer {

    private var border: Int = 10
    private var speed: Float = 0.2f

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun transformPage(view: View, position: Float) {

        val parallaxView = view.findViewById<View>(id)

        if (parallaxView != null && position > -1 && position < 1) {

            // The image moves against the swipe; for example, position 0.5 with width 1000 gives a
            // translationX of -100.
            parallaxView.translationX = -position * parallaxView.width * speed

            val scale = (view.width - border).toFloat() / view.width

            // Only a page resting exactly at 0 returns to full size.
            when (position) {
                0f -> {
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
                else -> {
                    view.scaleX = scale
                    view.scaleY = scale
                }
            }
        }
    }
}
