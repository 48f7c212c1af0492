/*
 * Extends the support Fragment with three lifecycle hooks. onAttach stores the host activity for
 * subclasses, addSubscription collects Rx disposables, and onDestroy disposes all of them at once.
 */
package com.fenmevik.branch.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenmevik.branch.activity.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the app's fragments: holds the host BaseActivity, keeps the request subscriptions and
 * clears them when the fragment goes, and unregisters from EventBus when its view goes.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity activity;
    private CompositeDisposable subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws as soon as the fragment attaches.
        activity = (BaseActivity) context;
    }

    protected void addSubscription(Disposable subs) {
        // Null or already-disposed subscriptions are skipped, and the container is created only on
        // the first add.
        if (subs != null && !subs.isDisposed()) {
            if (subscriptions == null)
                subscriptions = new CompositeDisposable();
            subscriptions.add(subs);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription held and leaves the container usable; it stays null if
        // nothing was ever added.
        if (subscriptions != null)
            subscriptions.clear();
        super.onDestroy();
    }
}
