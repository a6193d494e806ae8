/*
 * Shows a match's incidents tab by firing three independent requests (incidents, event details and
 * pregame odds) and merging their results into one list once all three have answered. Each
 * callback stores its result, or null on error, and increments finishedRequests.
 * showDataIfAllFinish acts only when that counter reaches 3, resets it, and builds the list in a
 * fixed order: odds, then the incident header with incidents and half-time markers, then a teams
 * item. If all three parts are missing, the empty view is shown instead of the adapter content.
 */
package bg.synebex.android.ui.football.matchdetails

import android.os.Bundle
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.matchevents.MatchEventHalftime
import bg.synebex.android.models.matchevents.MatchEventIncident
import bg.synebex.android.models.matchevents.MatchEventTeams
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.network.Api
import bg.synebex.android.network.ResponseCallback
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrEmpty
import bg.synebex.android.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class MatchDetailsTabIncidentsFragment : AListFragment<MatchEventIncidentsAdapter>() {

    private var matchId: Long = 0
    private var listData: MutableList<Any>? = null
    /**
     * Counts requests answered in the current load, on success or error alike, and returns to 0
     * after each merge.
     */
    private var finishedRequests = 0

    /**
     * These three fields hold each result until the merge; null means the request failed or
     * returned nothing usable.
     */
    private var odds: PregameOdds? = null
    private var incidents: MutableList<Any>? = null
    private var matchDetails: MatchEvent? = null

    override fun getAdapter(): MatchEventIncidentsAdapter = MatchEventIncidentsAdapter(context)

    override fun obtainArguments(bundle: Bundle) {
        // Reads the fragment's own arguments rather than the passed bundle, using the key written
        // by newInstance.
        matchId = requireArguments().getLong("match_id")
    }

    override fun setupUI() {
        super.setupUI()

        // Created here because showDataIfAllFinish dereferences it with !!, so setupUI must run
        // before any request completes.
        listData = mutableListOf()

        requireView().setBackgroundResource(0)
        recyclerView.setBackgroundResource(0)
    }

    override fun loadData() {
        // loading state
        showView(CONTENT_VIEW_LOADING)

        // All three requests start together, and completion order does not matter because the
        // merge waits for every one.
        loadIncidentsData()
        loadHistoryData()
        loadOddsData()
    }

    private fun loadIncidentsData() {
        Api.call(Api.football().getEventIncidents(matchId, "desc"), object : ResponseCallback<List<MatchEventIncident>> {
            override fun onSuccess(result: List<MatchEventIncident>) {
                if (isNotActivityAlive()) return

                // A null or empty response leaves incidents unset, so no incident section, header
                // or markers are shown.
                if (Utils.listIsNotNullOrEmpty(result)) {
                    val incidentList = Utils.setupEventPlayerIncidents(result)
                    incidents = mutableListOf<Any>()

                    incidents?.add(MatchEventIncidentHeader())
                    for (i in incidentList.indices) {
                        incidents?.add(incidentList[i])
                        // incidents are in descending order, so a drop below minute 45 marks the half-time break
                        if (incidentList[i].minute >= 45 && i < incidentList.size - 1) {
                            if (incidentList[i + 1].minute < 45) {
                                incidents?.add(MatchEventHalftime(true))
                            }
                        }
                    }
                    // A closing false marker always follows the incident list.
                    incidents?.add(MatchEventHalftime(false))
                }

                // Counting the success path as well as the error path lets the merge run even when
                // some requests fail.
                finishedRequests++
                showDataIfAllFinish()
            }

            override fun onError(body: ResponseBody?) {
                if (isNotActivityAlive()) return

                incidents = null

                finishedRequests++
                showDataIfAllFinish()
            }
        })
    }

    private fun loadOddsData() {
        Api.footballRx().getEventPregameOdds(matchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!Utils.isActivityAlive(this@MatchDetailsTabIncidentsFragment)) return@subscribe

                    if (it.isNotNullOrEmpty()) {
                        // Keeps the first entry whose odds have data. If no entry qualifies, odds
                        // becomes null.
                        odds = it.firstOrNull { it.odds?.hasData() ?: false }
                    }

                    finishedRequests++
                    showDataIfAllFinish()
                }, {
                    if (!Utils.isActivityAlive(this@MatchDetailsTabIncidentsFragment)) return@subscribe

                    odds = null

                    finishedRequests++
                    showDataIfAllFinish()
                })
    }

    private fun loadHistoryData() {
        Api.footballRx().getEventDetails(matchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isNotActivityAlive()) return@subscribe

                    // Only the id of these details is used, for the teams item.
                    matchDetails = it

                    finishedRequests++
                    showDataIfAllFinish()
                }, {
                    if (isNotActivityAlive()) return@subscribe

                    finishedRequests++
                    matchDetails = null

                    showDataIfAllFinish()
                })
    }

    // Shows the list once the incidents, details and odds requests have all completed
    private fun showDataIfAllFinish() {
        if (finishedRequests == 3) {
            // The counter is reset before building the list, so the next load counts from zero.
            finishedRequests = 0

            listData!!.clear()
            // Odds go first, then incidents, then the teams item.
            odds?.let { listData!!.add(it) }
            if (incidents.isNotNullOrEmpty()) {
                listData!!.addAll(incidents!!)
                // Clearing incidents after copying them stops a later merge from reusing them
                // unless a new incidents response sets them again.
                incidents = null
            }
            matchDetails?.let { listData!!.add(MatchEventTeams(it.id)) }

            // listData is non-null here, so this check effectively tests only whether any part
            // produced an item.
            if (listData.isNotNullOrEmpty()) {
                mAdapter.clearAndAddData(listData)
                showView(CONTENT_VIEW_CONTENT)
            } else {
                showView(CONTENT_VIEW_EMPTY)
            }
        }
    }

    override fun getViewResId(): Int = R.layout.layout_generic_list

    /**
     * Has no members; only its type marks the header row inserted before the incidents.
     */
    inner class MatchEventIncidentHeader

    companion object {
        /**
         * Stores only the match id, under the key read back in obtainArguments.
         */
        fun newInstance(matchId: Long): MatchDetailsTabIncidentsFragment {
            val fragment = MatchDetailsTabIncidentsFragment()
            val args = Bundle()
            args.putLong("match_id", matchId)
            fragment.arguments = args
            return fragment
        }
    }
}
