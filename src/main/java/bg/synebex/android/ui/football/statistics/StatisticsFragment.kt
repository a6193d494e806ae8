/*
 * Shows football tournament statistics in one list that a spinner switches between a
 * popular-tournaments adapter and an all-tournaments adapter. setupUI registers with EventBus,
 * builds the all-tournaments adapter and the sticky header decoration, and wires the spinner;
 * loadData then applies the starting spinner index. Each selection fetches its list over the
 * network, keeps a non-empty result in a field, and reuses it on later selections. A
 * FavourableRefreshEvent redraws both adapters, and the fragment unregisters from EventBus in
 * onDestroy.
 */
package bg.synebex.android.ui.football.statistics

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.network.Api
import bg.synebex.android.util.Util
import bg.synebex.android.views.CustomSpinner
import bg.synebex.android.views.adapters.AllFootballStatisticAdapter
import bg.synebex.android.views.adapters.PopularFootballStatisticAdapter
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration

import butterknife.BindView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StatisticsFragment : AListFragment<AAdapter<*, *>>(), CustomSpinner.CustomSpinnerItemClick {

    companion object {
        private const val EXTRA_SHOULD_SHOW_ALL = "extra_should_show_all"

        /**
         * The flag travels in the arguments bundle; obtainArguments turns true into spinner index
         * 1 (all tournaments), while false leaves index 0.
         */
        fun newInstance(showAll: Boolean = false): StatisticsFragment {
            val statisticsFragment = StatisticsFragment()

            val bundle = Bundle()
            bundle.putBoolean(EXTRA_SHOULD_SHOW_ALL, showAll)
            statisticsFragment.arguments = bundle

            return statisticsFragment
        }
    }

    private lateinit var popularFootballStatisticAdapter: PopularFootballStatisticAdapter
    private lateinit var allFootballStatisticAdapter: AllFootballStatisticAdapter
    /**
     * Serves both as the spinner's starting selection in setupUI and as the index loadData passes
     * to the selection handler.
     */
    private var spinnerInitialIndex = 0

    /**
     * An empty list means nothing has been kept yet, so the next selection of that list sends a
     * new request.
     */
    private var allTournaments: List<Tournament> = emptyList()
    private var popularTournaments: List<Tournament> = emptyList()

    @BindView(R.id.custom_spinner) lateinit var customSpinner: CustomSpinner

    private lateinit var itemHeaderDecoration: StickyHeaderDecoration

    override val screenName: Analytics.Screen?
        get() = Analytics.Screen.Statistics

    /**
     * Returns the popular adapter, which matches the cast of mAdapter to
     * PopularFootballStatisticAdapter in setupUI.
     */
    override fun getAdapter(): AAdapter<*, *> = PopularFootballStatisticAdapter(context)

    override fun getViewResId() = R.layout.fragment_statistics

    override fun obtainArguments(bundle: Bundle) {
        if (bundle.getBoolean(EXTRA_SHOULD_SHOW_ALL)) {
            spinnerInitialIndex = 1
        }
    }

    override fun setupUI() {

        // EventBus throws when the same subscriber registers twice, so a repeated setupUI call
        // must skip registration; it lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        allFootballStatisticAdapter = AllFootballStatisticAdapter(context)
        popularFootballStatisticAdapter = mAdapter as PopularFootballStatisticAdapter

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Built on the all-tournaments adapter, so the sticky headers come from that list and the
        // decoration is attached only while index 1 is selected.
        itemHeaderDecoration = StickyHeaderDecoration(allFootballStatisticAdapter)
        customSpinner.setupSpinner(requireContext().resources.getStringArray(R.array.tournament_types), spinnerInitialIndex, this)
    }

    override fun loadData() {
        // Sends the first load through the same handler as a user selection, so both use the same
        // adapter swap, cache and network fetch.
        onCustomSpinnerItemClick(spinnerInitialIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentRefreshEvent(favourableRefreshEvent: FavourableRefreshEvent) {
        // Redraws the rows already held by both adapters, including the one not attached, without
        // sending a new request.
        allFootballStatisticAdapter.notifyDataSetChanged()
        popularFootballStatisticAdapter.notifyDataSetChanged()
    }

    override fun onCustomSpinnerItemClick(itemIndex: Int) {
        showView(CONTENT_VIEW_LOADING)

        // Index 1 shows all tournaments, any other index the popular ones
        when (itemIndex) {
            1 -> {
                // The sticky header decoration belongs only to the all-tournaments list; the other
                // branch removes it.
                recyclerView.addItemDecoration(itemHeaderDecoration)
                recyclerView.adapter = allFootballStatisticAdapter

                // When the list is already held, it is shown at once and no request is sent.
                if (allTournaments.isNotEmpty()) {
                    allFootballStatisticAdapter.clearAndAddData(allTournaments)
                    showView(CONTENT_VIEW_CONTENT)
                } else {
                    // The request runs on a new thread, and results come back on the main thread
                    // so the adapter and views are updated there.
                    Api.footballRx().listAllTournaments()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ tournaments ->
                                if (Util.isNotActivityAlive(this)) {
                                    return@subscribe
                                }
                                // A null or empty result shows the empty view and leaves the held
                                // list empty, so the next selection asks again.
                                if (tournaments.isNullOrEmpty()) {
                                    showView(CONTENT_VIEW_EMPTY)
                                    return@subscribe
                                }

                                // Only a non-empty result is kept, and it is kept before being
                                // shown.
                                allTournaments = tournaments
                                allFootballStatisticAdapter.clearAndAddData(tournaments)
                                showView(CONTENT_VIEW_CONTENT)
                            }, { throwable ->
                                throwable.printStackTrace()
                                // After a failure, views are touched only if the activity is still
                                // alive.
                                if (Util.isNotActivityAlive(this)) {
                                    return@subscribe
                                }
                                showView(CONTENT_VIEW_EMPTY)
                            })
                }
            }
            else -> {
                recyclerView.removeItemDecoration(itemHeaderDecoration)
                recyclerView.adapter = popularFootballStatisticAdapter

                if (popularTournaments.isNotEmpty()) {
                    popularFootballStatisticAdapter.clearAndAddData(popularTournaments)
                    showView(CONTENT_VIEW_CONTENT)
                } else {
                    // Same flow as for all tournaments, using the popular list and its field.
                    Api.footballRx().listPopularTournaments()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ tournaments ->
                                if (Util.isNotActivityAlive(this)) {
                                    return@subscribe
                                }
                                if (tournaments.isNullOrEmpty()) {
                                    showView(CONTENT_VIEW_EMPTY)
                                    return@subscribe
                                }

                                popularTournaments = tournaments
                                popularFootballStatisticAdapter.clearAndAddData(tournaments)
                                showView(CONTENT_VIEW_CONTENT)
                            }, { throwable ->
                                throwable.printStackTrace()

                                if (Util.isNotActivityAlive(this)) {
                                    return@subscribe
                                }
                                showView(CONTENT_VIEW_EMPTY)
                            })
                }
            }
        }
    }

    override fun onDestroy() {
        // Balances the registration made in setupUI before the base class finishes destroying the
        // fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
