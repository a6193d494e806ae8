/*
 * Shows an article's photos in a grid of up to five image slots and opens the gallery screen when
 * a slot is tapped. setupGallery stores the article, picks a GalleryMode from its publish time and
 * image count, and maps the images to their main URLs. It then sets slot visibility before loading
 * photos. It must run before arrangePhotos or any tap, because article and photos are lateinit.
 * Layout, loading and taps all read the shared galleryMode, so one mode decides which slots show,
 * which slot each photo fills and which position a tap opens.
 */
package bg.synebex.android.ui.maintabs.articles.gallerydetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.models.synebex2.GalleryPartial
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide

class GalleryGrid : ConstraintLayout, View.OnClickListener {
  
  @BindView(R.id.gallery_slot_1)
  lateinit var ivSlot1: ImageView
  
  @BindView(R.id.gallery_slot_2)
  lateinit var ivSlot2: ImageView
  
  @BindView(R.id.gallery_slot_3)
  lateinit var ivSlot3: ImageView
  
  @BindView(R.id.gallery_slot_4)
  lateinit var ivSlot4: ImageView
  
  @BindView(R.id.gallery_slot_5)
  lateinit var ivSlot5: ImageView
  
  @BindView(R.id.more_images_overlay_group)
  lateinit var moreImagesOverlayGroup: Group
  
  @BindView(R.id.tv_more_images_count)
  lateinit var tvMoreImagesCount: TextView
  
  @BindView(R.id.scrim_overlay)
  lateinit var viewOverlay: View
  
  /**
   * Main image URLs in article order, set only by setupGallery.
   */
  private lateinit var photos: List<String>
  /**
   * Stays ONE until setupGallery resolves it from the article.
   */
  private var galleryMode: GalleryMode = GalleryMode.ONE
  
  lateinit var article: GalleryPartial
  
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    
    // Inflating with this as root attaches the slots to the grid. ButterKnife must bind them
    // before the listener calls below, or the lateinit slot fields throw.
    val rootView = LayoutInflater.from(context).inflate(R.layout.view_gallery_grid_slots, this)
    ButterKnife.bind(this, rootView)
    
    // The grid's own id matches no branch in onClick, so taps outside the slots and scrim open
    // nothing.
    setOnClickListener(this)
    ivSlot1.setOnClickListener(this)
    ivSlot2.setOnClickListener(this)
    ivSlot3.setOnClickListener(this)
    ivSlot4.setOnClickListener(this)
    ivSlot5.setOnClickListener(this)
    viewOverlay.setOnClickListener(this)
  }
  
  fun setupGallery(article: GalleryPartial) {
    
    this.article = article
    
    // The mode comes from the size of imagesList, while the remaining count later uses
    // totalImages, so the two sources may differ.
    galleryMode = resolveGalleryMode(article.publishedDate.time, article.imagesList.size)
    
    photos = article.imagesList.map { it.src.main.png }
    
    // Layout reads galleryMode and article through showMoreImages, so it has to follow the two
    // assignments above.
    resolveLayoutByGalleryMode()
    arrangePhotos()
  }
  
  override fun onClick(v: View) {
    // -2 marks an unmatched view. The scrim passes -1, which stays distinct from every slot index.
    var startAtPosition: Int = -2
    when (v.id) {
      R.id.scrim_overlay -> startAtPosition = -1
      R.id.gallery_slot_1 -> startAtPosition = 0
      R.id.gallery_slot_2 -> startAtPosition = 1
      R.id.gallery_slot_3 -> startAtPosition = 2
      R.id.gallery_slot_4 -> startAtPosition = 3
      // In four-image mode slot 5 holds the fourth photo, index 3, so tapping it opens at that
      // photo.
      R.id.gallery_slot_5 -> startAtPosition = if (galleryMode == GalleryMode.FIVE) 4 else 3
    }
    // Reads article, so a tap before setupGallery throws UninitializedPropertyAccessException.
    if (startAtPosition > -2) UIManager.openFragment(GalleryFragment.newInstance(article.id, startAtPosition))
  }
  
  fun arrangePhotos() {
    // Cancels pending loads and clears earlier images so a reused grid shows no stale photos,
    // including when the list is empty.
    Glide.with(context).clear(ivSlot1)
    ivSlot1.setImageResource(0)
    Glide.with(context).clear(ivSlot2)
    ivSlot2.setImageResource(0)
    Glide.with(context).clear(ivSlot3)
    ivSlot3.setImageResource(0)
    Glide.with(context).clear(ivSlot4)
    ivSlot4.setImageResource(0)
    Glide.with(context).clear(ivSlot5)
    ivSlot5.setImageResource(0)
    
    // An empty image list resolves to ONE mode, and returning here avoids reading photos[0].
    if (photos.isEmpty()) return
    
    
    // photoPosition is 1-based and is matched against each mode's imagesCount to choose the slot
    // for photos[i].
    for (i in 0 until galleryMode.imagesCount) {
      val photoPosition = i + 1
      if (photoPosition == GalleryMode.ONE.imagesCount) {
        Glide.with(context)
          .load(photos[i])
          .centerCrop()
          .into(ivSlot1)
      } else if (photoPosition == GalleryMode.TWO.imagesCount) {
        Glide.with(context)
          .load(photos[i])
          .centerCrop()
          .into(ivSlot2)
      } else if (photoPosition == GalleryMode.THREE.imagesCount) {
        Glide.with(context)
          .load(photos[i])
          .centerCrop()
          .into(ivSlot3)
      } else if (photoPosition == GalleryMode.FOUR.imagesCount) {
        // In four-image mode the fourth photo goes to the last slot
        if (galleryMode.imagesCount == GalleryMode.FIVE.imagesCount) {
          Glide.with(context)
            .load(photos[i])
            .centerCrop()
            .into(ivSlot4)
        } else {
          Glide.with(context)
            .load(photos[i])
            .centerCrop()
            .into(ivSlot5)
        }
      } else if (photoPosition == GalleryMode.FIVE.imagesCount) {
        Glide.with(context)
          .load(photos[i])
          .centerCrop()
          .into(ivSlot5)
      }
    }
    
    if (showMoreImages()) {
      // The last visible slot sits under the overlay, so it counts as hidden. With 9 total images
      // in a mode showing five, this gives 9 - 5 + 1 = 5, displayed as +5.
      val moreNum = article.totalImages - galleryMode.imagesCount + 1
      tvMoreImagesCount.text = "+" + moreNum
    }
  }
  
  /**
   * A count equal to TWO, THREE or FOUR's imagesCount picks that mode directly. At or above FIVE's
   * count, the publish time decides: odd picks FIVE and even picks FOUR, so the same article
   * always gets the same layout. Any other smaller count, including zero, falls back to ONE.
   */
  fun resolveGalleryMode(timePublished: Long, photosCount: Int): GalleryMode {
    
    when (photosCount) {
      GalleryMode.TWO.imagesCount -> {
        return GalleryMode.TWO
      }
      GalleryMode.THREE.imagesCount -> {
        return GalleryMode.THREE
      }
      GalleryMode.FOUR.imagesCount -> {
        return GalleryMode.FOUR
      }
      else -> {
        return if (photosCount >= GalleryMode.FIVE.imagesCount) {
          // A negative odd time gives -1 here, which is still nonzero and picks FIVE.
          if (timePublished % 2 != 0L) {
            return GalleryMode.FIVE
          } else {
            return GalleryMode.FOUR
          }
        } else {
          return GalleryMode.ONE
        }
      }
    }
  }
  
  fun resolveLayoutByGalleryMode() {
    // Hides every slot and the overlay first, so a reused grid starts from a known state.
    ivSlot1.visibility = View.GONE
    ivSlot2.visibility = View.GONE
    ivSlot3.visibility = View.GONE
    ivSlot4.visibility = View.GONE
    ivSlot5.visibility = View.GONE
    moreImagesOverlayGroup.visibility = View.GONE
    
    when (galleryMode) {
      GalleryMode.ONE -> {
        ivSlot1.visibility = View.VISIBLE
        ivSlot2.visibility = View.GONE
        ivSlot3.visibility = View.GONE
        ivSlot4.visibility = View.GONE
        ivSlot5.visibility = View.GONE
      }
      GalleryMode.TWO -> {
        ivSlot1.visibility = View.VISIBLE
        ivSlot2.visibility = View.VISIBLE
        ivSlot3.visibility = View.GONE
        ivSlot4.visibility = View.GONE
        ivSlot5.visibility = View.GONE
      }
      GalleryMode.THREE -> {
        ivSlot1.visibility = View.VISIBLE
        ivSlot2.visibility = View.VISIBLE
        ivSlot3.visibility = View.VISIBLE
        ivSlot4.visibility = View.GONE
        ivSlot5.visibility = View.GONE
      }
      GalleryMode.FOUR -> {
        ivSlot1.visibility = View.VISIBLE
        ivSlot2.visibility = View.VISIBLE
        ivSlot3.visibility = View.VISIBLE
        ivSlot4.visibility = View.GONE
        // FOUR skips slot 4 and uses slot 5, matching where arrangePhotos and onClick put the
        // fourth photo.
        ivSlot5.visibility = View.VISIBLE
      }
      GalleryMode.FIVE -> {
        ivSlot1.visibility = View.VISIBLE
        ivSlot2.visibility = View.VISIBLE
        ivSlot3.visibility = View.VISIBLE
        ivSlot4.visibility = View.VISIBLE
        ivSlot5.visibility = View.VISIBLE
      }
    }
    // The overlay is shown only when totalImages exceeds what the mode displays.
    moreImagesOverlayGroup.visibility = if (showMoreImages()) View.VISIBLE else View.GONE
  }
  
  fun showMoreImages(): Boolean {
    // Uses totalImages rather than photos.size, and needs both article set and galleryMode
    // resolved.
    return article.totalImages - galleryMode.imagesCount > 0
  }
}
