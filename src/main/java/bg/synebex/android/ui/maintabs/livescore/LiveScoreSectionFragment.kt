/*
 * Shows one day's football events in a list, either today, today shifted by a tab offset or a date
 * picked from a calendar. The day can be filtered through a spinner, and pre-game odds can be
 * merged into the events. A spinner pick, swipe refresh or timer calls buildRequests, which
 * chooses the API observables. processRequest then zips them and merges the results on the main
 * thread through mergeEventsAndOdds before filling the adapter. The odds switch is stored in
 * Preferences and kept in step across instances through a posted LiveScoreOddsToggleEvent, and
 * today's tab polls again every minute while resumed.
 */
package bg.synebex.android.ui.maintabs.livescore

import android.os.Bundle
import android.os.Handler
import android.sportal.switchbutton.LabeledSwitch
import android.sportal.switchbutton.OnToggledListener
import android.sportal.switchbutton.ToggleableView
import android.text.format.DateUtils
import android.util.Pair
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.common.BaseEvent
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.models.eventbus.LiveScoreOddsToggleEvent
import bg.synebex.android.models.livescore.Event
import bg.synebex.android.models.matchevents.EventPregameOdds
import bg.synebex.android.network.Api
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.Utils
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.CustomSpinner
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class LiveScoreSectionFragment : AListFragment<LiveScoreAdapter>(),
    CustomSpinner.CustomSpinnerItemClick,
    OnToggledListener,
    View.OnClickListener {

    companion object {

        /**
         * The tab position is used as a day offset from today in getFormatDateEventsCall. A
         * negative value hides odds, and 0 with no date turns on the live "today" mode.
         */
        fun newInstance(tabPosition: Int): LiveScoreSectionFragment {
            val fragment = LiveScoreSectionFragment()
            val bundle = Bundle()
            bundle.putInt(BUNDLE_KEY_LIVE_SCORE_TYPE, tabPosition)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * No type is stored, so getInt yields 0 for tabPosition, and isToday stays false because
         * selectedDate is non-null.
         */
        fun newInstance(date: Date): LiveScoreSectionFragment {
            val fragment = LiveScoreSectionFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_LIVE_SCORE_DATE, date)
            fragment.arguments = bundle
            return fragment
        }

        private const val BUNDLE_KEY_LIVE_SCORE_DATE = "live_score_section_date"
        private const val BUNDLE_KEY_LIVE_SCORE_TYPE = "live_score_section_type"
    }

    @BindView(R.id.fragment_live_score_section_header)
    lateinit var headerToolbar: HeaderToolbar
    @BindView(R.id.switch_fragment_live_score_section_calendar)
    lateinit var icCalendar: ImageView

    /**
     * True only for the undated tab 0; it decides between live and all-events requests, whether
     * the second spinner entry is kept, and whether minute polling runs.
     */
    private var isToday: Boolean = false

    /**
     * Spinner position of the content last requested; buildRequests compares it to skip refetching
     * events, and mergeEventsAndOdds uses it to decide whether adapter events may be reused.
     */
    private var currContentPosition = 0
    private var selectedDate: Date? = null
    private var tabPosition = 0
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private lateinit var spinner: CustomSpinner
    private lateinit var oddsSwitch: LabeledSwitch
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var oddsDisabled: Boolean = false

    override fun getAdapter(): LiveScoreAdapter = LiveScoreAdapter(requireContext(), false)

    override fun getViewResId(): Int = R.layout.fragment_live_score_section

    override fun getViewContainerLoading(): View = View(context)

    override fun obtainArguments(bundle: Bundle) {
        // A bundle from the tab-based factory has no date, so this becomes null.
        selectedDate = bundle.getSerializable(BUNDLE_KEY_LIVE_SCORE_DATE) as Date?
        tabPosition = bundle.getInt(BUNDLE_KEY_LIVE_SCORE_TYPE)
    }

    override fun setupUI() {
        super.setupUI()
        addRecyclerViewDivider()
        mAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
        initUI()
    }

    fun initUI() {
        // initUI runs again after a new date is picked, so registration is guarded to avoid
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        spinner = requireView().findViewById(R.id.fragment_live_score_section_spinner)
        oddsSwitch = requireView().findViewById(R.id.switch_fragment_live_score_section_odds)
        // A negative tab position hides the switch, skips odds requests and ignores odds toggle
        // events.
        oddsDisabled = tabPosition < 0

        swipeRefreshLayout = requireView()
            .findViewById<SwipeRefreshLayout>(R.id.fragment_live_score_section_swipe_view)
            .apply { setOnRefreshListener { loadData() } }

        if (oddsDisabled) {
            oddsSwitch.visibility = View.GONE
        } else {
            // Restoring the saved state must not call onSwitched, or it would re-save, post an
            // event and reload.
            setCheckedWithoutListenerTrigger(
                oddsSwitch,
                Preferences.getLiveScoreOddsDataVisibility(context),
                this@LiveScoreSectionFragment
            )
        }

        icCalendar.setOnClickListener(this)

        val tournamentTypesList = resources
            .getStringArray(R.array.live_score_tournament_types)
            .toMutableList()

        isToday = selectedDate == null && tabPosition == 0

        if (!isToday) {
            // Outside today the second entry is removed, so the later entries move up one
            // position; buildRequests maps position 1 to all events when not today.
            tournamentTypesList.removeAt(1)
        }

        spinner.setupSpinner(
            tournamentTypesList.toTypedArray(),
            0,
            this
        )

        if (selectedDate != null) {
            headerToolbar.visibility = View.VISIBLE
            headerToolbar.subtitle = TimeUtil.getPrettyDate(context, selectedDate, "dd MMM")
        } else {
            // The key includes the tab position so each tab keeps its own auto-refresh state.
            setAutoRefreshEnabled(true, "LiveScoreSectionFragment$tabPosition")
            if (isToday) {
                handler = Handler()
                // The runnable posts itself again after each load, forming a one-minute polling
                // loop on the handler's thread.
                runnable = Runnable {
                    loadData()
                    handler?.postDelayed(runnable, DateUtils.MINUTE_IN_MILLIS)
                }
                handler?.postDelayed(runnable, DateUtils.MINUTE_IN_MILLIS)
            }
        }
    }

    override fun loadData() {
        // forceReload makes events refetch even when the spinner position is unchanged.
        buildRequests(spinner.spinner.selectedItemPosition, true)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single polling chain when resuming; when not today handler is
        // null and nothing happens.
        handler?.removeCallbacks(runnable)
        handler?.postDelayed(runnable, DateUtils.MINUTE_IN_MILLIS)
    }

    override fun onPause() {
        super.onPause()
        // Stops polling while the fragment is not visible.
        handler?.removeCallbacks(runnable)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onSwitched(toggleableView: ToggleableView, isOn: Boolean) {
        Preferences.setLiveScoreOddsDataVisibility(context, isOn)
        // The event also reaches this fragment's own subscriber, which applies the new state to
        // the adapter; switching off reloads nothing and only hides odds.
        EventBus.getDefault().post(LiveScoreOddsToggleEvent(isOn, tabPosition))
        if (isOn) loadData()
    }

    fun setCheckedWithoutListenerTrigger(
        labeledSwitch: LabeledSwitch,
        isChecked: Boolean,
        listener: OnToggledListener
    ) {
        // The listener is detached during setOn so a programmatic change does not fire onSwitched.
        labeledSwitch.setOnToggledListener(null)
        labeledSwitch.setOn(isChecked)
        labeledSwitch.setOnToggledListener(listener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleLiveScoreOddsVisibility(event: LiveScoreOddsToggleEvent) {
        setCheckedWithoutListenerTrigger(
            oddsSwitch,
            event.enabled,
            this@LiveScoreSectionFragment
        )
        // The switch is still updated, but a hidden-odds fragment leaves its adapter alone.
        if (oddsDisabled) return
        mAdapter.toggleOddsData(event.enabled)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentRefreshEvent(event: FavourableRefreshEvent) {
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.switch_fragment_live_score_section_calendar -> {
                // DatePicker months are zero-based like Calendar.MONTH; the time of day stays the
                // current one, which getFormatDateEventsCall ignores.
                Utils.getDialogPicker(context) { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    // From an undated tab a new dated fragment is opened; inside a dated fragment
                    // the date is replaced in place and initUI resets the spinner to position 0.
                    if (selectedDate == null) {
                        UIManager.openFragment(
                            newInstance(
                                calendar.time
                            )
                        )
                    } else {
                        selectedDate = calendar.time
                        initUI()
                        loadData()
                    }
                }.show()
            }
        }
    }

    override fun onCustomSpinnerItemClick(position: Int) {
        // Without forcing, events are fetched only when the adapter is empty or the position
        // changed, while odds are still requested whenever the switch is on.
        buildRequests(position, false)
    }

    fun buildRequests(position: Int, forceReload: Boolean = false) {
        val requestList = ArrayList<Observable<*>>()

        val formatDateEventsCall = getFormatDateEventsCall(selectedDate, tabPosition)
        // When this fails, no events request is added and the zipped result may hold odds only.
        if (mAdapter.isEmpty || currContentPosition != position || forceReload) {
            when (position) {
                1 -> {
                    requestList.add(if (isToday) {
                        // Live
                        Api.footballRx().getLiveEvents()
                    } else {
                        Api.footballRx().getAllEvents(formatDateEventsCall.first,
                            formatDateEventsCall.second)
                    })
                }
                2 -> {
                    // All
                    requestList.add(
                        Api.footballRx().getAllEvents(formatDateEventsCall.first,
                            formatDateEventsCall.second)
                    )
                }
                else -> {
                    requestList.add(
                        Api.footballRx().getPopularEvents(formatDateEventsCall.first,
                            formatDateEventsCall.second)
                    )
                }
            }
        }

        // Odds are requested separately, so the list can hold zero, one or two observables in
        // events-then-odds order, which mergeEventsAndOdds relies on.
        if (!oddsDisabled && oddsSwitch.isOn) {
            when (position) {
                1 -> requestList.add(
                    if (isToday) {
                        Api.footballRx().getLiveEventsPregameOdds(formatDateEventsCall.first,
                            formatDateEventsCall.second)
                    } else {
                        Api.footballRx().getEventsPregameOdds(formatDateEventsCall.first,
                            formatDateEventsCall.second, null)
                    }
                )
                2 -> {
                    requestList.add(
                        Api.footballRx().getEventsPregameOdds(formatDateEventsCall.first,
                            formatDateEventsCall.second, null)
                    )
                }
                else -> {
                    // The default position passes a fixed string as the third argument, where the
                    // other positions pass null.
                    requestList.add(
                        Api.footballRx()
                            .getEventsPregameOdds(formatDateEventsCall.first,
                                formatDateEventsCall.second,
                                "sportalios")
                    )
                }
            }
        }

        processRequest(requestList, position)
    }

    fun processRequest(requests: ArrayList<Observable<*>>, targetContentPosition: Int) {
        showView(CONTENT_VIEW_LOADING)
        swipeRefreshLayout?.isRefreshing = true

        // The old position is kept before overwriting so the merge can tell whether the shown
        // content belongs to the same filter.
        val previousContentPosition = currContentPosition
        currContentPosition = targetContentPosition

        // zip emits once after every request has emitted, packing the results in request order.
        val observable = Observable.zip(requests) { objects ->
            arrayOf<Any?>(*objects)
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map { objects ->
                mergeEventsAndOdds(targetContentPosition, previousContentPosition, objects)
            }

        observable.subscribe(
            { eventsList ->
                if (isNotActivityAlive()) return@subscribe
                if (Utils.listIsNotNullOrEmpty(eventsList)) {
                    mAdapter.clearAndAddData(requireContext(), eventsList!!)
                    showView(CONTENT_VIEW_CONTENT)
                } else {
                    showView(CONTENT_VIEW_EMPTY)
                }
            },
            { throwable ->
                if (!Utils.isActivityAlive(this@LiveScoreSectionFragment)) {return@subscribe}
                // Any failed request fails the whole zip and shows the empty view.
                showView(CONTENT_VIEW_EMPTY)
            }
        )
    }

    private fun mergeEventsAndOdds(
        targetPosition: Int,
        previousPosition: Int,
        objects: Array<Any?>
    ): List<BaseEvent>? {
        var eventList: ArrayList<BaseEvent>? = null
        val eventPregameOdds: LinkedList<EventPregameOdds>

        // Two results mean events plus odds. A single result is classified by its first element,
        // so an empty single list lands in the last branch with no events and no odds.
        when {
            objects.isEmpty() || objects[0] !is List<*> -> {
                return null
            }
            objects.size == 2 -> {
                eventList = ArrayList(objects[0] as List<BaseEvent>)
                eventPregameOdds = LinkedList(objects[1] as List<EventPregameOdds>)
            }
            (objects[0] as List<*>).firstOrNull() is Event -> {
                eventList = ArrayList(objects[0] as List<BaseEvent>)
                eventPregameOdds = LinkedList()
            }
            (objects[0] as List<*>).firstOrNull() is EventPregameOdds -> {
                eventPregameOdds = LinkedList(objects[0] as List<EventPregameOdds>)
            }
            else -> {
                eventPregameOdds = LinkedList()
            }
        }

        // For example, an odds-only refresh on the same position yields null events here. Events
        // are then rebuilt from the adapter's ItemModel rows so the new odds can be attached.
        if (eventList == null || eventList.isEmpty()) {
            // Without new events, reuse the adapter's events when the content position is unchanged
            if (targetPosition == previousPosition) {
                eventList = arrayListOf()
                for (i in 0 until mAdapter.itemCount) {
                    if (mAdapter.getItem(i) is LiveScoreAdapter.ItemModel) {
                        eventList.add(
                            mAdapter.getItem(i, LiveScoreAdapter.ItemModel::class.java)!!.mEvent
                        )
                    }
                }
            } else {
                eventList = arrayListOf()
            }
        }

        if (eventPregameOdds.isEmpty()) {
            return eventList
        }

        // Each matched odds entry is removed, so it is used at most once. If two events share an
        // id, only the first gets odds and the second gets null.
        for (eventItem in eventList) {
            val oddsIndex =
                eventPregameOdds.indexOfFirst { eventItem.id == it.eventId.toLong() }

            val odds =
                if (oddsIndex > -1) eventPregameOdds.removeAt(oddsIndex).odds
                else null

            // Set the first matching odds, otherwise clear them
            eventItem.odds = odds?.firstOrNull()
        }
        return eventList
    }

    override fun showView(viewTypeId: Int) {
        super.showView(viewTypeId)
        // Every view change, including empty and error, ends the swipe refresh indicator.
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Builds the day's start and end strings. With no date, today is shifted by tabPosition, so
     * tab 1 gives tomorrow. Each string has the date, a fixed T00:00:00 or T23:59:59, and the
     * device zone offset such as +0200.
     */
    fun getFormatDateEventsCall(date: Date?, tabPosition: Int): Pair<String, String> {
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, tabPosition)
        }
        val fromTime = SimpleDateFormat(
            "yyyy-MM-dd'T00:00:00'Z",
            Locale.US
        ).format(calendar.time)
        val toTime = SimpleDateFormat(
            "yyyy-MM-dd'T23:59:59'Z",
            Locale.US
        ).format(calendar.time)
        return Pair(
            fromTime,
            toTime
        )
    }
}
