package bg.synebex.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.util.Preferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalvavel.sdk.FansUnitedSDK
import org.junit.rules.ExternalResource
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
        // a screen or row that is not there yet (null) counts as not ready
        val failure = try { if (condition()) return; null } catch (e: NullPointerException) { e }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what", failure)
        Thread.sleep(20)
    }
}

/** The replacement server's address (StubServerListener; calling it from a Robolectric test would start a second server). */
fun serverUrl(): String = System.getProperty("synebex.api.url").removeSuffix("/synebex/")

fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)

/** Activates the server's current Remote Config values now, as an earlier session's fetch would have. */
fun fetchRemoteConfig() {
    val task = FirebaseRemoteConfig.getInstance().fetchAndActivate()
    idleUntil("remote config") { task.isComplete }
    if (!task.isSuccessful) throw AssertionError("remote config fetch failed", task.exception)
}

/** As in a new process: the Fans United SDK and the sign-in provider are made again, on the running test's application. */
fun freshSdkAndSignIn() {
    AuthenticationProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    FansUnitedSDK::class.java.getDeclaredField("sdk").apply { isAccessible = true }.set(null, null)
}

/** The non-blank texts of the shown TextViews under [view], in tree order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

/**
 * `@get:Rule val activities = StartedActivities()`: starts activities and destroys them when the test ends, which ends
 * their EventBus subscriptions (EventBus and UIManager's click time outlive a test in the same JVM).
 */
class StartedActivities : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup()

    /** Starts the activity that [from] asked to start (shadowOf(from).nextStartedActivity). */
    fun startNext(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
    }

    /** MainActivity from the launcher, past the terms gate (acceptance recorded as TermsConditionsActivity does) and the what's-new note (seen as WhatsNewDialog records it). */
    fun startMain(): MainActivity {
        Preferences.markTermsConditionsAsAccepted(RuntimeEnvironment.getApplication())
        Preferences.saveWhatsNewVersionCode(RuntimeEnvironment.getApplication())
        return start(MainActivity::class.java, launcherIntent()).get()
    }

    override fun after() {
        for (controller in controllers.asReversed()) {
            val state = controller.get().let { it as? LifecycleOwner }?.lifecycle?.currentState ?: continue
            if (state == Lifecycle.State.DESTROYED) continue
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            controller.destroy()
        }
    }
}
