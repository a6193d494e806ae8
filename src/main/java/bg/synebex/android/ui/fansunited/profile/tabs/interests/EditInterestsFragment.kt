/*
 * Lets the user choose which players, competitions or teams count as interests on their own
 * profile, for one Type passed in the fragment's arguments. loadData reads the profile, fetches
 * the matching top list from the SDK into allItems, and gives the adapter both that list and the
 * ids of the profile's interests of this type. A text watcher added in onResume and removed in
 * onPause filters allItems by name or country name. Tapping a row toggles that item as an
 * interest, saves the profile, redraws the row and posts a FavourableRefreshEvent on the default
 * EventBus.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bg.synebex.android.R
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import butterknife.BindView
import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.profile.models.Interest
import com.jalvavel.sdk.client.profile.models.InterestSource
import com.jalvavel.sdk.client.profile.models.Type
import org.greenrobot.eventbus.EventBus

class EditInterestsFragment : AListFragment<EditInterestsAdapter>(), RecyclerViewClickListener {

    /**
     * Set in obtainArguments from "extra_type"; being lateinit, any read before that throws.
     */
    private lateinit var mType: Type
    /**
     * Full unfiltered top list; every search filters from it, so clearing the query brings all
     * items back.
     */
    private var allItems = listOf<Any>()
    private var mTextWatcher: TextWatcher? = null

    @BindView(R.id.etSearch)
    lateinit var etSearch: EditText

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun getViewResId(): Int = R.layout.fragment_profile_interests_edit

    override fun getAdapter() = EditInterestsAdapter(requireContext(), this)

    override fun obtainArguments(bundle: Bundle) {
        mType = bundle.getSerializable("extra_type") as Type
    }

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()
        swipeRefreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // doAfterTextChanged returns the watcher it adds; keeping it lets onPause remove it, so
        // repeated resumes do not stack watchers.
        mTextWatcher = etSearch.doAfterTextChanged {
            // The query is trimmed and lowercased, so "  ARS " becomes "ars" and matches any name
            // or country name containing those letters in any case.
            when(val query = it?.trim()?.toString()?.lowercase()) {
                null, "" -> setItemsInAdapter(allItems)
                else -> {
                    // When the country name is null, only the item's own name decides the match.
                    val filter: (String, String?) -> Boolean = { name, countryName ->
                        name.lowercase().contains(query) || countryName?.lowercase()?.contains(query) == true
                    }
                    // The casts rely on allItems holding the model type that loadData fetched for
                    // mType; any other Type leaves the adapter as it is.
                    val filteredList = when(mType) {
                        Type.PLAYER -> {
                            allItems.filter { filter.invoke((it as Player).name, it.country?.name) }
                        }
                        Type.COMPETITION -> {
                            allItems.filter { filter.invoke((it as Competition).name, it.country?.name) }
                        }
                        Type.TEAM -> {
                            allItems.filter { filter.invoke((it as Team).name, it.country?.name) }
                        }
                        else -> return@doAfterTextChanged
                    }
                    setItemsInAdapter(filteredList)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        etSearch.removeTextChangedListener(mTextWatcher)
    }

    override fun loadData() {
        swipeRefreshLayout.isRefreshing = true

        lifecycleScope.safeLaunch {
            val interests = FansUnitedSDK.getInstance().profile().getOwn().interests

            // The profile call suspends, so the activity may be gone by the time it returns;
            // nothing is touched then.
            if (isNotActivityAlive()) return@safeLaunch
            // With no interests list in the profile, the empty view is shown and the top lists are
            // not requested; an empty list still lists them, so a first interest can be added.
            if (interests == null) {
                swipeRefreshLayout.isRefreshing = false
                showView(CONTENT_VIEW_EMPTY)
                return@safeLaunch
            }

            // Each Type maps to its own top-list call, and a null result becomes an empty list,
            // which shows the empty view.
            val result = when(mType) {
                Type.PLAYER -> FansUnitedSDK.getInstance().football().getTopPlayers()
                Type.COMPETITION -> FansUnitedSDK.getInstance().football().getTopCompetitions()
                Type.TEAM -> FansUnitedSDK.getInstance().football().getTopTeams()
                else -> return@safeLaunch
            }

            allItems = result?.data ?: listOf()
            swipeRefreshLayout.isRefreshing = false
            // Own interests are given to the adapter before the items, so rows are bound with the
            // current selection.
            mAdapter.setOwnInterests(extractInterests(interests))
            setItemsInAdapter(allItems)
        }
    }

    private fun setItemsInAdapter(data: List<Any>) {
        // Switches between the content and empty views, so a search with no hits shows the empty
        // view.
        if (data.isNotEmpty()) {
            showView(CONTENT_VIEW_CONTENT)
        } else {
            showView(CONTENT_VIEW_EMPTY)
        }

        mAdapter.clearAndAddData(data)
    }

    override fun onClick(view: View, position: Int) {
        // position indexes the adapter's current data, which may be the filtered list, not
        // allItems.
        val itemId = when(val item = mAdapter.data[position]) {
            is Competition -> item.id
            is Team -> item.id
            is Player -> item.id
            else -> return
        }

        lifecycleScope.safeLaunch {
            val mutableProfile = FansUnitedSDK.getInstance().profile().getOwn()
            // The profile is fetched again, so the toggle uses the server's state; isAdded is
            // false when the interests list is null.
            val isAdded = mutableProfile.interests?.any { it.id == itemId } == true

            // Toggle the interest: add it when missing, remove it when present
            val updatedProfile =
                if (!isAdded) {
                    mutableProfile.addInterest(Interest(itemId, mType, InterestSource.FOOTBALL, false)).update()
                } else {
                    mutableProfile.removeInterest(itemId).update()
                }

            // Only the tapped row is redrawn, from the ids in the profile returned by update.
            mAdapter.setOwnInterests(extractInterests(updatedProfile.interests))
            mAdapter.notifyItemChanged(position)
            EventBus.getDefault().post(FavourableRefreshEvent())
        }
    }

    /**
     * Keeps only ids of interests of this fragment's type; a null list gives an empty one.
     */
    private fun extractInterests(interests: List<Interest>?) = interests?.filter { it.type == mType }?.map { it.id } ?: listOf()

    companion object {
        // Stores the type under "extra_type", the key obtainArguments reads back.
        fun newInstance(type: Type) = EditInterestsFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extra_type", type)
            }
        }
    }
}
