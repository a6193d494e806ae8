/*
 * Assigns the settings icon from the drawer's top logo row to TopHeaderViewHolder.ivSettings,
 * throwing if the id is absent; unbind() is empty.
 */
package bg.synebex.android.ui.sidemenus.left

import android.view.View
import android.widget.ImageView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `LeftDrawerAdapter$TopHeaderViewHolder_ViewBinding`(var target: LeftDrawerAdapter.TopHeaderViewHolder, source: View) : Unbinder {
    override fun unbind() {}

    init {
        target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_left_drawer_settings, "field 'ivSettings'", ImageView::class.java)
    }
}
