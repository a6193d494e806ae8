/*
 * A scope tied to a view: when the view detaches from its window, every child coroutine is
 * cancelled, while the scope's own job stays active for reuse.
 */
package bg.synebex.android.util

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

class ViewCoroutineScope(view: View, override val coroutineContext: CoroutineContext) : CoroutineScope {
    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                coroutineContext.cancelChildren()
            }

            override fun onViewAttachedToWindow(v: View) {
            }
        })
    }
}
