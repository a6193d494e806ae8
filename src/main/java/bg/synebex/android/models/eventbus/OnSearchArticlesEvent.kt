/*
 * Holds a nullable query. As a plain class, two distinct instances never compare equal.
 */
package bg.synebex.android.models.eventbus

class OnSearchArticlesEvent(val query: String?)
