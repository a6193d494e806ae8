/*
 * Shows a block of tournament tabs in an article list, backed by a ViewPager2 whose pages come
 * from a tournament service lookup. setTournaments switches the block to its loader, asks the
 * service for either tournaments with their match events or plain tournaments, and then shows
 * content or the empty placeholder. The TabLayoutMediator names each tab from the adapter's data,
 * and the page callback resizes the pager to the selected page. The companion flag and
 * requestShowEvents are both written on each request, and the result callbacks read
 * requestShowEvents to decide whether to apply what arrived.
 */
package bg.synebex.android.views.adapters.viewholders

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import bg.synebex.android.R
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.services.ResultCallback
import bg.synebex.android.services.tournamentsevents.TournamentsService
import bg.synebex.android.ui.maintabs.articles.standings.ArticleStandingsPagerAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ArticleItemTournamentsViewHolder(itemView: View, context: Context) :
    BaseViewHolder(itemView) {

    /**
     * State codes for showView; any other value hides all four views.
     */
    val VIEW_LOADING = 3
    val VIEW_EMPTY = 2
    val VIEW_CONTENT = 1

    companion object {
        /**
         * Shared by every instance; holds the mode of the most recent setTournaments call on any
         * instance.
         */
        var showEvents: Boolean = true
    }

    @BindView(R.id.tv_article_item_standings_view)
    lateinit var tvTitle: TextView

    @BindView(R.id.tl_article_item_standings_view_tabs)
    lateinit var tabsLayout: TabLayout

    @BindView(R.id.vp_article_item_standings_view2)
    lateinit var viewPager2: ViewPager2

    @BindView(R.id.container_loader)
    lateinit var loader: ProgressBar

    @BindView(R.id.container_empty_placeholder)
    lateinit var emptyPlaceHolder: TextView

    /**
     * Assigned in init and never replaced, so the mediator and setTournaments always work on the
     * same adapter.
     */
    var adapter: ArticleStandingsPagerAdapter

    /**
     * Registered on the pager and also handed to the adapter.
     */
    lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    // Mode of this holder's latest request; result callbacks compare against it.
    private var requestShowEvents: Boolean = true


    init {

        // Resizes the pager to the measured height of the selected page.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                // Looks up the page's view through the adapter's RecyclerView. It is null when
                // that page is not laid out yet, and then the pager keeps its current height.
                val currentView: View? =
                    (viewPager2.adapter as ArticleStandingsPagerAdapter).recyclerView.layoutManager?.findViewByPosition(
                        position
                    )
                currentView?.let { view ->
                    updatePagerHeightForChild(view, viewPager2)
                }

            }

            fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
                // Posted so that measuring runs after layout, when view.width holds the laid-out
                // width.
                view.post {
                    val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    )
                    // An UNSPECIFIED height lets the page report the full height of its content
                    // rather than the pager's current height.
                    val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    view.measure(wMeasureSpec, hMeasureSpec)
                    // Layout params are reassigned only when the height differs, since setting
                    // them requests a new layout.
                    if (pager.layoutParams.height != view.measuredHeight) {
                        pager.layoutParams = (pager.layoutParams)
                            .also { lp ->
                                lp.height = view.measuredHeight
                            }
                    }
                }
            }
        }

        adapter = ArticleStandingsPagerAdapter(context, pageChangeCallback)
        viewPager2.adapter = adapter
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)

        // Builds one tab per adapter item. The lambda runs with the item at the tab's position to
        // set its title.
        TabLayoutMediator(tabsLayout, viewPager2
        ) { tab: TabLayout.Tab, position: Int ->

            when (val item = adapter.data[position]) {
                is Tournament -> {
                    tab.text = item.name
                }

                else -> {
                    // In events mode the data holds Pair<Tournament, List<MatchEvent>>, so the
                    // title comes from the pair's Tournament; any other type fails the cast.
                    tab.text = ((item as Pair<*, *>).first as Tournament).name
                }
            }


        }.attach()


    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Each call starts a new request without cancelling earlier ones. An older callback that
     * arrives later applies its result only if its mode still matches requestShowEvents.
     */
    fun setTournaments(tournamentsIds: List<Long>, showEvents: Boolean) {

        this.showView(VIEW_LOADING)
        Companion.showEvents = showEvents
        this.requestShowEvents = showEvents

        if (showEvents) {
            TournamentsService.instance
                .getEventsByTournamentIds(
                    tournamentsIds,
                    object : ResultCallback<List<Pair<Tournament, List<MatchEvent>>>> {
                        override fun onSuccess(events: List<Pair<Tournament, List<MatchEvent>>>) {

                            // The empty check runs before the mode check, so an empty result shows
                            // the placeholder even if a request in the other mode has since been
                            // made.
                            if (events.isEmpty()) {
                                this@ArticleItemTournamentsViewHolder.showView(VIEW_EMPTY)
                                return
                            }

                            // Ignore the result if the mode changed while the request was running.
                            if (!requestShowEvents) {
                                return
                            }

                            this@ArticleItemTournamentsViewHolder.showView(VIEW_CONTENT)



                            // The list goes to the pager adapter; with the mediator attached, the
                            // tabs follow the new data.
                            adapter.clearAndAddData(events)
                        }

                        // A failure shows the placeholder rather than leaving the loader visible.
                        override fun onError(throwable: Throwable) {
                            this@ArticleItemTournamentsViewHolder.showView(VIEW_EMPTY)
                            throwable.printStackTrace()
                        }
                    })
        } else {
            TournamentsService.instance
                .getTournaments(tournamentsIds, object : ResultCallback<List<Tournament>> {
                    override fun onSuccess(tournaments: List<Tournament>) {

                        if (tournaments.isEmpty()) {
                            this@ArticleItemTournamentsViewHolder.showView(VIEW_EMPTY)
                            return
                        }

                        // Ignore the result if the mode changed while the request was running.
                        if (requestShowEvents) {
                            return
                        }

                        this@ArticleItemTournamentsViewHolder.showView(VIEW_CONTENT)


                        adapter.clearAndAddData(tournaments)

                    }

                    override fun onError(throwable: Throwable) {
                        this@ArticleItemTournamentsViewHolder.showView(VIEW_EMPTY)
                        throwable.printStackTrace()
                    }
                })
        }

    }


    /**
     * Exactly one group is visible per state: for example, 1 shows the tabs and pager, 2 shows the
     * placeholder and 3 shows the loader. The tabs and pager are always shown or hidden together.
     */
    fun showView(viewTypeId: Int) {
        this.tabsLayout.visibility = if (viewTypeId == VIEW_CONTENT) View.VISIBLE else View.GONE
        this.viewPager2.visibility = if (viewTypeId == VIEW_CONTENT) View.VISIBLE else View.GONE
        this.emptyPlaceHolder.visibility = if (viewTypeId == VIEW_EMPTY) View.VISIBLE else View.GONE
        this.loader.visibility = if (viewTypeId == VIEW_LOADING) View.VISIBLE else View.GONE
    }
}
