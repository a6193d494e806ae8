/*
 * Builds the left drawer list from base menu items loaded locally plus a menu fetched from the
 * network. setupUI registers with EventBus and connects the adapter. loadData fetches the menu,
 * drops second-level children that have no id, then rebuilds the list and posts a
 * SettingsRefreshEvent; it does this on both success and error. fillAdaptorData also runs again on
 * each FavourableRefreshEvent, and it does nothing until all three favourite services report they
 * are initialized. onDestroy releases the EventBus registration made in setupUI.
 */
package bg.synebex.android.ui.sidemenus.left

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.JsonManager
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.models.eventbus.SettingsRefreshEvent
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.menu.Menu
import bg.synebex.android.models.synebex2.menu.MenuItem
import bg.synebex.android.network.Api
import bg.synebex.android.services.favourites.FavouritePlayerService
import bg.synebex.android.services.favourites.FavouriteTeamService
import bg.synebex.android.services.favourites.FavouriteTournamentService
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.util.TAG
import bg.synebex.android.util.isNotActivityAlive
import butterknife.BindView
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeftDrawerMenuFragment : BaseFragment() {

    @BindView(R.id.rv_content_drawer_list)
    lateinit var rvLeftContentDrawer: RecyclerView

    private lateinit var contentDrawerAdapter: LeftDrawerAdapter

    private var mainMenu: Menu? = null

    /**
     * These are matched against each base item's params.id to find the favourite-team,
     * favourite-player and favourite-tournament categories.
     */
    private val CATEGORY_FAV_TEAM_ID = "1005"
    private val CATEGORY_FAV_PLAYER_ID = "1006"
    private val CATEGORY_FAV_TOURNAMENT = "1007"

    override fun obtainArguments(bundle: Bundle) {}

    override fun getViewResId(): Int {
        return R.layout.fragment_drawer_left
    }

    /**
     * Runs on the main thread because it rebuilds the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentDrawerRefreshEvent(event: FavourableRefreshEvent) {
        fillAdaptorData()
    }

    override fun setupUI() {
        EventBus.getDefault().register(this)
        contentDrawerAdapter = LeftDrawerAdapter(requireContext())
        rvLeftContentDrawer.layoutManager = SmoothScrollLinearLayoutManager(context)
        rvLeftContentDrawer.adapter = contentDrawerAdapter
        contentDrawerAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
    }

    fun fillAdaptorData() {
        // Returns without changing the list until every favourite service is initialized, because
        // the emptiness checks and favourite lists below read from them.
        if (!FavouriteTournamentService.instance().initialized() ||
                !FavouritePlayerService.instance().initialized() ||
                !FavouriteTeamService.instance().initialized()) {
            return
        }

        var menuItems = JsonManager.getBaseMenuItems(context)
        // hide the favourite categories that have no favourites yet
        val filteredItems = menuItems!!.filter {
            !((it.params?.id == CATEGORY_FAV_PLAYER_ID && isFavouritePlayersEmpty()) ||
                    (it.params?.id == CATEGORY_FAV_TEAM_ID && isFavouriteTeamsEmpty()) ||
                    (it.params?.id == CATEGORY_FAV_TOURNAMENT && isFavouriteTournamentsEmpty()))

        }.toMutableList()
        val filteredMenuItems = mutableListOf<MenuItem>()

        RemoteConfigService.instance.appConfig.menuCategories
        menuItems = filteredItems.mapTo(mutableListOf()) { it }


        menuItems.forEach {
            filteredMenuItems.add(it)
        }

        // Only the local base items are flagged; items from the fetched menu are left unflagged.
        filteredMenuItems.forEach {
            it.mIsBaseMenuItem = true
        }

        // The resulting order is base items, then fetched main items, then additional items with
        // every child's image URL cleared. If no menu has been loaded, both fetched parts add
        // nothing.
        val totalList = menuItems.plus(mainMenu?.main ?: emptyList())
                .plus(mainMenu?.additional?.onEach { item -> item.children?.onEach { it.imgUrl = null } }
                        ?: emptyList())

        // Passes each service's current favourites along with the items; the last argument is
        // null.
        contentDrawerAdapter.clearAndAddData(
                totalList,
                FavouritePlayerService.instance().getFavouriteItems(),
                FavouriteTeamService.instance().getFavouriteItems(),
                FavouriteTournamentService.instance().getFavouriteItems(),
                null)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Pairs with the register call in setupUI, so the fragment stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun loadData() {
        Api.synebex2().getMainMenu()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response: BaseResponse<Menu> ->
                    if (isNotActivityAlive(this)) return@subscribe
                    if (response.isSuccessful()) {
                    }
                    // mainMenu takes response.data whatever isSuccessful() returns, and the
                    // pruning below requires that data to be non-null.
                    mainMenu = response.data

                    // drop second level children that have no id
                    mainMenu!!.main
                            .onEach { mainMenuItem ->
                                mainMenuItem.children?.onEach { firstChild ->
                                    firstChild.children = firstChild.children?.mapNotNull { secondChild ->
                                        secondChild.takeIf { secondChild.params?.id != null }
                                    }?.toCollection(ArrayList())
                                }
                            }

                    // Rebuilding after the pruning means the adapter receives the filtered
                    // children.
                    fillAdaptorData()
                    EventBus.getDefault().post(SettingsRefreshEvent())
                }) { e: Throwable? ->
                    Log.e(TAG, "An exception occurred", e)
                    // On failure the list is still rebuilt. It uses base items only, unless a menu
                    // from an earlier load is still held in mainMenu.
                    if (isNotActivityAlive(this)) return@subscribe
                    fillAdaptorData()
                    EventBus.getDefault().post(SettingsRefreshEvent())
                }

    }

    /**
     * A null list and an empty list both count as empty, which hides the matching favourite
     * category.
     */
    fun isFavouritePlayersEmpty(): Boolean {
        return FavouritePlayerService.instance().favouriteItems.isNullOrEmpty()
    }

    fun isFavouriteTeamsEmpty(): Boolean {
        return FavouriteTeamService.instance().favouriteItems.isNullOrEmpty()
    }

    fun isFavouriteTournamentsEmpty(): Boolean {
        return FavouriteTournamentService.instance().favouriteItems.isNullOrEmpty()
    }
}
