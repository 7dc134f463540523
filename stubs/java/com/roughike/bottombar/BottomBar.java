// Stand-in for com.roughike.bottombar.BottomBar (BottomBar library 2.x), which no registry here serves.
// A row of the app's three tabs (R.id.tab_connection, tab_profile, tab_notification), each a clickable
// BottomBarTab. As in the library: the first tab starts selected; setting the select listener reports the
// current tab once; a click or setDefaultTab on another tab reports onTabSelected, on the current tab
// onTabReSelected.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldeza.connector.R;

public class BottomBar extends LinearLayout {
    private BottomBarTab currentTab;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTab(R.id.tab_connection, "Connections");
        addTab(R.id.tab_profile, "Profile");
        addTab(R.id.tab_notification, "Notifications");
        currentTab = (BottomBarTab) getChildAt(0);
        currentTab.setSelected(true);
    }

    private void addTab(int id, String title) {
        BottomBarTab tab = new BottomBarTab(getContext(), title);
        tab.setId(id);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab((BottomBarTab) v);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void selectTab(BottomBarTab tab) {
        if (tab != currentTab) {
            currentTab.setSelected(false);
            tab.setSelected(true);
            currentTab = tab;
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(tab.getId());
            }
        } else if (onTabReselectListener != null) {
            onTabReselectListener.onTabReSelected(tab.getId());
        }
    }

    public BottomBarTab getTabWithId(int tabId) {
        return (BottomBarTab) findViewById(tabId);
    }

    public void setDefaultTab(int defaultTabId) {
        selectTab(getTabWithId(defaultTabId));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        listener.onTabSelected(currentTab.getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }
}
