/*
 * Hands a ViewPager fragments from a caller-supplied list by index. The list size sets the page
 * count, and FragmentPagerAdapter keeps each created fragment in the manager.
 */
package com.fenmevik.branch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MessageListVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MessageListVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
