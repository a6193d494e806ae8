/*
 * Shows gallery images in a swipeable pager with a dot indicator, and opens a tapped image in
 * ImageOpenActivity. The constructor inflates the layout into this view, binds the pager and
 * indicator, and sets the parallax transformer. loadImages turns the models into URL strings and
 * stores them, and the adapter reports clicks back here. onClick reads that stored list, so it
 * depends on loadImages having run first.
 */
package bg.synebex.android.ui.maintabs.articles.newsdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import bg.synebex.android.ImageOpenActivity
import bg.synebex.android.R
import bg.synebex.android.models.synebex2.Image
import bg.synebex.android.views.adapters.OpenImageAdapter
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView
import butterknife.ButterKnife

import me.relex.circleindicator.CircleIndicator

class GallerySlider(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), RecyclerViewClickListener {

    @BindView(R.id.slider_circle_indicator)
    lateinit var circleIndicator: CircleIndicator

    @BindView(R.id.slider_view_pager)
    lateinit var viewPager: ViewPager
    private var images: List<String>? = null

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_gallery_slider, this))
        // The transformer is given the id of the image view inside each page, so only that image
        // shifts with the parallax.
        viewPager.setPageTransformer(false, ParallaxPagerTransformer(R.id.view_gallery_slider_image_view))
    }

    fun loadImages(imagesList: List<Image>) {
        // The list order matches the page order, so a page position can index this list directly
        // in onClick.
        this.images = imagesList.map {
            it.src.main.png
        }
        val adapter = OpenImageAdapter(context, images!!, true)
        adapter.setOnClickListener(this)
        viewPager.adapter = adapter
        // The indicator is attached only after the adapter is set, so it sees the pages.
        circleIndicator.setViewPager(viewPager)
    }

    override fun onClick(view: View?, position: Int) {
        context.startActivity(ImageOpenActivity.newIntent(context, images!![position]))
    }
}
