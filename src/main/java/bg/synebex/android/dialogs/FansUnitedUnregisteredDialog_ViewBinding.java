/*
 * Binds four views of the unregistered-user dialog into the dialog's fields when constructed, and
 * clears them on unbind. The constructor looks up each view by id inside the given source view and
 * casts it to the expected widget type. A required lookup fails at bind time if the id is missing
 * from the layout. Unbind drops the target reference before clearing the fields.
 */
package bg.synebex.android.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FansUnitedUnregisteredDialog_ViewBinding implements Unbinder {
    public FansUnitedUnregisteredDialog target;

    public FansUnitedUnregisteredDialog_ViewBinding(FansUnitedUnregisteredDialog target, View source) {
        this.target = target;

        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_fans_united_unregistered_banner, "field 'ivBanner'", ImageView.class);
        target.llTextBulletPointsContainer = Utils.findRequiredViewAsType(source, R.id.ll_text_bullet_points_container, "field 'llTextBulletPointsContainer'", LinearLayout.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_dialog_close, "field 'tvClose'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_dialog_login, "field 'tvLogin'", TextView.class);
    }

    @Override
    public void unbind() {
        FansUnitedUnregisteredDialog target = this.target;
        // The first unbind nulls the target, so any later call ends here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBanner = null;
        target.llTextBulletPointsContainer = null;
        target.tvClose = null;
        target.tvLogin = null;
    }
}
