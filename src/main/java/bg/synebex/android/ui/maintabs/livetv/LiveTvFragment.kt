/*
 * Lists live TV streams in a pull-to-refresh list backed by LiveTvAdapter. setupUI turns the
 * spinner on and registers the fragment as the refresh listener. loadData, which onRefresh also
 * calls, requests the streams on a new thread and handles the answer on the main thread. Both the
 * success and the error path stop the spinner, then showEmptyIfNeeded picks the empty or the
 * content view from what the adapter holds. Returning from the back stack only redraws the
 * existing rows.
 */
package bg.synebex.android.ui.maintabs.livetv

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.VideoPartial
import bg.synebex.android.network.Api
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.util.Util
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrEmpty

import butterknife.BindView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveTvFragment : AListFragment<LiveTvAdapter>(), FragmentSwitcherService.OnPopFromBackStackListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.fragment_article_tab_swipe_view)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun getViewResId() = R.layout.fragment_article_tab

    override fun setupUI() {
        super.setupUI()

        setAutoRefreshEnabled(true, LiveTvFragment::class.java.name)
        addRecyclerViewDivider(R.attr.dividerItemBackgroundLarge)
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun loadData() {
        Api.synebex2()
                .listLiveTvStreams()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse<List<VideoPartial>>? ->
                    if (response == null || isNotActivityAlive(this@LiveTvFragment)) {
                        // Drops a result that arrives after the activity is gone, before any view
                        // is touched.
                        return@subscribe
                    }
                    swipeRefreshLayout.isRefreshing = false
                    
                    // An empty or missing list leaves the previous rows in place, so the content
                    // view stays if an earlier load filled the adapter.
                    if (response.data.isNotNullOrEmpty()) {
                        // Newest first, in BaseArticle's order.
                        val sortedData = response.data.sorted()
                        mAdapter.clearAndAddData(sortedData)
                    }

                    showEmptyIfNeeded()

                }, { e ->
                    e.printStackTrace()
                    // The error is only printed; the current rows are kept and the same empty
                    // check runs.
                    if (Util.isNotActivityAlive(this@LiveTvFragment)) {
                        return@subscribe
                    }

                    swipeRefreshLayout.isRefreshing = false
                    showEmptyIfNeeded()
                })
    }

    override fun onRefresh() = loadData()

    override fun onLoseFocusPause() {
        //do nothing
    }

    override fun onPopBackStackResume() {
        // Rebinds every row without reloading, so the rows are redrawn when the user comes back.
        mAdapter.notifyDataSetChanged()
    }

    override fun getAdapter(): LiveTvAdapter {
        return LiveTvAdapter(requireContext())
    }

    fun showEmptyIfNeeded() {
        // Decides from the adapter's current rows, not the last response: zero rows gives
        // CONTENT_VIEW_EMPTY.
        showView(if (mAdapter.data.isEmpty()) CONTENT_VIEW_EMPTY else CONTENT_VIEW_CONTENT)
    }

    companion object {
        fun newInstance(): LiveTvFragment {
            return LiveTvFragment()
        }
    }
}
