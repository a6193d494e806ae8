/*
 * Shows a Fans United profile, either the signed-in user's own or another user's by id, with
 * follower counts, avatar, banner, interest tabs and loyalty stats. obtainArguments fills the
 * fields that setupUI and loadData read. loadData starts two independent coroutines: one loads the
 * profile, maps its interest ids to internal ids and checks follow status, then calls
 * setupProfileUI; the other loads statistics and the loyalty config for setupProfileStats. The
 * follow state lives in the follow button's tag, which onClick reads and flips. Returning from the
 * external edit page re-fetches the own profile, reloads the screen and stores the new id and
 * avatar.
 */
package bg.synebex.android.ui.fansunited.profile

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.UIManager
import bg.synebex.android.services.DeepLinkService
import bg.synebex.android.services.fansunited.UserProfile
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.ui.fansunited.GameCenterFAQFragment
import bg.synebex.android.ui.fansunited.gamecenter.GameCenterFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.visible
import bg.synebex.android.util.Utils
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.common.IDSchema
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import com.jalvavel.sdk.client.loyalty.models.ProfileStats
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.client.profile.models.FollowStatus
import com.jalvavel.sdk.client.profile.models.Profile
import com.jalvavel.sdk.client.profile.models.Type
import com.google.android.material.tabs.TabLayout

import java.util.Locale

import jp.wasabeef.glide.transformations.BlurTransformation

class ProfileFragment : BaseFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

  companion object {
    /**
     * Each argument goes into the bundle only when it is non-null. A missing profile id later
     * falls back to the stored user id. A missing tab id reads back as 0, which setupProfileUI
     * treats as no preselected tab.
     */
    fun newInstance(profileId: String? = null, tabId: Int? = null): ProfileFragment = ProfileFragment().apply {
      Bundle().apply {
        profileId?.apply { putString("extra_profile_id", this) }
        tabId?.apply { putInt("extra_tab_id", this) }
      }.also { arguments = it }
    }
  }

  @BindView(R.id.fragment_profile_toolbar)
  lateinit var headerToolbar: HeaderToolbar
  @BindView(R.id.coordinator_layout_main_content)
  lateinit var clMainContent: CoordinatorLayout
  @BindView(R.id.iv_fragment_profile_banner)
  lateinit var ivBanner: ImageView
  @BindView(R.id.iv_fragment_profile_avatar)
  lateinit var ivAvatar: ImageView
  @BindView(R.id.tv_fragment_profile_username)
  lateinit var tvUsername: TextView
  @BindView(R.id.tv_fragment_profile_followers)
  lateinit var tvFollowers: TextView
  @BindView(R.id.tv_fragment_profile_followings)
  lateinit var tvFollowings: TextView
  @BindView(R.id.tv_fragment_profile_follow_user)
  lateinit var tvFollow: TextView
  @BindView(R.id.fragment_profile_tabs_layout)
  lateinit var tabLayout: TabLayout
  @BindView(R.id.fragment_profile_pager)
  lateinit var viewPager: ViewPager
  @BindView(R.id.iv_fragment_profile_cover_blur)
  lateinit var ivStatsCoverBlur: ImageView
  @BindView(R.id.ll_fragment_profile_container_score)
  lateinit var llScore: LinearLayout
  @BindView(R.id.tv_fragment_profile_score)
  lateinit var tvScore: TextView
  @BindView(R.id.ll_fragment_profile_container_success_rate)
  lateinit var llSuccessRate: LinearLayout
  @BindView(R.id.tv_fragment_profile_success_rate)
  lateinit var tvSuccessRate: TextView
  @BindView(R.id.ll_fragment_profile_container_level)
  lateinit var llLevel: LinearLayout
  @BindView(R.id.tv_fragment_profile_level)
  lateinit var tvLevel: TextView

  override fun getViewResId(): Int = R.layout.fragment_profile

  /**
   * Holds the passed id or the stored user's id. It is null only when neither exists.
   */
  private var mProfileId: String? = null
  /**
   * The share action dereferences this with !!. That holds because the toolbar menu is inflated
   * only in setupProfileUI, which runs after this is assigned.
   */
  private var mProfileData: Profile? = null
  private var mTabId: Int = 0
  private var mIsOwnProfile: Boolean = false

  /**
   * mIsOwnProfile is false whenever no user profile is stored. Otherwise it is true when the
   * passed id is absent, blank or equal to the stored userId. For example, with stored "u1":
   * passing "u2" gives false, and passing nothing gives mProfileId "u1" and true. A blank passed
   * id is not null, so mProfileId stays blank while the own profile is loaded.
   */
  override fun obtainArguments(bundle: Bundle) {
    val userProfile = Preferences.getUserProfile(requireContext())
    mProfileId = bundle.getString("extra_profile_id") ?: userProfile?.userId
    mTabId = bundle.getInt("extra_tab_id")
    mIsOwnProfile =
      userProfile?.userId?.let { if (mProfileId.isNotNullOrBlank()) userProfile.userId == mProfileId else true } ?: false
  }

  override fun setupUI() {
    headerToolbar.showShareButton = false
    headerToolbar.title = getString(if (mIsOwnProfile) R.string.my_profile else R.string.profile)
    llLevel.setOnClickListener(this)
    llScore.setOnClickListener(this)
    llSuccessRate.setOnClickListener(this)
    tabLayout.setupWithViewPager(viewPager)
    // Blurs the static stats background once, independent of any profile data.
    Glide.with(requireContext())
      .load(R.drawable.game_center_profile_background)
      .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
      .into(ivStatsCoverBlur)
  }

  /**
   * The two coroutines run independently, so the stats can appear before or after the profile.
   * Each one returns silently on a null response and checks the activity is alive before touching
   * views.
   */
  override fun loadData() {
    lifecycleScope.safeLaunch {
      // The own profile comes from getOwn(true). Any other profile is fetched by id, which needs
      // mProfileId to be non-null.
      val profileData = if (mIsOwnProfile) {
        FansUnitedSDK.instance.profile().getOwn(true)
      } else {
        FansUnitedSDK.instance.profile().getById(mProfileId!!)?.data
      } ?: return@safeLaunch
      mProfileData = profileData
      // Interests are split by type into id sets, which drop duplicate ids. When the profile has
      // no interests, each set is null.
      val interestsCompetitions = mProfileData?.interests?.filter { it.type == Type.COMPETITION }?.map { it.id }
        ?.toHashSet()
      val interestsTeams = mProfileData?.interests?.filter { it.type == Type.TEAM }?.map { it.id }?.toHashSet()
      val interestsPlayers = mProfileData?.interests?.filter { it.type == Type.PLAYER }?.map { it.id }?.toHashSet()
      // Interest ids are mapped from the native schema to the internal synebex365 ids
      val externalInterestsIdsData = FansUnitedSDK.instance.idsMapping().getMappedIds(
        IDSchema.NATIVE,
        mapOf(
          ResourceType.COMPETITION to interestsCompetitions,
          ResourceType.TEAM to interestsTeams,
          ResourceType.PLAYER to interestsPlayers
        ), true
      )?.data
        ?: return@safeLaunch
      // Interests with no synebex365 id are dropped, so these lists can be shorter than the
      // interest lists.
      val internalCompetitions =
        externalInterestsIdsData
          .filter { it.resource == ResourceType.COMPETITION }
          .mapNotNull { it.synebex365Id }
          .let { list -> ArrayList(list) }
      val internalTeams =
        externalInterestsIdsData
          .filter { it.resource == ResourceType.TEAM }
          .mapNotNull { it.synebex365Id }
          .let { list -> ArrayList(list) }
      val internalPlayers =
        externalInterestsIdsData
          .filter { it.resource == ResourceType.PLAYER }
          .mapNotNull { it.synebex365Id }
          .let { list -> ArrayList(list) }
      // The pager adapter receives the lists in this order: competitions, teams, players.
      val interests = Triple(internalCompetitions, internalTeams, internalPlayers)
      // Another user's profile asks whether the signed-in user already follows it; signed out, nobody is followed.
      val followStatus = if (mIsOwnProfile || !Preferences.isAuthenticated(requireContext())) null
      else FansUnitedSDK.instance.profile().checkFollowStatus(listOf(mProfileId!!))?.data
      // Checked after the network calls have suspended, because the fragment may have left the
      // screen meanwhile.
      if (this@ProfileFragment.isNotActivityAlive()) return@safeLaunch
      setupProfileUI(profileData, interests, followStatus)
    }
    lifecycleScope.safeLaunch {
      if (mProfileId == null) return@safeLaunch
      // Statistics are requested by id for own and other profiles alike.
      val profileStatsData = FansUnitedSDK.instance.loyalty().getUserStatistics(mProfileId!!)?.data
        ?: return@safeLaunch
      if (mProfileId == null) return@safeLaunch
      val loyaltyConfig = FansUnitedSDK.instance.loyalty().getConfig() ?: return@safeLaunch
      if (this@ProfileFragment.isNotActivityAlive()) return@safeLaunch
      setupProfileStats(profileStatsData, loyaltyConfig)
    }
  }

  /**
   * The menu is cleared before inflating so that a repeat call, such as the reload after editing,
   * does not duplicate items.
   */
  fun setupProfileUI(profileData: Profile, interests: Triple<ArrayList<String>, ArrayList<String>, ArrayList<String>>, followStatus: FollowStatus?) {
    clMainContent.visible()
    headerToolbar.toolbar.menu.clear()
    headerToolbar.toolbar.inflateMenu(R.menu.profile_toolbar_menu)
    headerToolbar.toolbar.setOnMenuItemClickListener(this)
    // Share and edit make sense only for the viewer's own profile, so both are hidden otherwise.
    headerToolbar.toolbar.menu.findItem(R.id.action_share).isVisible = mIsOwnProfile
    headerToolbar.toolbar.menu.findItem(R.id.action_edit).isVisible = mIsOwnProfile

    tvFollowers.text = profileData.getFollowersCount().toString()
    tvFollowings.text = profileData.getFollowingCount().toString()

    tvFollow.setOnClickListener(this)
    // Without a follow status (own profile, or no answer) the button starts in the not-followed state.
    setupFollowButton(follow = followStatus?.iFollow?.contains(mProfileId) == true)

    // Prefers the nickname and falls back to the name when the nickname is null.
    tvUsername.text = profileData.getNickname() ?: profileData.getName()

    // The banner is shown only when remote config supplies a non-blank image. Otherwise ivBanner
    // is left as laid out.
    RemoteConfigService.instance.gameCenterConfig?.profile?.let {
      if (it.bannerImage.isNotNullOrBlank()) {
        ivBanner.visible()
        Glide.with(requireContext())
          .load(it.bannerImage)
          .fitCenter()
          .into(ivBanner)
      }
    }
    Glide.with(requireContext())
      .load(profileData.getAvatar())
      .placeholder(R.drawable.ic_profile)
      .circleCrop()
      .into(ivAvatar)

    val pagerAdapter = ProfilePagerAdapter(childFragmentManager, requireContext(), profileData, interests)
    viewPager.adapter = pagerAdapter

    // Finds the pager position of the requested tab id, because tab ids and positions differ.
    if (mTabId > 0) {
      val index = pagerAdapter.tabsIds.indexOfFirst { it == mTabId }
      viewPager.currentItem = index
    }
  }

  /**
   * Tiers are sorted by ascending points, and the current tier is matched by id. Example: with
   * tiers of 0, 100 and 500 points, a user in the 100 tier with 230 points gets currentIndex 1 and
   * the 500 tier as next. The tooltip then says 270 points remain.
   */
  fun setupProfileStats(profileStatsData: ProfileStats, loyaltyConfig: LoyaltyConfig) {
    val tiersSorted = loyaltyConfig.rewards?.tiers?.sortedBy { it.points } ?: emptyList()
    val currentIndex = tiersSorted.indexOfFirst { it.id == profileStatsData.tier }
    val currentTier = tiersSorted.getOrNull(currentIndex)
    // When the current tier is unknown, the index is -1 and the first tier counts as the next one
    val nextTier = tiersSorted.getOrNull(currentIndex + 1)

    // An unknown tier id has no label, so the raw tier id is shown instead.
    val levelName = currentTier?.label ?: profileStatsData.tier
    tvLevel.text = levelName.toUpperCase(Locale.getDefault())

    // On the highest tier there is no next tier, so the max-level text is used.
    TooltipCompat.setTooltipText(llLevel, nextTier?.let {
      getString(
        R.string.level_description,
        it.points - profileStatsData.points
      )
    } ?: kotlin.run { getString(R.string.level_description_max) })
    tvScore.text = profileStatsData.points.toString()
    tvSuccessRate.text = "${profileStatsData.successRates.overallPercent}%"
  }

  /**
   * The tag stores the shown state so that onClick knows whether to follow or unfollow.
   */
  fun setupFollowButton(follow: Boolean) {
    val drawable =
      ContextCompat.getDrawable(requireContext(), if (follow) R.drawable.ic_star_filled else R.drawable.ic_star_empty_white)
    tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    tvFollow.tag = follow
  }


  /**
   * The score and success-rate containers also register this listener, but they fall through to
   * the else branch.
   */
  override fun onClick(view: View) {
    when (view.id) {
      R.id.ll_fragment_profile_container_level -> {
        // A tap on this container is treated like a long press.
        view.performLongClick()
      }
      // The button flips only when the follow or unfollow call returns a non-null result. A null
      // result leaves the old state in place.
      R.id.tv_fragment_profile_follow_user -> {
        lifecycleScope.safeLaunch {
          val isFollow = tvFollow.tag as Boolean
          val followStatus = if (isFollow) {
            FansUnitedSDK.instance.profile().unfollow(listOf(mProfileId!!))
          } else {
            FansUnitedSDK.instance.profile().follow(listOf(mProfileId!!))
          } ?: return@safeLaunch
          if (this@ProfileFragment.isNotActivityAlive()) return@safeLaunch
          setupFollowButton(!isFollow)
        }
      }
      else -> Unit
    }
  }

  override val screenName: Analytics.Screen
    get() = Analytics.Screen.UserProfile

  /**
   * Every branch returns false.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean =
    when (item.itemId) {
      R.id.action_share -> {
        Utils.createShareChooserIntent(context, "${getString(R.string.synebex_website)}profile-${mProfileData!!.id}")
        Analytics.trackEvent(
          context,
          Analytics.Event.Share,
          Analytics.Param.ItemType,
          Analytics.Value.UserProfile
        )
        false
      }
      R.id.action_games -> {
        UIManager.openFragment(GameCenterFragment.newInstance())
        false
      }
      R.id.action_help -> {
        UIManager.openFragment(GameCenterFAQFragment.newInstance())
        false
      }
      R.id.action_edit -> {
        // Opens the account page in a custom tab through the launcher below, whose result triggers
        // the refresh. The launcher is registered as a property initializer, which meets the
        // Activity Result rule that registration happens before the fragment is started.
        DeepLinkService.resolveIntentInCustomChromeTab(
          requireContext(),
          Uri.parse("https://profile.accounts.example/account"),
          startActivityForResult
        )
        false
      }
      else -> false
    }

  // Refreshes the own profile after returning from the profile edit page
  private val startActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    // The own profile is fetched before the alive check. The whole screen then reloads, and the
    // preferences get the possibly changed avatar.
    lifecycleScope.safeLaunch {
      val ownProfile = FansUnitedSDK.instance.profile().getOwn(true)
      if (this@ProfileFragment.isNotActivityAlive()) return@safeLaunch
      loadData()
      ownProfile
        .also { profile ->
          Preferences.saveUserProfile(requireContext(), UserProfile(profile.id, profile.getAvatar()))
        }
    }
  }

}
