// Stand-in for the switch-button library's labelled switch, not the real library: a track with a
// thumb and an ON/OFF label; a tap flips it.
package android.sportal.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    /**
     * Only the plain View attributes reach the view. The colours, the ON/OFF texts and the
     * starting state are fixed in code, whereas the library's switch reads them from its XML
     * attributes.
     */
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setOn(!isOn());
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(56 * density), widthMeasureSpec),
                resolveSize(Math.round(26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(isOn() ? Color.rgb(0x43, 0xa0, 0x47) : Color.rgb(0x9e, 0x9e, 0x9e));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        float thumbX = isOn() ? w - r : r;
        canvas.drawCircle(thumbX, r, r - 2 * density, paint);
        float labelX = isOn() ? (w - h) / 2 : h + (w - h) / 2;
        canvas.drawText(isOn() ? "ON" : "OFF", labelX, r - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
