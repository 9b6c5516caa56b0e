/*
 * Detects vertical pulls past the ends of its first child and reports them as refreshes. track
 * follows each gesture from both onInterceptTouchEvent and onTouchEvent. It records the down
 * position, and once movement passes the touch slop at an edge the child cannot scroll past, it
 * stores a direction in pulling. Returning true then takes the gesture from the child. On release,
 * a pull of at least 64 dp sets refreshing, which draws a circle and blocks tracking until
 * setRefreshing(false), and calls the listener.
 */
package com.belranix.coumpters.RefereshLib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. A pull down while the child is at its top reports TOP, a pull up while
 * it is at its bottom reports BOTTOM; both directions are on.
 */
public class SwipyRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 64 dp converted to pixels; it is both the minimum pull distance and the basis for the
     * refresh circle's position and size.
     */
    private final float threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private SwipyRefreshLayoutDirection pulling;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        threshold = 64 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulling != null) {
            SwipyRefreshLayoutDirection direction = pulling;
            pulling = null;
            // Distance is measured from the down point: with threshold 128 px (64 dp at density
            // 2), a release 150 px away refreshes and one at 100 px does not.
            if (Math.abs(event.getY() - downY) >= threshold && listener != null) {
                setRefreshing(true);
                listener.onRefresh(direction);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = null;
        }
        // Always consumes the event, so the layout keeps receiving the rest of a gesture it has
        // taken over.
        return true;
    }

    /**
     * Follows a gesture and tells whether it has become a pull past an edge of the child.
     */
    private boolean track(MotionEvent event) {
        View child = child();
        // With no child or a refresh under way nothing is intercepted, and touches reach the child
        // as usual.
        if (child == null || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            float dy = event.getY() - downY;
            // A positive dy means the finger moved down, and canScrollVertically(-1) being false
            // means the child already shows its top.
            if (dy > touchSlop && !child.canScrollVertically(-1)) {
                pulling = SwipyRefreshLayoutDirection.TOP;
            } else if (dy < -touchSlop && !child.canScrollVertically(1)) {
                pulling = SwipyRefreshLayoutDirection.BOTTOM;
            }
        }
        return pulling != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            // The circle's centre is half the threshold below the top and its radius a quarter of
            // it: 32 dp down with a 16 dp radius.
            canvas.drawCircle(getWidth() / 2f, threshold / 2f, threshold / 4f, paint);
        }
    }
}
