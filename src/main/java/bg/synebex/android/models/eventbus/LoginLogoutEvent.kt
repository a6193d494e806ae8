/*
 * Has no fields, so only its type tells the receiver anything.
 */
package bg.synebex.android.models.eventbus

class LoginLogoutEvent
