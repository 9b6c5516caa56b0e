// Stand-in for the chart library (MPAndroidChart v2.0 API), which no registry here serves: only the
// members that the app calls, drawing plain bars.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * Draws one bar per entry, its value above it and its x label below, a left axis of labels and a
 * legend with the data set's label. The bars and values are also its content description.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private float descriptionTextSize;
    private float phase = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        descriptionTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTextSize(float size) {
        this.descriptionTextSize = size;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * A null argument throws here at getLabel, whereas MPAndroidChart logs an error and returns.
     */
    public void setData(BarData data) {
        this.data = data;
        StringBuilder text = new StringBuilder(data.getLabel());
        for (int i = 0; i < data.getEntryCount(); i++) {
            text.append(i == 0 ? ": " : ", ").append(data.getXLabel(i)).append('=').append(data.formatValue(data.getValue(i)));
        }
        setContentDescription(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().scaledDensity;
        float textSize = 11 * density;
        paint.setTextSize(textSize);
        float left = axisLeft.enabled ? 48 * density : 8 * density;
        float right = getWidth() - (axisRight.enabled ? 48 * density : 8 * density);
        float top = textSize * 2;
        float bottom = getHeight() - textSize * 3;
        float max = 0;
        for (int i = 0; i < data.getEntryCount(); i++) {
            max = Math.max(max, data.getValue(i));
        }
        max = max <= 0 ? 1 : max * (1 + axisLeft.spaceTop / 100f);

        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (axisLeft.enabled) {
            for (int i = 0; i <= axisLeft.labelCount; i++) {
                float value = max * i / axisLeft.labelCount;
                float y = bottom - (bottom - top) * i / axisLeft.labelCount;
                String label = axisLeft.formatter == null ? String.valueOf(value) : axisLeft.formatter.getFormattedValue(value);
                canvas.drawText(label, left - 4 * density, y, paint);
            }
        }
        canvas.drawLine(left, bottom, right, bottom, paint);

        float slot = (right - left) / data.getEntryCount();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getEntryCount(); i++) {
            float value = data.getValue(i);
            float x = left + slot * i;
            float barTop = bottom - (bottom - top) * value / max * phase;
            paint.setColor(data.getColor(i));
            canvas.drawRect(x + slot * 0.15f, barTop, x + slot * 0.85f, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(data.formatValue(value), x + slot / 2, barTop - 4 * density, paint);
            float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom + textSize + 2 * density : top - 4 * density;
            canvas.drawText(data.getXLabel(i), x + slot / 2, labelY, paint);
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(data.getColor(0));
        canvas.drawRect(left, getHeight() - textSize, left + textSize * 0.8f, getHeight() - textSize * 0.2f, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(data.getLabel(), left + textSize * 1.2f, getHeight() - textSize * 0.2f, paint);
        if (descriptionTextSize > 0 && description.length() > 0) {
            paint.setTextSize(descriptionTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - textSize * 0.2f, paint);
        }
    }
}
