// Stand-in for com.roughike.bottombar.OnTabSelectListener (BottomBar library 2.x).
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
