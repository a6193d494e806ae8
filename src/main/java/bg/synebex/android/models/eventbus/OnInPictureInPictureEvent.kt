/*
 * Wraps one flag that states whether picture-in-picture mode is on.
 */
package bg.synebex.android.models.eventbus

data class OnInPictureInPictureEvent(val isInPictureInPictureMode: Boolean)
