/*
 * Assigns the four views of an achievement row to the fields of an AchievementViewHolder, finding
 * them by id in the constructor, while unbind only drops the stored target.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import bg.synebex.android.R
import butterknife.Unbinder
import butterknife.internal.Utils

// Name must match what ButterKnife looks up for the nested view holder class
class `AchievementsAdapter$AchievementViewHolder_ViewBinding`(target: AchievementsAdapter.AchievementViewHolder, view: View) : Unbinder {
  var target: AchievementsAdapter.AchievementViewHolder?

  init {
    this.target = target
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", ImageView::class.java)
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView::class.java)
    target.tvPercentage = Utils.findRequiredViewAsType(view, R.id.tv_percentage, "field 'tvPercentage'", TextView::class.java)
    target.pbProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_progress_bar, "field 'pbProgressBar'", ProgressBar::class.java)
  }

  override fun unbind() {
    // A second unbind throws because the target is already null.
    this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null
  }
}
