// Stand-in for the belka single-choice toggle switch, not the real library: one toggle is checked
// (the first at start); a change tells the listener of the unchecked position, then the checked one.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {
    private int checkedPosition = 0;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setCheckedTogglePosition(int position) {
        setCheckedTogglePosition(position, true);
    }

    public void setCheckedTogglePosition(int position, boolean notify) {
        if (position == checkedPosition) return;
        int old = checkedPosition;
        checkedPosition = position;
        refreshColors();
        if (notify) {
            notifyToggle(old, false);
            notifyToggle(position, true);
        }
    }

    @Override
    protected boolean isActive(int position) {
        return position == checkedPosition;
    }

    @Override
    protected void onToggleClicked(int position) {
        setCheckedTogglePosition(position, true);
    }
}
