/*
 * Binds the search field and the swipe-to-refresh layout of the edit interests screen into an
 * EditInterestsFragment, after the parent list binding's own lookups.
 */
package bg.synebex.android.ui.fansunited.profile.tabs.interests;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;

import butterknife.internal.Utils;

public final class EditInterestsFragment_ViewBinding extends AListFragment_ViewBinding {
  public EditInterestsFragment target;

  public EditInterestsFragment_ViewBinding(EditInterestsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // This uses the generic id srl_swipe_refresh_view rather than a screen-specific swipe id. A
    // layout lacking it makes construction throw.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
