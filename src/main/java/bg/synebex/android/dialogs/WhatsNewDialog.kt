/*
 * Shows a what's-new notice. Its OK button stores the what's-new version code in Preferences and
 * dismisses the dialog.
 */
package bg.synebex.android.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import bg.synebex.android.R
import bg.synebex.android.util.Preferences

import butterknife.BindView
import butterknife.ButterKnife

class WhatsNewDialog : DialogFragment(), View.OnClickListener {

  @BindView(R.id.tv_dialog_ok)
  lateinit var tvOk: TextView

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.dialog_fragment_whats_new, container, false)
    ButterKnife.bind(this, view)

    tvOk.setOnClickListener(this)

    return view
  }

  override fun onClick(view: View) {
    if (view.id == R.id.tv_dialog_ok) {
      // Saving happens only on OK. Dismissing by Back or by tapping outside the default cancelable
      // dialog skips it.
      Preferences.saveWhatsNewVersionCode(context)
      dismiss()
    }
  }

  companion object {
    fun show(fm: FragmentManager) {
      WhatsNewDialog().show(fm, "dialog")
    }
  }
}
