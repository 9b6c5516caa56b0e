/*
 * Draws a pill-shaped on/off switch: green with the thumb at the right when on, grey with the
 * thumb at the left when off, and the label ON or OFF in the part the thumb leaves free. setOn
 * stores the state and redraws. performClick calls the click listener through super first and only
 * then toggles, so a listener that reads isOn sees the old state.
 */
package com.belranix.coumpters.ToggleSwitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch with its state written on it. A tap runs the click listener first, which still
 * sees the state from before the tap, and then flips the state.
 */
public class LabeledSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The click listener runs here, before the flip below.
        boolean handled = super.performClick();
        setOn(!on);
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        rect.set(0, 0, width, height);
        paint.setColor(on ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        // The thumb's centre sits half the height in from one end, so it fits the pill's rounded
        // end; its radius is 3 px smaller than that.
        float thumbX = on ? width - height / 2f : height / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, height / 2f, height / 2f - 3f, paint);
        // The label centres in the width left beside the thumb: on a 200 by 80 view, ON is drawn
        // at x = 60 and OFF at x = 140.
        float labelX = on ? (width - height) / 2f : width - (width - height) / 2f;
        // Shifting the baseline by half of ascent plus descent centres the text vertically on half
        // the height.
        canvas.drawText(on ? "ON" : "OFF", labelX, height / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
