/*
 * Switches a fragment between three exclusive states, content, empty and loading, by toggling the
 * visibility of containers that subclasses return. The containers are captured once in
 * onViewCreated before the superclass runs, so the getters must already be able to find them at
 * that point. After that, showView makes the matching container VISIBLE and the others GONE, and
 * it skips any container that is null.
 */
package bg.synebex.android.fragments.abstracts

import android.os.Bundle
import android.view.View

abstract class BaseDynamicFragment : BaseFragment() {

    private var viewContainerContent: View? = null
    private var viewContainerEmpty: View? = null
    private var viewContainerLoading: View? = null

    companion object {
        const val CONTENT_VIEW_CONTENT = 1
        const val CONTENT_VIEW_EMPTY = 2
        const val CONTENT_VIEW_LOADING = 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewContainerContent = getViewContainerContent()
        viewContainerEmpty = getViewContainerEmpty()
        viewContainerLoading = getViewContainerLoading()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * For example, showView(CONTENT_VIEW_EMPTY) shows only the empty container, while a value
     * outside 1 to 3 hides all three.
     */
    open fun showView(viewTypeId: Int) {
        viewContainerContent?.visibility = if (viewTypeId == CONTENT_VIEW_CONTENT) View.VISIBLE else View.GONE
        viewContainerEmpty?.visibility = if (viewTypeId == CONTENT_VIEW_EMPTY) View.VISIBLE else View.GONE
        viewContainerLoading?.visibility = if (viewTypeId == CONTENT_VIEW_LOADING) View.VISIBLE else View.GONE
    }

    abstract fun getViewContainerContent(): View?

    abstract fun getViewContainerEmpty(): View?

    abstract fun getViewContainerLoading(): View?
}
