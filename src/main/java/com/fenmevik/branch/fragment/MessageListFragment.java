/*
 * Shows the user's system messages in a paged list with pull-to-refresh and load-more, and lets
 * the user open, mark read and delete a message. Loading starts once the fragment is both visible
 * and has its views, and is posted onto the refresh layout to run onRefresh. Every list request
 * goes through requestMessageList, whose callbacks use the mode captured when the request was
 * sent. showMessages then takes totalPages and currentPage from the server, replaces or appends
 * rows and sets the adapter's footer. Marking a message read, deleting one, or a RESULT_OK from
 * the detail screen each reload the list from page one.
 */
package com.fenmevik.branch.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.MessageDetailActivity;
import com.fenmevik.branch.adapter.MessageListAdapter;
import com.fenmevik.branch.bean.SystemMessageBean;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initViews registers this fragment as the refresh, touch, item-click and load-more listener, so
 * every list event arrives at a method of this class.
 */
public class MessageListFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnTouchListener, MessageListAdapter.MessageClickListener, LoadMoreRecyclerView.LoadMoreListener, Runnable {

    @BindView(R.id.refresh_message_list)
    SwipeRefreshLayout refreshMessageList;
    @BindView(R.id.recyclerview_message_list)
    LoadMoreRecyclerView recyclerviewMessageList;

    private MessageListAdapter messageListAdapter;
    /**
     * The page count and page number last reported by the server. onRefresh, loadNextPage and a
     * finished load-more also change currentPage locally.
     */
    private int totalPages;
    private int currentPage;
    /**
     * Set before each request, whose callbacks keep the value it had when the request was sent.
     * It holds STATE_REFRESH or STATE_LOAD_MORE, and the two are only compared for equality.
     */
    private int requestMode;
    private static final int STATE_REFRESH = 11;
    private static final int STATE_LOAD_MORE = 22;
    /**
     * Identifies the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_DETAIL = 88;
    /**
     * setUserVisibleHint can arrive before onCreateView; this flag holds refreshIfVisible back
     * until initViews has wired up the views.
     */
    private boolean viewsInitialized = false;
    /**
     * Becomes true only after a successful response, so a failed first load is retried the next
     * time the page becomes visible. A new view starts empty, so it loads again.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_message_list, container, false);
        // Binding must come before initViews, which uses both bound fields.
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the visibility hint was set before the views existed: that earlier
        // call did nothing, and this one can now start the load.
        refreshIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
    }

    /**
     * 判断当前Fragment是否可见、视图是否初始化完成（防止空指针）且数据尚未加载，如果true，刷新数据
     */
    private void refreshIfVisible() {
        if (getUserVisibleHint() && viewsInitialized && !dataLoaded) {
            // Posting runs onRefresh on a later pass of the main thread's queue instead of inside
            // the lifecycle call.
            refreshMessageList.post(this);
        }
    }

    private void initViews() {
        messageListAdapter = new MessageListAdapter(getActivity());
        messageListAdapter.setItemClickListener(this);
        dataLoaded = false;
        // The list stays hidden until showMessages receives its first non-null response.
        recyclerviewMessageList.setVisibility(View.GONE);
        recyclerviewMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewMessageList.setAdapter(messageListAdapter);
        recyclerviewMessageList.setLoadMoreListener(this);
        // See onTouch: this listener swallows touches while a refresh is running.
        recyclerviewMessageList.setOnTouchListener(this);
        refreshMessageList.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimaryDark));
        refreshMessageList.setOnRefreshListener(this);
        // Set last, so refreshIfVisible only sees true once every listener is in place.
        viewsInitialized = true;
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * Example: with totalPages 3 and currentPage 3, the page becomes 4 and no request is sent. A
     * later successful response overwrites currentPage with the server's value, after the
     * finished request took the step back, so a failed page is asked for again.
     */
    private void loadNextPage() {
        currentPage++;
        requestMode = STATE_LOAD_MORE;
        if (currentPage <= totalPages) {
            requestMessageList();
        }
    }

    /**
     * Sends the page held in currentPage together with the stored token. mode is copied into a
     * final local because requestMode is shared: without the copy, a refresh started while a
     * load-more is pending would change how the older response is handled.
     */
    private void requestMessageList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("pageIndex", String.valueOf(currentPage));
        final int mode = requestMode;
        addSubscription(RxRequest
                .getInstance()
                .subscribe(activity,
                        RetrofitClient
                                .getInstance()
                                .createService(params)
                                .messageList(),
                        new HttpCallback<SystemMessageBean>() {
                            @Override
                            public void onStart() {
                                // A refresh shows the swipe spinner; a load-more shows the
                                // adapter's loading footer instead.
                                if (mode == STATE_REFRESH) {
                                    showRefreshing();
                                } else {
                                    messageListAdapter.showLoading();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // A refresh hides the spinner here; a load-more takes its page
                                // step back, which a success then replaces with the server's
                                // page. The footer state is set by onSuccess through
                                // updateLoadMoreState, or by the failure callbacks.
                                if (mode == STATE_REFRESH) {
                                    hideRefreshing();
                                } else {
                                    currentPage--;
                                }
                            }

                            @Override
                            public void onSuccess(SystemMessageBean body) {
                                dataLoaded = true;
                                // showMessages reads the mode this request went out with.
                                requestMode = mode;
                                showMessages(body);
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Only a load-more has a footer to mark as failed. A failed
                                // refresh keeps the current rows and just reports the server's
                                // message.
                                if (mode == STATE_LOAD_MORE) {
                                    messageListAdapter.showLoadFailed();
                                }
                                activity.showSnackbar(msg, Gravity.TOP);
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (mode == STATE_LOAD_MORE) {
                                    messageListAdapter.showError();
                                }
                                // Unlike onFailure, a thrown error shows fixed text rather than a
                                // message from the server.
                                activity.showSnackbar("数据加载失败", Gravity.TOP);
                            }
                        }));
    }

    private void showRefreshing() {
        // Both helpers tolerate a null field and call setRefreshing only when the state actually
        // changes.
        if (refreshMessageList != null && !refreshMessageList.isRefreshing()) {
            refreshMessageList.setRefreshing(true);
        }
    }

    private void hideRefreshing() {
        if (refreshMessageList != null && refreshMessageList.isRefreshing()) {
            refreshMessageList.setRefreshing(false);
        }
    }

    private void showMessages(SystemMessageBean body) {
        // A null body changes nothing: page counters, rows, footer and list visibility all stay as
        // they were.
        if (body != null) {
            if(recyclerviewMessageList.getVisibility()!=View.VISIBLE) {
                recyclerviewMessageList.setVisibility(View.VISIBLE);
            }
            // The server's values replace the local counters, overriding whatever loadNextPage and
            // onFinish did to currentPage.
            totalPages = Integer.valueOf(body.getTotal());
            currentPage = Integer.valueOf(body.getCurrent());
            List<SystemMessageBean.SystemMessage> messageDetails = body.getMessageDetails();
            // Example: page 1 under STATE_REFRESH replaces all rows, while page 2 under
            // STATE_LOAD_MORE adds its rows after them.
            if (requestMode == STATE_REFRESH) {
                messageListAdapter.setMessages(messageDetails);
            } else {
                messageListAdapter.appendMessages(messageDetails);
            }
            updateLoadMoreState();
        }
    }

    /**
     * Example: total 3 with current 2 shows pull-to-load, 3 and 3 show no-more, and total 0 shows
     * no-data. If current is greater than total, no branch matches and the footer keeps whatever
     * onStart or an earlier call set.
     */
    private void updateLoadMoreState() {
        if (totalPages == 0) {
            messageListAdapter.showNoData();
        } else if (totalPages > currentPage) {
            messageListAdapter.showPullToLoad();
        } else if (totalPages == currentPage) {
            messageListAdapter.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 with STATE_REFRESH is what makes showMessages replace the rows
        // rather than append to them.
        currentPage = 1;
        requestMode = STATE_REFRESH;
        requestMessageList();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the list gets no scrolls or taps while the spinner
        // shows. Otherwise the event goes on to the list as usual.
        return refreshMessageList != null && refreshMessageList.isRefreshing();
    }

    /**
     * 由refreshIfVisible通过post调度，在视图就绪后刷新数据
     */
    @Override
    public void run() {
        onRefresh();
    }

    @Override
    public void onItemClick(SystemMessageBean.SystemMessage message, int position) {
        // The detail screen opens whether or not the mark-read request is sent or succeeds.
        MessageDetailActivity.start(this, message, REQUEST_CODE_DETAIL);
        // The read request is sent only when getReaded returns the string "0"; any other value,
        // including null, skips it.
        if("0".equals(message.getReaded())) {
            markMessageRead(message.getId(), position);
        }
    }

    /**
     * On success, reloads the list from page one and asks the activity to update its message
     * count. Failures and errors are ignored, so the user sees nothing.
     */
    private void markMessageRead(String msgId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        // This endpoint takes the id under messageId, while deleteMessage sends it as msgId.
        params.put("messageId", msgId);
        addSubscription(RxRequest
                .getInstance()
                .subscribe(activity,
                        RetrofitClient
                                .getInstance()
                                .createService(params)
                                .setMessageRead(),
                        new HttpCallback<Object>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(Object body) {
                                onRefresh();
                                activity.refreshMessageCount();
                            }

                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onError(Throwable t) {

                            }
                        }));
    }

    @Override
    public void onItemLongClick(SystemMessageBean.SystemMessage item, int position) {
        final String messageId = item.getId();
        // Nothing is sent unless the user picks the positive button; the negative button only
        // closes the dialog.
        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage("确定要删除该条消息？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMessage(messageId, position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows a progress message for the whole request. On success the entire list is reloaded from
     * page one rather than the row being removed locally.
     */
    private void deleteMessage(String messageId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("msgId", messageId);
        addSubscription(RxRequest
                .getInstance()
                .subscribe(activity,
                        RetrofitClient
                                .getInstance()
                                .createService(params)
                                .deleteMessage(),
                        new HttpCallback<Object>() {
                            @Override
                            public void onStart() {
                                activity.showProgress("提交中，请稍等...");
                            }

                            @Override
                            public void onFinish() {
                                activity.hideProgress();
                            }

                            @Override
                            public void onSuccess(Object body) {
                                activity.showSnackbar("消息删除成功", Gravity.TOP);
                                onRefresh();
                            }

                            @Override
                            public void onFailure(String msg) {
                                activity.showSnackbar(msg, Gravity.TOP);
                            }

                            @Override
                            public void onError(Throwable t) {
                                activity.showSnackbar("消息删除失败", Gravity.TOP);
                            }
                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen opened with REQUEST_CODE_DETAIL triggers a reload;
        // cancels and other request codes are ignored.
        if(requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
