/*
 * Draws a blue square centred in the view and rotated by angle. An infinite animator, started on
 * attach, sweeps angle from 0 to 360 degrees every 1.2 seconds and invalidates on each frame.
 * Detaching cancels the animator so it stops driving redraws.
 */
package com.belranix.coumpters.ProgressbarType;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate loading indicator: a square that turns while the view is attached.
 */
public class GeometricProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on every attach, so reattaching restarts the spin from 0.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the side is a quarter of the smaller dimension, so the square spans half of it: 200
        // px for a 400 by 600 view.
        float half = Math.min(getWidth(), getHeight()) / 4f;
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half, paint);
        // restore undoes the rotation so that later drawing on this canvas is not turned.
        canvas.restore();
    }
}
