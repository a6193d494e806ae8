/*
 * Adapts a list of match statistics that mixes section headers with home-versus-away rows.
 * getItemViewTypeImpl picks a view type from each item's header flag, and onCreateViewHolderImpl
 * inflates the matching layout. onBindViewHolderImpl fills that holder from the same item. A row
 * shows both numbers and two progress bars that split their combined total.
 */
package bg.synebex.android.ui.football.matchdetails.statistics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.widgets.SectionHeaderTitleView
import butterknife.BindView
import java.security.InvalidKeyException

class MatchEventStatisticAdapter(context: Context) : AFooterAdapter<MatchEventStatisticAdapter.EventStatItem, BaseViewHolder>(context) {

    /**
     * Private view-type ids shared by the three overridden methods. Any other id makes
     * onCreateViewHolderImpl throw InvalidKeyException.
     */
    private val VIEW_TYPE_SECTION_HEADER = 1002
    private val VIEW_TYPE_ITEM = 1003

    /**
     * The teams are private and never read in this adapter. The short constructor builds a
     * non-header row with no teams.
     */
    class EventStatItem(val title: String, val header: Boolean, val homePoint: Int, val awayPoint: Int, private val homeTeam: Team?, private val awayTeam: Team?) {
        constructor(title: String, homePoint: Int, awayPoint: Int) : this(title, false, homePoint, awayPoint, null, null)
    }

    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

        @BindView(R.id.item_section_header_view)
        lateinit var headerSection: SectionHeaderTitleView
    }

    class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        @BindView(R.id.item_match_event_statistic_home_point)
        lateinit var tvHomePoint: TextView

        @BindView(R.id.item_match_event_statistic_away_point)
        lateinit var tvAwayPoint: TextView

        @BindView(R.id.item_match_event_statistic_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.home_progress_bar)
        lateinit var homeProgressBar: ProgressBar

        @BindView(R.id.away_progress_bar)
        lateinit var awayProgressBar: ProgressBar
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            VIEW_TYPE_SECTION_HEADER -> return HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_section_header, parent, false))
            VIEW_TYPE_ITEM -> return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_event_statistic, parent, false))
            else -> throw InvalidKeyException("Invalid view type: $viewType")
        }
    }

    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int) {
        val item = data[position]

        // Holders of any other type are left unbound.
        when (holder) {
            is HeaderViewHolder -> {
                holder.headerSection.tvTitle.text = item.title
            }
            is ItemViewHolder -> {
                holder.tvTitle.text = item.title
                holder.tvHomePoint.text = item.homePoint.toString()
                holder.tvAwayPoint.text = item.awayPoint.toString()
                // Both bars share the sum as their maximum, so each fills by its side's share.
                // Example: home 6 and away 4 give a maximum of 10, the home bar at 60% and the
                // away bar at 40%.
                holder.homeProgressBar.max = item.awayPoint + item.homePoint
                holder.homeProgressBar.progress = item.homePoint
                holder.awayProgressBar.max = item.awayPoint + item.homePoint
                holder.awayProgressBar.progress = item.awayPoint
            }
        }
    }

    override fun getItemViewTypeImpl(position: Int): Int {
        // Only the header flag matters. A header item still carries point values, but they are not
        // displayed.
        return if (data[position].header) VIEW_TYPE_SECTION_HEADER else VIEW_TYPE_ITEM
    }

    /**
     * Taps on statistic rows are ignored.
     */
    override fun onClick(view: View, position: Int) {
    }
}
