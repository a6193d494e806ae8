/*
 * Android helpers for theme attributes, unit conversion, the keyboard, HTML text, intents, toasts
 * and a styled top snackbar, plus a hard-coded version string. The two theme lookups share one
 * cached TypedValue from obtainTypedValue, and each copies out a single Int before returning.
 */
package bg.synebex.android.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import bg.synebex.android.R
import com.androidadvance.topsnackbar.TSnackbar

object Util {

    /**
     * Created lazily by obtainTypedValue and overwritten by every lookup.
     */
    private var typedValuePool: TypedValue? = null

    fun isActivityAlive(fragment: Fragment): Boolean = fragment.isAdded && fragment.activity != null

    fun isNotActivityAlive(fragment: Fragment): Boolean = !isActivityAlive(fragment)

    /**
     * Masking with 0xFFFFFF drops the alpha, so 0x80FF0000 gives "#FF0000".
     */
    fun getColorHex(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

    fun getColorByAttribute(context: Context, colorReferenceId: Int): Int {
        val typedValue = obtainTypedValue()
        // Passing resolveRefs as true follows attribute references, so data holds the final value,
        // such as a color.
        context.theme.resolveAttribute(colorReferenceId, typedValue, true)
        return typedValue.data
    }

    fun getThemeResource(context: Context, referenceId: Int): Int {
        val typedValue = obtainTypedValue()
        context.theme.resolveAttribute(referenceId, typedValue, true)
        return typedValue.resourceId
    }

    fun sendOpenUrlIntent(context: Context, url: String) {
        val openLink = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Nothing happens when no activity can handle the URL, which avoids an
        // ActivityNotFoundException.
        if (openLink.resolveActivity(context.packageManager) != null) {
            context.startActivity(openLink)
        }
    }

    fun dpToPx(dp: Float): Float {
        // The scale uses the system density, not a given context's; at 480 dpi, 10 dp gives 480 /
        // 160 * 10 = 30 px.
        val scale = Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return dp * scale
    }

    fun dpToPx(context: Context, resId: Int): Int {
        // Returns the dimension resource already converted and rounded to whole pixels.
        return context.resources.getDimensionPixelSize(resId)
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun fromHtml(html: String): Spanned {
        // API 24 and later need an explicit mode flag, and legacy mode matches the older
        // single-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else @Suppress("DEPRECATION") Html.fromHtml(html)
    }

    fun obtainTypedValue(): TypedValue {
        return typedValuePool ?: TypedValue().also { typedValuePool = it }
    }

    fun getAppVersion(): String {
        // Pads the build number to four digits, giving "v8.0.2.0271".
        val buildNumber = "271".padStart(4, '0')
        return "v8.0.2.$buildNumber"
    }

    fun showToast(context: Context?, resId: Int) {
        // A null context, such as one from a detached fragment, returns without showing anything.
        if (context == null) return
        val message = context.getString(resId)
        showToast(context, message)
    }

    fun showToast(context: Context?, text: String) {
        if (context == null) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showTSnackbar(view: View, resId: Int, iconResId: Int) {
        val snackbar = TSnackbar.make(view, resId, TSnackbar.LENGTH_SHORT)

        val snackbarView = snackbar.view
        // Restyles the library's own snackbar text view, found by R.id.snackbar_text, before the
        // snackbar is shown.
        val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.WHITE)
        textView.typeface = ResourcesCompat.getFont(textView.context, R.font.ubuntu_medium)
        snackbar.setIconLeft(iconResId, 28f)
        val marginRightIcon = view.context.resources.getDimensionPixelSize(R.dimen.padding_7)
        snackbar.setIconPadding(marginRightIcon)
        snackbar.show()
    }
}
