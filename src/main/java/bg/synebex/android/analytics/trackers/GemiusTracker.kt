/*
 * Reports screen views to the Gemius audience SDK and ignores generic events and user properties.
 * init sets the app info, enables SDK logging, and fills the shared AudienceConfig singleton with
 * the hit collector host and script identifier from string resources. trackScreen depends on that
 * configuration.
 */
package bg.synebex.android.analytics.trackers

import android.content.Context
import android.os.Bundle

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics

import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent

class GemiusTracker : AnalyticsTracker() {
    override fun init(context: Context): Boolean {
        Config.setAppInfo(context.getString(R.string.app_name), "271")
        Config.setLoggingEnabled(true)

        val audienceConfig = AudienceConfig.getSingleton()
        audienceConfig.hitCollectorHost = context.getString(R.string.gemius_hit_collector_host)
        audienceConfig.scriptIdentifier = context.getString(R.string.gemius_script_identifier)

        return true
    }

    override fun trackScreen(context: Context, screenName: String, screenClassName: String) {
        try {
            // Each screen is sent as a full page view, with the screen name as the typology
            // parameter. SDK exceptions are printed and dropped, so they do not propagate to the
            // caller.
            val gemiusEvent = AudienceEvent(context)
            gemiusEvent.setEventType(BaseEvent.EventType.FULL_PAGEVIEW)
            gemiusEvent.addExtraParameter("typology", screenName)
            gemiusEvent.sendEvent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Generic events and user properties are deliberately no-ops for this backend.
     */
    override fun trackEvent(context: Context, event: String, bundle: Bundle) {
        // ignore
    }

    override fun trackUserProperty(context: Context, userProperty: Analytics.UserProperty, value: String) {
        // ignore
    }
}
