/*
 * Wraps one Fragment, and data-class equality delegates to that Fragment's equals.
 */
package bg.synebex.android.models.eventbus

import androidx.fragment.app.Fragment

data class OpenFragmentEvent(val fragment: Fragment)
