/*
 * Binds the single TextView field of an UpdateRequiredActivity from a source view. unbind nulls
 * that field, and because it also clears target, only the first call succeeds.
 */
package bg.synebex.android;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class UpdateRequiredActivity_ViewBinding implements Unbinder {
    public UpdateRequiredActivity target;

    public UpdateRequiredActivity_ViewBinding(UpdateRequiredActivity target, View source) {
        this.target = target;
        target.btnGoToGooglePlay = Utils.findRequiredViewAsType(source,
                R.id.btn_go_to_google_play,
                "field 'btnGoToGooglePlay'",
                TextView.class);
    }

    @Override
    public void unbind() {
        UpdateRequiredActivity updateRequiredActivity = this.target;
        if (updateRequiredActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        updateRequiredActivity.btnGoToGooglePlay = null;
    }
}
