/*
 * Marker class with no fields, compared by reference because it is not a data class.
 */
package bg.synebex.android.models.eventbus

class LiveEventNotifEvent
