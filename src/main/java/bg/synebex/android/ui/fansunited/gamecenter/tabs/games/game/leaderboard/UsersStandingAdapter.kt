/*
 * Shows a game's leaderboard as a RecyclerView list of profile and leaderboard-entry pairs,
 * colouring the signed-in user's row and opening a profile when a row is tapped. All rows share
 * one layout and view type. Each row gets a sticky header through getHeaderId, and
 * onBindHeaderViewHolder reads the same ID to pick which label that header shows. Both the row
 * colour and the header choice compare against currentlyLoggedProfileId, so it should be set
 * before rows are bound.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import bg.synebex.android.R
import bg.synebex.android.managers.UIManager
import bg.synebex.android.ui.fansunited.profile.ProfileFragment
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import bg.synebex.android.views.adapters.listener.RecyclerViewClickListener
import bg.synebex.android.widgets.stickyheader.StickyHeaderAdapter
import butterknife.BindView
import com.bumptech.glide.Glide
import com.jalvavel.sdk.client.loyalty.models.Leaderboard
import com.jalvavel.sdk.client.profile.models.Profile

/**
 * A RecyclerView adapter presenting the users standing of a game.
 *
 * It is based on [AAdapter].
 *
 * Supports headers for the users list.
 *
 * @property currentlyLoggedProfileId Keeps the ID of the current user - that way the adapter can use it to present the current user in different colors.
 */
class UsersStandingAdapter(context: Context) : AAdapter<Pair<Profile, Leaderboard>, UsersStandingAdapter.LeaderboardViewHolder?>(context), StickyHeaderAdapter<UsersStandingAdapter.HeaderViewHolder?>, RecyclerViewClickListener {

    var currentlyLoggedProfileId: String? = null

    /**
     * Returns 1 only when the first row belongs to the current user and 2 otherwise; rows with
     * equal IDs share one header. Example: if the current user is first in data, row 0 gets header
     * 1 and rows 1 onward get header 2. If not, every row gets header 2.
     */
    override fun getHeaderId(position: Int): Long {
        return if (position == 0 && data[position].first.id.equals(currentlyLoggedProfileId)) 1 else 2
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_leaderboard_user_header, parent, false)
        return HeaderViewHolder(v)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_leaderboard_user, parent, false)
        return LeaderboardViewHolder(v, this)
    }

    /**
     * Header 1 shows the my-position label, and any other ID shows the predictions-made label, so
     * exactly one of the two is visible.
     */
    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
        viewHolder.tvMyPositionLabel.visibleIf(getHeaderId(position) == 1.toLong())
        viewHolder.tvPredictionsMade.visibleIf(getHeaderId(position) != 1.toLong())
    }

    override fun onBindViewHolder(holder: LeaderboardViewHolder, position: Int) {
        val (profile, leaderboard) = data[position]

        // The current user's row is painted orange and every other row is set to transparent. The
        // explicit reset matters because a recycled holder keeps the colour of the row it showed
        // before.
        holder.llRoot.setBackgroundColor(if (profile.id.equals(currentlyLoggedProfileId)) ContextCompat.getColor(context, R.color.orange) else Color.TRANSPARENT)

        // Uses the name when the nickname is null.
        holder.tvUsername.text = profile.getNickname() ?: profile.getName()
        Glide.with(context)
            .load(profile.getAvatar())
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .into(holder.ivAvatar)

        holder.tvPosition.text = leaderboard.position.toString()
        // A negative predictionsMade hides the column, while zero is still shown; the text is set
        // in both cases.
        holder.tvPredictions.visibleIf(leaderboard.predictionsMade >= 0)
        holder.tvPredictions.text = leaderboard.predictionsMade.toString()
        holder.tvPoints.text = leaderboard.points.toString()
    }

    /**
     * Reached through the row holder, which was given this adapter as its listener. The position
     * indexes data directly.
     */
    override fun onClick(view: View, position: Int) {
        UIManager.openFragment(ProfileFragment.newInstance(data[position].first.id))
    }

    /**
     * Every row reports the same view type, so onCreateViewHolder ignores viewType and always
     * inflates the one row layout.
     */
    override fun getItemViewType(position: Int) = 100

    class HeaderViewHolder internal constructor(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.tv_item_leaderboard_user_header_my_position_label)
        lateinit var tvMyPositionLabel: TextView
        @BindView(R.id.tv_item_leaderboard_user_header_predictions_made)
        lateinit var tvPredictionsMade: TextView
    }

    class LeaderboardViewHolder internal constructor(itemView: View, listener: RecyclerViewClickListener?) : BaseViewHolder(itemView, listener) {
        @BindView(R.id.root)
        lateinit var llRoot: LinearLayout
        @BindView(R.id.item_leaderboard_user_position)
        lateinit var tvPosition: TextView
        @BindView(R.id.item_leaderboard_user_avatar)
        lateinit var ivAvatar: ImageView
        @BindView(R.id.item_leaderboard_user_name)
        lateinit var tvUsername: TextView
        @BindView(R.id.item_leaderboard_user_predictions)
        lateinit var tvPredictions: TextView
        @BindView(R.id.item_leaderboard_user_points)
        lateinit var tvPoints: TextView

        /**
         * Makes the whole row clickable with the holder as the handler; the holder was built with
         * the adapter as its listener.
         */
        init {
            itemView.setOnClickListener(this)
        }
    }

}
