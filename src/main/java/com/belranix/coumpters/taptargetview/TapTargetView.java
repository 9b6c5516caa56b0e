/*
 * A full-screen overlay that showFor adds to the activity's decor view. Each draw and each touch
 * release recomputes the target's centre and two radii from the target view's current screen
 * position, so the highlight follows the view if it moves. onDraw dims the view, draws the outer
 * ring and the inner circle, and lays out the title and description above or below the ring.
 * onTouchEvent sorts a release by its distance from the centre into a target tap, an outer-ring
 * tap or, for a cancelable target, a dismissal.
 */
package com.belranix.coumpters.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * An overlay over the whole screen that dims it, rings the target view and shows the target's title
 * and description. A tap on the target, on the ring around it, or (when cancelable) elsewhere is
 * handed to the Listener.
 */
public class TapTargetView extends View {

    /**
     * Callbacks of a TapTargetView; a tap on the target dismisses the view unless overridden.
     */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onOuterCircleClick(TapTargetView view) {
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    private final TapTarget target;
    private final Listener listener;
    private final Paint dimPaint = new Paint();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private float centerX, centerY, targetRadius, outerRadius;

    private TapTargetView(Context context, TapTarget target, Listener listener) {
        super(context);
        this.target = target;
        // A null listener is replaced by the default one, so a target tap still dismisses the
        // overlay.
        this.listener = listener == null ? new Listener() : listener;
        float density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(0xAA, 0, 0, 0));
        circlePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        titlePaint.setColor(Color.WHITE);
        // A set titleTextDimen resource overrides the 20 dp default title size.
        titlePaint.setTextSize(target.titleTextDimen != 0
                ? context.getResources().getDimension(target.titleTextDimen) : 20 * density);
        descriptionPaint.setColor(Color.WHITE);
        descriptionPaint.setTextSize(16 * density);
        if (target.drawShadow) {
            circlePaint.setShadowLayer(8 * density, 0, 4 * density, Color.BLACK);
        }
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        // Added as the decor view's last child, so the overlay draws over the activity's content
        // and receives touches first.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void dismiss(boolean userInitiated) {
        ViewGroup parent = (ViewGroup) getParent();
        // Only the first call removes the view and calls onTargetDismissed; after that getParent
        // is null and later calls do nothing.
        if (parent != null) {
            parent.removeView(this);
            listener.onTargetDismissed(this, userInitiated);
        }
    }

    private void locateTarget() {
        int[] own = new int[2];
        getLocationOnScreen(own);
        target.view.getLocationOnScreen(location);
        // Converts the target's screen position into this view's coordinates by subtracting the
        // overlay's own screen position, then adds half the target's size to reach its centre.
        centerX = location[0] - own[0] + target.view.getWidth() / 2f;
        centerY = location[1] - own[1] + target.view.getHeight() / 2f;
        // The inner radius is half the target's larger side plus 8 dp: a 96 by 96 px button at
        // density 2 gives 48 + 16 = 64 px.
        targetRadius = Math.max(target.view.getWidth(), target.view.getHeight()) / 2f + 8 * getResources().getDisplayMetrics().density;
        // The outer radius is four times the inner one but at least 160 dp: 64 × 4 = 256 px is
        // below 320 px at density 2, so 320 px is used.
        outerRadius = Math.max(targetRadius * 4, 160 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events are consumed with no action, so nothing under the overlay receives
        // them; only the release is judged.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        locateTarget();
        double distance = Math.hypot(event.getX() - centerX, event.getY() - centerY);
        // The inner circle is checked first, so a tap there counts as a target tap even though it
        // also lies within the outer ring.
        if (distance <= targetRadius) {
            listener.onTargetClick(this);
        } else if (distance <= outerRadius) {
            listener.onOuterCircleClick(this);
        } else if (target.cancelable) {
            dismiss(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        locateTarget();
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        // The outer ring is drawn slightly transparent over the dim layer, and alpha is then
        // restored for the opaque inner circle.
        circlePaint.setAlpha(0xDD);
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);
        circlePaint.setAlpha(0xFF);
        circlePaint.setColor(target.tintTarget ? Color.rgb(0x1E, 0x88, 0xE5) : Color.WHITE);
        canvas.drawCircle(centerX, centerY, targetRadius, circlePaint);
        // Resets the colour so the next frame's outer ring is blue even after a white inner
        // circle.
        circlePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // The text width is the view width less 24 dp margins on both sides, never below 1 px.
        int width = (int) Math.max(1, getWidth() - 2 * 24 * getResources().getDisplayMetrics().density);
        // A target in the lower half puts the text above the ring, leaving room for about three
        // title lines; otherwise the text starts just below the ring.
        float textTop = centerY > getHeight() / 2f ? centerY - outerRadius - 3 * titlePaint.getTextSize() : centerY + outerRadius;
        canvas.save();
        // Clamped at 0, so text that would start above the top edge starts at the top instead.
        canvas.translate(24 * getResources().getDisplayMetrics().density, Math.max(0, textTop));
        StaticLayout title = new StaticLayout(target.title, titlePaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        title.draw(canvas);
        // Moves down by the title's laid-out height so the description begins right under it.
        canvas.translate(0, title.getHeight());
        new StaticLayout(target.description, descriptionPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).draw(canvas);
        canvas.restore();
    }
}
