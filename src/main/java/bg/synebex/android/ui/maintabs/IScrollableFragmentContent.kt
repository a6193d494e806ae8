/*
 * Lets a host ask tab content whether it should scroll up, and tell it to.
 */
package bg.synebex.android.ui.maintabs

interface IScrollableFragmentContent {
    fun scrollToTop()
    fun shouldScrollToTop(): Boolean
}
