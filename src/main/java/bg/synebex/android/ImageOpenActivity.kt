/*
 * Full-screen, swipeable viewer for a list of image URLs passed through the intent that newIntent
 * builds. onCreate reads the URLs and the start position and hands them to OpenImageAdapter on the
 * pager. It then jumps to that position and listens for page changes. Each page selection logs an
 * analytics swipe and refreshes the "n / total" counter through invalidateImageNumber, and the
 * share button sends the URL of the page on screen.
 */
package bg.synebex.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import bg.synebex.android.analytics.Analytics
import bg.synebex.android.ui.maintabs.articles.gallerydetails.GalleryViewPager
import bg.synebex.android.util.Utils
import bg.synebex.android.util.visible
import bg.synebex.android.views.adapters.OpenImageAdapter
import bg.synebex.android.widgets.BaseActivity

import butterknife.BindView
import butterknife.OnClick

import java.util.Locale

class ImageOpenActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_image_open_viewpager)
    lateinit var viewPager: GalleryViewPager

    @BindView(R.id.image_number_container)
    lateinit var imageNumberContainer: LinearLayout
    @BindView(R.id.image_number_current)
    lateinit var imageNumberCurrent: TextView
    @BindView(R.id.image_number_total)
    lateinit var imageNumberTotal: TextView
    @BindView(R.id.activity_image_open_sendTo_button)
    lateinit var activityImageOpenSendToButton: ImageView

    /**
     * Filled once in onCreate from the "image_url" extra, or left empty when that extra is
     * missing; indexed by the pager's currentItem when sharing.
     */
    var imagesUrl: List<String> = listOf()

    companion object {
        // Both extras use the same keys that onCreate reads back; imagePosition is a zero-based
        // pager index.
        fun newIntent(context: Context, imageUrls: Array<String> = arrayOf(), imagePosition: Int? = 0): Intent {
            return Intent(context, ImageOpenActivity::class.java).apply {
                putExtra("image_url", imageUrls)
                putExtra("image_position", imagePosition)
            }
        }

        fun newIntent(context: Context, imageUrl: String): Intent {
            return newIntent(context, arrayOf(imageUrl))
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_image_open
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagesUrl = intent.getStringArrayExtra("image_url")?.toList() ?: listOf()
        val imagePosition = intent.getIntExtra("image_position", 0)
        // The counter and the share button are made visible only when there are two or more
        // images; with one or none they stay as the layout declares them.
        if (imagesUrl.size > 1) {
            imageNumberContainer.visible()
            activityImageOpenSendToButton.visible()
        }
        viewPager.adapter = OpenImageAdapter(this, imagesUrl, false, imagePosition)
        // The adapter is set first because the position is applied against it. The listener is
        // added afterwards, so the jump to the start page is not logged as a swipe, and the
        // counter is filled by an explicit call instead.
        viewPager.currentItem = imagePosition
        viewPager.addOnPageChangeListener(this)
        invalidateImageNumber()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this, Analytics.Screen.GalleryFullscreenDetails, ImageOpenActivity::class.java)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // no op
    }

    override fun onPageSelected(position: Int) {
        Analytics.trackEvent(this, Analytics.Event.GalleryImagesPreview, Analytics.Param.Action, Analytics.Value.Swipe)
        invalidateImageNumber()
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no op
    }

    fun invalidateImageNumber() {
        // currentItem is zero-based, so the third of five images shows "3" followed by " / 5".
        imageNumberCurrent.text = (viewPager.currentItem + 1).toString()
        imageNumberTotal.text = String.format(Locale.getDefault(), " / %d", imagesUrl.size)
    }

    @OnClick(R.id.activity_image_open_backButton)
    fun onBackButtonPress(view: View) {
        finish()
    }

    @OnClick(R.id.activity_image_open_sendTo_button)
    fun onSendButtonPress(view: View) {
        Utils.createShareChooserIntent(this, imagesUrl[viewPager.currentItem])
    }
}
