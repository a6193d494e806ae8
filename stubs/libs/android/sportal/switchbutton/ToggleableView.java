// Stand-in for the switch-button library's base view, not the real library: keeps the on/off
// state and tells the listener of every change.
package android.sportal.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ToggleableView extends View {
    private boolean on;
    private OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        if (this.on == on) return;
        this.on = on;
        invalidate();
        if (onToggledListener != null) onToggledListener.onSwitched(this, on);
    }

    public void setOnToggledListener(OnToggledListener listener) {
        onToggledListener = listener;
    }
}
