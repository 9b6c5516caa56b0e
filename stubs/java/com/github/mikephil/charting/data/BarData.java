// Stand-in for the chart library (MPAndroidChart v2.0 API), which no registry here serves: only the
// members that the app calls, drawing plain bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;

/**
 * The bars of one data set, each labelled by the x value at its index.
 */
public class BarData {
    final ArrayList<String> xVals;
    final BarDataSet set;
    ValueFormatter formatter;

    public BarData(ArrayList<String> xVals, BarDataSet set) {
        this.xVals = xVals;
        this.set = set;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getLabel() {
        return set.label;
    }

    public int getEntryCount() {
        return set.entries.size();
    }

    public float getValue(int index) {
        return set.entries.get(index).value;
    }

    public String getXLabel(int index) {
        int x = set.entries.get(index).xIndex;
        return x < xVals.size() ? xVals.get(x) : "";
    }

    public int getColor(int index) {
        return set.colors[index % set.colors.length];
    }

    public String formatValue(float value) {
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
    }
}
