/*
 * The edge from which a pull started, as passed to the refresh listener.
 */
package com.belranix.coumpters.RefereshLib;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
