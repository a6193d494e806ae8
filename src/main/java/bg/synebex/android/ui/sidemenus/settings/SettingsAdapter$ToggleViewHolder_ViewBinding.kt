/*
 * Binds a ToggleViewHolder when constructed: it finds the toggle container, title, subtitle and
 * toggle switch by id and assigns them to its fields. unbind only drops the reference to the
 * holder, and a second call throws IllegalStateException from checkNotNull.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import belka.us.androidtoggleswitch.widgets.ToggleSwitch

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `SettingsAdapter$ToggleViewHolder_ViewBinding`(
    target: SettingsAdapter.ToggleViewHolder,
    view: View
) : Unbinder {

    var target: SettingsAdapter.ToggleViewHolder? = target

    init {
        // Each lookup throws if the id is missing or has another type, and names the field in the
        // message.
        target.llThemeToggleButtonContainer = Utils.findRequiredViewAsType(view, R.id.toggle_switches_container, "field 'llThemeToggleButtonContainer'", LinearLayout::class.java)
        target.title = Utils.findRequiredViewAsType(view, R.id.setting_item_title, "field 'title'", TextView::class.java)
        target.subTitle = Utils.findRequiredViewAsType(view, R.id.setting_item_subtitle, "field 'subTitle'", TextView::class.java)
        target.toggle = Utils.findRequiredViewAsType(view, R.id.switch_fragment_settings_button_theme, "field 'toggle'", ToggleSwitch::class.java)
    }

    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
