/*
 * Assigns the two TextView fields of a TermsConditionsActivity from a source view and later nulls
 * them. unbind relies on target being set: it clears target on the first call and throws
 * IllegalStateException on any later one.
 */
package bg.synebex.android;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View Binding
 */
public final class TermsConditionsActivity_ViewBinding implements Unbinder
{
    public TermsConditionsActivity target;

    public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target, View source)
    {
        this.target = target;

        target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tv_activity_terms_read_more, "field 'tvReadMore'", TextView.class);
        target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_activity_terms_accept, "field 'tvAccept'", TextView.class);
    }


    @Override
    public void unbind()
    {
        TermsConditionsActivity termsConditionsActivity = target;
        // Guards against a second unbind, which would otherwise silently repeat the nulling.
        if(termsConditionsActivity == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Clear Butter Knife views
        termsConditionsActivity.tvReadMore = null;
        termsConditionsActivity.tvAccept = null;
    }
}
