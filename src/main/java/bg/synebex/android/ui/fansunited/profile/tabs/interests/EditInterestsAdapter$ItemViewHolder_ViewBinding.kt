/*
 * Fills an EditInterestsAdapter.ItemViewHolder with the views from one interest row: the root, the
 * logo, the title, the country text and flag, the position container and label, and the star. The
 * holder is then kept until unbind. Each lookup is required, so if any id is absent from the
 * layout, or the view has another type, binding stops with an error that names the field.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

class `EditInterestsAdapter$ItemViewHolder_ViewBinding`(
    target: EditInterestsAdapter.ItemViewHolder,
    source: View
) : Unbinder {
    var target: EditInterestsAdapter.ItemViewHolder?

    init {
        this.target = target
        // The views are assigned in the order the fields are declared, and each one is fetched
        // from source independently of the others.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout::class.java)
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivItemImage'", ImageView::class.java)
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_interest_edit_item_title, "field 'tvTitle'", TextView::class.java)
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_view_game_interest_edit_item_country, "field 'tvCountry'", TextView::class.java)
        target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView::class.java)
        target.llPositionContainer = Utils.findRequiredViewAsType(source, R.id.ll_view_game_interest_edit_item_position_container, "field 'llPositionContainer'", LinearLayout::class.java)
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_view_game_interest_edit_item_position, "field 'tvPosition'", TextView::class.java)
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.view_game_interest_edit_item_star, "field 'ivStar'", ImageView::class.java)
    }

    override fun unbind() {
        // Clears only the stored holder; the views assigned to it stay in place.
        target = null
    }
}
