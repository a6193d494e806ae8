/*
 * Binds the swipe-to-refresh container and the empty-state text of the users standing screen into
 * a UsersStandingFragment, after the parent list binding has done its own lookups.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games.game.leaderboard;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;

import butterknife.internal.Utils;

public final class UsersStandingFragment_ViewBinding extends AListFragment_ViewBinding {
  public UsersStandingFragment target;

  public UsersStandingFragment_ViewBinding(UsersStandingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fragment_users_standings_swipeview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // If container_empty_placeholder is not a TextView, this lookup throws IllegalStateException
    // instead of performing the cast.
    target.tvEmptyPlaceholder = Utils.findRequiredViewAsType(source, R.id.container_empty_placeholder, "field 'tvEmptyPlaceholder'", TextView.class);
  }
}
