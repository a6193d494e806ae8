/*
 * Shows the Play in-app review prompt. initReviews creates the manager and requests review info
 * asynchronously, and on success passes it to askForReview. askForReview bumps a stored launch
 * counter and opens the review flow only once that counter exceeds 150, then resets the counter
 * when the flow fails or completes.
 */
package bg.synebex.android.managers

import android.app.Activity
import android.content.Context
import bg.synebex.android.util.Preferences
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object AskForReviewManager {

    /**
     * Assigned only in initReviews, so calling askForReview before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manager: ReviewManager

    fun initReviews(context: Activity) {
        manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                askForReview(context, reviewInfo)
            }
        }
    }

    fun askForReview(context: Activity, reviewInfo: ReviewInfo) {
        Preferences.increaseLaunchCounter(context)
        if (!shouldShowReviewForm(context)) return
        manager.launchReviewFlow(context, reviewInfo).addOnFailureListener {
            Preferences.resetLaunchCounter(context)
        }.addOnCompleteListener {
            Preferences.resetLaunchCounter(context)
        }
    }

    fun shouldShowReviewForm(context: Context): Boolean {
        // The test is strictly greater: a counter of 150 gives false and 151 gives true.
        return Preferences.getLaunchCounter(context) > 150
    }
}
