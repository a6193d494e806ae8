/*
 * Lays out one team's starting players on a tinted stadium image as rows built from a
 * dash-separated formation string such as "4-4-2". The init block inflates the layout, binds the
 * views and multiplies the stadium image by a theme colour. arrangePlayers keeps only starters and
 * sorts them by position number, highest first. It turns the formation into row sizes with a
 * one-player goalkeeper row at the end, then fills each row in order with StadiumPlayerView
 * markers taken from the sorted list.
 */
package bg.synebex.android.ui.football.matchdetails.lineup

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.models.matchevents.EventPlayer
import bg.synebex.android.models.matchevents.EventPlayerTypeCategory
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import butterknife.BindView
import butterknife.ButterKnife

class StadiumLineups @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.view_stadium_lineups_players_container)
    lateinit var playersContainer: LinearLayout
    @BindView(R.id.view_stadium_lineups_iv_stadium)
    lateinit var ivStadium: ImageView

    init {
        ButterKnife.bind(this, View.inflate(context, R.layout.view_stadium_lineups, this))
        ivStadium.setColorFilter(Util.getColorByAttribute(context, R.attr.stadiumOverlayColor), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * A null or empty list, or a formation with any non-numeric part (an empty string gives one
     * empty part), returns before the old rows are cleared, so the previous lineup stays visible.
     * Example: "4-3-3" gives rows [3, 3, 4, 1]. The three highest position numbers fill the first
     * row, and the lowest one ends up alone in the last row.
     */
    fun arrangePlayers(formation: String, homeTeam: Boolean, playersData: List<EventPlayer>?) {
        if (playersData.isNullOrEmpty()) return

        //Filter start players and sort them by position number, descending
        val players = playersData.filter {
            it.eventPlayerType.category == EventPlayerTypeCategory.START
        }.sortedByDescending {
            it.positionNumber
        }

        //Process formation data and skip arranging if it is invalid
        val parts = formation.split("-")

        if (!parts.all {
                    it.toIntOrNull() != null
                }) {
            return
        }

        val formationList = ArrayList<Int>()
        for (formationPart in parts.reversed()) {
            formationList.add(formationPart.toInt())
        }

        //Add 1 player for goalkeeper
        formationList.add(1)

        var displayedPlayersCount = 0

        // Without this, each call would stack new rows under the earlier ones.
        playersContainer.removeAllViews()

        //Create player position lines
        val horizontalMargin = Utils.dpToPx(22f)
        var margin: Int
        for (i in formationList.indices) {
            val line = LinearLayout(context)
            line.orientation = LinearLayout.HORIZONTAL
            line.gravity = Gravity.CENTER_HORIZONTAL

            // Zero height with weight 1 gives every row an equal share of the container.
            val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0)
            // The margin shrinks row by row. With 4 rows it is the full 22dp margin for row 0 and
            // a quarter of it for row 3, so later rows are wider. The result is truncated to an
            // int.
            margin = (horizontalMargin - horizontalMargin / formationList.size * i).toInt()
            layoutParams.setMargins(margin, 0, margin, 0)
            layoutParams.weight = 1f
            // The weight sum equals the row's slot count and each player has weight 1, so a short
            // row keeps slot-sized widths instead of stretching.
            line.weightSum = formationList[i].toFloat()
            line.layoutParams = layoutParams

            playersContainer.addView(line)

            //Add players
            var j = displayedPlayersCount
            // Capped by the starter count: missing starters leave later rows empty, and starters
            // beyond the formation total are never shown.
            while (j < Math.min(players.size, formationList[i] + displayedPlayersCount)) {
                val playerView = StadiumPlayerView(context)
                line.addView(playerView)
                playerView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1f)
                playerView.setPlayerId(players[j].player.id.toInt())
                playerView.setShirtNumber(players[j].shirtNumber)
                playerView.setPlayerName(Utils.getNameInitials(players[j].player.name))
                // Home markers are green, away markers blue.
                playerView.setShirtColor(ContextCompat.getColor(context, if (homeTeam) R.color.green else R.color.blue))
                j++
            }

            // Advances by the formation size even when fewer players were added, so this is the
            // next row's start index rather than a true count.
            displayedPlayersCount += formationList[i]
        }
    }
}
