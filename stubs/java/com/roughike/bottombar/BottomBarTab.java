// Stand-in for com.roughike.bottombar.BottomBarTab (BottomBar library 2.x): a clickable tab showing its
// title and, while a count above zero is set, a badge with that count.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {
    private final TextView badge;

    BottomBarTab(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setVisibility(GONE);
        addView(badge);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            removeBadge();
            return;
        }
        badge.setText(String.valueOf(count));
        badge.setVisibility(VISIBLE);
    }

    public void removeBadge() {
        badge.setVisibility(GONE);
    }
}
