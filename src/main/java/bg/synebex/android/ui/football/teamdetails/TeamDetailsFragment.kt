/*
 * Shows a football team's details screen: a header with name, logo, flag and founding year, a
 * favourite toggle in the toolbar, and a tabbed pager of team sections. newInstance packs the
 * arguments into a Bundle, obtainArguments copies them into the private fields, and setupUI draws
 * the header and pager from those fields. loadData then fetches the full team details, overwrites
 * name, logo and founding year, and redraws. The EventBus registration in setupUI is paired with
 * unregistering in onDestroy, and refresh events keep the favourite button state in sync.
 */
package bg.synebex.android.ui.football.teamdetails

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TeamDetailsView
import bg.synebex.android.network.Api
import bg.synebex.android.services.favourites.FavouriteTeamService
import bg.synebex.android.ui.football.AFootballDetailsFragment
import bg.synebex.android.util.invisible
import bg.synebex.android.util.isActivityAlive
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.views.videoplayer.JWPlayerService

import butterknife.BindView

import com.bumptech.glide.Glide

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.math.max

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamDetailsFragment : AFootballDetailsFragment() {

    override val screenName: Analytics.Screen = Analytics.Screen.TeamDetails

    @BindView(R.id.tv_team_name)
    lateinit var tvTeamName: TextView

    @BindView(R.id.iv_team_country_flag)
    lateinit var ivTeamCountryFlag: ImageView

    @BindView(R.id.ll_additional__team_info)
    lateinit var additionalTeamInfo: LinearLayout

    @BindView(R.id.tv_team_founded_info)
    lateinit var tvTeamFoundedInfo: TextView

    @BindView(R.id.iv_team_logo)
    lateinit var ivTeamLogo: ImageView

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager

    /**
     * Stays 0 until obtainArguments reads it; a Bundle without the id key throws instead.
     */
    private var teamId: Long = 0
    private var teamName: String? = null
    /**
     * 0 means unknown, and the collapsed toolbar then shows no founding subtitle.
     */
    private var teamFoundedYear: Int = 0
    private var teamLogo: String? = null
    private var shouldShowTabNews: Boolean = false
    /**
     * Last selected page, so the page listener can tell a real tab change from the same page being
     * reported again.
     */
    private var currentPage: Int = 0

    override fun obtainArguments(bundle: Bundle) {
        // Only the id is required; name and logo may be null, as with the id-only newInstance, and
        // are filled in later by loadData.
        if (bundle.containsKey(EXTRA_TEAM_ID)) {
            teamId = bundle.getLong(EXTRA_TEAM_ID)
            shouldShowTabNews = bundle.getBoolean(EXTRA_OPEN_NEWS_TAB)
            setTeamName(bundle.getString(EXTRA_TEAM_NAME))
            setTeamLogo(bundle.getString(EXTRA_TEAM_LOGO))
        } else {
            throw IllegalStateException("Missing Team data in arguments")
        }
    }

    override fun setupUI() {
        super.setupUI()

        // The guard keeps a repeated setupUI call from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        headerToolbar.setFavouriteButtonState(FavouriteTeamService.instance().isFavouriteById(teamId))

        tvTeamName.text = teamName

        tabsLayout.setupWithViewPager(viewPager)
        // The child fragment manager nests the tab fragments inside this fragment, so they live
        // and die with it.
        val adapter = TeamDetailsPagerAdapter(requireContext(), childFragmentManager, teamId)
        viewPager.adapter = adapter
        if (shouldShowTabNews) {
            // The max clamps a missing news tab (index -1) to the first tab; with the current tab
            // list the news tab is index 1. currentPage is synced here because the listener below
            // is added afterwards and never sees this initial selection.
            viewPager.currentItem = max(0, adapter.newsTabIndex)
            currentPage = viewPager.currentItem
        }
        // Pause any playing video when another tab is selected
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only a change to a different tab pauses playback.
                if (currentPage != position) {
                    JWPlayerService.pauseCurrent()
                }
                currentPage = position
            }
        })
    }

    override fun onStateChange(collapsed: Boolean) {
        super.onStateChange(collapsed)
        // Only the collapsed state fills the toolbar with name, founding year and logo, taken from
        // whatever the fields hold at that moment.
        if (collapsed) {
            headerToolbar.title = teamName

            if (teamFoundedYear > 0) {
                headerToolbar.subtitle = requireContext().getString(R.string.team_founded_in, teamFoundedYear)
            }

            Glide.with(requireContext()).load(teamLogo).into(headerToolbar.toolbarImageView)
        }
    }

    /**
     * Redraws the large header from the current fields, passing the team placeholder drawable
     * along with the logo URL.
     */
    fun applyUIResult() {
        tvTeamName.text = teamName

        loadImageWithAppBarBackground(teamLogo, ContextCompat.getDrawable(requireContext(), R.drawable.ic_placeholder_team), ivTeamLogo)
    }

    override fun loadData() {
        Api.footballRx().getTeamDetailsView(teamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { teamDetails: TeamDetailsView? ->
                    if (teamDetails != null && isActivityAlive(this@TeamDetailsFragment)) {
                        setTeamName(teamDetails.name)
                        setTeamLogo(teamDetails.urlLogo)
                        setTeamFounded(teamDetails.founded)
                        applyUIResult()
                        headerToolbar.setShowFavouriteButton(true)

                        Glide.with(this@TeamDetailsFragment)
                                .load(teamDetails.country.urlFlag)
                                .into(ivTeamCountryFlag)

                        // A founding year of 0 leaves the founded text as the layout has it.
                        if (teamDetails.founded != 0) {
                            tvTeamFoundedInfo.text = requireContext().getString(R.string.team_founded_in, teamDetails.founded)
                        }
                    } else {
                        additionalTeamInfo.invisible()
                    }
                }, Consumer { throwable: Throwable? ->
                    throwable?.printStackTrace()
                    // After a failure, views are touched only while the activity is still alive;
                    // otherwise the additional info block is hidden.
                    if (isNotActivityAlive(this@TeamDetailsFragment)) {
                        return@Consumer
                    }
                    additionalTeamInfo.invisible()
                })
    }

    fun setTeamName(name: String?) {
        teamName = name
    }

    fun setTeamLogo(logo: String?) {
        teamLogo = logo
    }

    fun setTeamFounded(founded: Int) {
        teamFoundedYear = founded
    }

    /**
     * Re-queries the favourite service on the main thread whenever a refresh event is posted,
     * keeping the button in step with changes made elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentRefreshEvent(favourableRefreshEvent: FavourableRefreshEvent) {
        headerToolbar.setFavouriteButtonState(FavouriteTeamService.instance().isFavouriteById(teamId))
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onFavouriteButtonClicked() {
        // Builds the Team from the current fields, so name and logo are null if the details were
        // not yet loaded and none were passed in.
        FavouriteTeamService.instance().toggleFavourite(Team(teamId, teamName, teamLogo), context)
    }

    override fun onDestroy() {
        // Balances the registration made in setupUI.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TEAM_ID = "extra_team_id"
        private const val EXTRA_TEAM_NAME = "extra_team_name"
        private const val EXTRA_TEAM_LOGO = "extra_team_logo"
        private const val EXTRA_OPEN_NEWS_TAB = "extra_open_news_tab"

        fun newInstance(team: Team): TeamDetailsFragment {
            // Passes null, so the fragment opens on the first tab.
            return newInstance(team.id, team.name, team.urlLogo, null)
        }

        fun newInstance(teamId: Long, target: String? = null): TeamDetailsFragment {
            // A target such as "team/news" contains "news" and opens the news tab; a null target
            // gives null, which newInstance stores as false.
            return newInstance(teamId, null, null, target?.contains("news"))
        }

        fun newInstance(teamId: Long, name: String?, logo: String?, openNewsTab: Boolean?): TeamDetailsFragment {
            val teamDetailsFragment = TeamDetailsFragment()
            val args = Bundle()
            args.putLong(EXTRA_TEAM_ID, teamId)
            args.putString(EXTRA_TEAM_NAME, name)
            args.putString(EXTRA_TEAM_LOGO, logo)
            // A null flag is stored as false.
            args.putBoolean(EXTRA_OPEN_NEWS_TAB, openNewsTab ?: false)
            teamDetailsFragment.arguments = args
            return teamDetailsFragment
        }
    }
}
