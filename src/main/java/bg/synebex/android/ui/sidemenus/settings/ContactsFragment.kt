/*
 * Shows the contacts screen: setupUI renders an HTML-formatted string resource into the about text
 * and plays a fade-in, slide-up animation on the logo. The screen loads no data and reports itself
 * to analytics as Contacts.
 */
package bg.synebex.android.ui.sidemenus.settings

import android.text.Html
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import bg.synebex.android.R
import bg.synebex.android.analytics.Analytics
import bg.synebex.android.fragments.abstracts.BaseFragment

import butterknife.BindView

class ContactsFragment : BaseFragment() {

    @BindView(R.id.fragment_more_contacts_logo) lateinit var ivLogo: ImageView
    @BindView(R.id.fragment_contacts_about_info) lateinit var aboutInfo: TextView

    override fun getViewResId() = R.layout.fragment_contacts

    override val screenName: Analytics.Screen = Analytics.Screen.Contacts

    override fun setupUI() {
        // Uses HTML markup
        aboutInfo.text = Html.fromHtml(getString(R.string.contacts_text))
        ivLogo.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in_slide_up))
    }

    /**
     * Nothing to fetch, because all content comes from resources.
     */
    override fun loadData() {}

    companion object {
        fun newInstance(): ContactsFragment = ContactsFragment()
    }
}
