/*
 * Pages through a list of image URLs, one page per URL, and loads each image with Glide. Each page
 * is inflated from one of two layouts, chosen by staticImagesOnly. Every page's image view carries
 * its position as a tag, so taps go to a single RecyclerViewClickListener together with the page
 * index.
 */
package bg.synebex.android.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import bg.synebex.android.R
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import com.bumptech.glide.Glide

class OpenImageAdapter @JvmOverloads constructor(val context: Context, val imagesUrl: List<String>, val staticImagesOnly: Boolean, val targetPosition: Int = 0) : PagerAdapter(), OnClickListener {

    private var onClickListener: RecyclerViewClickListener? = null

    override fun getCount(): Int = imagesUrl.size

    /**
     * The inflated layout is itself the page key: it is added to the container and returned, and
     * isViewFromObject and destroyItem both depend on that.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val layoutRes = if(staticImagesOnly) R.layout.view_gallery_slider_item else R.layout.activity_gallery_item_preview
        val layout = LayoutInflater.from(context).inflate(layoutRes, view, false)
        val imageView = layout.findViewById<ImageView>(R.id.view_gallery_slider_image_view)
        imageView.tag = position
        imageView.setOnClickListener(this)
        Glide.with(context).load(imagesUrl[position]).into(imageView)
        view.addView(layout, 0)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    fun setOnClickListener(listener: RecyclerViewClickListener) {
        onClickListener = listener
    }

    override fun onClick(view: View) {
        // Taps made before a listener is set are ignored.
        onClickListener?.onClick(view, view.tag as Int)
    }

}
