/*
 * Shows a team's leading player in four categories (goals, assists, yellow cards, red cards) as
 * four clickable rows. setTeamStats stores the list and calls setupUI, which scans it once per
 * category to pick a leader and then fills that row's picture, name and count label. The picked
 * leaders stay in fields so that onClick can map a tapped row back to its player and open that
 * player's details. setTeamStats must run before any row is tapped, because onClick reads the
 * leader fields.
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
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.livescore.PlayerStatistic
import bg.synebex.android.ui.football.player.PlayerDetailsFragment
import bg.synebex.android.util.Util
import com.bumptech.glide.Glide
import kotterknife.bindView

class TeamDetailsPlayersStats : LinearLayout, View.OnClickListener {
    lateinit var data: List<PlayerStatistic>
    /**
     * Set only by setupUI, one per category, and read by onClick to find the player behind a
     * tapped row.
     */
    lateinit var maxGoal: PlayerStatistic
    lateinit var maxAssists: PlayerStatistic
    lateinit var maxYellowCards: PlayerStatistic
    lateinit var maxRedCards: PlayerStatistic

    private val llScorerContainer: LinearLayout by bindView(R.id.ll_view_team_details_club_players_stats_scorer)
    private val llTopAssistsContainer: LinearLayout by bindView(R.id.ll_view_team_details_club_players_stats_top_assists)
    private val llYellowCardsContainer: LinearLayout by bindView(R.id.ll_view_team_details_club_players_stats_top_yellow_cards)
    private val llTopRedCardsContainer: LinearLayout by bindView(R.id.ll_view_team_details_club_players_stats_top_red_cards)

    private val ivGoalsProfile: ImageView by bindView(R.id.iv_team_details_club_players_stats_goals_profile)
    private val ivGoalsName: TextView by bindView(R.id.iv_team_details_club_players_stats_goals_player_name)
    private val ivGoalsDesc: TextView by bindView(R.id.iv_team_details_club_players_stats_goals_player_label)

    private val ivAssistsProfile: ImageView by bindView(R.id.iv_team_details_club_players_stats_assists_profile)
    private val ivAssistsName: TextView by bindView(R.id.iv_team_details_club_players_stats_assists_player_name)
    private val ivAssistsDesc: TextView by bindView(R.id.iv_team_details_club_players_stats_assists_player_label)

    private val ivYellowCardsProfile: ImageView by bindView(R.id.iv_team_details_club_players_stats_yellow_cards_profile)
    private val ivYellowCardsName: TextView by bindView(R.id.iv_team_details_club_players_stats_yellow_cards_player_name)
    private val ivYellowCardsDesc: TextView by bindView(R.id.iv_team_details_club_players_stats_yellow_cards_player_label)

    private val ivRedCardsProfile: ImageView by bindView(R.id.iv_team_details_club_players_stats_red_cards_profile)
    private val ivRedCardsName: TextView by bindView(R.id.iv_team_details_club_players_stats_red_cards_player_name)
    private val ivRedCardsDesc: TextView by bindView(R.id.iv_team_details_club_players_stats_red_cards_player_label)

    /**
     * Inflating into this must come first, because every bindView field looks up its child view
     * inside the inflated layout.
     */
    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style) {
        View.inflate(context, R.layout.view_team_details_club_players_stats, this)

        llScorerContainer.setOnClickListener(this)
        llTopAssistsContainer.setOnClickListener(this)
        llYellowCardsContainer.setOnClickListener(this)
        llTopRedCardsContainer.setOnClickListener(this)
    }

    /**
     * Used when the view comes from XML; it passes 0 as the default style.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Maps the tapped row's id to that category's stored leader; any other id yields null.
     */
    override fun onClick(view: View) {
        val playerId: Int
        val selectedItem = when (view.id) {
            R.id.ll_view_team_details_club_players_stats_top_yellow_cards -> maxYellowCards
            R.id.ll_view_team_details_club_players_stats_scorer -> maxGoal
            R.id.ll_view_team_details_club_players_stats_top_assists -> maxAssists
            R.id.ll_view_team_details_club_players_stats_top_red_cards -> maxRedCards
            else -> null
        }

        // A null leader or a leader with no player becomes -1.
        playerId = if (selectedItem != null && selectedItem.player != null) {
            selectedItem.player!!.id.toInt()
        } else -1

        // Only positive ids open details, so the -1 from a missing player, or an id of 0, does
        // nothing.
        if (playerId > 0) {
            UIManager.openFragment(PlayerDetailsFragment.newInstance(playerId))
        }
    }

    fun setTeamStats(data: List<PlayerStatistic>) {
        this.data = data
        setupUI()
    }

    /**
     * The list must hold at least one entry, since each scan seeds its leader with data[0]; an
     * empty list throws IndexOutOfBoundsException.
     */
    fun setupUI() {

        //
        // Find the maximum in every category
        //

        maxGoal = data[0]
        data.forEach {
            // Using >= gives ties to the later entry: with goals 3, 5, 5 the leader moves to the
            // second entry, then to the third because 5 >= 5.
            if (it.goals >= maxGoal.goals) {
                maxGoal = it
            }
        }

        maxAssists = data[0]
        data.forEach {
            if (it.assists >= maxAssists.assists) {
                maxAssists = it
            }
        }

        maxYellowCards = data[0]
        data.forEach {
            // Ties again go to the last entry, so if nobody has a yellow card, the last player in
            // the list is shown.
            if (it.yellowCards >= maxYellowCards.yellowCards) {
                maxYellowCards = it
            }
        }

        maxRedCards = data[0]
        data.forEach {
            // If nobody has a red card, every value ties at 0 and the last entry becomes the
            // leader.
            if (it.redCards >= maxRedCards.redCards) {
                maxRedCards = it
            }
        }

        //
        // Setup profile pictures
        //

        setupPlayerIcon(maxGoal.player.urlThumb, ivGoalsProfile)
        // Each category's leader is read through player here, unlike onClick, which checks player
        // for null first.
        setupPlayerIcon(maxAssists.player.urlThumb, ivAssistsProfile)
        setupPlayerIcon(maxYellowCards.player.urlThumb, ivYellowCardsProfile)
        setupPlayerIcon(maxRedCards.player.urlThumb, ivRedCardsProfile)

        //
        // Setup player names
        //

        ivGoalsName.text = maxGoal.player.name
        ivAssistsName.text = maxAssists.player.name
        ivYellowCardsName.text = maxYellowCards.player.name
        ivRedCardsName.text = maxRedCards.player.name

        //
        // Setup labels
        //

        setupDescription(R.string.scorer, maxGoal.goals, ivGoalsDesc)
        setupDescription(R.string.top_assists, maxAssists.assists, ivAssistsDesc)
        setupDescription(R.string.top_yellow_cards, maxYellowCards.yellowCards, ivYellowCardsDesc)
        setupDescription(R.string.top_red_cards, maxRedCards.redCards, ivRedCardsDesc)
    }

    fun setupPlayerIcon(url: String?, target: ImageView) {
        // Glide shows the placeholder while the image loads, then crops the image to a circle
        // inside target.
        Glide.with(context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(context!!, R.drawable.ic_placeholder_player))
                .circleCrop()
                .into(target)
    }

    fun setupDescription(labelResId: Int, amount: Int, target: TextView) {
        // Builds an HTML string with the label in grey and the count in orange, for example a
        // label followed by " (12)", and passes it to Util.fromHtml for display.
        target.text = Util.fromHtml("<font color=\"#999999\">" + context.getString(labelResId) + "</font><font color=\"#FF8400\"> ($amount)</font>")
    }
}
