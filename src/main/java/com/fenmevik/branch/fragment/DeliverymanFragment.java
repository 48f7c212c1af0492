/*
 * Shows a fixed layout and passes URIs on to its host activity. newInstance stores two strings in
 * the argument bundle, and onCreate reads them back, so they survive when the fragment is
 * recreated. The listener comes from the context in onAttach and is dropped in onDetach.
 * dispatchUri therefore reaches the host only while the fragment is attached and the host
 * implements OnUriSelectedListener.
 */
package com.fenmevik.branch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmevik.branch.R;

/**
 * 接单员
 */
public class DeliverymanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnUriSelectedListener listener;

    public static DeliverymanFragment newInstance(String param1, String param2) {
        DeliverymanFragment fragment = new DeliverymanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_deliveryman, container, false);
    }

    /**
     * Drops the uri without any signal when there is no listener, for example before onAttach,
     * after onDetach, or when the host does not implement the interface.
     */
    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUriSelectedListener) {
            this.listener = (OnUriSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference here means the fragment does not keep pointing at an activity it
        // has left.
        this.listener = null;
    }

    public interface OnUriSelectedListener {
        void onUriSelected(Uri uri);
    }
}
