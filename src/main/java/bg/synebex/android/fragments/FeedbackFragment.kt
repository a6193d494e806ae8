/*
 * Lets the user pick a star rating and write a comment, then hands both to an email app as a
 * feedback message. setupUI tags each child of the stars container with its 1-based position, so
 * onClick tells the send button from a star by id and reads the rating straight from the tag.
 * starCount is set by star taps and read by buildMessage and the analytics event. Focus on the
 * comment field is broadcast so the sticky footer ad can hide while typing.
 */
package bg.synebex.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment
import bg.synebex.android.models.eventbus.FooterAdToggleEvent
import bg.synebex.android.util.Util
import bg.synebex.android.util.isActivityAlive

import butterknife.BindView

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class FeedbackFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener {

    override val screenName = Analytics.Screen.Feedback

    @BindView(R.id.fragment_evaluation_comment_text) lateinit var etComment: EditText
    @BindView(R.id.ll_fragment_evaluation_stars_container) lateinit var starsContainer: LinearLayout
    /**
     * Rating chosen so far; it stays 0 until a star is tapped and then appears as 0/5 in the
     * analytics value and the message.
     */
    private var starCount: Int = 0

    override fun getViewResId() = R.layout.fragment_feedback

    override fun setupUI() {
        val addCommentView: RelativeLayout = requireView().findViewById(R.id.fragment_evaluation_add_button)

        val btnText: TextView = addCommentView.findViewById(R.id.button_text)
        btnText.setText(R.string.send)
        addCommentView.setOnClickListener(this)

        etComment.onFocusChangeListener = this

        val starViewCount = starsContainer.childCount
        for (idx in 0 until starViewCount) {
            val starView = starsContainer.getChildAt(idx)
            starView.setOnClickListener(this)
            // onClick reads this tag back as an Int, so every child of the container must be a
            // star; the second child, for example, gets tag 2.
            starView.tag = idx + 1
        }
    }

    override fun loadData() {
        // Do nothing
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Inverted so the footer ad hides while the comment field has focus and shows again when
        // focus leaves it.
        EventBus.getDefault().post(FooterAdToggleEvent(!hasFocus))
    }

    override fun onClick(v: View) {
        // Returning here is what keeps the context!! used when redrawing the stars from failing.
        context ?: return // do nothing for null context

        when (v.id) {
            R.id.fragment_evaluation_add_button -> {
                val sendEmailIntent = Intent(Intent.ACTION_SENDTO)
                sendEmailIntent.data = Uri.parse("mailto:")
                sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.rating_mail)))
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rating_subject))
                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, buildMessage())
                Analytics.trackEvent(context, Analytics.Event.Settings, Analytics.Param.Feedback, String.format(Locale.getDefault(), "%d/5", starCount))
                startActivity(Intent.createChooser(sendEmailIntent, getString(R.string.send_email)))
                // After the chooser starts, the fragment leaves the screen, but only when
                // isActivityAlive() reports true.
                if (isActivityAlive()) {
                    requireActivity().onBackPressed()
                }
                return
            }

            else -> {
                // Any view other than the send button counts as a star; tapping the third gives
                // starCount 3, so children at idx 0 to 2 get the filled drawable and the rest the
                // empty one.
                starCount = v.tag as Int
                val starViewCount = starsContainer.childCount
                for (idx in 0 until starViewCount) {
                    val starView = starsContainer.getChildAt(idx) as ImageView
                    starView.setImageDrawable(ContextCompat.getDrawable(context!!, if (idx < starCount) R.drawable.ic_star_filled else R.drawable.ic_star_empty))
                }
                return
            }
        }
    }

    fun buildMessage(): String {
        // With rating 4 and comment "  Great  ", the message reads "[Rate: 4/5]", a line break,
        // "Great", a blank line, then the app version, device and API level line.
        val comment = etComment.text.trim().toString()
        val appVersion = Util.getAppVersion()
        val deviceInfo = Build.MANUFACTURER.capitalize() + " " + Build.MODEL
        val apiVersion = Build.VERSION.SDK_INT

        val message = StringBuilder()
        message.append("[Rate: $starCount/5]")
        message.append("\n")
        message.append(comment)

        message.append("\n\n")

        message.append("[App Version: $appVersion, Device: $deviceInfo, API $apiVersion]")

        return message.toString()
    }

    companion object {
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
