/*
 * Shows a profile's prediction success rates and badges, with a toggle switch that groups the
 * rates by market, competition or team. obtainArguments works out which profile to show and
 * whether it belongs to the signed-in user. setupUI wires a four-column badge grid and
 * pull-to-refresh to loadData. loadData starts two independent coroutines: one fetches stats into
 * mProfileStatsData, the other builds badge items from the loyalty config and marks each one
 * against the profile's earned badge ids. loadStatsData rebuilds the rate list from the cached
 * stats for the selected toggle position, so switching tabs does not refetch.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.R
import bg.synebex.android.ui.fansunited.gamecenter.fixtures.markets.views.MarketsViewFactory
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.safeLaunch
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.loyalty.models.ProfileStats

class AchievementsFragment : AToggleSwitchSectionsFragment<AchievementsAdapter>() {

    /**
     * Index of the checked toggle label: 0 is markets, 1 is competitions and 2 is teams. This
     * matches the label order in getLabelsResIds and the branches in loadStatsData.
     */
    private var selectedPosition = 0

    private lateinit var badgesAdapter: BadgesAdapter

    @BindView(R.id.recyclerview_badges)
    lateinit var rvBadges: RecyclerView

    /**
     * Holds the last fetched stats, so toggle changes and failed refreshes can redraw without a
     * new request.
     */
    private var mProfileStatsData: ProfileStats? = null
    private var mProfileId: String? = null
    private var mIsOwnProfile = false

    companion object {

        /**
         * Stores the id under the same key that obtainArguments reads back.
         */
        fun newInstance(profileId: String): AchievementsFragment {
            return AchievementsFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("extra_profile_id", profileId)
                }
            }
        }
    }

    override fun getViewResId(): Int {
        return R.layout.fragment_profile_achievement
    }

    override fun obtainArguments(bundle: Bundle) {
        super.obtainArguments(bundle)
        val userProfile = Preferences.getUserProfile(requireContext())
        // When no id is passed, this falls back to the stored user's id. Both may be null, which
        // leaves mProfileId null, and then loadData loads nothing.
        mProfileId = bundle.getString("extra_profile_id") ?: userProfile?.userId
        // A blank profile id is treated as the signed-in user's own profile
        mIsOwnProfile = if (userProfile?.userId != null) {
            if (mProfileId.isNotNullOrBlank()) {
                userProfile.userId == mProfileId
            } else {
                true
            }
        } else {
            false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()

        badgesAdapter = BadgesAdapter(requireContext())
        rvBadges.adapter = badgesAdapter
        rvBadges.layoutManager = GridLayoutManager(context, 4)
        swipeRefreshLayout.setOnRefreshListener { loadData() }
        // Restores the remembered tab position on the switch.
        tsToggleSwitch.setCheckedTogglePosition(selectedPosition, false)
    }

    override fun getAdapter(): AchievementsAdapter = AchievementsAdapter(requireContext())

    override fun loadData() {
        lifecycleScope.safeLaunch {
            // A missing id stops the spinner here, because loadStatsData, which otherwise clears
            // it, is never reached.
            val profileId = mProfileId ?: run {
                swipeRefreshLayout.isRefreshing = false
                return@safeLaunch
            }
            val advancedStats = FansUnitedSDK.getInstance().profile().getStats(profileId)

            // The request suspends, so this check runs after it returns and stops before any views
            // are touched if the activity is gone.
            if (isNotActivityAlive()) return@safeLaunch
            // A null response keeps the previous stats, so a failed refresh still redraws the old
            // data.
            mProfileStatsData = advancedStats ?: mProfileStatsData
            loadStatsData()
        }
        // Badge loading runs on its own. Its early returns leave the spinner to the stats
        // coroutine and keep the previous badges on screen.
        lifecycleScope.safeLaunch {
            val profileId = mProfileId ?: return@safeLaunch
            val config = FansUnitedSDK.getInstance()
                .loyalty().getConfig()
                ?: return@safeLaunch

            // The user's own profile uses getOwnBadges, and other profiles are queried by id. A
            // null response or null data abandons the badge update.
            val userBadgeIds = if (mIsOwnProfile) {
                FansUnitedSDK.getInstance()
                    .profile()
                    .getOwnBadges()
            } else {
                FansUnitedSDK.getInstance()
                    .profile()
                    .getBadges(userId = profileId)
            }?.data ?: return@safeLaunch

            if (isNotActivityAlive()) return@safeLaunch
            val list = mutableListOf<BadgesAdapter.BadgeItem>()

            // Predictor, match quiz and top-X badges are appended in that order, each group in
            // config order. A missing group adds nothing.
            list += config.rewards?.badges?.predictor?.map {
                BadgesAdapter.BadgeItem(
                    imageUrl = it.assets?.mainImageUrl ?: resolveAssetUrl(it.id),
                    available = userBadgeIds.contains(it.id),
                    description = resources.getString(
                        R.string.achievement_badge_prediction_correct_predictions,
                        it.requirements?.correctPredictions
                    )
                )
            } ?: listOf()
            list += config.rewards?.badges?.matchQuiz?.map {
                BadgesAdapter.BadgeItem(
                    imageUrl = it.assets?.mainImageUrl ?: resolveAssetUrl(it.id),
                    available = userBadgeIds.contains(it.id),
                    description = resources.getQuantityString(
                        R.plurals.achievement_badge_match_quiz_game_participation_count,
                        it.requirements?.gameParticipationCount ?: 0,
                        it.requirements?.gameParticipationCount
                    )
                )
            } ?: listOf()
            list += config.rewards?.badges?.topX?.map {
                BadgesAdapter.BadgeItem(
                    imageUrl = it.assets?.mainImageUrl ?: resolveAssetUrl(it.id),
                    available = userBadgeIds.contains(it.id),
                    description = resources.getQuantityString(
                        R.plurals.achievement_badge_top_x_game_participation_count,
                        it.requirements?.gameParticipationCount ?: 0,
                        it.requirements?.gameParticipationCount
                    )
                )
            } ?: listOf()
            // Replaces every badge item in one call.
            badgesAdapter.clearAndAddData(list)
        }
    }

    /**
     * Builds an image URL from the badge id, used when a badge has no main image asset.
     */
    fun resolveAssetUrl(badgeId: String): String {
        return "https://media.example/assets/profile-app/assets/images/badges/$badgeId.png"
    }

    fun loadStatsData() {
        swipeRefreshLayout.isRefreshing = false
        // The spinner is cleared before this check, so it stops even when no stats have arrived
        // yet.
        val profileStatsData = mProfileStatsData ?: return
        val successRates = profileStatsData.successRates
        mAdapter.clearAndAddData(
            when (selectedPosition) {
                0 -> {
                    // Market rows have no image, and their titles come from MarketsViewFactory,
                    // looked up by the market key.
                    successRates.byMarket.map {
                        AchievementsAdapter.AchievementItem(
                            mainImageUrl = null,
                            name = requireContext().getString(MarketsViewFactory.getTitleResId(it.key)),
                            successRate = it.value.successRatePercent
                        )
                    }
                }
                1 -> {
                    // Competition and team rows take their logo and name from the nested model,
                    // and either may be null.
                    successRates.byCompetition?.map {
                        AchievementsAdapter.AchievementItem(
                            mainImageUrl = it.value.model?.assets?.logo,
                            name = it.value.model?.name,
                            successRate = it.value.successRatePercent
                        )
                    }
                }
                2 -> {
                    successRates.byTeam?.map {
                        AchievementsAdapter.AchievementItem(
                            mainImageUrl = it.value.model?.assets?.logo,
                            name = it.value.model?.name,
                            successRate = it.value.successRatePercent
                        )
                    }
                }
                else -> {
                    // Any position beyond the three labels gives an empty list.
                    listOf()
                }
            }
        )
    }

    /**
     * Only redraws from the cached stats and makes no network request.
     */
    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        selectedPosition = position
        loadStatsData()
    }

    override fun getLabelsResIds(): ArrayList<Int> {
        return arrayListOf(R.string.by_markets, R.string.by_competition, R.string.by_teams)
    }
}
