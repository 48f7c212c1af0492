/*
 * Shows the last guide page, with an enter button whose clicks go to an OnEnterClickListener. The
 * listener is set by newInstance or, if that left it empty, taken from the host context in
 * onAttach. ButterKnife binds the button in onCreateView, and the Unbinder it returns releases the
 * button in onDestroyView. A click can therefore only reach onViewClicked while the view exists.
 */
package com.fenmevik.branch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenmevik.branch.R;

public class GuideFragment3 extends Fragment {
    @BindView(R.id.tv_guide_enter)
    TextView tvGuideEnter;
    Unbinder unbinder;

    private OnEnterClickListener listener;

    /**
     * The listener is kept only in a field and not in the arguments bundle, so a recreated
     * fragment loses it and depends on onAttach to get it back.
     */
    public static GuideFragment3 newInstance(OnEnterClickListener listener) {
        GuideFragment3 fragment = new GuideFragment3();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * A fragment the system restores comes back through the no-argument constructor, so the host
     * hands in the listener again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to newInstance takes priority, and the host is only used when the
        // field is still empty.
        if (listener == null && context instanceof OnEnterClickListener) {
            listener = (OnEnterClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_fragment3, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the button reference and its click listener so the destroyed view is not kept, and
        // a second unbind on the same Unbinder would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_guide_enter)
    public void onViewClicked() {
        // Clicks do nothing when neither newInstance nor the host supplied a listener.
        if (listener != null){
            listener.onEnterClick();
        }
    }

    private void setListener(OnEnterClickListener listener) {
        this.listener = listener;
    }

    public interface OnEnterClickListener{
        void onEnterClick();
    }
}
