/*
 * Fills GameViewHolder's three view fields by looking up, in the row view, the same ids named in
 * its @BindView annotations. Each ButterKnife lookup throws if the view is missing or has the
 * wrong type, and the quoted field name appears in the error message.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.widgets.CountDownTimerView

import butterknife.Unbinder
import butterknife.internal.Utils

class `GamesAdapter$GameViewHolder_ViewBinding`(
    var target: GamesAdapter.GameViewHolder,
    view: View
) : Unbinder {

    init {
        target.ivItemGame = Utils.findRequiredViewAsType(
            view,
            R.id.image_view_item_game,
            "field 'ivItemGame'",
            ImageView::class.java
        )
        target.tvLabel = Utils.findRequiredViewAsType(
            view,
            R.id.tv_item_game_label,
            "field 'tvLabel'", TextView::class.java
        )
        target.countDownTimerView = Utils.findRequiredViewAsType(
            view,
            R.id.countdown_timer_item_game,
            "field 'countDownTimerView'", CountDownTimerView::class.java
        )
    }

    override fun unbind() {
    }
}
