/*
 * Adds a swipe-refresh layout to the base list-fragment binding; the parent binds first in the
 * constructor and unbinds last in unbind.
 */
package bg.synebex.android.ui.maintabs.livetv;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;

import butterknife.internal.Utils;

public final class LiveTvFragment_ViewBinding extends AListFragment_ViewBinding {
  public LiveTvFragment target;

  public LiveTvFragment_ViewBinding(LiveTvFragment target, View source) {
    super(target, source);

    this.target = target;

    // Looked up in the fragment's root view; an absent id or a different view type makes this
    // throw.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_article_tab_swipe_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveTvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
