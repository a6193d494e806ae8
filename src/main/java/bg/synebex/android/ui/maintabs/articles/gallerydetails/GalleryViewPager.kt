package bg.synebex.android.ui.maintabs.articles.gallerydetails

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Pager of the full-screen gallery.
 */
class GalleryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
