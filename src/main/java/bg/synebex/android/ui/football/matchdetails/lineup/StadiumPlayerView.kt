/*
 * Shows one player marker with a tintable shirt icon, shirt number and name, and opens that
 * player's detail screen when tapped. The lineup view sets each value after construction. A tap
 * uses whatever player id was last set.
 */
package bg.synebex.android.ui.football.matchdetails.lineup

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import butterknife.BindView
import butterknife.ButterKnife

class StadiumPlayerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @BindView(R.id.view_stadium_lineups_player_tv_shirt_number)
    lateinit var tvShirtNumber: TextView
    @BindView(R.id.view_stadium_lineups_player_tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.view_stadium_lineups_player_iv_shirt)
    lateinit var ivShirt: ImageView

    /**
     * Stays 0 until setPlayerId is called. onClick ignores ids of 0 or below, so a marker without
     * an id does nothing when tapped.
     */
    private var playerId = 0

    init {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_stadium_lineups_player, this))
        setOnClickListener(this)
    }

    fun setShirtColor(color: Int) {
        // SRC_IN paints the colour only where the shirt image is opaque, keeping its outline.
        ivShirt.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun setShirtNumber(number: Int?) {
        // A null number shows an empty label.
        tvShirtNumber.text = number?.toString() ?: ""
    }

    fun setPlayerName(name: String?) {
        tvName.text = name
    }

    fun setPlayerId(id: Int) {
        playerId = id
    }

    override fun onClick(v: View?) {
        if (playerId > 0) {
            UIManager.openFragment(PlayerDetailsFragment.newInstance(playerId))
        }
    }
}
