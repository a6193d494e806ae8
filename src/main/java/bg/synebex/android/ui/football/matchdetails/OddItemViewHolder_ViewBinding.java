/*
 * Binds the views of an odds row into an OddItemViewHolder and clears them on unbind, which may
 * run only once. The constructor looks every view up at once, so the row's layout must contain all
 * of these ids with matching view classes.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OddItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws at the check below.
   */
  public OddItemViewHolder target;

  public OddItemViewHolder_ViewBinding(OddItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a layout missing one of these ids, or holding a view of another
    // class, fails here with an error naming the field.
    target.flProvider = Utils.findRequiredViewAsType(source, R.id.fl_item_match_event_odd_provider, "field 'flProvider'", FrameLayout.class);
    target.ivProviderLogo = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_provider_logo, "field 'ivProviderLogo'", ImageView.class);
    target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_provider_name, "field 'tvProviderName'", TextView.class);
    target.tvOdd1 = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_1, "field 'tvOdd1'", TextView.class);
    target.tvOddX = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_x, "field 'tvOddX'", TextView.class);
    target.tvOdd2 = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_2, "field 'tvOdd2'", TextView.class);
  }

  @Override
  public void unbind() {
    OddItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so only the first unbind reaches the field resets below.
    this.target = null;

    target.flProvider = null;
    target.ivProviderLogo = null;
    target.tvProviderName = null;
    target.tvOdd1 = null;
    target.tvOddX = null;
    target.tvOdd2 = null;
  }
}
