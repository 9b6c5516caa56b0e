// Stand-in for the chart library (MPAndroidChart v2.0 API), which no registry here serves: only the
// members that the app calls, drawing plain bars.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
    final ArrayList<BarEntry> entries;
    final String label;
    int[] colors = {0xFF1E88E5};

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
