package bg.synebex.android.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue

object UIUtils {

    /**
     * The theme's action bar height in pixels; 0 without a context or when the theme has none.
     */
    fun getActionBarHeight(context: Context?): Int {
        val typedValue = TypedValue()
        if (context == null || !context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) return 0
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    fun changeStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
