/*
 * Connects a header holder's country name text and flag image to views found in the inflated
 * header layout, and later clears them again. The constructor fills both fields at once. unbind
 * may run only once: a second call finds the target already cleared and throws.
 */
package bg.synebex.android.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllFootballStatisticAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    public AllFootballStatisticAdapter.HeaderViewHolder target;

    public AllFootballStatisticAdapter$HeaderViewHolder_ViewBinding(AllFootballStatisticAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.countryName = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_country_name, "field 'countryName'", TextView.class);
        target.flagIcon = Utils.findRequiredViewAsType(source, R.id.view_country_statistic_item_country_flag, "field 'flagIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AllFootballStatisticAdapter.HeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target reference before nulling the fields is what makes any later unbind
        // call fail the check above.
        this.target = null;

        target.countryName = null;
        target.flagIcon = null;
    }
}
