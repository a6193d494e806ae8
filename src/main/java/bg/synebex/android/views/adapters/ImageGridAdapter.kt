/*
 * Lays out a list of image URLs as a grid of rows, three images per row, alternating between two
 * row layouts. Tapping an image opens the full-screen viewer at that image. Both binding and click
 * handling map a row position and a slot within it to the list index position * 3 + slot. When the
 * footer is enabled, getItemCount adds it on top of the image rows.
 */
package bg.synebex.android.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import bg.synebex.android.ImageOpenActivity
import bg.synebex.android.R
import bg.synebex.android.util.isNotNullOrBlank
import bg.synebex.android.views.adapters.abstracts.AFooterAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

import com.bumptech.glide.Glide

import java.security.InvalidKeyException

class ImageGridAdapter(context: Context, thumbs: List<String>) : AFooterAdapter<String, ImageGridAdapter.RowHolder>(context) {

    /**
     * View types for even and odd rows; any other value throws when a holder is created.
     */
    companion object {
        private const val TYPE_BIG_RIGHT = 1002
        private const val TYPE_BIG_LEFT = 1001
    }

    init {
        data = thumbs
    }

    override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): RowHolder {
        val res = when (viewType) {
            TYPE_BIG_LEFT -> R.layout.view_gallery_grid_items_big_left
            TYPE_BIG_RIGHT -> R.layout.view_gallery_grid_items_big_right
            else -> throw InvalidKeyException("Invalid viewType: $viewType")
        }

        val view = LayoutInflater.from(context)
            .inflate(res, parent, false)
        return RowHolder(view, this)
    }

    override fun onBindViewHolderImpl(holder: RowHolder, position: Int) {
        // Row 2, for example, shows items 6, 7 and 8; getOrNull yields null past the end of the
        // list, so the last row can have empty slots.
        val index = position * 3

        val item0 = data.getOrNull(index)
        val item1 = data.getOrNull(index + 1)
        val item2 = data.getOrNull(index + 2)

        if (item0.isNotNullOrBlank()) {
            Glide.with(context).load(item0).into(holder.imageView1)
        } else {
            // Clearing the request and the image keeps a recycled holder from showing an earlier
            // row's picture in an empty slot; the slot is also disabled so it can't be tapped.
            Glide.with(context).clear(holder.imageView1)
            holder.imageView1.setImageResource(0)
        }

        holder.imageView1.isEnabled = item0.isNotNullOrBlank()
        if (item1.isNotNullOrBlank()) {
            Glide.with(context).load(item1).into(holder.imageView2)
        } else {
            Glide.with(context).clear(holder.imageView2)
            holder.imageView2.setImageResource(0)
        }
        holder.imageView2.isEnabled = item1.isNotNullOrBlank()
        if (item2.isNotNullOrBlank()) {
            Glide.with(context).load(item2).into(holder.imageView3)
        } else {
            Glide.with(context).clear(holder.imageView3)
            holder.imageView3.setImageResource(0)
        }
        holder.imageView3.isEnabled = item2.isNotNullOrBlank()
    }

    override fun onClick(view: View, position: Int) {
        var index = position * 3
        // Tapping the third image in row 1 opens index 5; any view id other than the second and
        // third placeholders counts as the first slot.
        index = when (view.id) {
            R.id.gallery_image_placeholder_2 -> index + 1
            R.id.gallery_image_placeholder_3 -> index + 2
            else -> index
        }
        context!!.startActivity(ImageOpenActivity.newIntent(context, data.toTypedArray(), index))
    }

    override fun getItemViewTypeImpl(position: Int): Int = if (position % 2 == 0) TYPE_BIG_LEFT else TYPE_BIG_RIGHT

    override fun getItemCount(): Int {
        // Seven images give ceil(7 / 3.0) = 3 rows, plus one footer row unless it is disabled.
        val rowCount = Math.ceil((data.size / 3.0)).toInt()
        return if (!disableFooter) rowCount + 1 else rowCount
    }

    class RowHolder(itemView: View, clickListener: RecyclerViewClickListener) :
        BaseViewHolder(itemView, clickListener) {

        @BindView(R.id.gallery_image_placeholder_1)
        lateinit var imageView1: ImageView

        @BindView(R.id.gallery_image_placeholder_2)
        lateinit var imageView2: ImageView

        @BindView(R.id.gallery_image_placeholder_3)
        lateinit var imageView3: ImageView

        /**
         * Clicks are taken from each image rather than from the row, so onClick can tell the slot
         * by view id. This init runs after the BaseViewHolder constructor, so the three image
         * fields must already be assigned by then, or reading them throws.
         */
        init {
            itemView.setOnClickListener(null)
            imageView1.setOnClickListener(this)
            imageView2.setOnClickListener(this)
            imageView3.setOnClickListener(this)
        }
    }
}
