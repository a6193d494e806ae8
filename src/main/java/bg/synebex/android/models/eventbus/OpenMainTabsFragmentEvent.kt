/*
 * Holds an optional category id and name, both null when left out.
 */
package bg.synebex.android.models.eventbus

data class OpenMainTabsFragmentEvent(
    val categoryId: String? = null,
    val categoryName: String? = null
)
