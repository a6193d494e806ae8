// Stand-in for the kotterknife view-binding delegates, not the real library: bindView(id) finds
// the view on first read, keeps it, and fails if it is missing.
package kotterknife

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = ViewDelegate(id) { findViewById(it) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ViewDelegate(id) { itemView.findViewById(it) }

private class ViewDelegate<T, V : View>(private val id: Int, private val find: (Int) -> View?) : ReadOnlyProperty<T, V> {
    private var value: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V =
        value ?: ((find(id) ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")) as V)
            .also { value = it }
}
