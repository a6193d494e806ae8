/*
 * Looks up three views in source by id and stores them in the interest tile's view holder. Each
 * lookup uses Utils.findRequiredViewAsType, which throws when a view is missing or has a different
 * type. The string it takes names the field for that error. The views stay set on the holder after
 * unbind.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

/**
 * Fills the root, image and title of an interest tile; unbind only clears the target.
 */
class `InterestsAdapter$InterestViewHolder_ViewBinding`(
    target: InterestsAdapter.InterestViewHolder,
    source: View
) : Unbinder {
    /**
     * This is nullable so that unbind can drop the holder.
     */
    var target: InterestsAdapter.InterestViewHolder?

    init {
        this.target = target
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout::class.java)
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_image_view, "field 'ivItemImage'", ImageView::class.java)
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.view_grid_content_item_child_item_text_view, "field 'tvItemTitle'", TextView::class.java)
    }

    override fun unbind() {
        target = null
    }
}
