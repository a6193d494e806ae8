/*
 * Connects a leaderboard row holder to the six views of its inflated layout and lets that link be
 * dropped once through unbind.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

class `UsersStandingAdapter$LeaderboardViewHolder_ViewBinding` : Unbinder {

    var target: UsersStandingAdapter.LeaderboardViewHolder? = null

    /**
     * Each lookup finds the view by ID inside source and casts it to the given class. It throws
     * with the quoted field name in the message if the view is missing or of another type. With a
     * null target, Kotlin skips every assignment, so nothing is looked up.
     */
    constructor(target: UsersStandingAdapter.LeaderboardViewHolder?, source: View) {
        this.target = target
        target?.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout::class.java)
        target?.tvPosition = Utils.findRequiredViewAsType(source, R.id.item_leaderboard_user_position,
                "field 'tvPosition'", TextView::class.java)
        target?.ivAvatar = Utils.findRequiredViewAsType(source, R.id.item_leaderboard_user_avatar,
                "field 'ivAvatar'", ImageView::class.java)
        target?.tvUsername = Utils.findRequiredViewAsType(source, R.id.item_leaderboard_user_name,
                "field 'tvUsername'", TextView::class.java)
        target?.tvPredictions = Utils.findRequiredViewAsType(source,
                R.id.item_leaderboard_user_predictions, "field 'tvPredictions'", TextView::class.java)
        target?.tvPoints = Utils.findRequiredViewAsType(source, R.id.item_leaderboard_user_points,
                "field 'tvPoints'", TextView::class.java)
    }

    /**
     * Clearing target only drops this object's reference; the views already assigned to the holder
     * stay set. A second call finds target null and throws.
     */
    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
