/*
 * Finds the nested RecyclerView by id and assigns it to an ItemListViewHolder's rvList. Binding
 * throws, naming the field, if the id is absent, and unbind() does nothing.
 */
package bg.synebex.android.ui.sidemenus.left

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `LeftDrawerAdapter$ItemListViewHolder_ViewBinding`(var target: LeftDrawerAdapter.ItemListViewHolder, source: View) : Unbinder {
    override fun unbind() {}

    init {
        target.rvList = Utils.findRequiredViewAsType(source, R.id.view_list_content_item_list_recycler_view, "field 'rvList'", RecyclerView::class.java)
    }
}
