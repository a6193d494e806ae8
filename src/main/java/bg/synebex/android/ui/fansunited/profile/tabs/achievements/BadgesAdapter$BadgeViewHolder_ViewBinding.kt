/*
 * Takes a view for a badge row, looks up its FrameLayout and ImageView, and assigns them to the
 * given BadgesAdapter.BadgeViewHolder, keeping a reference to that holder until unbind.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

class `BadgesAdapter$BadgeViewHolder_ViewBinding`(
    target: BadgesAdapter.BadgeViewHolder,
    source: View
) : Unbinder {
    var target: BadgesAdapter.BadgeViewHolder?

    init {
        this.target = target
        // If either id is missing or has the wrong type, the lookup fails right away with the
        // quoted field name.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout::class.java)
        target.ivImage =
            Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivImage'", ImageView::class.java)
    }

    override fun unbind() {
        // Only this reference is dropped, so the holder's root and ivImage keep their views.
        target = null
    }
}
