package bg.synebex.android.ui.sidemenus.settings.choosers.homepage

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.managers.JsonManager
import bg.synebex.android.models.eventbus.OpenMainTabsFragmentEvent
import bg.synebex.android.models.eventbus.SettingsRefreshEvent
import bg.synebex.android.models.synebex2.BaseResponse
import bg.synebex.android.models.synebex2.menu.Menu
import bg.synebex.android.models.synebex2.menu.MenuItem
import bg.synebex.android.models.synebex2.menu.ParamType
import bg.synebex.android.network.Api
import bg.synebex.android.services.HomeCategoryService
import bg.synebex.android.ui.sidemenus.settings.choosers.ChooserAdapter
import bg.synebex.android.util.TAG
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.Util
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.widgets.HeaderToolbar

import butterknife.BindView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Lists the menu categories a user can pick as the home page. A pick is saved and announced over
 * EventBus.
 */
class ChooseHomePageFragment : BaseFragment(), RecyclerViewClickListener {

    @BindView(R.id.headerToolbar)
    lateinit var headerToolbar: HeaderToolbar

    @BindView(R.id.fragment_choose_home_page_list)
    lateinit var recyclerView: RecyclerView

    lateinit var categoriesAdapter: ChooserAdapter

    override fun getViewResId(): Int {
        return R.layout.fragment_settings_chooser
    }

    override fun setupUI() {
        headerToolbar.setTitle(getString(R.string.home_page))

        // Setup the adapter and the recycler view
        val savedCategoryId = HomeCategoryService.getCategoryId(context)
        // Starts with no rows and only the saved id marked as selected. The rows arrive in
        // loadData.
        categoriesAdapter = ChooserAdapter(requireContext(), listOf(savedCategoryId), this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = categoriesAdapter
    }

    override fun loadData() {
        // Get main menu items
        Api.synebex2()
            .getMainMenu()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse<Menu> ->

                // Do nothing if the activity is not alive anymore
                if (isNotActivityAlive()) return@subscribe

                // Do nothing if the request was not successful
                if (!response.isSuccessful()) return@subscribe

                // Start with News Today item
                val newsTodayItem = JsonManager.getNewsToday(requireContext())
                // News Today stays at index 0 because each later fold only appends.
                val startingAcc = mutableListOf(newsTodayItem)

                // Collect the categories from the API menu
                val menu = response.data
                // The fold mutates startingAcc, so mainCategories, allCategories and startingAcc
                // are one list with News Today first. Main-menu categories follow, in depth-first
                // order.
                val mainCategories = menu.main.fold(startingAcc) { acc, menuItem -> collectCategories(acc, menuItem) }
                // A null additional section leaves the list as the main categories only.
                val allCategories = menu.additional?.fold(mainCategories) { acc, menuItem -> collectCategories(acc, menuItem) } ?: mainCategories

                // Pass the data set to the RecyclerView
                categoriesAdapter.clearAndAddData(allCategories)

                // Scroll to the position of the saved category
                recyclerView.scrollToPosition(
                    allCategories.indexOfFirst { it.params!!.id == HomeCategoryService.getCategoryId(context) }
                )
            }, { e: Throwable ->
                Log.e(TAG, "An exception occurred", e)
                isNotActivityAlive()
            })
    }

    /**
     * Appends to acc in place and returns the same list, parent before children. Items that are
     * not categories are skipped, but their children are still visited.
     */
    fun collectCategories(acc: MutableList<MenuItem>, currMenuItem: MenuItem): MutableList<MenuItem> {
        // Add this item if it is a category
        if (currMenuItem.params?.type == ParamType.CATEGORY) acc.add(currMenuItem)

        // Collect the children categories recursively
        currMenuItem.children?.fold(acc) { acc, menuItem -> collectCategories(acc, menuItem) }

        return acc
    }

    /**
     * The position indexes the adapter's data, which is the list built in loadData. Items added by
     * collectCategories always have non-null params, because they matched type CATEGORY.
     */
    override fun onClick(view: View, position: Int) {
        // Persist the chosen category's id and name
        val chosenCategory: MenuItem = categoriesAdapter.data[position]
        HomeCategoryService.setCategoryId(context, chosenCategory.params!!.id)
        // Both values are saved before the analytics call below, which reads the name back from
        // HomeCategoryService.
        HomeCategoryService.setCategoryName(context, chosenCategory.title)

        // Mark the chosen category as selected in the adapter
        categoriesAdapter.setSelectedCategoryIds(listOf(chosenCategory.params!!.id))

        // Notify the user that the category was selected
        Util.showToast(context, String.format(requireContext().getString(R.string.chosen_category), chosenCategory.title))

        // Track the event
        Analytics.trackEvent(
            context,
            Analytics.Event.Settings,
            Analytics.Param.ChooseHomePage,
            HomeCategoryService.getCategoryName(context)
        )

        // Select the home tab programmatically
        EventBus.getDefault().post(OpenMainTabsFragmentEvent(chosenCategory.params!!.id, chosenCategory.title ))

        // Notify the settings to refresh
        EventBus.getDefault().post(SettingsRefreshEvent())
    }

    companion object {
        fun newInstance(): ChooseHomePageFragment {
            return ChooseHomePageFragment()
        }
    }
}
