/*
 * Binds the swipe-refresh layout and toggle switch into a toggle-switch sections fragment, after
 * the parent list binding has run its own lookups on the same source view.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;

import butterknife.internal.Utils;

public class AToggleSwitchSectionsFragment_ViewBinding extends AListFragment_ViewBinding {
  public AToggleSwitchSectionsFragment target;

  public AToggleSwitchSectionsFragment_ViewBinding(AToggleSwitchSectionsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tsToggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_button_layout, "field 'tsToggleSwitch'", ToggleSwitch.class);
  }
}
