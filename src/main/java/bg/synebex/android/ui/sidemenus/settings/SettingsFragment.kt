/*
 * Builds the settings list from the JSON-defined setting items, adds a logout entry when the user
 * is signed in, and handles the adapter's row callbacks. Row clicks and switch flips both arrive
 * in onCheckedChanged, keyed by the SettingID stored in the view tag. Some IDs open sub-screens,
 * some save a boolean preference and restart the subscription messaging service, and logout asks
 * for confirmation first. The theme toggle is handled separately and applies the night mode at
 * once. The fragment registers with the default EventBus in setupUI and unregisters in onDestroy,
 * so refresh and login/logout events rebind or rebuild the list.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch
import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.FeedbackFragment
import bg.synebex.android.fragments.abstracts.AListFragment
import bg.synebex.android.managers.JsonManager
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.eventbus.LoginLogoutEvent
import bg.synebex.android.models.eventbus.SettingsRefreshEvent
import bg.synebex.android.models.settings.Setting
import bg.synebex.android.services.cloudmessaging.SynebexSubscribeMessagingService
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.ui.sidemenus.settings.choosers.homepage.ChooseHomePageFragment
import bg.synebex.android.util.Preferences
import java.util.EnumSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : AListFragment<SettingsAdapter>(), SettingItemButton.OnSettingItemClickListener,
    BaseToggleSwitch.OnToggleSwitchChangeListener {
    override val screenName: Analytics.Screen = Analytics.Screen.Settings

    /**
     * This fragment is passed as both the switch listener and the toggle listener, so every row
     * callback reaches onCheckedChanged or onToggleSwitchChangeListener.
     */
    override fun getAdapter() = SettingsAdapter(context = requireContext(), switchListener = this, toggleListener = this)

    @SuppressLint("SetTextI18n")
    override fun setupUI() {
        super.setupUI()
        // The guard stops a repeated setupUI call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun loadData() {
        val data: MutableList<Setting> = JsonManager.getSettingItems(context)
        // When signed in, a blank section header and a Logout button are added after the JSON
        // items, so N items from JSON become N+2 rows.
        if (AuthenticationProvider.getInstance(requireContext()).isAuthenticated) {
            data.add(Setting(null, null, Setting.Type.SectionHeader, null))
            data.add(Setting(getString(R.string.logout), null, Setting.Type.Button, Setting.SettingID.Logout))
        }
        // Replaces the whole list, so running this again after a login or logout adds or drops the
        // logout rows instead of duplicating them.
        mAdapter.clearAndAddData(data)
    }

    override fun onCheckedChanged(container: View, isChecked: Boolean) {
        // Rows without a SettingID tag are ignored.
        if (container.tag == null) return
        when (val id = container.tag as Setting.SettingID) {
            Setting.SettingID.HomePage -> {
                UIManager.openFragment(ChooseHomePageFragment.newInstance())
            }
            Setting.SettingID.Feedback -> {
                UIManager.openFragment(FeedbackFragment.newInstance())
            }
            Setting.SettingID.Contacts -> {
                UIManager.openFragment(ContactsFragment.newInstance())
            }
            Setting.SettingID.Terms -> {
                UIManager.openFragment(TermsFragment.newInstance())
            }
            Setting.SettingID.Logout -> {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.logout_confirmation)
                    .setPositiveButton(R.string.logout) { dialog, _ ->
                        dialog.dismiss()
                        // Only a successful logout leaves the screen and posts the event. On
                        // failure the dialog is already dismissed and nothing else changes.
                        AuthenticationProvider.getInstance(requireContext()).logout(requireActivity()) { success ->
                            if (success) {
                                performBackPress()
                                // Subscribers reload their data on this event, and that includes
                                // this fragment while it is still registered.
                                EventBus.getDefault().post(LoginLogoutEvent())
                            }
                        }
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create().show()
            }
            else -> {
                // Only these IDs are saved as boolean preferences. The list is then rebound so the
                // rows show the saved values.
                if (EnumSet.of(
                        Setting.SettingID.News,
                        Setting.SettingID.Video,
                        Setting.SettingID.Goals,
                        Setting.SettingID.Substitutions,
                        Setting.SettingID.Cards,
                        Setting.SettingID.LSVideo,
                        Setting.SettingID.LiveTV,
                        Setting.SettingID.VideoAutoPlay,
                        Setting.SettingID.VideoAutoPlayOnWifIOnly,
                        Setting.SettingID.Theme
                    ).contains(id)
                ) {
                    Preferences.setSettingPreference(requireContext(), id, isChecked)
                    mAdapter.notifyDataSetChanged()
                }
                // Video playback settings do not affect push subscriptions
                if (EnumSet.of(Setting.SettingID.VideoAutoPlay, Setting.SettingID.VideoAutoPlayOnWifIOnly)
                        .contains(id)
                ) {
                    return
                }
                // Any other ID that reaches this branch restarts the subscription messaging
                // service, whether or not it was saved above.
                SynebexSubscribeMessagingService.start(requireContext())
            }
        }
    }

    override fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean) {
        // Only the newly selected position acts, and the unchecked callback is ignored. Position 0
        // maps to light mode, 2 to dark mode, and anything else, such as 1, to following the
        // system.
        if (isChecked) {
            var theme: Int
            when(position) {
                0 -> theme = AppCompatDelegate.MODE_NIGHT_NO
                2 -> theme = AppCompatDelegate.MODE_NIGHT_YES
                else -> theme = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            // The night mode is set app-wide, saved as the matching Theme, and then applied to the
            // hosting activity at once. The cast requires the context to be an AppCompatActivity.
            AppCompatDelegate.setDefaultNightMode(theme)
            Preferences.setTheme(requireContext(), bg.synebex.android.constants.Theme.getThemeByMode(theme))
            (context as AppCompatActivity).delegate.applyDayNight()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in setupUI.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsRefreshEvent(event: SettingsRefreshEvent) {
        // Only rebinds the existing rows so values changed elsewhere show up. The row list itself
        // is not rebuilt.
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginLogoutEvent(event: LoginLogoutEvent) {
        loadData()
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }

    override fun getViewResId() = R.layout.fragment_settings
    override fun obtainArguments(bundle: Bundle) {}
}
