/*
 * Holds app-wide filter lists in static fields that every screen shares, and text checks that
 * treat only null and the zero-length string as empty.
 */
package com.belranix.coumpters.CommanClass;

import com.belranix.coumpters.ReqNRepClass.GetAreaFilterInfo;
import com.belranix.coumpters.ReqNRepClass.GetCityFilterInfo;
import com.belranix.coumpters.ReqNRepClass.GetDepartmentFilterInfo;

import java.util.ArrayList;

public class Utils {
    public static ArrayList<ArrayList> organization = new ArrayList<>();
    public static ArrayList<GetDepartmentFilterInfo> department = new ArrayList<>();
    public static ArrayList<GetAreaFilterInfo> area = new ArrayList<>();
    public static ArrayList<GetCityFilterInfo> city = new ArrayList<>();

    /**
     * Null and "" are empty; any other text, "null" and "---" among them, is not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Exact negation of isEmpty, so whitespace-only text counts as not empty.
     */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
