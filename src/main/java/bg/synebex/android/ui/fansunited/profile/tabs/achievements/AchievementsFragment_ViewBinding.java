/*
 * Binds the badges RecyclerView into an AchievementsFragment after the parent toggle-switch
 * binding has looked up its own views.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.achievements;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bg.synebex.android.R;
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment_ViewBinding;

import butterknife.internal.Utils;

public final class AchievementsFragment_ViewBinding extends AToggleSwitchSectionsFragment_ViewBinding {
  public AchievementsFragment target;

  public AchievementsFragment_ViewBinding(AchievementsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if recyclerview_badges is absent or is not a RecyclerView.
    target.rvBadges = Utils.findRequiredViewAsType(source, R.id.recyclerview_badges, "field 'rvBadges'", RecyclerView.class);
  }
}
