// Stand-in for the belka toggle switch base view, not the real library: a row of labelled toggles
// (LinearLayouts holding a TextView) inside the toggle_switches_container LinearLayout.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belka.us.androidtoggleswitch.R;

public abstract class BaseToggleSwitch extends LinearLayout {
    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final LinearLayout container;
    private ArrayList<String> labels = new ArrayList<>();
    private int activeBgColor = Color.rgb(0x1e, 0x88, 0xe5);
    private OnToggleSwitchChangeListener listener;

    /**
     * The library's own XML attributes, such as labels and colours, are not read here. Labels
     * therefore appear only after setLabels is called, unlike the library, which can take them
     * from the layout.
     */
    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setId(R.id.toggle_switches_container);
        container.setOrientation(HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract boolean isActive(int position);

    protected abstract void onToggleClicked(int position);

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
        container.removeAllViews();
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            LinearLayout toggle = new LinearLayout(getContext());
            toggle.setGravity(Gravity.CENTER);
            toggle.setOnClickListener(v -> onToggleClicked(position));
            TextView text = new TextView(getContext());
            text.setId(R.id.text_view);
            text.setText(labels.get(i));
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, padding, padding, padding);
            toggle.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            container.addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshColors();
    }

    /** Paints the active toggles in the active colour and the others grey. */
    protected void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout toggle = (LinearLayout) container.getChildAt(i);
            boolean active = isActive(i);
            toggle.setBackgroundColor(active ? activeBgColor : Color.rgb(0xe0, 0xe0, 0xe0));
            ((TextView) toggle.findViewById(R.id.text_view)).setTextColor(active ? Color.WHITE : Color.DKGRAY);
        }
    }

    public int getActiveBgColor() {
        return activeBgColor;
    }

    public void setActiveBgColor(int color) {
        activeBgColor = color;
        refreshColors();
    }

    public OnToggleSwitchChangeListener getOnToggleSwitchChangeListener() {
        return listener;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    protected void notifyToggle(int position, boolean isChecked) {
        if (listener != null) listener.onToggleSwitchChangeListener(position, isChecked);
    }
}
