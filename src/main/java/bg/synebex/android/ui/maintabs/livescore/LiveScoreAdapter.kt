/*
 * Builds a sectioned live-score list for a FlexibleAdapter. clearAndAddData groups events under
 * HeaderModel headers, one per local day or one per tournament season stage, and wraps each event
 * in an ItemModel tied to its header. It then replaces the adapter's contents and appends a
 * scrollable footer. Taps from the adapter's own listener and from onClick both go through
 * onItemClick, which opens a tournament screen for a stage header or match details for an event
 * row. The showEventDateInHeader flag is fixed at construction and drives grouping, header
 * equality and header layout. oddsDataVisible starts from preferences, can be changed by
 * toggleOddsData, and is handed to each event row when it binds.
 */
package bg.synebex.android.ui.maintabs.livescore

import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.common.BaseEvent
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import bg.synebex.android.network.Api
import bg.synebex.android.services.favourites.FavouriteTournamentService
import bg.synebex.android.services.favourites.FavouritesService
import bg.synebex.android.services.tvschedule.channelsMap
import bg.synebex.android.ui.football.matchdetails.MatchDetailsFragment
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.views.adapters.decorations.FooterFlexibleViewModel
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.views.adapters.viewholders.EventViewHolder

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

class LiveScoreAdapter(val context: Context, val showEventDateInHeader: Boolean) :
        FlexibleAdapter<IFlexible<*>>(null), FlexibleAdapter.OnItemClickListener, RecyclerViewClickListener {

    /**
     * Read once from stored preferences; toggleOddsData changes only this in-memory copy.
     */
    private var oddsDataVisible: Boolean = Preferences.getLiveScoreOddsDataVisibility(context)

    init {
        // Registers the adapter as its own item click listener, so taps on rows reach onItemClick.
        addListener(this)
    }

    /**
     * Every path returns false; only the navigation side effect differs by item type.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        if (getItem(position) is HeaderModel) {
            // In date mode a header stands for a day rather than a tournament, so tapping it does
            // nothing.
            if (showEventDateInHeader) {
                return false
            }
            // The typed getItem call fetches the same item cast to HeaderModel; the non-null
            // assertion rests on the type check above.
            val headerModel = getItem(position, HeaderModel::class.java)!!
            // The header's stage is the one from the first event that created this header in
            // clearAndAddData.
            val tournamentFragment = TournamentFragment.newInstance(headerModel.mTournamentSeasonStage.tournamentId, headerModel.mTournamentSeasonStage)
            UIManager.openFragment(tournamentFragment)
            return false
        }

        if (getItem(position) is ItemModel) {
            val itemModel = getItem(position, ItemModel::class.java)!!
            val matchDetailsFragment = MatchDetailsFragment.newInstance(itemModel.mEvent.id)
            UIManager.openFragment(matchDetailsFragment)
            return false
        }

        return false
    }

    /**
     * Taps reported through RecyclerViewClickListener, such as those from the footer that receives
     * this adapter, take the same path; a footer position matches neither model type, so nothing
     * opens.
     */
    override fun onClick(view: View, position: Int) {
        onItemClick(view, position)
    }

    /**
     * Fetches the full tournament by id on a new thread and toggles its favourite state on the
     * main thread, updating the tapped star; the view must be an ImageView or the cast fails.
     * Errors are only printed.
     */
    fun onFavoriteClick(view: View, tournamentSeasonStage: TournamentSeasonStage) {
        Api.footballRx().getTournament(tournamentSeasonStage.tournamentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { tournament ->
                            if (tournament != null && context != null) {
                                FavouriteTournamentService.instance()
                                        .toggleFavourite(tournament, view as ImageView, context)
                            }
                        },
                        { it.printStackTrace() }
                )
    }

    fun toggleOddsData(visible: Boolean) {
        oddsDataVisible = visible
        // Rebinds every row so that each ItemModel passes the new flag to its holder.
        notifyDataSetChanged()
    }

    /**
     * Items keep the input order; grouping only picks a shared header and never reorders events.
     * For example, stages 1, 2, 1 give three rows in that order, and the first and third rows
     * share one header.
     */
    fun clearAndAddData(context: Context, events: List<BaseEvent>) {
        for (e in events) {
            // Channels are looked up by the event id truncated to Int.
            e.tvChannels = channelsMap[e.id.toInt()]
        }
        // first maps each group key to its single HeaderModel, so all events in a group share one
        // header instance; second is the flat item list in input order.
        val headersItems: Pair<HashMap<Long, HeaderModel>, ArrayList<IFlexible<*>>>

        // One header per day, or one header per tournament stage
        if (showEventDateInHeader) {
            headersItems = Pair(HashMap(), ArrayList())

            for (event in events) {
                // Each start time is cut back to local midnight. For example, 14:35:10.250 becomes
                // 00:00:00.000 of the same day, so every event on that day shares one key.
                val day = dayStart(event.startTime)

                if (!headersItems.first.containsKey(day))
                    // The header takes its date and stage from the first event of that day; only
                    // the date is shown in this mode.
                    headersItems.first[day] = HeaderModel(context, event.startTime, event.tournamentSeasonStage)

                headersItems.second.add(ItemModel(headersItems.first[day]!!, event, context))
            }
        } else {
            var stageId: Long
            headersItems = Pair(HashMap(), ArrayList())

            for (event in events) {
                stageId = event.tournamentSeasonStage.id
                if (!headersItems.first.containsKey(stageId)) {
                    // The header's date comes from the first event seen for this stage.
                    headersItems.first[stageId] = HeaderModel(context, event.startTime, event.tournamentSeasonStage)
                }

                headersItems.second.add(ItemModel(headersItems.first[stageId]!!, event, context))
            }
        }
        // Clearing first and then adding at position 0 replaces the whole list instead of
        // appending to it.
        clear()
        addItems(0, headersItems.second)

        // The footer receives this adapter, which also acts as its RecyclerViewClickListener.
        addScrollableFooter(FooterFlexibleViewModel(context, this))
    }

    /** Local midnight of the date's day: the key that groups events, and headers, by day. */
    private fun dayStart(date: Date): Long {
        // Calendar.getInstance uses the device's default time zone, so day keys shift if that zone
        // changes.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * An inner class, so it can read the adapter's showEventDateInHeader, dayStart and context.
     * Its own mContext is used only for loading the flag image.
     */
    inner class HeaderModel(private var mContext: Context, private var mEventDate: Date, var mTournamentSeasonStage: TournamentSeasonStage) : AbstractHeaderItem<HeaderViewHolder>() {

        /**
         * Created once per header, so every rebind reuses the same listener bound to this header's
         * stage.
         */
        private val favoriteClickListener = View.OnClickListener { view -> onFavoriteClick(view, mTournamentSeasonStage) }

        /**
         * In date mode two headers are equal when they fall on the same local day; otherwise when
         * their season stage ids match, whatever their dates.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is HeaderModel) {
                if (showEventDateInHeader) dayStart(mEventDate) == dayStart(other.mEventDate)
                else mTournamentSeasonStage.id == other.mTournamentSeasonStage.id
            } else false
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): HeaderViewHolder {
            return HeaderViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_country_statistic_item
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: HeaderViewHolder, position: Int, payloads: List<Any>) {
            // In date mode the tournament-specific views are hidden, and the country name field is
            // reused for the formatted date.
            holder.tournamentName.visibility = if (showEventDateInHeader) View.GONE else View.VISIBLE
            holder.favourite.visibility = if (showEventDateInHeader) View.GONE else View.VISIBLE
            holder.flagIcon.visibility = if (showEventDateInHeader) View.GONE else View.VISIBLE
            holder.divider.visibility = if (showEventDateInHeader) View.GONE else View.VISIBLE

            if (showEventDateInHeader) {
                holder.countryName.text = TimeUtil.getPrettyDate(context, mEventDate, "d MMM yyyy")
            } else {
                holder.tournamentName.text = mTournamentSeasonStage.name
                holder.countryName.text = mTournamentSeasonStage.country.name
                holder.favourite.visibility = View.VISIBLE
                holder.favourite.setOnClickListener(favoriteClickListener)
                // Star state is read from the favourites service on each bind, so a rebind shows
                // any toggle made since.
                FavouritesService.setStar(FavouriteTournamentService.instance().isFavouriteById(mTournamentSeasonStage.tournamentId), holder.favourite, this@LiveScoreAdapter.context)
                Glide.with(mContext).load(mTournamentSeasonStage.country.urlFlag).into(holder.flagIcon)
            }
        }
    }

    /**
     * A row tied to its header through the sectionable base class.
     */
    inner class ItemModel(header: HeaderModel, var mEvent: BaseEvent, private var mContext: Context) : AbstractSectionableItem<EventViewHolder, HeaderModel>(header) {

        /**
         * Two rows are equal when their event ids match, whatever other fields hold.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is ItemModel) {
                mEvent.id == other.mEvent.id
            } else false
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): EventViewHolder {
            return EventViewHolder(view)
        }

        override fun getLayoutRes(): Int {
            return R.layout.item_event
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: EventViewHolder, position: Int, payloads: List<Any>) {
            // Uses the adapter's odds flag as it stands at bind time.
            holder.bind(mEvent, mContext, oddsDataVisible)
        }
    }

    /**
     * The third argument marks this as a sticky-header holder in FlexibleAdapter.
     */
    class HeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        @BindView(R.id.view_country_statistic_item_tournament_name)
        lateinit var tournamentName: TextView
        @BindView(R.id.view_country_statistic_item_country_name)
        lateinit var countryName: TextView
        @BindView(R.id.view_country_statistic_item_country_flag)
        lateinit var flagIcon: ImageView
        @BindView(R.id.view_country_statistic_item_country_favourite)
        lateinit var favourite: ImageView
        @BindView(R.id.view_country_statistic_item_tournament_vertical_divider)
        lateinit var divider: TextView

        init {
            // Fills the @BindView fields; this must run before bindViewHolder reads any of them.
            ButterKnife.bind(this, view)
        }
    }
}
