/*
 * Dialog for an unregistered user, filled from remote config with an optional banner image and a
 * list of HTML bullet lines. Each bullet is shown as a TextView with a green check icon. Close
 * only dismisses the dialog. Login starts authentication through AuthenticationProvider on the
 * host activity, then dismisses. show adds the dialog under the tag "dialog".
 */
package bg.synebex.android.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import bg.synebex.android.R
import bg.synebex.android.services.fansunited.AuthenticationProvider
import bg.synebex.android.services.remoteconfig.RemoteConfigService
import bg.synebex.android.util.Util
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.util.updateMargins

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide

class FansUnitedUnregisteredDialog : DialogFragment(), View.OnClickListener {

  @BindView(R.id.iv_dialog_banner)
  lateinit var ivBanner: ImageView

  @BindView(R.id.ll_dialog_text_bullet_points_container)
  lateinit var llTextBulletPointsContainer: LinearLayout

  @BindView(R.id.tv_dialog_close)
  lateinit var tvClose: TextView

  @BindView(R.id.tv_dialog_login)
  lateinit var tvLogin: TextView

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Clears the default dialog window background, so only the inflated layout's own drawing is
    // visible.
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.dialog_fragment_fans_united_unregistered, container, false)
    ButterKnife.bind(this, view)

    tvClose.setOnClickListener(this)
    tvLogin.setOnClickListener(this)

    // Both the game-center config and its unregisteredDialog part may be null. In that case no
    // banner or bullets are added and the layout keeps its defaults.
    val config = RemoteConfigService.instance.gameCenterConfig?.unregisteredDialog
    // A null or blank image URL becomes null, so Glide is never asked to load it.
    val image = config?.loginModalBannerImage?.takeIf { it.isNotNullOrBlank() }

    if (image != null) {
      image
          .let { Glide.with(requireContext()).load(it).fitCenter() }
          .into(ivBanner)
    }

    // Blank entries are skipped; for example, three entries with one blank give two rows. Rows are
    // appended to a freshly inflated container, so a recreated view does not duplicate them.
    config?.textBulletPoints?.filter { it.isNotNullOrBlank() }?.forEach { text ->
      llTextBulletPointsContainer.addView(TextView(requireContext()).also { tvTextBulletPoint ->
        tvTextBulletPoint.text = Util.fromHtml(text)
        tvTextBulletPoint.gravity = Gravity.CENTER_VERTICAL
        // The margin_4 dimension serves both as the icon-to-text gap and as the top margin that
        // spaces the rows.
        val padding = resources.getDimension(R.dimen.margin_4).toInt()
        tvTextBulletPoint.compoundDrawablePadding = padding
        tvTextBulletPoint.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_green), null, null, null)
        tvTextBulletPoint.updateMargins(top = padding)
      })
    }

    return view
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.tv_dialog_close -> {
        dismiss()
      }
      R.id.tv_dialog_login -> {
        // The activity, not the fragment, is passed to login. It is obtained before dismiss
        // detaches the dialog.
        val activity = requireActivity()
        AuthenticationProvider.getInstance(activity).login(activity)
        dismiss()
      }
    }
  }

  companion object {
    fun show(fm: FragmentManager) {
      FansUnitedUnregisteredDialog()
          .show(fm, "dialog")
    }
  }
}
