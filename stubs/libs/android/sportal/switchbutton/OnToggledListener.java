// Stand-in for the switch-button library's toggle listener, not the real library.
package android.sportal.switchbutton;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
