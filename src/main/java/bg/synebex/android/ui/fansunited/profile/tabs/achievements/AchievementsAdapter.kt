/*
 * List adapter for achievements: onCreateViewHolder inflates a row for each holder, and
 * onBindViewHolder fills its image, title, percentage label and progress bar from the
 * AchievementItem at that position.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import bg.synebex.android.R
import bg.synebex.android.util.visibleIf
import bg.synebex.android.views.adapters.abstracts.AAdapter
import bg.synebex.android.views.adapters.abstracts.BaseViewHolder
import butterknife.BindView
import com.bumptech.glide.Glide

class AchievementsAdapter(
    context: Context
): AAdapter<AchievementsAdapter.AchievementItem, AchievementsAdapter.AchievementViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_achievement, parent, false)
        return AchievementViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        // Items are read from the base adapter's data list, which must hold only AchievementItem.
        val item: AchievementItem = data[position]

        // Visibility is set on every bind, so a recycled row that had an image is hidden again
        // when the new item has no URL.
        holder.ivImage.visibleIf(item.mainImageUrl != null)
        item.mainImageUrl?.let {
            Glide.with(context).load(it).into(holder.ivImage)
        }

        holder.tvTitle.text = item.name
        // One successRate drives both the label and the bar, so 75 shows "75%" and fills three
        // quarters of a bar whose max is 100.
        holder.tvPercentage.text = "${item.successRate}%"
        holder.pbProgressBar.progress = item.successRate
    }

    /**
     * Every position reports the same view type, 100, so all rows share one holder layout.
     */
    override fun getItemViewType(position: Int): Int = 100

    class AchievementViewHolder(itemView: View): BaseViewHolder(itemView) {
        // region views

        @BindView(R.id.iv_image)
        lateinit var ivImage: ImageView

        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.tv_percentage)
        lateinit var tvPercentage: TextView

        @BindView(R.id.pb_progress_bar)
        lateinit var pbProgressBar: ProgressBar

        // endregion
    }

    data class AchievementItem(
        val mainImageUrl: String?,
        val name: String?,
        val successRate: Int
    )
}
