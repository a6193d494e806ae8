/*
 * Binds a header row's title TextView and expand-arrow ImageView onto a
 * LeftDrawerAdapter.HeaderViewHolder by id. Each view is required, so a missing view makes
 * ButterKnife throw an error naming the field, and unbind() leaves both fields set.
 */
package bg.synebex.android.ui.sidemenus.left

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `LeftDrawerAdapter$HeaderViewHolder_ViewBinding`(var target: LeftDrawerAdapter.HeaderViewHolder, source: View) : Unbinder {
    override fun unbind() {}

    init {
        target.categoryName = Utils.findRequiredViewAsType(source, R.id.content_item_title, "field 'categoryName'", TextView::class.java)
        target.expandArrow = Utils.findRequiredViewAsType(source, R.id.view_expanded_content_item_expand_icon, "field 'expandArrow'", ImageView::class.java)
    }
}
