/*
 * Shows a list of profile badges as image tiles, drawing badges that are not yet available faded
 * and in grayscale. onBindViewHolder loads each BadgeItem's image with Glide, sets the look from
 * the available flag, and attaches the description as a tooltip on the image. The adapter is also
 * the image's click listener, so a plain tap is turned into a long-press, which brings up that
 * tooltip. Every row uses one layout and one view type.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import butterknife.BindView
import com.bumptech.glide.Glide

class BadgesAdapter(context : Context) : AAdapter<BadgesAdapter.BadgeItem, BadgesAdapter.BadgeViewHolder>(context), View.OnClickListener {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BadgeViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_profile_achievement_badge, parent, false
        ))

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        // The position must be within data, or the lookup throws.
        data[position].let { item ->
            item.imageUrl?.also { url ->
                Glide.with(context).load(url)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_tournament))
                    .into(holder.ivImage)
            }
            // An unavailable badge gets 0.4 alpha here, and below its saturation is set to 0,
            // which renders it in grayscale; an available one gets 1 for both.
            holder.ivImage.alpha = if (item.available) 1f else 0.4f
            holder.ivImage.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(if (item.available) 1f else 0f)
            })
            // A null description is passed on as is, and the image is given no tooltip text.
            TooltipCompat.setTooltipText(holder.ivImage, item.description)
            // Each bind points the image back at this adapter's onClick.
            holder.ivImage.setOnClickListener(this)
        }
    }

    /**
     * A constant type means all rows share one pool of holders.
     */
    override fun getItemViewType(position: Int) = 100

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_badge -> {
                // The tap calls performLongClick on the badge image, so a plain tap shows the same
                // tooltip as a long-press.
                view.performLongClick()
            }
        }
    }

    class BadgeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.root)
        lateinit var root : FrameLayout
        @BindView(R.id.iv_badge)
        lateinit var ivImage : ImageView
    }

    data class BadgeItem(
        val imageUrl: String?,
        val available: Boolean,
        val description: String?
    )
}
