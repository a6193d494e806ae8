/*
 * Renders a user's interests as a grid that mixes one optional "add more" tile with interest
 * tiles. Entries in the adapter's data list choose their own layout: a String entry becomes the
 * add-more tile, and any other entry is treated as a FullInterest. Each interest's model
 * (competition, player or team) decides which image is loaded and which name is shown. Click and
 * long-click listeners are stored by setClickListeners and handed to view holders only when those
 * holders are created, so they must be set before the list is first laid out.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bg.synebex.android.R
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener

import butterknife.BindView

import com.bumptech.glide.Glide
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.profile.models.FullInterest

import java.security.InvalidParameterException

class InterestsAdapter(context: Context) : AAdapter<Any, RecyclerView.ViewHolder>(context) {

    /**
     * Passed to both holder types at creation; null leaves holders without a click handler.
     */
    private var clickListener: RecyclerViewClickListener? = null

    /**
     * Passed only to interest tiles; when it is null those tiles get no long-press and lose their
     * background.
     */
    private var longClickListener: OnLongClickListener? = null

    private val VIEW_TYPE_ADD_MORE = 100
    private val VIEW_TYPE_ITEM = 101

    /**
     * Throws for any view type other than the two produced by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD_MORE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_game_interest_add_more, parent, false)
                AddMoreViewHolder(view, clickListener)
            }

            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_grid_content_item_child_item, parent, false)
                InterestViewHolder(view, clickListener, longClickListener)
            }

            else -> throw InvalidParameterException("Unsupported view type $viewType")
        }
    }

    fun setClickListeners(
        clickListener: RecyclerViewClickListener,
        longClickListener: OnLongClickListener
    ) {
        this.clickListener = clickListener
        this.longClickListener = longClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add-more tile has nothing to bind.
        if (holder !is InterestViewHolder) return

        val fullInterest = data[position] as FullInterest
        // Stays empty when the model is none of the three handled types, so such a tile shows an
        // empty title.
        var itemTitle: String? = ""

        when (val modelObject = fullInterest.model) {
            is Competition -> {
                Glide.with(context).load(modelObject.assets?.logo).into(holder.ivItemImage)
                itemTitle = modelObject.name
            }

            is Player -> {
                // Player headshots are cropped to a circle, while competition and team logos are
                // shown uncropped.
                Glide.with(context).load(modelObject.assets?.headshot).circleCrop()
                    .into(holder.ivItemImage)
                itemTitle = modelObject.name
            }

            is Team -> {
                Glide.with(context).load(modelObject.assets?.logo).into(holder.ivItemImage)
                itemTitle = modelObject.name
            }
        }

        // Set data for Remove interest on long click
        holder.llRoot.tag = Pair(fullInterest.id, itemTitle)
        holder.tvItemTitle.text = itemTitle
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull sends an out-of-range position to the item type instead of throwing; for
        // example, data ["", t1] gives position 0 the add-more type and position 1 the item type.
        if (data.getOrNull(position) is String)
            return VIEW_TYPE_ADD_MORE
        return VIEW_TYPE_ITEM
    }

    class InterestViewHolder(
        itemView: View,
        clickListener: RecyclerViewClickListener?,
        longClickListener: OnLongClickListener?
    ) : BaseViewHolder(itemView, clickListener) {

        @BindView(R.id.root)
        lateinit var llRoot: LinearLayout

        @BindView(R.id.view_grid_content_item_child_item_image_view)
        lateinit var ivItemImage: ImageView

        @BindView(R.id.view_grid_content_item_child_item_text_view)
        lateinit var tvItemTitle: TextView

        /**
         * llRoot is read here, so it must already be bound by the time this block runs, after the
         * BaseViewHolder constructor.
         */
        init {
            if (longClickListener != null) {
                llRoot.setOnLongClickListener(longClickListener)
            } else {
                // Without a long click listener the item background is cleared
                llRoot.setBackgroundResource(0)
            }
        }
    }

    class AddMoreViewHolder(itemView: View, clickListener: RecyclerViewClickListener?) :
        BaseViewHolder(itemView, clickListener)
}
