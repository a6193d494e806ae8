/*
 * Binds Game items into rows that show an image, a status label and a countdown. Because holders
 * are recycled, each bind first hides the label and countdown and cancels any timer left from an
 * earlier game. updateVisibility then picks what to show from the game's status. For a PENDING
 * game, a CountDownTimer ticks each second until scheduleOpenAt; when it finishes, it marks the
 * game OPEN and calls updateVisibility again so the play label appears. Clicking a row opens the
 * details screen for that game.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.GameDetailsFragment
import bg.synebex.android.util.gone
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.widgets.CountDownTimerView

import butterknife.BindView

import com.bumptech.glide.Glide
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameStatus

import java.util.Date

class GamesAdapter(
    context: Context
) : AAdapter<Game, RecyclerView.ViewHolder>(context), RecyclerViewClickListener {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GameViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_game, viewGroup, false)
        return GameViewHolder(v, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GameViewHolder

        val game: Game = data[position]
        Glide.with(context)
            .load(game.images?.main)
            .into(vh.ivItemGame)

        vh.tvLabel.gone()
        // The tint comes from the remote game-center config for the game's flags and falls back to
        // orange when the config or its result is null.
        vh.tvLabel.backgroundTintList = ColorStateList.valueOf(
            RemoteConfigService.instance.gameCenterConfig?.resolveColorSchemeForFlags(game.flags)
                ?: ResourcesCompat.getColor(context.resources, R.color.orange, null)
        )
        vh.countDownTimerView.gone()
        // Without this cancel, a timer started for the holder's previous game would keep ticking
        // and would write its time and status into this row.
        vh.timer?.cancel()
        vh.timer = null

        updateVisibility(game, vh)

        if (vh.countDownTimerView.visibility == View.VISIBLE) {    // [countdown...] text
            // Measured against the current time. For example, opening at 10:05:00 with the row
            // bound at 10:00:00 gives 300000 ms. A null scheduleOpenAt gives a negative
            // duration, so the timer finishes at once.
            val msUntilStart = (game.scheduleOpenAt?.time ?: 0L) - Date().time
            // The 1000 ms interval makes onTick pass the remaining milliseconds to the view about
            // once a second.
            vh.timer = object : CountDownTimer(msUntilStart, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    vh.countDownTimerView.setTime(millisUntilFinished)
                }

                override fun onFinish() {
                    // This changes the Game object itself, so a later bind of the same item sees
                    // it as OPEN.
                    game.status = GameStatus.OPEN
                    updateVisibility(game, vh)
                }
            }.apply {
                start()
            }
        }
    }

    /**
     * Called both from binding and from the timer's onFinish. It only makes views visible, so
     * callers must hide them beforehand.
     */
    fun updateVisibility(game: Game, vh: GameViewHolder) {
        when (game.status) {
            GameStatus.SETTLED,
            GameStatus.LIVE,
            GameStatus.OPEN -> {
                // mutually exclusive - determine which to show
                val strResId: Int = when (game.status) {
                    GameStatus.SETTLED -> R.string.standing
                    GameStatus.LIVE -> R.string.info
                    GameStatus.OPEN -> R.string.play
                    else -> 0
                }

                // The label is shown only for a positive resource id.
                visibleIf(vh.tvLabel, strResId > 0)
                vh.tvLabel.setText(strResId)
            }

            GameStatus.PENDING -> {    // [countdown...] text
                vh.countDownTimerView.visible()
            }

            else -> {}
        }
    }

    /**
     * Opens GameDetailsFragment with the game at the clicked position in data.
     */
    override fun onClick(view: View, position: Int) {
        UIManager.openFragment(GameDetailsFragment.newInstance(data[position]))
    }

    /**
     * Every row returns the same constant type, so all rows share one holder kind, and
     * onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 100
    }

    class GameViewHolder(
        itemView: View,
        recyclerViewClickListener: RecyclerViewClickListener
    ) : BaseViewHolder(itemView, recyclerViewClickListener) {

        @BindView(R.id.image_view_item_game)
        lateinit var ivItemGame: ImageView
        @BindView(R.id.tv_item_game_label)
        lateinit var tvLabel: TextView
        @BindView(R.id.countdown_timer_item_game)
        lateinit var countDownTimerView: CountDownTimerView

        /**
         * Holds the running countdown so the next bind of this holder can cancel it.
         */
        var timer: CountDownTimer? = null

        init {
            itemView.setOnClickListener(this)
        }

    }
}
