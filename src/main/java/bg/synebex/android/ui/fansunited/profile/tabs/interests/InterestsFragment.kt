/*
 * Shows the interests on a profile page, one interest type at a time, chosen by a three-position
 * toggle (teams, players, tournaments). loadData fetches every interest once, from the profile API
 * for another user or the own-profile API for the signed-in user, and caches the result in
 * allInterests. loadInterests then filters that cache by the selected type and gives the result to
 * the adapter, so switching tabs does not refetch. On the signed-in user's own profile, tiles can
 * be clicked to edit interests and long-pressed to remove one. An EventBus refresh event also
 * triggers a reload.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.View.OnLongClickListener

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.eventbus.FavourableRefreshEvent
import bg.synebex.android.services.fansunited.UserProfile
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment
import bg.synebex.android.util.isNotActivityAlive
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.safeLaunch
import bg.synebex.android.util.Preferences
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.client.profile.models.Type

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InterestsFragment : AToggleSwitchSectionsFragment<InterestsAdapter>(), RecyclerViewClickListener, OnLongClickListener {

    private lateinit var mProfileId: String
    private var mIsOwnProfile: Boolean = false

    /**
     * Position 0 must stay in step with selectedInterestType's starting value of Type.TEAM.
     */
    private var selectedPosition = 0 // Teams
    private var allInterests = listOf<FullInterest>()
    private var selectedInterestType = Type.TEAM

    override fun getViewResId(): Int {
        return R.layout.fragment_profile_interests
    }

    override fun getAdapter(): InterestsAdapter {
        return InterestsAdapter(requireContext())
    }

    override fun getLabelsResIds(): ArrayList<Int> {
        return arrayListOf(R.string.teams, R.string.players, R.string.tournaments)
    }

    override fun obtainArguments(bundle: Bundle) {
        // newInstance stores a String under this key, so reading it with getString works; a
        // missing argument throws here.
        mProfileId = bundle.getString("extra_profile_id")!!
        val accountProfile: UserProfile? = Preferences.getUserProfile(requireContext())
        // The page counts as the user's own only if the stored account has a user id and the
        // passed id either fails isNotNullOrBlank or equals that user id.
        mIsOwnProfile = accountProfile?.userId != null && (!mProfileId.isNotNullOrBlank() || accountProfile.userId == mProfileId)
    }

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()
        // Listeners are set only for the user's own profile; on other profiles, tiles cannot be
        // clicked and their backgrounds are cleared.
        if (mIsOwnProfile) {
            mAdapter.setClickListeners(this, this)
        }

        recyclerView.layoutManager = GridLayoutManager(context, 3)

        swipeRefreshLayout.setOnRefreshListener { this.loadData() }
        tsToggleSwitch.setCheckedTogglePosition(selectedPosition, false)

        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice, which could happen if setupUI runs again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentRefreshEvent(event: FavourableRefreshEvent?) {
        loadData()
    }

    override fun loadData() {
        lifecycleScope.safeLaunch {
            swipeRefreshLayout.isRefreshing = true
            allInterests = if (!mIsOwnProfile) {
                FansUnitedSDK.instance.profile().showFullInterests(mProfileId)
            } else {
                FansUnitedSDK.instance.profile().showOwnFullInterests()
            }
            // Skips the UI update when the activity is gone by the time the request returns.
            if (isNotActivityAlive(this@InterestsFragment)) return@safeLaunch
            loadInterests()
        }
    }

    private fun loadInterests() {
        // The filtered list is collected into a MutableList<Any> so that the String placeholder
        // can be added at the front.
        val interests = allInterests.filterTo(mutableListOf<Any>()) { it.type == selectedInterestType }
        // Own profile gets an "add more" item in front
        if (mIsOwnProfile) interests.add(0, "")
        // Own profiles always contain the placeholder, so the empty view appears only on other
        // users' profiles with no interests of the selected type; for example, an own profile with
        // two teams gives ["", t1, t2].
        if (interests.isEmpty()) {
            showView(CONTENT_VIEW_EMPTY)
        } else {
            showView(CONTENT_VIEW_CONTENT)
        }
        mAdapter.clearAndAddData(interests)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        selectedPosition = position
        // Positions follow the label order from getLabelsResIds; any other position falls back to
        // teams.
        selectedInterestType = when (position) {
            0 -> Type.TEAM
            1 -> Type.PLAYER
            2 -> Type.COMPETITION
            else -> Type.TEAM
        }
        loadInterests()
    }

    override fun onClick(view: View, position: Int) {
        val rawObject = mAdapter.data[position]
        // Only the String placeholder reacts to a click, opening the editor for the currently
        // selected type.
        if (rawObject !is FullInterest && rawObject is String) {
            UIManager.openFragment(EditInterestsFragment.newInstance(selectedInterestType))
        }
    }

    override fun onLongClick(view: View): Boolean {
        val tag = view.tag
        // Views without the Pair tag set by InterestsAdapter are not handled, and returning false
        // leaves the long press unconsumed.
        if (tag !is Pair<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        val idAndTitle = tag as Pair<String, String>
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.remove_from_interests)
            .setMessage(idAndTitle.second)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                lifecycleScope.safeLaunch {
                    // The removal always goes through the signed-in user's profile, which matches
                    // this handler being attached only when mIsOwnProfile is true.
                    FansUnitedSDK.instance.profile().getOwn().removeInterest(idAndTitle.first).update()
                    if (isNotActivityAlive(this@InterestsFragment)) return@safeLaunch
                    // Refetches everything so that both the cache and the grid drop the removed
                    // interest.
                    loadData()
                    dialog.dismiss()
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
        // Returning true consumes the long press.
        return true
    }

    companion object {

        fun newInstance(profileId: String): InterestsFragment {
            val fragment = InterestsFragment()
            val args = Bundle()
            args.putSerializable("extra_profile_id", profileId)
            fragment.arguments = args
            return fragment
        }
    }
}
