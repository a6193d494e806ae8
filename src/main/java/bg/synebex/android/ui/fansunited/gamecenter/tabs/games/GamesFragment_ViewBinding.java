/*
 * Adds the empty-state text view to the fields that the toggle-switch sections binding sets on the
 * games fragment. The parent constructor binds the shared views first.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;
import bg.synebex.android.ui.fansunited.gamecenter.tabs.AToggleSwitchSectionsFragment_ViewBinding;

import butterknife.internal.Utils;

public final class GamesFragment_ViewBinding extends AToggleSwitchSectionsFragment_ViewBinding {
  public GamesFragment target;

  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    super(target, source);

    this.target = target;

    // The container id must resolve to a TextView here, or binding fails.
    target.tvEmptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'tvEmptyPlaceholder'", TextView.class);
  }
}
