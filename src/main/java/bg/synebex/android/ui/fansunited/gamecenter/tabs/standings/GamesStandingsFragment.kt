/*
 * Shows a paged leaderboard of user standings, with a second toggle tab that shows the game rules.
 * loadData fetches loyalty templates and sorts them into four groups by flag. It then wires two
 * spinners: the group spinner fills the standing spinner, and picking a standing sets the selected
 * template and reloads from page 1. loadStandings fetches 20 rows per page, joins them with
 * profiles, and on a first page puts the logged-in user's own ranking on top. Scrolling appends
 * later pages, and pull-to-refresh clears everything and restarts. selectedLeaderboardTemplate
 * must be set before any loadStandings call.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.standings

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.R
import bg.synebex.android.fragments.listeners.EndlessRecyclerViewScrollListener
import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard.UsersStandingAdapter
import bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.rules.GameRulesFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.TimeUtil
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visible
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.CustomSpinner
import bg.synebex.android.widgets.stickyheader.StickyHeaderDecoration
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.loyalty.models.Leaderboard
import com.jalvavel.sdk.client.loyalty.models.LeaderboardTemplate
import com.jalvavel.sdk.client.profile.models.Profile
import com.google.android.material.appbar.AppBarLayout

class GamesStandingsFragment : AToggleSwitchSectionsFragment<UsersStandingAdapter>(),
        CustomSpinner.CustomSpinnerItemClick {

    companion object {

        fun newInstance() = GamesStandingsFragment()

    }

    @BindView(R.id.fragment_match_details_appbar_layout)
    lateinit var appbarLayout: AppBarLayout
    @BindView(R.id.statistic_spinner_groups)
    lateinit var cmSpinnerGroups: CustomSpinner
    @BindView(R.id.statistic_spinner_standing)
    lateinit var cmSpinnerStanding: CustomSpinner
    @BindView(R.id.tv_fragment_games_standings_game_info)
    lateinit var tvGameInfo: TextView
    @BindView(R.id.fragment_games_standings_rules_container)
    lateinit var flRulesContainer: FrameLayout

    lateinit var fragmentSwitcher: FragmentSwitcherService

    /**
     * Keys match group spinner positions: 0 prize, 1 team, 2 competition, and 3 templates carrying
     * none of those flags.
     */
    val leaderboardTemplates: MutableMap<Int, List<LeaderboardTemplate>> = mutableMapOf()
    /**
     * Assigned only in onCustomSpinnerItemClick; loadStandings reads its id, dates and rules.
     */
    lateinit var selectedLeaderboardTemplate: LeaderboardTemplate

    override fun getAdapter(): UsersStandingAdapter = UsersStandingAdapter(requireContext())

    override fun getViewResId(): Int = R.layout.fragment_games_standings

    override fun getLabelsResIds(): ArrayList<Int> = arrayListOf(R.string.standing, R.string.rules)

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()

        val finalLayoutManager = (recyclerView.layoutManager as LinearLayoutManager)
        // Each page the listener asks for is loaded with isLoadMore true, so rows are appended
        // rather than replacing the list.
        val endlessRecyclerViewScrollListener = object : EndlessRecyclerViewScrollListener(finalLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadStandings(page, true)
            }
        }
        endlessRecyclerViewScrollListener.visibleThreshold = 4

        // Clearing first and resetting the listener state lets later scrolling count pages from 1
        // again. Page 1 is loaded without load-more, so the user's own entry is put back on top.
        swipeRefreshLayout.setOnRefreshListener {
            clearViewData()
            endlessRecyclerViewScrollListener.resetState()
            loadStandings(1)
        }

        // The decoration requires UsersStandingAdapter to implement StickyHeaderAdapter.
        recyclerView.addItemDecoration(StickyHeaderDecoration(mAdapter))
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)

        // loadStandings and clearViewData reach the rules view through getTopFragment, so the
        // rules fragment must be loaded here before any data arrives.
        fragmentSwitcher = FragmentSwitcherService(childFragmentManager, R.id.fragment_games_standings_rules_container)

        fragmentSwitcher.loadFragment(GameRulesFragment())
    }

    override fun loadData() {
        lifecycleScope.safeLaunch {
            // Any null response ends the coroutine quietly; the spinners are then never set up.
            val loadTemplatesResult = FansUnitedSDK.instance.loyalty().getTemplates() ?: return@safeLaunch

            // Checked after the suspending call, before any view is touched.
            if (isNotActivityAlive(this@GamesStandingsFragment)) return@safeLaunch

            val templates = loadTemplatesResult.data?.toMutableList() ?: return@safeLaunch
            // Null flags count as not matching. A template flagged ["prize","team"] lands in both
            // groups 0 and 1 but not in group 3.
            leaderboardTemplates[0] = templates.filter { it.flags?.contains("prize") == true }
            leaderboardTemplates[1] = templates.filter { it.flags?.contains("team") == true }
            leaderboardTemplates[2] = templates.filter { it.flags?.contains("competition") == true }
            leaderboardTemplates[3] = templates.filter {
                it.flags?.contains("prize") != true &&
                        it.flags?.contains("team") != true &&
                        it.flags?.contains("competition") != true
            }

            visible(appbarLayout)
            // When a group at position it is chosen, the standing spinner is refilled with that
            // group's template names, or with none if the key is absent. This fragment is the
            // click listener, so picking a standing calls onCustomSpinnerItemClick.
            cmSpinnerGroups.setupSpinner(requireContext().resources.getStringArray(R.array.game_standings_groups), 0) {
                cmSpinnerStanding.setupSpinner(
                        leaderboardTemplates[it]?.map { it.name }?.toTypedArray() ?: emptyArray(),
                        0,
                        this@GamesStandingsFragment
                )
            }

            // by default tab TOP is selected so set onItemSelected
            cmSpinnerGroups.spinner.setSelection(3, false)
            // Calling this directly loads the first template of the selected group.
            onCustomSpinnerItemClick(0)
        }
    }

    /**
     * Nothing happens if the selected group has no entry in leaderboardTemplates. Otherwise the
     * toggle is reset to the standings tab and the list restarts at page 1.
     */
    override fun onCustomSpinnerItemClick(position: Int) {
        // position is the spinnerStandings click position -> based on data from previous selected spinnerGroups
        leaderboardTemplates[cmSpinnerGroups.spinner.selectedItemPosition]?.get(position)?.let {
            selectedLeaderboardTemplate = it

            tsToggleSwitch.setCheckedTogglePosition(0)

            clearViewData()
            loadStandings(1)
        }
    }

    fun loadStandings(page: Int, isLoadMore: Boolean = false) {
        // fetch standings page by page
        lifecycleScope.safeLaunch {
            try {
            val leaderboardResponse = FansUnitedSDK.instance.loyalty()
                    .getLeaderboardForTemplate(selectedLeaderboardTemplate.id, 20, page) ?: return@safeLaunch
            val leaderboard = leaderboardResponse.data ?: return@safeLaunch
            // An empty page leaves the adapter as it is; the finally block still stops the refresh
            // spinner.
            if (leaderboard.isEmpty()) return@safeLaunch

            // fetch profiles only for the page, no need to load all
            val profileIds = leaderboard.map { it.profileId }
            // Only this page's profile ids are requested, so at most 20 per call.
            val getProfilesResponse = FansUnitedSDK.instance.profile().getByIds(profileIds) ?: return@safeLaunch
            val profiles = getProfilesResponse.data ?: return@safeLaunch

            // combine both profiles and Rankings and construct data set
            val combinedData = mutableListOf<Pair<Profile, Leaderboard>>()
            // Rows keep leaderboard order. A row whose profile is missing from the response is
            // dropped, so a page can show fewer than 20 rows.
            leaderboard.forEach { item ->
                val profile: Profile? = profiles.find { it.id == item.profileId }
                if (profile != null) {
                    combinedData.add(Pair(profile, item))
                }
            }

            if (isNotActivityAlive(this@GamesStandingsFragment)) return@safeLaunch
            // fill game period
            val periods = arrayOf(
                    TimeUtil.getFormattedDate(selectedLeaderboardTemplate.fromDate, "d MMM yyyy"),
                    TimeUtil.getFormattedDate(selectedLeaderboardTemplate.toDate, "d MMM yyyy")
            )
            // Both template dates are formatted with the pattern "d MMM yyyy" and inserted into
            // the period string.
            tvGameInfo.text = getString(R.string.game_standings_game_period, *periods)

            // fill adapter
            mAdapter.currentlyLoggedProfileId = Preferences.getUserProfile(requireContext())?.userId

            // fetch user ranking
            val currentlyLoggedProfileId = Preferences.getUserProfile(requireContext())?.userId
            // Built only when the stored profile has a userId. It pairs getOwn's profile with the
            // first ranking returned for this template id, or stays null if there is no ranking.
            val currentlyLoggedUserEntry =
                    if (currentlyLoggedProfileId == null) null
                    else {
                        val currentlyLoggedUserProfile =
                                FansUnitedSDK.instance.profile().getOwn()
                        val currentlyLoggedUserRanking = FansUnitedSDK.instance.loyalty()
                                .getUserRankings(
                                        userId = currentlyLoggedProfileId,
                                        typeId = selectedLeaderboardTemplate.id
                                )?.data?.firstOrNull()

                        if (currentlyLoggedUserRanking != null) {
                            Pair(
                                    currentlyLoggedUserProfile,
                                    Leaderboard(
                                            position = currentlyLoggedUserRanking.position,
                                            profileId = currentlyLoggedProfileId,
                                            points = currentlyLoggedUserRanking.points,
                                            predictionsMade = -1 // predictions made count is unknown
                                    )
                            )
                        } else {
                            null
                        }
                    }

            // Repeated because the profile and ranking calls above suspend again.
            if (isNotActivityAlive(this@GamesStandingsFragment)) return@safeLaunch
            // Appended pages never get the own entry. On a first page it goes to index 0, so the
            // user can appear both on top and at their own rank in the list.
            if (isLoadMore) mAdapter.addData(combinedData)
            else {
                currentlyLoggedUserEntry?.let { combinedData.add(0, it) }
                mAdapter.clearAndAddData(combinedData)
            }

            (fragmentSwitcher.getTopFragment() as GameRulesFragment?)?.setTextContent(selectedLeaderboardTemplate.rules ?: "")

            } finally {
                // The spinner stops once the load ends, whether or not data was shown.
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * Position 0 is the standings list and position 1 the rules container, matching the order in
     * getLabelsResIds.
     */
    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        visibleIf(recyclerView, position == 0)
        visibleIf(flRulesContainer, position == 1)
    }

    /**
     * Empties the adapter and blanks the rules text; both refresh and a new template pick call
     * this before loading page 1.
     */
    fun clearViewData() {
        mAdapter.clearData()

        (fragmentSwitcher.getTopFragment() as GameRulesFragment?)?.setTextContent("")
    }

}
