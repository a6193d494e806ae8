/*
 * Sends events, screen views and user properties to Firebase Analytics, getting the
 * FirebaseAnalytics instance from the context on each call. init needs no setup and reports
 * success.
 */
package bg.synebex.android.analytics.trackers

import android.app.Activity
import android.content.Context
import android.os.Bundle

import bg.synebex.android.analytics.Analytics

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker : AnalyticsTracker() {
    override fun trackEvent(context: Context, event: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }

    override fun trackScreen(context: Context, screenName: String, screenClassName: String) {
        // Screen views are logged only for an Activity context. Any other context is ignored
        // silently.
        if (context !is Activity) return

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassName)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun trackUserProperty(context: Context, userProperty: Analytics.UserProperty, value: String) {
        // The enum constant's name is used as the Firebase property key.
        FirebaseAnalytics.getInstance(context).setUserProperty(userProperty.name, value)
    }

    override fun init(context: Context): Boolean {
        return true
    }
}
