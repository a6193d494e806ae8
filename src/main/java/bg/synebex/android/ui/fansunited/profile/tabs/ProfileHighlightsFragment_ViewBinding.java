/*
 * Binds a swipe-to-refresh layout and an empty-state text view into a ProfileHighlightsFragment,
 * and unbind nulls both fields again.
 */
package bg.synebex.android.ui.fansunited.profile.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProfileHighlightsFragment_ViewBinding implements Unbinder {
  public ProfileHighlightsFragment target;

  public ProfileHighlightsFragment_ViewBinding(ProfileHighlightsFragment target, View source) {
    this.target = target;

    // This looks up srl_fragment_users_standings_swipeview, the same id
    // UsersStandingFragment_ViewBinding uses, so the highlights layout must contain a view with
    // that id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_users_standings_swipeview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvEmptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'tvEmptyPlaceholder'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileHighlightsFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvEmptyPlaceholder = null;
  }
}
