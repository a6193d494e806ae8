/*
 * Connects a header holder's two label views from an inflated view and lets the connection be
 * released once through unbind.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard

import android.view.View
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

class `UsersStandingAdapter$HeaderViewHolder_ViewBinding` : Unbinder {

    var target: UsersStandingAdapter.HeaderViewHolder? = null

    /**
     * Kotlin skips a safe-call assignment and does not evaluate its right side when target is
     * null, so a null target means no view is looked up. Each lookup throws if the ID is missing
     * or the view is not a TextView.
     */
    constructor(target: UsersStandingAdapter.HeaderViewHolder?, source: View) {
        this.target = target
        target?.tvMyPositionLabel = Utils.findRequiredViewAsType(source,
                R.id.tv_item_leaderboard_user_header_my_position_label, "field 'tvMyPositionLabel'", TextView::class.java)
        target?.tvPredictionsMade = Utils.findRequiredViewAsType(source,
                R.id.tv_item_leaderboard_user_header_predictions_made, "field 'tvPredictionsMade'", TextView::class.java)
    }

    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
