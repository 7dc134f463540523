// Stand-in for com.roughike.bottombar.OnTabReselectListener (BottomBar library 2.x).
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
