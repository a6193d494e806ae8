/*
 * Drives the settings list. Each Setting maps by its type to a section header, a three-way theme
 * toggle, or a SettingItemButton row, and each row is filled from saved preferences. Switch and
 * toggle changes go straight to the listeners passed in, and the adapter itself only reads
 * preferences. A row that depends on another setting is dimmed, and its taps are swallowed with a
 * toast until the prerequisite holds. The footer shows the app version.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch
import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import bg.synebex.android.R
import bg.synebex.android.managers.JsonManager
import bg.synebex.android.models.settings.Setting
import bg.synebex.android.models.synebex2.menu.MenuItem
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.Util
import bg.synebex.android.util.Utils
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.widgets.SectionHeaderTitleView

import butterknife.BindView

import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.EnumSet

class SettingsAdapter(
        context: Context,
        private val switchListener: SettingItemButton.OnSettingItemClickListener,
        private val toggleListener: BaseToggleSwitch.OnToggleSwitchChangeListener
) : AFooterAdapter<Setting, RecyclerView.ViewHolder>(context) {
    private val VIEW_TYPE_TOGGLE = 1001
    private val VIEW_TYPE_SWITCH = 1002
    private val VIEW_TYPE_SECTION_HEADER = 1003

    /**
     * Consumes only ACTION_UP, so the row's click, which fires on release, is suppressed. The
     * view's tag holds the SettingID set in onBind. For the LiveTV and autoplay ids, it blocks
     * only the Wi-Fi-only row, and only while autoplay is off. Any other tagged row, in practice
     * News or Video, is blocked while no sport is selected. For example, tapping News with an
     * empty sports list shows the toast and returns true.
     */
    private val onTouchListener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                when {
                    EnumSet.of(Setting.SettingID.LiveTV, Setting.SettingID.VideoAutoPlay, Setting.SettingID.VideoAutoPlayOnWifIOnly)
                            .contains(view.tag as Setting.SettingID) -> {
                        if (view.tag == Setting.SettingID.VideoAutoPlayOnWifIOnly && !videoAutoplayEnabled()) {
                            Toast.makeText(context, R.string.msg_select_video_audo_play, Toast.LENGTH_SHORT).show()
                            return@OnTouchListener true
                        }
                        false
                    }

                    !hasSelectedSports() -> {
                        Toast.makeText(context, R.string.msg_select_at_least_one_sport, Toast.LENGTH_SHORT).show()
                        return@OnTouchListener true
                    }

                    else -> false
                }
            }

            else -> {
                false
            }
        }
    }

    override fun getFooterText(): String? {
        return Util.getAppVersion()
    }

    /**
     * Section headers are built in code, while switch and toggle rows are inflated against parent
     * without attaching, as RecyclerView requires.
     */
    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == VIEW_TYPE_SECTION_HEADER -> {
                val sectionHeaderView = SectionHeaderTitleView(context, null, 0)
                SectionHeaderViewHolder(sectionHeaderView)
            }
            viewType == VIEW_TYPE_SWITCH -> {
                val view = LayoutInflater.from(context).inflate(R.layout.setting_item_switch, parent, false)
                SwitchViewHolder(view, switchListener)
            }
            viewType == VIEW_TYPE_TOGGLE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.setting_item_theme, parent, false)
                ToggleViewHolder(view, toggleListener)
            }
            else -> {
                throw InvalidParameterException("Unsupported view type $viewType.")
            }
        }
    }

    override fun onBindViewHolderImpl(holder: RecyclerView.ViewHolder, position: Int) {
        val setting = data[position]
        when {
            holder is SectionHeaderViewHolder -> {
                holder.sectionHeader.setTitle(setting.title)
            }
            holder is ToggleViewHolder -> {
                holder.title.text = setting.title
                holder.subTitle.text = setting.description
                // The index comes from the saved theme mode; for example, MODE_NIGHT_YES selects
                // index 2.
                holder.toggle.setCheckedTogglePosition(getThemeToggleButtonPosition(), false)

                // centers the content of each toggle button
                for (i in 0 until holder.llThemeToggleButtonContainer.childCount) {
                    (holder.llThemeToggleButtonContainer.getChildAt(i) as LinearLayout).gravity = Gravity.CENTER
                }
            }
            holder is SwitchViewHolder -> {
                holder.switchButton.getTitle().text = setting.title
                // Subtitle and switch are hidden first and shown again only when needed, because a
                // recycled holder may still carry the previous setting's state.
                holder.switchButton.getSubTitle().visibility =  View.GONE
                holder.switchButton.getSwitch().visibility = View.GONE
                // onTouchListener reads this tag back to decide whether to block the tap.
                holder.switchButton.tag = setting.id

                if (!setting.description.isNullOrBlank()) {
                    holder.switchButton.getSubTitle().visibility = View.VISIBLE
                    holder.switchButton.getSubTitle().text = resolveDescription(setting)
                }
                if (setting.type == Setting.Type.Switch) {
                    holder.switchButton.getSwitch().visibility = View.VISIBLE
                    // The no-event setter restores the saved value without calling the switch
                    // listener.
                    holder.switchButton.getSwitch().setCheckedImmediatelyNoEvent(Preferences.getSettingPreferenceBool(context, setting.id))
                }

                // Alpha and touch listener are reset on every bind, so a recycled row that was
                // dimmed becomes active again, and null removes the blocking listener.
                var alpha = 1F
                var touchListener: View.OnTouchListener? = null
                when (setting.id) {
                    Setting.SettingID.News, Setting.SettingID.Video -> {
                        // For example, with no sports selected, News and Video show at 0.45 alpha
                        // and their taps are swallowed.
                        alpha = if (hasSelectedSports()) 1F else 0.45F
                        touchListener = if (!hasSelectedSports()) onTouchListener else null
                    }
                    Setting.SettingID.VideoAutoPlayOnWifIOnly -> {
                        alpha = if (videoAutoplayEnabled()) 1F else 0.45F
                        touchListener = if (!videoAutoplayEnabled()) onTouchListener else null
                    }
                    else -> {}
                }
                holder.switchButton.alpha = alpha
                holder.switchButton.setOnTouchListener(touchListener)
            }
        }
    }

    override fun getItemViewTypeImpl(position: Int) : Int {
        // Any type other than SectionHeader and Toggle becomes a SettingItemButton row, and onBind
        // shows its switch only for Switch.
        return when (data[position].type) {
            Setting.Type.SectionHeader  -> VIEW_TYPE_SECTION_HEADER
            Setting.Type.Toggle         -> VIEW_TYPE_TOGGLE
            else                        -> VIEW_TYPE_SWITCH
        }
    }

    /**
     * Left empty because switch rows report through SettingItemButton's own listener.
     */
    override fun onClick(view: View?, position: Int) {
    }

    private fun resolveDescription(setting: Setting): String {
        return if (setting.id == Setting.SettingID.HomePage) {
            // For HomePage, the subtitle is the saved home page category name, which falls back to
            // the title of the base menu item at index 0.
            val menuItem = JsonManager.getBaseMenuItems(context)[Integer.parseInt("0")] as MenuItem
            Preferences.getSharedPreferences(context).getString("homePageCategoryName", menuItem.title)!!
        } else {
            // onBind calls this only when description is not null or blank, so the assertion holds
            // for rows other than HomePage.
            setting.description!!
        }
    }

    private fun hasSelectedSports(): Boolean {
        // Sports count as selected when the saved notificationsSportsCategories list has at least
        // one entry.
        return Utils.listIsNotNullOrEmpty(Preferences.getSelectionCategoryList(context, "notificationsSportsCategories"))
    }

    private fun videoAutoplayEnabled(): Boolean {
        return Preferences.getSettingPreferenceBool(context, Setting.SettingID.VideoAutoPlay)
    }

    private fun getThemeToggleButtonPosition(): Int {
        // MODE_NIGHT_NO maps to 0, MODE_NIGHT_YES to 2, and any other mode to 1.
        return when (Preferences.getTheme(context).getMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> 0
            AppCompatDelegate.MODE_NIGHT_YES -> 2
            else -> 1
        }
    }

    class ToggleViewHolder(itemView: View, toggleListener: BaseToggleSwitch.OnToggleSwitchChangeListener) : BaseViewHolder(itemView) {
        @BindView(R.id.setting_item_title) lateinit  var title: TextView
        @BindView(R.id.setting_item_subtitle) lateinit var subTitle: TextView
        @BindView(R.id.switch_fragment_settings_button_theme) lateinit var toggle: ToggleSwitch
        @BindView(R.id.toggle_switches_container) lateinit var llThemeToggleButtonContainer: LinearLayout

        init {
            // Labels come from the themes array, whose order has to match the indices from
            // getThemeToggleButtonPosition.
            toggle.setLabels(itemView.context.resources.getStringArray(R.array.themes).toCollection(ArrayList<String>()))
            toggle.setOnToggleSwitchChangeListener(toggleListener)
        }
    }

    class SwitchViewHolder(itemView: View, switchListener: SettingItemButton.OnSettingItemClickListener) : BaseViewHolder(itemView) {
        @BindView(R.id.si_fragment_settings_switch) lateinit var switchButton: SettingItemButton

        init {
            // Attached once per holder, so a recycled row keeps reporting to the same listener.
            switchButton.setOnCheckChangeListener(switchListener)
        }
    }

    inner class SectionHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolderImpl passes a SectionHeaderTitleView as the
         * item view.
         */
        val sectionHeader: SectionHeaderTitleView = itemView as SectionHeaderTitleView
        init {
            sectionHeader.setOverLineVisibility(false)
        }
    }
}
