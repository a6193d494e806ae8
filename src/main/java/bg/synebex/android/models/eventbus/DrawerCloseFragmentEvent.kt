/*
 * Carries one gravity value, typed as the general Number class.
 */
package bg.synebex.android.models.eventbus

data class DrawerCloseFragmentEvent(
    val gravity: Number
)
