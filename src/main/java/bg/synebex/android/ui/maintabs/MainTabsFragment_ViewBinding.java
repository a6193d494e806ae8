/*
 * Binds MainTabsFragment's toolbar, pager and tab strip from the source view, failing if any of
 * them is absent or has the wrong type. unbind drops the references and marks the binding as
 * spent, so calling it twice throws.
 */
package bg.synebex.android.ui.maintabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class MainTabsFragment_ViewBinding implements Unbinder {

    public MainTabsFragment target;

    public MainTabsFragment_ViewBinding(MainTabsFragment target, View source) {
        this.target = target;

        target.mHeaderToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_main_tabs_header_toolbar, "field 'mHeaderToolbar'", HeaderToolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_main_tabs_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_tabs_tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainTabsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the null check above.
        this.target = null;

        target.mHeaderToolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
