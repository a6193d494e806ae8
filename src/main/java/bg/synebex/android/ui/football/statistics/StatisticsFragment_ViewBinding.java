/*
 * Adds the spinner lookup on top of the list-screen bindings done by AListFragment_ViewBinding,
 * storing it in the StatisticsFragment's customSpinner field.
 */
package bg.synebex.android.ui.football.statistics;

import android.view.View;

import bg.synebex.android.R;
import bg.synebex.android.fragments.abstracts.AListFragment_ViewBinding;
import bg.synebex.android.views.CustomSpinner;

import butterknife.internal.Utils;

public final class StatisticsFragment_ViewBinding extends AListFragment_ViewBinding {

    public StatisticsFragment target;

    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no such id or the view there is not a CustomSpinner.
        target.customSpinner = Utils.findRequiredViewAsType(source, R.id.fragment_statistic_spinner, "field 'customSpinner'", CustomSpinner.class);
    }
}
