package bg.synebex.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bg.synebex.android.util.Preferences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared helpers for the app's Robolectric tests (paused looper, replacement server from StubServerListener). */

/** Runs the main looper until [condition] holds; network answers arrive from other threads, so it sleeps between runs. */
fun idleUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)

/** Starts MainActivity from the launcher past the terms gate, recording acceptance as TermsConditionsActivity does. */
fun startMainActivity(): ActivityController<MainActivity> {
    Preferences.markTermsConditionsAsAccepted(RuntimeEnvironment.getApplication())
    return Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()
}

/** The non-blank texts of the shown TextViews under [view], in tree order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
