package bg.synebex.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun mainActivityShowsTheFeed() {
        val activity = startMainActivity().get()
        try {
            idleUntil("feed") { visibleTexts(activity.window.decorView).any { it.contains("Левски и ЦСКА") } }
        } finally {
            println("TEXTS: " + visibleTexts(activity.window.decorView))
        }
    }
}
