/*
 * Assigns the three image slots of an ImageGridAdapter.RowHolder by looking up each id in the row
 * view. Each one must exist as an ImageView, and the quoted field name is used when reporting a
 * missing or wrongly typed view.
 */
package bg.synebex.android.views.adapters

import android.view.View
import android.widget.ImageView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `ImageGridAdapter$RowHolder_ViewBinding`(
    private var target: ImageGridAdapter.RowHolder,
    view: View
) : Unbinder {

    override fun unbind() {}

    init {
        target.imageView1 = Utils.findRequiredViewAsType(view, R.id.gallery_image_placeholder_1, "field 'imageView1'", ImageView::class.java)
        target.imageView2 = Utils.findRequiredViewAsType(view, R.id.gallery_image_placeholder_2, "field 'imageView2'", ImageView::class.java)
        target.imageView3 = Utils.findRequiredViewAsType(view, R.id.gallery_image_placeholder_3, "field 'imageView3'", ImageView::class.java)
    }

}
