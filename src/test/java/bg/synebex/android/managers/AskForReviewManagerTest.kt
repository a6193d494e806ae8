/*
 * Checks the review prompt's launch counter with the served review manager and then with Play's
 * fake one. The counter is read only after the main looper's pending tasks have run, so work the
 * manager posts has landed first. The counter is preset to 149, so one granted ask brings it to
 * 150 and the next ask resets it to 0.
 */
package bg.synebex.android.managers

import android.app.Activity
import android.os.Looper
import bg.synebex.android.util.Preferences
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AskForReviewManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun counter(): Int {
        shadowOf(Looper.getMainLooper()).idle()
        return Preferences.getLaunchCounter(activity)
    }

    @Test
    fun reviewIsAskedPastTheThresholdThenCountingRestarts() {
        // the served review manager: without the Play Store the request fails and nothing is counted
        AskForReviewManager.initReviews(activity)
        assertEquals(0, counter())

        // Play's fake review manager grants the request and the review
        AskForReviewManager.manager = FakeReviewManager(activity)
        // The fake review manager completes the request at once, so result can be read without
        // waiting, and the same info is reused for both asks.
        val info = AskForReviewManager.manager.requestReviewFlow().result
        // Writes the counter's preference key directly so the test starts one below 150.
        Preferences.getEditor(activity).putInt("app_review_news_counter", 149).commit()
        AskForReviewManager.askForReview(activity, info)
        assertEquals(150, counter())
        AskForReviewManager.askForReview(activity, info)
        assertEquals(0, counter())
    }
}
