/*
 * Builds the four-tab bottom bar in code from TITLES, with no layout file. A click first
 * highlights the tapped tab and then passes its index, 0 to 3, to the listener.
 * showCurrentFocusView can also be called on its own to mark a tab without notifying anyone. No
 * tab is highlighted until it is called or a tab is clicked.
 */
package com.fenmevik.branch.customer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmevik.branch.R;

/**
 * 首页底部的四个标签：订单、接单员、已开始、管理中心。当前标签以主题色显示，点击时回调位置
 */
public class BottomTab extends LinearLayout {
    private static final String[] TITLES = {"订单", "接单员", "已开始", "管理中心"};
    /**
     * Sized from TITLES, so adding a title adds a tab.
     */
    private final TextView[] tabs = new TextView[TITLES.length];
    private OnTabItemListener onTabItemListener;

    public interface OnTabItemListener {
        void onTabItemClick(int position);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // A final copy for the anonymous listener, because the loop variable i keeps changing.
            final int position = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCurrentFocusView(position);
                    if (onTabItemListener != null) {
                        onTabItemListener.onTabItemClick(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so each of the four tabs takes a
            // quarter.
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * A position outside 0 to 3, such as -1, sets every tab to unselected gray and throws nothing.
     */
    public void showCurrentFocusView(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.colorAccent : R.color.bottom_tab_gray));
        }
    }

    public void setOnTabItemListener(OnTabItemListener onTabItemListener) {
        this.onTabItemListener = onTabItemListener;
    }
}
