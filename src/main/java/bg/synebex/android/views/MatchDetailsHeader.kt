/*
 * Fills a match header from a MatchEvent: team logos and names, the score or kickoff time, a
 * status badge, extra status text and a row of TV channel logos. setEvent stores the event and
 * then calls setupUI, which reads only that stored event. Calling setupUI before setEvent throws,
 * because the event property is lateinit. Every call resets the minute and date visibility and
 * clears the old channel logos, so one header can be rebound to another event.
 */
package bg.synebex.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.constants.Constants
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.livescore.TVChannel
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.StatusCode
import bg.synebex.android.models.tournaments.StatusType
import bg.synebex.android.services.tvschedule.channelsMap
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Util
import com.bumptech.glide.Glide
import kotterknife.bindView
import java.util.Locale

class MatchDetailsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by setEvent. Reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var event: MatchEvent

    private val ivHomeTeamLogo: ImageView by bindView(R.id.iv_fragment_match_details_header_home_team_logo)
    private val ivAwayTeamLogo: ImageView by bindView(R.id.iv_fragment_match_details_header_away_team_logo)
    private val tvHomeTeamName: TextView by bindView(R.id.tv_fragment_match_details_header_home_team_name)
    private val tvAwayTeamName: TextView by bindView(R.id.tv_fragment_match_details_header_away_team_name)
    private val tvResult: TextView by bindView(R.id.tv_fragment_match_details_header_result)
    private val tvDate: TextView by bindView(R.id.tv_fragment_match_details_header_start_date)
    private val tvMinute: TextView by bindView(R.id.tv_fragment_match_details_header_minute)
    private val tvEventInfo: TextView by bindView(R.id.tv_fragment_match_details_event_event_info)
    private val llEventChannelLogos: LinearLayout by bindView(R.id.tv_fragment_match_details_event_channel_logos)

    init {
        // Must run before any bound view is read, because each bindView delegate looks up its view
        // among the children this inflates.
        inflate(context, R.layout.view_match_details_header, this)
    }

    /**
     * Resolved from the theme attribute during construction. Only the finished badge uses it as
     * its text colour.
     */
    private val minuteFinishedTextColor: Int = Util.getColorByAttribute(context, R.attr.tournamentEventMinuteTextColor)

    fun setEvent(event: MatchEvent) {
        this.event = event
        setupUI()
    }

    fun setupUI() {

        // The team placeholder shows until the remote logo loads, and stays if the load fails.
        Glide.with(context)
            .load(event.homeTeam.urlLogo)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team))
            .into(ivHomeTeamLogo)

        Glide.with(context)
            .load(event.awayTeam.urlLogo)
            .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_team))
            .into(ivAwayTeamLogo)

        tvHomeTeamName.text = event.homeTeam.name
        tvAwayTeamName.text = event.awayTeam.name

        // Tapping a side's logo or its name opens that team's details. The lambdas read the event
        // property when tapped, so after rebinding they open the newest event's teams.
        ivHomeTeamLogo.setOnClickListener { UIManager.openFragment(TeamDetailsFragment.newInstance(event.homeTeam)) }
        tvHomeTeamName.setOnClickListener { UIManager.openFragment(TeamDetailsFragment.newInstance(event.homeTeam)) }
        ivAwayTeamLogo.setOnClickListener { UIManager.openFragment(TeamDetailsFragment.newInstance(event.awayTeam)) }
        tvAwayTeamName.setOnClickListener { UIManager.openFragment(TeamDetailsFragment.newInstance(event.awayTeam)) }

        // Set for every status. NOT_STARTED then overwrites it with the kickoff time, so a 19:45
        // start shows "19:45" instead of a score.
        tvResult.text = String.format(Locale.getDefault(), "%d - %d", event.goalHome, event.goalAway)

        // Defaults for started and finished matches. Only NOT_STARTED swaps them, so this reset
        // stops a reused header from keeping the previous event's layout.
        tvMinute.visibility = View.VISIBLE
        tvDate.visibility = View.GONE

        when (event.eventStatus.type) {
            StatusType.NOT_STARTED -> {
                try {
                    tvResult.text = TimeUtil.getFormattedDate(event.startTime, "HH:mm")
                    tvDate.text = TimeUtil.getFormattedDate(event.startTime, "d MMM yyyy")
                } catch (ex: IllegalArgumentException) {
                    // Rethrows with the start time and match id in the message, but without the
                    // original exception as cause.
                    throw IllegalArgumentException("Unable to parse date ${event.startTime} for match with id: ${event.id}.")
                }

                tvMinute.visibility = View.GONE
                tvDate.visibility = View.VISIBLE
            }
            StatusType.IN_PROGRESS -> {
                tvMinute.setBackgroundResource(R.drawable.circle_rounded_green)
                tvMinute.setTextColor(ContextCompat.getColor(context, android.R.color.white))

                // Inside the in-progress branch, a HALFTIME code shows the abbreviation instead of
                // a minute. Any other code shows the minute, so 67 reads "67′".
                if (event.eventStatus.code == StatusCode.HALFTIME) {
                    tvMinute.setText(R.string.halftime_abbreviation)
                } else {
                    tvMinute.text = String.format(Locale.getDefault(), "%d′", event.minute)
                }
            }
            StatusType.FINISHED -> {
                tvMinute.setText(R.string.event_finished)
                tvMinute.setTextColor(minuteFinishedTextColor)
                tvMinute.setBackgroundResource(R.drawable.circle_rounded_gray)
            }
            else -> {
            }
        }

        // The five regular phase codes hide the info line. Any other code shows the status's name
        // as extra text.
        when (event.eventStatus.code) {
            StatusCode.FIRST_HALF,
            StatusCode.SECOND_HALF,
            StatusCode.FINISHED,
            StatusCode.HALFTIME,
            StatusCode.NOT_STARTED,
            -> tvEventInfo.visibility = View.GONE
            else -> {
                tvEventInfo.visibility = View.VISIBLE
                tvEventInfo.text = event.eventStatus.name
            }
        }

        // The channel map is keyed by the event id converted to Int. A missing entry or an empty
        // list hides the logo row.
        val channels: List<TVChannel>? = channelsMap[event.id.toInt()]

        if (channels.isNullOrEmpty()) llEventChannelLogos.visibility = View.GONE
        else {
            // Removes logos from an earlier binding so that rebinding does not append duplicates.
            llEventChannelLogos.removeAllViews()
            llEventChannelLogos.visibility = View.VISIBLE

            // Each TVChannel is destructured into its first two components, used here as the
            // channel id and a remote logo URL.
            for ((id, url) in channels) {
                val ivLogo = ImageView(context).apply {
                    adjustViewBounds = true
                    val logoId = Constants.getChannelLogo(context, id, true)
                    // A positive resource id means a bundled logo exists for this channel, and it
                    // is preferred. Otherwise the logo is loaded from the URL.
                    if (logoId > 0) {
                        Glide.with(context)
                            .load(logoId)
                            .into(this)
                    } else {
                        Glide.with(context)
                            .load(url)
                            .into(this)
                    }
                    // Only horizontal padding, converted from the dimension resource to pixels, so
                    // neighbouring logos are spaced apart.
                    Util.dpToPx(context, R.dimen.padding_2).let { px ->
                        setPadding(px, 0, px, 0)
                    }
                }

                // The width wraps the image and the height fills the row. With adjustViewBounds
                // set, each logo's width follows its aspect ratio at the row height.
                llEventChannelLogos.addView(
                    ivLogo,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                )
            }
        }

        // Each view gets its own instance of the same animation, started together so all four run in step.
        listOf(ivHomeTeamLogo, ivAwayTeamLogo, tvHomeTeamName, tvAwayTeamName).forEach { view ->
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in_slide_up))
        }
    }
}
