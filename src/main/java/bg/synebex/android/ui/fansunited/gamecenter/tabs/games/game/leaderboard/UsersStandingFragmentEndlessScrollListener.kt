/*
 * Loads further leaderboard pages while the list scrolls, passing the page number from the base
 * listener on to the fragment's loadData.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.fragments.listeners.EndlessRecyclerViewScrollListener

/**
 * The layout manager is cast to LinearLayoutManager, so a null or any other manager throws at
 * construction.
 */
class UsersStandingFragmentEndlessScrollListener(
        private val fragment: UsersStandingFragment,
        layoutManager: RecyclerView.LayoutManager?)
    : EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager) {

    public override fun onLoadMore(current_page: Int, totalItemsCount: Int, view: RecyclerView) {
        fragment.loadData(current_page, true)
    }
}
