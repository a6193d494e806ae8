/*
 * Binds a GameCenterFragment's header toolbar, tab layout and view pager from its layout by id,
 * and unbind releases them so the fragment no longer holds its views.
 */
package bg.synebex.android.ui.fansunited.gamecenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bg.synebex.android.R;
import bg.synebex.android.widgets.HeaderToolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class GameCenterFragment_ViewBinding implements Unbinder {

    public GameCenterFragment target;

    /**
     * Each lookup must find a view of the stated type, or it fails naming the field, so a layout
     * change to these ids breaks binding.
     */
    public GameCenterFragment_ViewBinding(GameCenterFragment target, View source) {
        this.target = target;

        target.headerToolbar = Utils
                .findRequiredViewAsType(source, R.id.fragment_games_main_tabs_toolbar,
                                        "field 'headerToolbar'", HeaderToolbar.class);
        target.tabLayout = Utils
                .findRequiredViewAsType(source, R.id.fragment_games_main_tabs_layout,
                                        "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils
                .findRequiredViewAsType(source, R.id.fragment_games_main_tabs_pager,
                                        "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GameCenterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw instead of clearing twice.
        this.target = null;

        target.headerToolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }

}
