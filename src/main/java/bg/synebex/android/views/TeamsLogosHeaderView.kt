/*
 * Shows a match header with team names, circular team logos and a centre text. The centre text
 * holds either the score or, for a match not yet started, its start time. The view inflates and
 * binds its children once, at construction; setupData then fills them from one MatchEvent and can
 * be called again for another event.
 */
package bg.synebex.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.StatusType
import bg.synebex.android.util.TimeUtil

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

class TeamsLogosHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.tv_view_teams_header_home_team_name)
    lateinit var tvHomeTeamName: TextView

    @BindView(R.id.tv_view_teams_header_home_away_name)
    lateinit var tvAwayTeamName: TextView

    @BindView(R.id.iv_view_teams_header_home_team_logo)
    lateinit var ivHomeTeamLogo: ImageView

    @BindView(R.id.iv_view_teams_header_away_team_logo)
    lateinit var ivAwayTeamLogo: ImageView

    @BindView(R.id.tv_view_teams_header_result)
    lateinit var tvMatchResult: TextView

    /**
     * Inflating must come before binding, because the bound fields are looked up among the
     * children that inflate attaches to this view.
     */
    init {
        inflate(context, R.layout.view_teams_header, this)
        ButterKnife.bind(this)
    }

    fun setupData(event: MatchEvent) {
        tvHomeTeamName.text = event.homeTeam.name
        tvAwayTeamName.text = event.awayTeam.name

        // A logo is requested only when its URL is non-null; the placeholder shows while Glide
        // loads it, and the image is cropped to a circle.
        event.homeTeam.urlLogo?.let {
            Glide.with(context)
                .load(it)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_player))
                .circleCrop()
                .into(ivHomeTeamLogo)
        }

        // The score appears only when the home goal count is present; goals 2 and 1 read "2 - 1".
        event.goalHome?.let {
            tvMatchResult.visibility = View.VISIBLE
            tvMatchResult.text = "${event.goalHome} - ${event.goalAway}"
        }

        // This runs after the score step, so a NOT_STARTED event ends up showing its start time
        // formatted with "HH:mm" in place of any score.
        when (event.eventStatus.type) {
            StatusType.NOT_STARTED -> tvMatchResult.text = TimeUtil.getFormattedDate(event.startTime, "HH:mm")
            else -> Unit
        }

        event.awayTeam.urlLogo?.let {
            Glide.with(context)
                .load(it)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_player))
                .circleCrop()
                .into(ivAwayTeamLogo)
        }
    }

}
