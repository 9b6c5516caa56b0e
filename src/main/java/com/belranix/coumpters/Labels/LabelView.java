package com.belranix.coumpters.Labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small status label; its text and colours come from the layout.
 */
public class LabelView extends TextView {
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
