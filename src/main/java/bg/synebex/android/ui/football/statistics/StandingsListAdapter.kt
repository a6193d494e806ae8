/*
 * Binds standing positions to table rows and opens a team's details when a row is clicked. Each
 * row shows rank, logo, name, games played, wins, draws, defeats, goals for and against, and
 * points. Teams whose ids appear in teamsId are drawn in orange bold type. Rows are built through
 * the footer adapter's hooks and keep their views in StandingsViewHolder.
 */
package bg.synebex.android.ui.football.statistics

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.tournaments.StandingPosition
import bg.synebex.android.ui.football.teamdetails.TeamDetailsFragment
import bg.synebex.android.util.ImageUtils
import bg.synebex.android.util.Utils
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

class StandingsListAdapter(
    context: Context,
    private val teamsId: LongArray
) :
    AFooterAdapter<StandingPosition, StandingsListAdapter.StandingsViewHolder>(
        context
    ) {
    /**
     * Loaded once per adapter and reused as the placeholder for every logo load.
     */
    private val teamPlaceholder: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_placeholder_team, null)

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): StandingsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_standing_tournament, parent, false)
        return StandingsViewHolder(view, this)
    }

    override fun onBindViewHolderImpl(holder: StandingsViewHolder, position: Int) {
        val standingPosition = data[position]!!
        // Destructuring follows the component order of StandingPosition, so these local names are
        // right only while that order stays rank, team, wins, draws, played, points, defeats,
        // scored, conceded.
        val (rank, team, wins, draws, played, points, defeats, scored, conceded) = standingPosition

        // highlight the teams passed to the adapter
        var preSelected = -1
        // Linear search over teamsId where the first match stops the loop; only whether the index
        // is non-negative matters, and the index itself is not used later.
        for (i in teamsId.indices) {
            // A row whose team is null throws here, before any view is changed.
            if (teamsId[i] == team!!.id) {
                preSelected = i
                break
            }
        }

        // Both branches set the colour and the font, so a recycled holder never keeps the
        // highlight from a previous row.
        if (preSelected >= 0) {
            holder.team.setTextColor(ContextCompat.getColor(context, R.color.orange))
            holder.team.typeface = ResourcesCompat.getFont(context, R.font.ubuntu_bold)
        } else {
            holder.team.setTextColor(Utils.getColor(context, R.attr.whiteBlack))
            holder.team.typeface = ResourcesCompat.getFont(context, R.font.ubuntu)
        }

        holder.rank.text = context.getString(R.string.position_n, rank)

        ImageUtils.loadImage(
            team!!.urlLogo,
            holder.image,
            teamPlaceholder,
            context
        )
        holder.team.text = team.name
        holder.played.text = played.toString()
        holder.wins.text = wins.toString()
        holder.draws.text = draws.toString()
        holder.defeats.text = defeats.toString()
        // Goals are shown as scored then conceded; for example, 12 and 7 give "12:7".
        holder.scoreDif.text = "%s:%s".format(
            scored,
            conceded
        )
        holder.points.text = points.toString()
    }

    /**
     * Opens the details of the clicked row's team; a null team throws.
     */
    override fun onClick(view: View, position: Int) {
        val team = data[position]!!.team
        UIManager.openFragment(TeamDetailsFragment.newInstance(team!!))
    }

    /**
     * The view fields are filled in by the matching binding class, not by this holder.
     */
    class StandingsViewHolder(itemView: View, listener: RecyclerViewClickListener) :
        BaseViewHolder(
            itemView,
            listener
        ) {
        @BindView(R.id.item_standing_tournament_image)
        lateinit var image: ImageView

        @BindView(R.id.item_standing_tournament_number)
        lateinit var rank: TextView

        @BindView(R.id.item_standing_tournament_team)
        lateinit var team: TextView

        @BindView(R.id.item_standing_tournament_match)
        lateinit var played: TextView

        @BindView(R.id.item_standing_tournament_wins)
        lateinit var wins: TextView

        @BindView(R.id.item_standing_tournament_equals)
        lateinit var draws: TextView

        @BindView(R.id.item_standing_tournament_lose)
        lateinit var defeats: TextView

        @BindView(R.id.item_standing_tournament_score_diff)
        lateinit var scoreDif: TextView

        @BindView(R.id.item_standing_tournament_points)
        lateinit var points: TextView
    }
}
