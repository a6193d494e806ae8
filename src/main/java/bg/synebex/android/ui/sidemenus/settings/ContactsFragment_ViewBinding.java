/*
 * Binds the contacts fragment's info text and logo image from its root view and releases them in
 * unbind, which may run only once.
 */
package bg.synebex.android.ui.sidemenus.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ContactsFragment_ViewBinding implements Unbinder {
    public ContactsFragment target;

    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view is not of the requested class.
        target.aboutInfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_contacts_info, "field 'aboutInfo'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_fragment_contacts_logo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above rejects any later unbind call.
        this.target = null;

        target.aboutInfo = null;
        target.ivLogo = null;
    }
}
