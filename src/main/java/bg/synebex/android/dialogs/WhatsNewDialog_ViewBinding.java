/*
 * Binds the dialog's single confirm text view from the source view and clears it on unbind. A
 * second unbind throws because the target reference was already dropped.
 */
package bg.synebex.android.dialogs;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WhatsNewDialog_ViewBinding implements Unbinder {
    public WhatsNewDialog target;

    public WhatsNewDialog_ViewBinding(WhatsNewDialog target, View source) {
        this.target = target;

        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    public void unbind() {
        WhatsNewDialog target = this.target;
        // Only one unbind is allowed per binding; after that the target field is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOk = null;
    }
}
