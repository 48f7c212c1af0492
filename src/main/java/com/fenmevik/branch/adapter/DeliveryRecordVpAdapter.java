/*
 * Serves a caller-supplied list of delivery record fragments to a ViewPager by index, with the
 * page count equal to the list size. destroyItem skips the base class's teardown, so fragments of
 * pages that leave the window are not removed.
 */
package com.fenmevik.branch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.fenmevik.branch.fragment.DeliveryRecordFragment;

import java.util.List;

public class DeliveryRecordVpAdapter extends FragmentStatePagerAdapter {
    private List<DeliveryRecordFragment> fragments;

    public DeliveryRecordVpAdapter(FragmentManager fm, List<DeliveryRecordFragment> fragments) {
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally empty: pages are never destroyed
    }
}
