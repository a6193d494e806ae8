/*
 * Each load reads a page of leaderboard entries from the loyalty client, then the profiles of just
 * those users, and joins the two into rows for UsersStandingAdapter. A pull to refresh resets the
 * endless scroll listener and loads page 1. Page 1 replaces the list and marks the signed-in user,
 * and later pages are appended. The game from the arguments decides whether the game's or the
 * template's leaderboard is read.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.models.TemplateGame
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visibleIf
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.Game

/**
 * Leaderboard of one game, 20 users a page, loaded as the list is scrolled.
 */
class UsersStandingFragment : AListFragment<UsersStandingAdapter>() {

    @BindView(R.id.srl_fragment_users_standings_swipeview)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.container_empty_placeholder)
    lateinit var tvEmptyPlaceholder: TextView

    private lateinit var mGame: Game
    private lateinit var scrollListener: UsersStandingFragmentEndlessScrollListener

    override fun getViewResId(): Int = R.layout.fragment_users_standings

    override fun getAdapter(): UsersStandingAdapter = UsersStandingAdapter(requireContext())

    override fun obtainArguments(bundle: Bundle) {
        // This must be set before loadData, because loadData reads its type and id.
        mGame = bundle.getSerializable(EXTRA_GAME) as Game
    }

    override fun setupUI() {
        super.setupUI()
        recyclerView.addItemDecoration(StickyHeaderDecoration(mAdapter))
        // The scroll listener gets this fragment and the layout manager so it can page through
        // loadData.
        scrollListener = UsersStandingFragmentEndlessScrollListener(this, recyclerView.layoutManager)
        recyclerView.addOnScrollListener(scrollListener)
        swipeRefreshLayout.setOnRefreshListener {
            scrollListener.resetState()
            loadData()
        }
    }

    override fun loadData() {
        // Leaderboard pages are numbered from 1.
        loadData(1, false)
    }

    fun loadData(page: Int, isLoadMore: Boolean) {
        lifecycleScope.safeLaunch {
            val loyalty = FansUnitedSDK.getInstance().loyalty()
            // A template shown as a game (TemplateGame) has the template's leaderboard
            val leaderboard = (if (mGame is TemplateGame) loyalty.getLeaderboardForTemplate(mGame.id, 20, page)
                               else loyalty.getLeaderboardForGame(mGame.id, 20, page)).data
            // Only the users of this page are fetched
            val profiles = if (leaderboard.isEmpty()) emptyList()
            else FansUnitedSDK.getInstance().profile().getByIds(leaderboard.map { it.profileId }).data
            // If the activity is gone after the requests, the code returns before it touches any
            // view.
            if (isNotActivityAlive()) return@safeLaunch
            // The spinner stops for first pages and later pages alike.
            swipeRefreshLayout.isRefreshing = false

            // An entry whose profile did not come back is dropped. For example, 20 entries and 19
            // profiles give 19 rows.
            val rows = leaderboard.mapNotNull { entry -> profiles.find { it.id == entry.profileId }?.let { Pair(it, entry) } }
            if (isLoadMore) {
                mAdapter.addData(rows)
            } else {
                // The adapter is told the signed-in user's id only on a first page. The id is null
                // when nobody is signed in.
                mAdapter.currentlyLoggedProfileId = Preferences.getUserProfile(requireContext())?.userId
                mAdapter.clearAndAddData(rows)
                // The placeholder follows only first pages. An empty later page leaves the list
                // and placeholder as they are.
                tvEmptyPlaceholder.visibleIf(rows.isEmpty())
            }
        }
    }

    companion object {
        private const val EXTRA_GAME = "extra_game"

        fun newInstance(game: Game): UsersStandingFragment {
            val fragment = UsersStandingFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_GAME, game)
            fragment.arguments = args
            return fragment
        }
    }
}
