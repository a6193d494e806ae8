/*
 * Pairs an optional application with an optional link string.
 */
package bg.synebex.android.models.matchevents

data class Link(val application: Application?, val link: String?)
