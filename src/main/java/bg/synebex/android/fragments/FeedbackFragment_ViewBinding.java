/*
 * Binds the feedback screen's star row container and comment input into the fragment when
 * constructed. Both views are required lookups by id and are cast to their widget types. Unbind
 * nulls them after detaching the target, so the binding cannot be reused.
 */
package bg.synebex.android.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FeedbackFragment_ViewBinding implements Unbinder {
    public FeedbackFragment target;

    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        target.starsContainer = Utils.findRequiredViewAsType(source, R.id.ll_fragment_evaluation_stars_container, "field 'starsContainer'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.fragment_evaluation_comment_text, "field 'etComment'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the view references so they do not outlive the fragment's
        // view.
        target.starsContainer = null;
        target.etComment = null;
    }
}
