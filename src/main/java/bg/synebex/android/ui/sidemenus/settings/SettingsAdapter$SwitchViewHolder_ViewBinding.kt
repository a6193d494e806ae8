/*
 * Binds a SwitchViewHolder by finding its required SettingItemButton by id and assigning it.
 * unbind drops the held target, and a second call throws IllegalStateException.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.view.View

import bg.synebex.android.R

import butterknife.Unbinder
import butterknife.internal.Utils

class `SettingsAdapter$SwitchViewHolder_ViewBinding`(
    target: SettingsAdapter.SwitchViewHolder,
    view: View
) : Unbinder {

    var target: SettingsAdapter.SwitchViewHolder? = target

    init {
        target.switchButton = Utils.findRequiredViewAsType(view, R.id.si_fragment_settings_switch, "field 'switchButton'", SettingItemButton::class.java)
    }

    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
