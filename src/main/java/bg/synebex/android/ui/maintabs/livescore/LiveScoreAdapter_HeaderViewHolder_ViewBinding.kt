/*
 * Fills HeaderViewHolder's five view fields by finding each id in the given root view and checking
 * its type, then keeps the holder so that a later unbind can release it. Unbinding clears only the
 * stored holder reference; the holder's view fields keep their views.
 */
package bg.synebex.android.ui.maintabs.livescore

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `LiveScoreAdapter$HeaderViewHolder_ViewBinding`(target: LiveScoreAdapter.HeaderViewHolder, source: View) : Unbinder {
    private var target: LiveScoreAdapter.HeaderViewHolder?=null

    init {
        this.target = target

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_tournament_name, "field 'tournamentName'", TextView::class.java)
        target.countryName = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_country_name, "field 'countryName'", TextView::class.java)
        target.flagIcon = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_country_flag, "field 'flagIcon'", ImageView::class.java)
        target.favourite = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_country_favourite, "field 'favourite'", ImageView::class.java)
        target.divider = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_tournament_vertical_divider, "field 'divider'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
