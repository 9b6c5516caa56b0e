/*
 * Formats chart values as whole numbers, rounding half up (2.5 shows as 3), and leaves zero or
 * negative values as blank labels.
 */
package com.belranix.coumpters.CommanClass;

import com.github.mikephil.charting.utils.ValueFormatter;

public class MyValueFormatter implements ValueFormatter
{

    @Override
    public String getFormattedValue(float value)
    {
        if(value > 0)
        {
            return String.valueOf(Math.round(value));
        }
        else
        {
            return "";
        }
    }
}
