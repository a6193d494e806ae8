/*
 * Fills an ItemViewHolder's image and name views from the row layout by id. Each is a required
 * view, so a missing or wrongly typed view stops binding with an error naming the field, and
 * unbind() clears nothing.
 */
package bg.synebex.android.ui.sidemenus.left

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `LeftDrawerAdapter$ItemViewHolder_ViewBinding`(var target: LeftDrawerAdapter.ItemViewHolder, source: View) : Unbinder {
    override fun unbind() {}

    init {
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.view_expanded_content_item_flag, "field 'ivImage'", ImageView::class.java)
        target.subcategoryName = Utils.findRequiredViewAsType(source, R.id.view_expanded_child_content_item_name_text_view, "field 'subcategoryName'", TextView::class.java)
    }
}
