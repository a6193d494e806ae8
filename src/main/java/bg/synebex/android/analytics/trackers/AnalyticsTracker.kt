/*
 * Base class for analytics backends. initialize runs the subclass init at most once successfully,
 * and the initialized flag records whether it succeeded.
 */
package bg.synebex.android.analytics.trackers

import android.content.Context
import android.os.Bundle

import bg.synebex.android.analytics.Analytics

abstract class AnalyticsTracker {
    var initialized: Boolean = false
        private set

    fun initialize(context: Context) {
        if (initialized) return

        // An exception from init is printed and swallowed. initialized stays false, so a later
        // initialize call tries again.
        try {
            initialized = init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun init(context: Context): Boolean
    abstract fun trackEvent(context: Context, event: String, bundle: Bundle)
    abstract fun trackScreen(context: Context, screenName: String, screenClassName: String)
    abstract fun trackUserProperty(context: Context, userProperty: Analytics.UserProperty, value: String)
}
