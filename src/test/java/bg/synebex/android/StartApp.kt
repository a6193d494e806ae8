package bg.synebex.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would: `mvn -B -q test -Dtest=StartApp` (not in the default test run). The surefire
 * listener has started the replacement server; Robolectric creates SynebexApp from the manifest; MainActivity starts
 * from its launcher intent. Prints each screen's visible texts and saves its screenshot under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule val activities = StartedActivities()

    @Test
    fun start() {
        println("server ${serverUrl()}, application ${RuntimeEnvironment.getApplication().javaClass.name}")
        val main = activities.start(MainActivity::class.java, launcherIntent()).get()
        val terms = activities.startNext(main)
        show("terms", terms)
        terms.findViewById<View>(R.id.tv_activity_terms_accept).performClick()
        val next = activities.startNext(terms)
        idleUntil("news feed") { feedShown(next.window.decorView) }
        settle()
        show("main", next)
    }

    private fun feedShown(view: View): Boolean = view.isShown &&
        (view is RecyclerView && view.childCount > 0 || view is ViewGroup && (0 until view.childCount).any { feedShown(view.getChildAt(it)) })

    /** Lets images and late answers arrive. */
    private fun settle() {
        val end = System.currentTimeMillis() + 2_000
        idleUntil("settle") { System.currentTimeMillis() > end }
    }

    private fun show(name: String, activity: Activity) {
        settle()
        println("== ${activity.javaClass.simpleName}")
        visibleTexts(activity).forEach { println("   $it") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }
}
