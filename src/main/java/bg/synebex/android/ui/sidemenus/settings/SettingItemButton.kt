/*
 * A reusable settings row that inflates a title, subtitle and switch layout into itself and takes
 * its title and switch visibility from XML attributes. It reports check changes to a single
 * registered listener. A tap anywhere on the row flips the switch without firing the switch's own
 * event, then notifies the listener directly. Dragging the switch itself reports through
 * onCheckedChanged. The accessors expose the child views so an adapter can rebind them.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import bg.synebex.android.R
import com.kyleduo.switchbutton.SwitchButton

import kotterknife.bindView

class SettingItemButton @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyle: Int = 0
): LinearLayout(context, attrs, defStyle), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val tvTitle: TextView by bindView(R.id.setting_item_title)
    private val tvSubTitle: TextView by bindView(R.id.setting_item_subtitle)
    private val btnSwitch: SwitchButton by bindView(R.id.setting_item_switch)

    private var onSettingItemListener: OnSettingItemClickListener? = null

    init {
        // Inflation has to come first because the bindView properties look up children of this
        // view.
        View.inflate(context, R.layout.view_setting_item_button, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemButton, defStyle, 0)
        // styleable index 1: title text, index 0: switch visibility
        tvTitle.text = typedArray.getString(R.styleable.SettingItemButton_sibTitle)
        // If the attribute is absent, the switch is INVISIBLE rather than GONE, so it still takes
        // up space in the row.
        btnSwitch.visibility = if (typedArray.getBoolean(R.styleable.SettingItemButton_sibShowSwitch, false)) View.VISIBLE else View.INVISIBLE

        btnSwitch.setOnCheckedChangeListener(this)
        setOnClickListener(this)
        typedArray.recycle()
    }

    fun getTitle(): TextView {
        return tvTitle
    }

    fun getSubTitle(): TextView {
        return tvSubTitle
    }

    fun getSwitch(): SwitchButton {
        return btnSwitch
    }

    fun setOnCheckChangeListener(listener: OnSettingItemClickListener) {
        onSettingItemListener = listener
    }

    override fun onClick(v: View?) {
        // The no-event setter keeps onCheckedChanged from also firing, so the listener is called
        // once, here, with the new state.
        isChecked(!btnSwitch.isChecked)
        onSettingItemListener?.onCheckedChanged(this, btnSwitch.isChecked)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        onSettingItemListener?.onCheckedChanged(this, isChecked)
    }

    fun isChecked(isChecked: Boolean) {
        btnSwitch.setCheckedImmediatelyNoEvent(isChecked)
    }

    interface OnSettingItemClickListener{
        fun onCheckedChanged(container: View, isChecked: Boolean)
    }
}
