/*
 * Assigns a CountDownTimerView's root row and its text views from source. Each of days, hours,
 * minutes and seconds gets a value and a label, and days, hours and minutes each get a divider.
 * Each of the twelve lookups fails with a message naming the field if its id is missing or the
 * view has another type.
 */
package bg.synebex.android.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.synebex.android.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CountDownTimerView_ViewBinding implements Unbinder {
    public CountDownTimerView target;

    public CountDownTimerView_ViewBinding(CountDownTimerView target, View source) {
        this.target = target;

        // root must be a LinearLayout, not just any ViewGroup.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.tvDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_days_label, "field 'tvDaysLabel'", TextView.class);
        target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
        target.tvHoursLabel = Utils.findRequiredViewAsType(source, R.id.tv_hours_label, "field 'tvHoursLabel'", TextView.class);
        target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'tvMinutes'", TextView.class);
        target.tvMinutesLabel = Utils.findRequiredViewAsType(source, R.id.tv_minutes_label, "field 'tvMinutesLabel'", TextView.class);
        target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
        target.tvSecondsLabel = Utils.findRequiredViewAsType(source, R.id.tv_seconds_label, "field 'tvSecondsLabel'", TextView.class);
        // There is no seconds divider; only days, hours and minutes have one.
        target.tvDividerDays = Utils.findRequiredViewAsType(source, R.id.tv_divider_days, "field 'tvDividerDays'", TextView.class);
        target.tvDividerHours = Utils.findRequiredViewAsType(source, R.id.tv_divider_hours, "field 'tvDividerHours'", TextView.class);
        target.tvDividerMinutes = Utils.findRequiredViewAsType(source, R.id.tv_divider_minutes, "field 'tvDividerMinutes'", TextView.class);
    }

    @Override
    public void unbind() {
        CountDownTimerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind is single-use: once target is nulled, calling it again throws.
        this.target = null;
    }
}
