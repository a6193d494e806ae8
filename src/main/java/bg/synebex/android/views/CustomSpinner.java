/*
 * Compound view that pairs a Spinner with a TextView button, both inflated from one layout. After
 * each selection the button shows the text of the selected item. setupSpinner must run before
 * onItemSelected, because setupSpinner creates the adapter that onItemSelected reads. setupSpinner
 * also reports later selections to the supplied callback.
 */
package bg.synebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import bg.synebex.android.R;

public class CustomSpinner extends FrameLayout {

    public Spinner spinner;
    public ArrayAdapter<String> spinnerArrayAdapter;

    public TextView button;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates into this FrameLayout, so the two child lookups find their views only after this
     * inflate call.
     */
    public final void initView() {
        inflate(getContext(), R.layout.view_custom_spinner, this);

        spinner = findViewById(R.id.view_custom_spinner);
        button = findViewById(R.id.view_custom_button);
    }

    /**
     * tabActive must be a valid index into items.
     */
    public void setupSpinner(String[] items, int tabActive, CustomSpinnerItemClick customSpinnerItemClick) {
        spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.view_statistic_spinner_item, items);
        spinner.setAdapter(spinnerArrayAdapter);
        // The spinner starts at tabActive, matching the button's text.
        spinner.setSelection(tabActive, false);

        // The listener is not attached yet at this point, so the button text for the initial
        // position is set directly.
        onItemSelected(tabActive);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The button is updated before the caller is notified, so the callback sees the
                // new text already in place.
                CustomSpinner.this.onItemSelected(position);
                customSpinnerItemClick.onCustomSpinnerItemClick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //NOP
            }
        });
    }

    public final void onItemSelected(int tabActive) {
        String buttonText = spinnerArrayAdapter.getItem(tabActive);
        button.setText(buttonText);
    }

    public interface CustomSpinnerItemClick {
        void onCustomSpinnerItemClick(int position);
    }

    public Spinner getSpinner() {
        return spinner;
    }
}
