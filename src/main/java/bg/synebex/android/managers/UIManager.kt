/*
 * Static UI helpers for Java callers: openFragment posts an OpenFragmentEvent on the default
 * EventBus for a subscriber to handle, and canClick throttles taps.
 */
package bg.synebex.android.managers

import android.os.SystemClock
import androidx.fragment.app.Fragment
import bg.synebex.android.models.eventbus.OpenFragmentEvent
import org.greenrobot.eventbus.EventBus

object UIManager {
    /**
     * Shared by every canClick caller and starts at zero, so the first click normally passes.
     */
    @JvmField
    var mLastClickTime: Long = 0

    @JvmStatic
    fun openFragment(fragment: Fragment) {
        EventBus.getDefault().post(OpenFragmentEvent(fragment))
    }

    // Ignores clicks that follow the previous accepted one within 350 ms
    @JvmStatic
    fun canClick(): Boolean {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 350) {
            return false
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }

}
