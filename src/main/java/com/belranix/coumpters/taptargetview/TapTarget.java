/*
 * Holds the target view, title and description together with display options for TapTargetView,
 * which reads these package-private fields directly. forView creates an instance, and each option
 * setter returns this for chaining.
 */
package com.belranix.coumpters.taptargetview;

import android.support.annotation.DimenRes;
import android.view.View;

/**
 * What a TapTargetView points at: a view, with a title and a description beside it.
 */
public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    /**
     * When true, a tap outside the outer ring dismisses the overlay.
     */
    boolean cancelable = true;
    boolean drawShadow;
    /**
     * When true the inner circle is filled blue; when false, white.
     */
    boolean tintTarget = true;
    /**
     * 0 means unset, and TapTargetView then uses 20 dp for the title.
     */
    int titleTextDimen;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    public TapTarget titleTextDimen(@DimenRes int dimen) {
        this.titleTextDimen = dimen;
        return this;
    }

    public TapTarget tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }
}
