/*
 * Looks up the nine header views of a HeaderItemViewHolder in its inflated layout and stores them
 * in the holder's fields, then clears them on unbind. All lookups happen in the constructor, so a
 * missing or wrongly typed view fails at once rather than on first use. Unbind may run only once,
 * because a second call finds the target already cleared and throws.
 */
package bg.synebex.android.ui.football.matchdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MatchEventOddsAdapter$HeaderItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    public MatchEventOddsAdapter.HeaderItemViewHolder target;

    public MatchEventOddsAdapter$HeaderItemViewHolder_ViewBinding(MatchEventOddsAdapter.HeaderItemViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws if the id is absent from source or
        // the view is not of the given class, and the quoted field name appears in that error.
        target.flOdd1 = Utils.findRequiredViewAsType(source, R.id.fl_item_match_event_odd_header_1, "field 'flOdd1'", FrameLayout.class);
        target.flOddX = Utils.findRequiredViewAsType(source, R.id.fl_item_match_event_odd_header_x, "field 'flOddX'", FrameLayout.class);
        target.flOdd2 = Utils.findRequiredViewAsType(source, R.id.fl_item_match_event_odd_header_2, "field 'flOdd2'", FrameLayout.class);
        target.tvOddColumn1 = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_header_1, "field 'tvOddColumn1'", TextView.class);
        target.tvOddColumnX = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_header_x, "field 'tvOddColumnX'", TextView.class);
        target.tvOddColumn2 = Utils.findRequiredViewAsType(source, R.id.tv_item_match_event_odd_header_2, "field 'tvOddColumn2'", TextView.class);
        // The underlines are kept as plain View, so no class check is made for them.
        target.viewUnderLine1 = Utils.findRequiredView(source, R.id.view_item_match_event_odd_header_1_underline, "field 'viewUnderLine1'");
        target.viewUnderLineX = Utils.findRequiredView(source, R.id.view_item_match_event_odd_header_x_underline, "field 'viewUnderLineX'");
        target.viewUnderLine2 = Utils.findRequiredView(source, R.id.view_item_match_event_odd_header_2_underline, "field 'viewUnderLine2'");
    }

    @Override
    public void unbind() {
        MatchEventOddsAdapter.HeaderItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above makes any later call fail.
        this.target = null;

        target.flOdd1 = null;
        target.flOddX = null;
        target.flOdd2 = null;
        target.tvOddColumn1 = null;
        target.tvOddColumnX = null;
        target.tvOddColumn2 = null;
        target.viewUnderLine1 = null;
        target.viewUnderLineX = null;
        target.viewUnderLine2 = null;
    }
}
