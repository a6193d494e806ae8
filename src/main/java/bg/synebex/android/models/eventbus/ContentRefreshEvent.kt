/*
 * Wraps one ContentType. As a data class, its equality follows that value.
 */
package bg.synebex.android.models.eventbus

data class ContentRefreshEvent(val contentType: ContentType)
