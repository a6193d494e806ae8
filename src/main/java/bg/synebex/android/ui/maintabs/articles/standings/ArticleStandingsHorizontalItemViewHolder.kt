/*
 * A RecyclerView view holder for a pager card that shows either one round of a tournament's match
 * events or its current standings, switching between the list, an empty placeholder and a loader
 * through showView. setEventsData fills the list at once from a given list. setStandingsData loads
 * the tournament season through callbacks and shows the standings of the stages that are running
 * now. Each bind bumps bindGeneration, so callbacks that arrive late from an earlier bind return
 * without touching the views. Tapping the header opens a TournamentFragment, with the target
 * chosen by which kind of bind ran last.
 */
package bg.synebex.android.ui.maintabs.articles.standings

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.TournamentSeason
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import bg.synebex.android.services.ResultCallback
import bg.synebex.android.services.StandingsService
import bg.synebex.android.services.tournamentsevents.TournamentsService
import bg.synebex.android.ui.football.statistics.StandingsListAdapter
import bg.synebex.android.ui.football.tournaments.TournamentFragment
import bg.synebex.android.views.adapters.EventsSeasonStageListAdapter
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.decorations.GroupsStandingHeaderDecoration
import bg.synebex.android.views.adapters.decorations.RegularStandingsHeaderDecoration
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration

import butterknife.BindView

import com.bumptech.glide.Glide

import java.util.Date

/**
 * callback.onPageSelected is called with this holder's adapterPosition each time standings content
 * is made visible; setEventsData never calls it.
 */
class ArticleStandingsHorizontalItemViewHolder(itemView: View, val context: Context, val callback: ViewPager2.OnPageChangeCallback) : BaseViewHolder(itemView) {

    /**
     * init reads rvList and llHeaderContainer, so these bindings must already be done when this
     * class's init block runs; otherwise the lateinit access throws.
     */
    @BindView(R.id.emptyPlaceHolder)
    lateinit var emptyPlaceHolder: TextView
    @BindView(R.id.loader)
    lateinit var loader: ProgressBar
    @BindView(R.id.iv_article_item_standings_tab_view_icon)
    lateinit var ivTournamentIcon: ImageView
    @BindView(R.id.tv_article_item_standings_tab_view_round_title)
    lateinit var tvTournamentRoundTitle: TextView
    @BindView(R.id.tv_article_item_standings_tab_view_round_label)
    lateinit var tvTournamentRoundLabel: TextView
    @BindView(R.id.tv_article_item_standings_tab_view_title)
    lateinit var tvTournamentTitle: TextView

    @BindView(R.id.ll_article_item_standings_tab_view_header_container)
    lateinit var llHeaderContainer: LinearLayout
    @BindView(R.id.rv_events)
    lateinit var rvList: RecyclerView

    /**
     * Passed to showView, which makes exactly one of list, placeholder and loader visible for
     * these three values.
     */
    private val VIEW_CONTENT = 1
    private val VIEW_EMPTY = 2
    private val VIEW_LOADING = 3

    private var tournamentsSeasonStage: TournamentSeasonStage? = null
    /**
     * Whether this is empty decides the click target through showEvents; setStandingsData sets it
     * to an empty list so that clicks go to tournamentId instead.
     */
    private var tournamentEvents: List<MatchEvent>? = null

    /**
     * Assigned only on the non-empty path of setEventsData; onClick reads it only when
     * showEvents() is true, and that path is the only one that leaves tournamentEvents non-empty.
     */
    private lateinit var adapterEvents: EventsSeasonStageListAdapter
    /**
     * 0 means no standings are bound, and onClick then ignores standings taps.
     */
    private var tournamentId = 0L
    /**
     * Stamp for the current bind; async results from a bind whose captured value no longer matches
     * are dropped.
     */
    private var bindGeneration = 0

    /**
     * Held so the next bind can remove the previous decoration before adding its own; without
     * that, sticky headers from earlier binds would stack on the recycled list.
     */
    internal var itemStickyHeaderDecoration: StickyHeaderDecoration? = null

    /**
     * Nested scrolling is turned off so the list leaves scrolling to its parent; header taps are
     * routed to onClick through this holder.
     */
    init {
        rvList.isNestedScrollingEnabled = false
        rvList.layoutManager = LinearLayoutManager(context)
        llHeaderContainer.setOnClickListener(this)
    }

    /**
     * With a null logo Glide isn't called, and the icon keeps whatever it already shows.
     */
    fun setBaseData(tournamentName: String, tournamentLogo: String?) {
        tvTournamentTitle.text = tournamentName
        if (tournamentLogo != null) {
            Glide.with(context)
                    .load(tournamentLogo)
                    .into(ivTournamentIcon)
        }
    }

    /**
     * Clears the data of whichever adapter the last bind installed; does nothing before the first
     * bind.
     */
    fun cleanData() {
        if (rvList.adapter != null)
            (rvList.adapter as AAdapter<*, *>).clearData()
    }

    /**
     * Shows only the round of the first event. For rounds ["R5","R5","R6"] it keeps the two "R5"
     * events and titles the card "R5".
     */
    fun setEventsData(tournamentEvents: List<MatchEvent>) {
        showView(VIEW_LOADING)

        // Resetting tournamentId and bumping the generation makes any standings request still in
        // flight return silently when it completes.
        tournamentId = 0L
        bindGeneration++

        val nextEvent = tournamentEvents.firstOrNull() ?: run {
            this.tournamentEvents = tournamentEvents
            showView(VIEW_EMPTY)
            return
        }

        this.tournamentEvents = tournamentEvents.filter { it.round == nextEvent.round }
        tvTournamentRoundLabel.visibility = View.VISIBLE
        tvTournamentRoundTitle.visibility = View.VISIBLE
        tvTournamentRoundTitle.text = nextEvent.round

        adapterEvents = EventsSeasonStageListAdapter(context)
        adapterEvents.disableFooter(true)
        rvList.adapter = adapterEvents
        itemStickyHeaderDecoration?.let {
            rvList.removeItemDecoration(it)
        }
        itemStickyHeaderDecoration = StickyHeaderDecoration(adapterEvents)
        rvList.addItemDecoration(itemStickyHeaderDecoration!!)

        // At most 10 events are shown: 14 events in the round show 10, and 3 show 3.
        adapterEvents.clearAndAddData(this.tournamentEvents!!.subList(0, Math.min(10, this.tournamentEvents!!.size)))
        showView(VIEW_CONTENT)
    }

    /**
     * Standings for tournamentId are loaded asynchronously. The loader stays visible until a
     * callback for this same generation calls showView.
     */
    fun setStandingsData(tournamentId: Long) {
        showView(VIEW_LOADING)

        tournamentEvents = listOf()
        this.tournamentId = tournamentId
        // Captured in the closures below; if another bind runs before the response arrives,
        // bindGeneration moves on and the checks return early.
        val generation = ++bindGeneration

        tvTournamentRoundTitle.visibility = View.GONE
        tvTournamentRoundLabel.visibility = View.GONE

        TournamentsService.instance
                .getTeamsByTournamentId(tournamentId, object : ResultCallback<TournamentSeason?> {
                    override fun onSuccess(result: TournamentSeason?) {
                        if (generation != bindGeneration) return
                        if (result == null) {
                            showView(VIEW_EMPTY)
                            return
                        }

                        if (result.stages.isEmpty()) {
                            showView(VIEW_EMPTY)
                            return
                        }

                        // A stage passes the three filters only if it has started, has not ended,
                        // and has standings. A null startDate counts as 0 and passes step 1, but a
                        // null endDate also counts as 0 and fails step 2, because 0 > now is
                        // false. So a stage with no end date is dropped.
                        val now = Date().time
                        // 1. Проверка дали фазата е започнала
                        // 2. Проверка дали текущата фаза все още не е завършила
                        // 3. Проверка за наличност на данни в класирането

                        // 1.
                        var filteredData = result.stages.filter { (if (it.startDate != null) it.startDate!!.time else 0) < now }
                        // 2.
                        filteredData = filteredData.filter { (if (it.endDate != null) it.endDate!!.time else 0) > now }
                        // 3.
                        filteredData = filteredData.filter { !it.standing.isNullOrEmpty() }

                        if (filteredData.isEmpty()) {
                            showView(VIEW_EMPTY)
                            return
                        }

                        // A fresh adapter and layout manager are created on every standings bind,
                        // so nothing from an earlier events bind carries over.
                        val adapter = StandingsListAdapter(context, LongArray(0))
                        adapter.disableFooter(true)
                        rvList.isNestedScrollingEnabled = false
                        rvList.layoutManager = LinearLayoutManager(context)
                        rvList.adapter = adapter
                        // Removes the decoration left by an earlier bind, which may be the events
                        // decoration built on adapterEvents.
                        itemStickyHeaderDecoration?.let {
                            rvList.removeItemDecoration(it)
                            itemStickyHeaderDecoration = null
                        }

                        if (filteredData.isNotEmpty()) {
                            // The same flattened list feeds both the header decoration and the
                            // adapter, so header positions line up with rows. Unlike the events
                            // path, it is not cut to 10.
                            val adapterData = StandingsService.flattenStages(filteredData)

                            itemStickyHeaderDecoration = StickyHeaderDecoration(GroupsStandingHeaderDecoration(adapterData, context))
                            rvList.addItemDecoration(itemStickyHeaderDecoration!!)

                            adapter.clearAndAddData(adapterData)
                            showView(VIEW_CONTENT)
                            // Fires only after the rows are in the adapter and the list is
                            // visible.
                            callback.onPageSelected(adapterPosition)
                        } else {
                            if (!tournamentsSeasonStage!!.groups.isNullOrEmpty()) {
                                val adapterData = StandingsService.flatten(tournamentsSeasonStage!!.groups!!)
                                itemStickyHeaderDecoration = StickyHeaderDecoration(GroupsStandingHeaderDecoration(adapterData, context))
                                rvList.addItemDecoration(itemStickyHeaderDecoration!!)

                                adapter.clearAndAddData(adapterData.subList(0, Math.min(10, adapterData.size)))
                                showView(VIEW_CONTENT)
                                callback.onPageSelected(adapterPosition)
                            } else if (tournamentsSeasonStage!!.round == null) {
                                TournamentsService.instance
                                        .getGroupsForTournamentSeasonStage(tournamentsSeasonStage!!.id, object : ResultCallback<TournamentSeasonStage?> {
                                            override fun onSuccess(result: TournamentSeasonStage?) {
                                                if (generation != bindGeneration) return
                                                when {
                                                    result == null -> showView(VIEW_EMPTY)
                                                    result.standing?.isNotEmpty() == true -> {
                                                        itemStickyHeaderDecoration = StickyHeaderDecoration(RegularStandingsHeaderDecoration(context))
                                                        rvList.addItemDecoration(itemStickyHeaderDecoration!!)

                                                        adapter.clearAndAddData(result.standing!!.subList(0, Math.min(8, result.standing!!.size)))
                                                        showView(VIEW_CONTENT)
                                                        callback.onPageSelected(adapterPosition)
                                                    }
                                                    result.groups?.isNotEmpty() == true -> {
                                                        val adapterData = StandingsService.flatten(result.groups!!)
                                                        itemStickyHeaderDecoration = StickyHeaderDecoration(GroupsStandingHeaderDecoration(adapterData, context))
                                                        rvList.addItemDecoration(itemStickyHeaderDecoration!!)

                                                        adapter.clearAndAddData(adapterData.subList(0, Math.min(8, adapterData.size)))
                                                        showView(VIEW_CONTENT)
                                                        callback.onPageSelected(adapterPosition)
                                                    }
                                                    else -> showView(VIEW_EMPTY)
                                                }
                                            }

                                            override fun onError(throwable: Throwable) {
                                                if (generation != bindGeneration) return
                                                showView(VIEW_EMPTY)
                                            }
                                        })
                            } else
                                showView(VIEW_EMPTY)
                        }
                    }

                    // A failed request shows the placeholder, but only if this is still the
                    // current bind.
                    override fun onError(throwable: Throwable) {
                        if (generation != bindGeneration) return
                        showView(VIEW_EMPTY)
                    }
                })
    }

    /**
     * With events bound, the fragment opens for the first event's tournament and stage. With
     * standings bound, it opens for tournamentId. If neither is bound (id 0), nothing happens.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_article_item_standings_tab_view_header_container -> {
                if (showEvents()) {
                    // Returns without navigating if the events adapter has been emptied, for
                    // example by cleanData.
                    val event = adapterEvents.data.firstOrNull() ?: return
                    UIManager.openFragment(TournamentFragment.newInstance(event.tournamentSeasonStage.tournamentId, event.tournamentSeasonStage))
                } else if (tournamentId != 0L)
                    UIManager.openFragment(TournamentFragment.newInstance(tournamentId, tournamentsSeasonStage))
            }
        }
    }

    /**
     * True only after setEventsData received a non-empty list, since setStandingsData resets
     * tournamentEvents to empty.
     */
    fun showEvents() = !tournamentEvents.isNullOrEmpty()

    /**
     * Any value other than the three constants hides all three views.
     */
    fun showView(viewTypeId: Int) {
        rvList.visibility = if (viewTypeId == VIEW_CONTENT) View.VISIBLE else View.GONE
        emptyPlaceHolder.visibility = if (viewTypeId == VIEW_EMPTY) View.VISIBLE else View.GONE
        loader.visibility = if (viewTypeId == VIEW_LOADING) View.VISIBLE else View.GONE
    }
}
