/*
 * Binds the country screen's header toolbar into the fragment, on top of the list-fragment
 * parent's bindings, and clears it again before the parent's unbind runs.
 */
package bg.synebex.android.ui.football.country;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.internal.Utils;

public final class CountryFragment_ViewBinding extends AListFragment_ViewBinding {
  public CountryFragment target;

  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.headerToolbar, "field 'headerToolbar'", HeaderToolbar.class);
  }

  @Override
  public void unbind() {
    CountryFragment target = this.target;
    // Calling unbind twice throws here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerToolbar = null;

    super.unbind();
  }
}
