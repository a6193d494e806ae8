/*
 * Holds an enabled flag and a tabPosition that receivers can reassign.
 */
package bg.synebex.android.models.eventbus

data class LiveScoreOddsToggleEvent(val enabled: Boolean, var tabPosition: Int)
