/*
 * Links endless scrolling in the predictions list to the fragment: each request for another page
 * calls the fragment's loadData with that page number and true.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.fragments.listeners.EndlessRecyclerViewScrollListener

class PredictionsScrollListener(
    private val fragment: PredictionsFragment,
    mLayoutManager: RecyclerView.LayoutManager?,
) : EndlessRecyclerViewScrollListener(mLayoutManager as LinearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        fragment.loadData(page, true)
    }
}
