/*
 * Looks up four required views under a source view and assigns them to fields on a MainActivity.
 * Lookups run in order, and ButterKnife's Utils throws if any view is missing or has the wrong
 * type, leaving the fields assigned before it set. unbind nulls the same four fields and clears
 * target, so a second call throws IllegalStateException.
 */
package bg.synebex.android;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import bg.synebex.android.fragments.StickyFooterAdView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup is typed to its field, so a layout view of another class fails here rather
        // than later in the activity.
        target.drawerLayout = Utils.findRequiredViewAsType(source,
                R.id.drawer_layout,
                "field 'drawerLayout'",
                DrawerLayout.class);
        target.mainContainer = Utils.findRequiredViewAsType(source,
                R.id.main_container,
                "field 'mainContainer'",
                ConstraintLayout.class);
        target.leftDrawer = Utils.findRequiredViewAsType(source,
                R.id.left_drawer,
                "field 'leftDrawer'",
                FrameLayout.class);
        target.stickyFooterAdView = Utils.findRequiredViewAsType(source,
                R.id.fragment_footer_ad,
                "field 'stickyFooterAdView'",
                StickyFooterAdView.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used up even though the activity's own fields
        // are cleared after it.
        this.target = null;
        mainActivity.drawerLayout = null;
        mainActivity.mainContainer = null;
        mainActivity.leftDrawer = null;
        mainActivity.stickyFooterAdView = null;
    }
}
