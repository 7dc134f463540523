/*
 * One-method callback telling an implementer whether a group is visible.
 */
package com.zaldeza.connector;

public interface Indicator {
    void groupIndicator(boolean isGroupVisible);
}
