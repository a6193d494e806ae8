/*
 * Extends the base list-fragment binding with the schedule's swipe-refresh container. The parent's
 * views are bound before it and released after it.
 */
package bg.synebex.android.ui.maintabs.tvschedule;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;

import butterknife.internal.Utils;

public final class TVScheduleFragment_ViewBinding extends AListFragment_ViewBinding {
  public TVScheduleFragment target;

  public TVScheduleFragment_ViewBinding(TVScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.container_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TVScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind call is rejected by the check above.
    this.target = null;

    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
