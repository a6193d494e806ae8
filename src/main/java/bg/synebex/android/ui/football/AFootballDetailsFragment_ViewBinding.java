/*
 * Binds the header toolbar, app bar and tab layout of a football details screen into an
 * AFootballDetailsFragment, and unbind clears them. Unlike the other bindings here, the class is
 * not final, so another binding can extend it, call its constructor, and call its unbind.
 */
package bg.synebex.android.ui.football;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class AFootballDetailsFragment_ViewBinding implements Unbinder {
  public AFootballDetailsFragment target;

  public AFootballDetailsFragment_ViewBinding(AFootballDetailsFragment target, View source) {
    this.target = target;

    target.headerToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_details_header, "field 'headerToolbar'", HeaderToolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_container, "field 'appBarLayout'", AppBarLayout.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'tabsLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AFootballDetailsFragment target = this.target;
    // A repeat unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerToolbar = null;
    target.appBarLayout = null;
    target.tabsLayout = null;
  }
}
