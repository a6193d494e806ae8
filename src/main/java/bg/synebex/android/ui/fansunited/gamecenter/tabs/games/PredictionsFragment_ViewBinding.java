/*
 * Adds the coordinator root and empty-state text view of the predictions fragment to the views
 * that the toggle-switch sections binding already sets from the same source.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bg.synebex.android.R;
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment_ViewBinding;

import butterknife.internal.Utils;

public final class PredictionsFragment_ViewBinding extends AToggleSwitchSectionsFragment_ViewBinding {
  public PredictionsFragment target;

  public PredictionsFragment_ViewBinding(PredictionsFragment target, View source) {
    super(target, source);

    this.target = target;

    // The root is typed as CoordinatorLayout, so a layout whose root view has another class fails
    // here.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.tvEmptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'tvEmptyPlaceholder'", TextView.class);
  }
}
