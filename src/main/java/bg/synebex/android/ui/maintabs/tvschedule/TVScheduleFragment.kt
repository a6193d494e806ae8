/*
 * Shows TV-scheduled football matches with pre-game odds in a sticky-header list from
 * LiveScoreAdapter. loadData and pull-to-refresh call fetchData, while this fragment fills the
 * list from onSettingsRefreshEvent when a TVSchedule ContentRefreshEvent arrives on the main
 * thread. That is why it stays registered on EventBus from setupUI until onDestroy.
 * loadDataContent takes the ids in channelsMap, requests event details and pregame odds for them
 * together, and attaches the first odds to each event. It then shows the events sorted by start
 * time, or the empty view when there are no ids, no events or an error.
 */
package bg.synebex.android.ui.maintabs.tvschedule

import android.os.Bundle
import android.util.Log

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.eventbus.ContentRefreshEvent
import bg.synebex.android.models.eventbus.ContentType
import bg.synebex.android.models.matchevents.EventPregameOdds
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.network.Api
import bg.synebex.android.services.tvschedule.channelsMap
import bg.synebex.android.services.tvschedule.fetchData
import bg.synebex.android.ui.maintabs.livescore.LiveScoreAdapter
import bg.synebex.android.util.TAG
import bg.synebex.android.util.Utils
import bg.synebex.android.util.isNotActivityAlive

import butterknife.BindView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TVScheduleFragment : AListFragment<LiveScoreAdapter>(), SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.container_swipe_refresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun obtainArguments(bundle: Bundle) {
    }

    override fun getAdapter(): LiveScoreAdapter {
        return LiveScoreAdapter(requireContext(), true)
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_tv_schedule
    }

    override fun setupUI() {
        super.setupUI()
        // The check keeps setupUI from registering twice, which EventBus rejects with an exception
        // if setupUI runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        addRecyclerViewDivider()
        mAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)

        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun loadData() {
        swipeRefreshLayout.isRefreshing = true
        // Turns the spinner on; in this fragment it is turned off only in loadDataContent, after
        // the TVSchedule refresh event arrives.
        fetchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsRefreshEvent(event: ContentRefreshEvent) {
        when (event.contentType) {
            ContentType.TVSchedule -> {
                loadDataContent()
            }
            else -> {}
        }
    }

    fun loadDataContent() {
        if (isNotActivityAlive(this)) {
            return
        }
        if (channelsMap.isNotEmpty() && channelsMap.keys.isNotEmpty()) {
            // The keys are the ids sent to both requests, e.g. keys 12 and 34 become the string
            // "12,34".
            val channelIds = channelsMap.keys.toList()
            var observableList = mutableListOf<Observable<*>>()

            observableList.add(Api.footballRx().getEventsDetails(channelIds.joinToString(",") { it.toString() }, null, null, null))
            observableList.add(Api.footballRx().getEventsPregameOddsByIds(channelIds.joinToString(",") { it.toString() }))

            // zip waits for one item from each of the two requests and emits once; if either
            // request fails, the error callback runs instead.
            Observable.zip(observableList) { objects: Array<Any?> ->

                if (objects.isEmpty()) {
                    return@zip null
                }

                // The casts rely on list order: index 0 holds the details and index 1 the odds,
                // matching the order they were added above.
                val events = objects[0] as ArrayList<MatchEvent>
                events.forEach { event ->
                    val eventOdds = (objects[1] as List<EventPregameOdds>?)?.find { it.eventId.toLong() == event.id }
                    event.odds = eventOdds?.odds?.firstOrNull()
                }

                return@zip events
            }
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result: List<MatchEvent>? ->

                        if (!Utils.isActivityAlive(this@TVScheduleFragment)) {
                            return@subscribe
                        }
                        swipeRefreshLayout.isRefreshing = false

                        // isNullOrEmpty also lets result be smart-cast to non-null for the sort
                        // below.
                        if (result.isNullOrEmpty()) {
                            showView(CONTENT_VIEW_EMPTY)
                            return@subscribe
                        }
                        // Sorting by startTime.time puts the earliest match first.
                        mAdapter.clearAndAddData(requireContext(), result.sortedBy { it.startTime.time })
                        showView(CONTENT_VIEW_CONTENT)
                    }, { e ->
                        Log.e(TAG, "Error occur on fetching match details and odds", e)
                        if (!Utils.isActivityAlive(this@TVScheduleFragment)) {
                            return@subscribe
                        }
                        swipeRefreshLayout.isRefreshing = false
                        showView(CONTENT_VIEW_EMPTY)
                    })

        } else {
            // With no channel ids nothing is requested, so the spinner is stopped here.
            swipeRefreshLayout.isRefreshing = false
            showView(CONTENT_VIEW_EMPTY)
        }
    }

    override fun onRefresh() {
        // Unlike loadData, this does not set isRefreshing, since SwipeRefreshLayout already shows
        // its spinner when the user pulls.
        fetchData()
    }

    companion object {
        fun newInstance(): TVScheduleFragment {
            return TVScheduleFragment()
        }
    }
}
