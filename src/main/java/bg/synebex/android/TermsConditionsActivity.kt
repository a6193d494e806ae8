/*
 * Shows the terms-and-conditions screen. The read-more control loads TermsFragment into the
 * container frame. The accept control records acceptance in Preferences, opens MainActivity and
 * closes this screen. Back presses first pop fragment back-stack entries before leaving the
 * activity.
 */
package bg.synebex.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import bg.synebex.android.services.FragmentSwitcherService
import bg.synebex.android.ui.sidemenus.settings.TermsFragment
import bg.synebex.android.util.Preferences
import bg.synebex.android.widgets.BaseActivity

import butterknife.BindView

class TermsConditionsActivity : BaseActivity(), View.OnClickListener {

  @BindView(R.id.tv_activity_terms_read_more)
  lateinit var tvReadMore: TextView

  @BindView(R.id.tv_activity_terms_accept)
  lateinit var tvAccept: TextView

  lateinit var fragmentSwitcher: FragmentSwitcherService

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    tvReadMore.setOnClickListener(this)
    tvAccept.setOnClickListener(this)

    // The switcher places fragments into the activity's container frame through the support
    // fragment manager, which onBackPressed later inspects.
    fragmentSwitcher = FragmentSwitcherService(supportFragmentManager, R.id.fl_activity_terms_fragment_container)
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.tv_activity_terms_accept -> onAccept()
      R.id.tv_activity_terms_read_more -> onReadMore()
    }
  }

  /**
   * Supplies the layout resource to BaseActivity.
   */
  override fun getLayoutResID(): Int {
    return R.layout.activity_terms_conditions
  }

  fun onReadMore() {
    fragmentSwitcher.loadFragment(TermsFragment.newInstance())
  }

  fun onAccept() {
    Preferences.markTermsConditionsAsAccepted(this)
    startActivity(MainActivity.getIntent(this))
    // finish removes this screen, so pressing Back in MainActivity does not bring the terms screen
    // back.
    finish()
  }

  override fun onBackPressed() {
    // When a fragment transaction is on the back stack, Back pops it synchronously instead of
    // closing the activity.
    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStackImmediate()
    } else {
      super.onBackPressed()
    }
  }

  companion object {
    fun newIntent(context: Context): Intent {
      return Intent(context, TermsConditionsActivity::class.java)
    }
  }
}
