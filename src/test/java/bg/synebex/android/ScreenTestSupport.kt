package bg.synebex.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import bg.synebex.android.ui.allowTap

/** Helpers for tests that move through the app's screens: shown views, taps on texts, the top screen. */

/** The first shown view under [root] that [test] accepts, depth first. */
fun findShown(root: View, test: (View) -> Boolean): View? = when {
    !root.isShown -> null
    test(root) -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findShown(root.getChildAt(it), test) }
    else -> null
}

fun awaitShown(root: View, what: String, test: (View) -> Boolean): View {
    var found: View? = null
    idleUntil(what) { found = findShown(root, test); found != null }
    return found!!
}

/** Taps the shown text [text] under [root] as a user does: the nearest view that listens for clicks gets it. */
fun clickText(root: View, text: String) {
    allowTap()
    var view: View = findShown(root) { it is TextView && it.text?.toString() == text } ?: throw AssertionError("\"$text\" is not shown")
    while (!view.hasOnClickListeners()) view = view.parent as? View ?: throw AssertionError("nothing takes a tap on \"$text\"")
    view.performClick()
}

/** Waits until MainActivity's top screen is a [T] and returns it. */
inline fun <reified T : Fragment> awaitTop(main: MainActivity): T {
    idleUntil("top screen ${T::class.java.simpleName}") { main.fragmentSwitcher.getTopFragment() is T }
    return main.fragmentSwitcher.getTopFragment() as T
}

private fun windowRect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { (x, y) -> Rect(x, y, x + view.width, y + view.height) }

/** Fails unless [view] lies inside its window and its parents and no shown view drawn after it (a later or higher sibling of it or of a parent) overlaps it. */
fun assertOnScreen(view: View, what: String) {
    val rect = windowRect(view)
    if (!view.isShown || rect.isEmpty) throw AssertionError("$what is not shown")
    var child = view
    while (child.parent is ViewGroup) {
        val parent = child.parent as ViewGroup
        if (!windowRect(parent).contains(rect)) throw AssertionError("$what at $rect is outside $parent at ${windowRect(parent)}")
        val index = parent.indexOfChild(child)
        (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull {
            it !== child && it.isShown && (it.z > child.z || it.z == child.z && parent.indexOfChild(it) > index) && Rect.intersects(windowRect(it), rect)
        }?.let { throw AssertionError("$what at $rect is covered by $it at ${windowRect(it)}") }
        child = parent
    }
}

/**
 * The contrast ratio, from 1 (unseen) to 21, of [text]'s colour over the colour most drawn under it (native graphics):
 * the commonest pixel where the text shows, in its window drawn with the text cleared.
 */
fun contrastOver(text: TextView): Double {
    val root = text.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    val colors = text.textColors
    val color = text.currentTextColor
    text.setTextColor(Color.TRANSPARENT)
    root.draw(Canvas(bitmap))
    text.setTextColor(colors)
    val shown = Rect()
    if (!text.getGlobalVisibleRect(shown)) throw AssertionError("\"${text.text}\" is off screen")
    val pixels = IntArray(shown.width() * shown.height())
    bitmap.getPixels(pixels, 0, shown.width(), shown.left, shown.top, shown.width(), shown.height())
    return ColorUtils.calculateContrast(color, pixels.groupBy { it }.maxBy { it.value.size }.key)
}
