/*
 * Shows the pregame odds for one football match as a list with a header row, and lets the user
 * open bookmaker links or re-sort the rows by an outcome. newInstance stores the match id in the
 * arguments, obtainArguments reads it back, and loadData starts an Rx request whose result fills
 * the adapter with a placeholder header at index 0. Taps on row cells open the matching link,
 * while taps on header cells sort the rows below the header by that outcome's odds. Pending
 * requests are dropped in onDestroy.
 */
package bg.synebex.android.ui.football.matchdetails

import android.content.Context
import android.os.Bundle
import android.view.View

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.network.Api
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import com.jalvavel.sdk.misc.isNotNullOrEmpty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MatchDetailsTabOddsFragment : AListFragment<AFooterAdapter<PregameOdds, *>>(), RecyclerViewClickListener {

    /**
     * Id of the match whose odds are requested; it stays 0 until obtainArguments runs.
     */
    private var matchId: Long = 0

    private val disposables = CompositeDisposable()

    override fun getAdapter(): AFooterAdapter<PregameOdds, *> = MatchEventOddsAdapter(context, this)

    override fun getViewResId() = R.layout.layout_generic_list

    override fun obtainArguments(bundle: Bundle) {
        // Read from the fragment's own arguments rather than the passed bundle; getLong gives 0
        // when the key is absent.
        matchId = requireArguments().getLong(EXTRA_MATCH_ID)
    }

    override fun loadData() {
        showView(CONTENT_VIEW_LOADING)
        loadOddsData()
    }

    private fun loadOddsData() {
        // The request runs on a new thread and delivers on the main thread, so the view and
        // adapter changes in the callbacks happen on the UI thread.
        disposables.add(Api.footballRx()
                .getEventPregameOdds(matchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Results are applied only when isNotActivityAlive returns false, so a
                            // closed screen is left untouched.
                            if (!isNotActivityAlive(this)) {
                                if (Utils.listIsNullOrEmpty(it)) {
                                    showView(CONTENT_VIEW_EMPTY)
                                } else {
                                    // first row is the header
                                    val adapterData = it!!.toMutableList()
                                    // An empty PregameOdds acts as the header, so three fetched
                                    // rows become four adapter items and the header takes position
                                    // 0 in onClick.
                                    adapterData.add(0, PregameOdds(null, null))
                                    mAdapter.clearAndAddData(adapterData)
                                    showView(CONTENT_VIEW_CONTENT)
                                }
                            }
                        },
                        {
                            if (!isNotActivityAlive(this)) {
                                // A failed request shows the same empty state as an empty result.
                                showView(CONTENT_VIEW_EMPTY)
                            }
                        }
                ))
    }

    override fun onDestroy() {
        // Disposing the subscriptions stops callbacks from touching views after the fragment is
        // gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onClick(view: View, position: Int) {
        val item = mAdapter.data[position]
        when (view.id) {
            R.id.tv_item_match_event_odd_provider_logo, R.id.tv_item_match_event_odd_provider_name ->
                item.oddProvider?.oddLink?.let { url -> if (url.isNotNullOrEmpty()) Util.sendOpenUrlIntent(requireContext(), url) }
            R.id.tv_item_match_event_odd_1 ->
                openOddSector(view.context, item.odds?.odd1?.oddLink)
            R.id.tv_item_match_event_odd_2 ->
                openOddSector(view.context, item.odds?.odd2?.oddLink)
            R.id.tv_item_match_event_odd_x ->
                openOddSector(view.context, item.odds?.oddX?.oddLink)

            //header logic
            R.id.fl_item_match_event_odd_header_1 ->
                processOddSelector { it.odds?.odd1?.odds }
            R.id.fl_item_match_event_odd_header_2 ->
                processOddSelector { it.odds?.odd2?.odds }
            R.id.fl_item_match_event_odd_header_x ->
                processOddSelector { it.odds?.oddX?.odds }
        }

    }

    private fun processOddSelector(comparisonPart: (PregameOdds) -> Float?) {
        // The header is lifted out so the sort cannot move it, then put back at index 0.
        val header = mAdapter.data.removeAt(0)
        val data = mAdapter.data
        if (data.size > 1)
            // Rows are sorted highest odds first, and null odds count as lowest, so 1.8, null, 2.1
            // becomes 2.1, 1.8, null.
            data.sortByDescending { comparisonPart(it) }
        mAdapter.data.add(0, header)
        mAdapter.notifyDataSetChanged()
    }

    private fun openOddSector(context: Context, url: String?) {
        // A missing or empty link is ignored instead of firing an intent.
        if (url.isNullOrEmpty()) return
        Util.sendOpenUrlIntent(context, url)
    }

    companion object {

        private const val EXTRA_MATCH_ID = "match_id"

        fun newInstance(matchId: Long): MatchDetailsTabOddsFragment =
                MatchDetailsTabOddsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(EXTRA_MATCH_ID, matchId)
                    }
                }
    }
}
