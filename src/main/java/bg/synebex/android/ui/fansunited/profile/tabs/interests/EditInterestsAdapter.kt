/*
 * Shows a mixed list of competitions, teams and players as rows with an image, a title, a country
 * flag and name, and a star. The star is filled when the item's id is in the set given to
 * setOwnInterests. onBindViewHolder checks each item's runtime type, picks the matching fields and
 * placeholder, and passes them to the holder's setupItem. setupItem loads the images with Glide
 * and sets the texts and the star. The holder is an inner class, so setupItem reads the adapter's
 * current ownInterests. Player rows also get a circle-cropped headshot and a visible position
 * label.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import bg.synebex.android.R
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import butterknife.BindView
import com.bumptech.glide.Glide
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.Team

class EditInterestsAdapter(
    context: Context,
    private val clickListener: RecyclerViewClickListener,
) : AAdapter<Any, EditInterestsAdapter.ItemViewHolder>(context) {

    /**
     * Ids compared against each row's id in setupItem; a hash set makes each lookup constant time.
     */
    private var ownInterests = hashSetOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.view_game_interest_edit_item, parent, false
        ), clickListener
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        data[position].let {
            // The when has no else branch, so an item of any other type sets no view and the row
            // keeps what it showed before.
            when (it) {
                is Competition -> holder.setupItem(
                    id = it.id,
                    title = it.name,
                    imageUrl = it.assets?.logo,
                    countryLogoUrl = it.country?.assets?.flag,
                    countryName = it.country?.name,
                    placeholderResId = R.drawable.ic_placeholder_tournament
                )

                is Team -> holder.setupItem(
                    id = it.id,
                    title = it.name,
                    imageUrl = it.assets?.logo,
                    countryLogoUrl = it.country?.assets?.flag,
                    countryName = it.country?.name,
                    placeholderResId = R.drawable.ic_placeholder_team
                )

                is Player -> {
                    holder.setupItem(
                        id = it.id,
                        title = it.name,
                        imageUrl = it.assets?.headshot,
                        countryLogoUrl = it.country?.assets?.flag,
                        countryName = it.country?.name,
                        placeholderResId = R.drawable.ic_placeholder_player,
                        isPlayerItem = true,
                    )
                    // Set after setupItem, this label is only relevant to players. For example, a
                    // position name GOALKEEPER becomes goalkeeper and then Goalkeeper. A null
                    // position leaves the text null.
                    holder.tvPosition.text =
                        it.position?.name?.lowercase()?.replaceFirstChar { c -> c.uppercase() }
                }
            }
        }
    }

    /**
     * Replaces the whole set with a copy of the list, collapsing duplicates. Nothing is rebound
     * here, so the stars change only for rows bound after this call.
     */
    fun setOwnInterests(interests: List<String>) {
        this.ownInterests = interests.toHashSet()
    }

    /**
     * Being inner lets setupItem read ownInterests from the enclosing adapter.
     */
    inner class ItemViewHolder(itemView: View, clickListener: RecyclerViewClickListener) :
        BaseViewHolder(itemView, clickListener) {
        @BindView(R.id.root)
        lateinit var llRoot: LinearLayout

        @BindView(R.id.iv_logo)
        lateinit var ivItemImage: ImageView

        @BindView(R.id.tv_game_interest_edit_item_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.tv_view_game_interest_edit_item_country)
        lateinit var tvCountry: TextView

        @BindView(R.id.iv_country)
        lateinit var ivCountry: ImageView

        @BindView(R.id.ll_view_game_interest_edit_item_position_container)
        lateinit var llPositionContainer: LinearLayout

        @BindView(R.id.tv_view_game_interest_edit_item_position)
        lateinit var tvPosition: TextView

        @BindView(R.id.view_game_interest_edit_item_star)
        lateinit var ivStar: ImageView

        //region UI
        fun setupItem(
            id: String,
            title: String,
            imageUrl: String?,
            countryLogoUrl: String?,
            countryName: String?,
            @DrawableRes placeholderResId: Int,
            isPlayerItem: Boolean = false
        ) {
            // Only player headshots are circle-cropped. The placeholder shows while the image
            // loads, and per Glide it also shows when imageUrl is null.
            Glide.with(itemView.context)
                .load(imageUrl)
                .run { if (isPlayerItem) circleCrop() else this }
                .placeholder(placeholderResId)
                .into(ivItemImage)

            // The flag has no placeholder, so a null or failed URL leaves the flag empty.
            Glide.with(itemView.context)
                .load(countryLogoUrl)
                .into(ivCountry)

            tvTitle.text = title
            // A null countryName sets the text to null.
            tvCountry.text = countryName

            // A membership test on the item's id decides between the filled and empty star.
            ivStar.setImageResource(
                if (ownInterests.contains(id)) R.drawable.ic_star_filled else R.drawable.ic_star_empty
            )
            // Passes isPlayerItem to visibleIf, so a recycled row that was a player does not carry
            // the position container over to a competition or team.
            llPositionContainer.visibleIf(isPlayerItem)
        }
        //endregion
    }

}
