/*
 * Inflates the second guide page's static layout without attaching it to the container, and has no
 * state, arguments or callbacks of its own.
 */
package com.fenmevik.branch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmevik.branch.R;

public class GuideFragment2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_fragment2, container, false);
    }
}
