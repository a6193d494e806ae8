/*
 * Assigns the header holder's title text view from the inflated header layout and clears it on
 * unbind. unbind works once; a second call throws IllegalStateException because the target
 * reference is already null.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventsSeasonStageListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public EventsSeasonStageListAdapter.HeaderViewHolder target;

    public EventsSeasonStageListAdapter$HeaderViewHolder_ViewBinding(EventsSeasonStageListAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // The lookup throws if the layout has no view with this id or that view is not a TextView.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_tournament_state_program_header_title, "field 'tvHeaderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        EventsSeasonStageListAdapter.HeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
    }
}
