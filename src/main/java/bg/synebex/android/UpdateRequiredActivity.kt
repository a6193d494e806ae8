/*
 * Shows a blocking update screen. Its single button opens the app's store listing through a market
 * URI and logs a force-update event to Analytics.
 */
package bg.synebex.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import bg.synebex.android.analytics.Analytics

import butterknife.BindView
import butterknife.ButterKnife

class UpdateRequiredActivity : AppCompatActivity() {

  @BindView(R.id.tv_activity_required_update_go_to_google_play)
  lateinit var btnGoToGooglePlay: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_required_update)
    // Binding must follow setContentView so that the button view already exists.
    ButterKnife.bind(this)
    btnGoToGooglePlay.setOnClickListener { openGooglePlay() }
  }

  fun openGooglePlay() {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=bg.synebex.android"))
    // resolveActivity returns null when no installed app handles market URIs. In that case nothing
    // starts, no event is tracked, and the tap has no effect.
    if (intent.resolveActivity(packageManager) != null) {
      startActivity(intent)
      Analytics.trackEvent(this, Analytics.Event.Application, Analytics.Param.Update, Analytics.Value.ForceUpdateGooglePlay)
    }
  }

  companion object {
    fun newIntent(context: Context): Intent {
      return Intent(context, UpdateRequiredActivity::class.java)
    }
  }
}
