/*
 * Connects the message list fragment's refresh layout and list to its fields by id. unbind clears
 * both fields and may run only once; a second call throws because target is already null. No
 * listeners are attached here, so unbinding has none to detach.
 */
package com.fenmevik.branch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmevik.branch.R;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  @UiThread
  public MessageListFragment_ViewBinding(MessageListFragment target, View source) {
    this.target = target;

    // The order of these lookups has no effect, and a missing or mistyped id raises an exception
    // that names its field.
    target.recyclerviewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerview_message_list, "field 'recyclerviewMessageList'", LoadMoreRecyclerView.class);
    target.refreshMessageList = Utils.findRequiredViewAsType(source, R.id.refresh_message_list, "field 'refreshMessageList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewMessageList = null;
    target.refreshMessageList = null;
  }
}
