/*
 * Draws 40 dots that move from random start points to evenly spaced points on a line below the
 * centred app name, while the name fades in. startAnim drives a shared progress value from 0 to 1
 * over 2.5 seconds and redraws on every frame. onDraw interpolates each dot's position and the
 * text alpha from progress. The listener, if one is set, is called when the animator ends.
 */
package com.belranix.coumpters.ParticleViewLib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belranix.coumpters.R;

import java.util.Random;

/**
 * The splash animation: dots fly in from scattered points to a line under the app's name, which
 * fades in. When the animation ends the listener hears of it once.
 */
public class ParticleView extends View {
    private static final int PARTICLES = 40;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start points are stored as fractions in [0, 1) of the width and height, so they scale to
     * whatever size the view gets.
     */
    private final float[] startX = new float[PARTICLES];
    private final float[] startY = new float[PARTICLES];
    private final String text;
    /**
     * Stays 0 until startAnim runs, so the dots sit at their start points and the text is fully
     * transparent.
     */
    private float progress;
    private ParticleAnimListener listener;

    public interface ParticleAnimListener {
        void onAnimationEnd();
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = context.getString(R.string.app_name);
        dotPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
        Random random = new Random();
        for (int i = 0; i < PARTICLES; i++) {
            startX[i] = random.nextFloat();
            startY[i] = random.nextFloat();
        }
    }

    public void setOnParticleAnimListener(ParticleAnimListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The target line lies one text size below the vertical centre, under the name's baseline.
        float lineY = height / 2f + textPaint.getTextSize();
        for (int i = 0; i < PARTICLES; i++) {
            // Spreads the dots from 20% to 80% of the width: on a 1080-pixel view, i = 0 lands at
            // 216 and i = 39 at 864.
            float endX = width * (0.2f + 0.6f * i / (PARTICLES - 1));
            // Linear interpolation: at progress 0.5, a dot starting at x = 100 with endX = 500 is
            // drawn at 300.
            float x = startX[i] * width + (endX - startX[i] * width) * progress;
            float y = startY[i] * height + (lineY - startY[i] * height) * progress;
            canvas.drawCircle(x, y, 4f, dotPaint);
        }
        // Alpha rises with progress; at 0.5 it is (int) 127.5 = 127.
        textPaint.setAlpha((int) (255 * progress));
        canvas.drawText(text, width / 2f, height / 2f, textPaint);
    }
}
