/*
 * Shows a paged list of in-progress orders from the underwayOrder service, with pull-to-refresh,
 * load-more paging and a header message icon that carries an unread dot. Every refresh (swipe,
 * first visibility, resume, unhide or an order-change event) sets currentPage to 1 and replaces
 * the adapter's list, while load-more advances currentPage and appends to it. onLoadMore, the
 * loadOrders callbacks and handleResult all share currentPage and totalPages, and each successful
 * response overwrites both with the server's own counters. The first load waits until the view
 * exists and the fragment is visible, and is then posted to the swipe layout rather than called
 * directly.
 */
package com.fenmevik.branch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.MessageListActivity;
import com.fenmevik.branch.activity.OrderFinishActivity;
import com.fenmevik.branch.activity.OrderUnfinishedActivity;
import com.fenmevik.branch.adapter.BeginOrderAdapter;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.BeginOrderBean;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;
import com.fenmevik.branch.fragment.base.BaseFragment;
import com.fenmevik.branch.user.UserInfoStore;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeginFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnTouchListener, BeginOrderAdapter.OrderClickListener,
        LoadMoreRecyclerView.LoadMoreListener, Runnable {
    /**
     * Request codes passed to loadOrders so that its one callback can tell a refresh (spinner,
     * replace the list) from a load-more (footer states, append).
     */
    private static final int REQUEST_REFRESH = 119;
    private static final int REQUEST_LOAD_MORE = 110;

    @BindView(R.id.iv_header_back)
    ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right)
    FrameLayout flHeaderRight;
    @BindView(R.id.rv_begin)
    LoadMoreRecyclerView rvBegin;
    @BindView(R.id.srl_begin)
    SwipeRefreshLayout srlBegin;
    @BindView(R.id.rl_header_container)
    RelativeLayout rlHeaderContainer;

    private BeginOrderAdapter adapter;
    /**
     * Page number sent as pageIndex: onRefresh sets it to 1, onLoadMore bumps it, and handleResult
     * overwrites it with the response's current page.
     */
    private int currentPage;
    /**
     * Page count from the last response, zero until one arrives; so onLoadMore before any response
     * sends nothing, because 0 >= 1 fails.
     */
    private int totalPages;
    /**
     * Stays true until a request's onFinish runs, so onResume does not refresh before the first
     * load has ended.
     */
    private boolean isFirstLoad = true;
    /**
     * viewCreated stops refreshIfVisible when setUserVisibleHint arrives before onCreateView has
     * bound srlBegin; dataLoaded stops further automatic loads once a request has finished.
     */
    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    /**
     * Unread dot inside the header's message view; it is null until setupHeader runs, which
     * setMessageDotVisible checks.
     */
    private ImageView messageDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finished, container, false);
        ButterKnife.bind(this, view);
        // Registration lets orderChange receive events posted on the default EventBus.
        EventBus.getDefault().register(this);
        setupViews();
        // Set only after binding and setup, so refreshIfVisible never touches srlBegin before it
        // exists.
        viewCreated = true;
        return view;
    }

    /**
     * May be called before onCreateView; refreshIfVisible filters out that case through
     * viewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Covers a fragment that was marked visible before its view existed, since
        // setUserVisibleHint then found viewCreated false.
        super.onActivityCreated(savedInstanceState);
        refreshIfVisible();
    }

    private void refreshIfVisible() {
        // Posting this object (whose run calls onRefresh) puts the first load on the view's
        // message queue instead of starting it inside the lifecycle callback.
        if(getUserVisibleHint() && viewCreated && !dataLoaded) {
            srlBegin.post(this);
        }
    }

    private void setupViews() {
        setupHeader();
        setupRecycler();
    }

    /**
     * Shows the dot for any positive count and hides it for zero or a negative count; a call
     * before onCreateView does nothing because messageDot is still null.
     */
    public void setMessageDotVisible(int unreadCount) {
        if(messageDot != null) {
            if(unreadCount > 0) {
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageDot.setVisibility(View.GONE);
            }
        }
    }

    private void setupRecycler() {
        srlBegin.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimaryDark)
        );
        srlBegin.setOnRefreshListener(this);
        adapter = new BeginOrderAdapter(getActivity());
        adapter.setItemClickListener(this);
        rvBegin.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets onTouch swallow list touches while the refresh spinner is active.
        rvBegin.setOnTouchListener(this);
        rvBegin.setLoadMoreListener(this);
        rvBegin.setAdapter(adapter);

        // Stays hidden until the first successful response, when onSuccess makes it visible.
        rvBegin.setVisibility(View.GONE);
    }

    private void setupHeader() {
        tvHeaderTitle.setText("已开始");
        ivHeaderBack.setVisibility(View.GONE);
        // Inflated with no parent, so layout params are built by hand below before the view goes
        // into the header's right slot.
        View messageView = LayoutInflater.from(getContext()).inflate(R.layout.view_message_with_dot, null);
        messageDot = (ImageView) messageView.findViewById(R.id.iv_message_dot);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        messageView.setLayoutParams(params);
        flHeaderRight.addView(messageView);
        flHeaderRight.setVisibility(View.VISIBLE);

        // Pushes the header down by the status bar height; the cast requires rlHeaderContainer's
        // parent to be a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        layoutParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);

        // Clicking the header's message icon opens the message list.
        RxView.clicks(flHeaderRight).subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                startActivity(intent);
                activity.slideInFromRight();
            }
        });
    }

    /**
     * A refresh always restarts at page 1 and also calls activity.refreshMessageCount, so the
     * unread count reloads along with the list.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        loadOrders(REQUEST_REFRESH);
        activity.refreshMessageCount();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch, which blocks scrolling and item taps while a refresh
        // runs; otherwise the list handles the touch normally.
        return srlBegin != null && srlBegin.isRefreshing();
    }

    /**
     * Entry point for the post made in refreshIfVisible.
     */
    @Override
    public void run() {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the check. With totalPages 3 and currentPage 3 it becomes 4 and no
        // request is sent. The next response or onRefresh resets it; a finished load-more takes
        // the step back, which a response then replaces with its own page.
        currentPage++;
        if(totalPages >= currentPage) {
            loadOrders(REQUEST_LOAD_MORE);
        }
    }

    /**
     * Sends the token and currentPage as request params; one anonymous callback branches on
     * requestCode, so a single request path serves both refresh and load-more, and the
     * subscription goes to BaseFragment's addSubscription.
     */
    private void loadOrders(final int requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("pageIndex", String.valueOf(currentPage));

        addSubscription(RxRequest.getInstance().subscribe(
                activity,
                RetrofitClient.getInstance().createService(params).underwayOrder(),
                new HttpCallback<BeginOrderBean>() {
                    @Override
                    public void onStart() {
                        // A refresh shows the swipe spinner, while a load-more shows the adapter's
                        // loading footer.
                        if(requestCode == REQUEST_REFRESH) {
                            showRefreshing();
                        } else {
                            adapter.showLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // These flags change in onFinish rather than onSuccess, so they change
                        // whenever onFinish is reached, whatever the outcome.
                        isFirstLoad = false;
                        dataLoaded = true;
                        if (requestCode == REQUEST_REFRESH) {
                            hideRefreshing();
                        } else {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(BeginOrderBean data) {
                        // Reveals the list that setupRecycler hid.
                        if(rvBegin.getVisibility() != View.VISIBLE) {
                            rvBegin.setVisibility(View.VISIBLE);
                        }
                        handleResult(data, requestCode);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Only a load-more failure changes the footer; a refresh failure just
                        // shows the server's message in the snackbar.
                        if(requestCode == REQUEST_LOAD_MORE) {
                            adapter.showLoadFailed();
                        }
                        activity.showSnackbar(msg, Gravity.TOP);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors show a fixed string instead of the throwable's message.
                        if(requestCode == REQUEST_LOAD_MORE) {
                            adapter.showError();
                        }
                        activity.showSnackbar("数据加载失败", Gravity.TOP);
                    }
                }
        ));
    }

    /**
     * Integer.valueOf throws NumberFormatException if total or current is not a decimal integer
     * string. A null response changes nothing, the footer included.
     */
    private void handleResult(BeginOrderBean data, int requestCode) {
        if(data != null) {
            totalPages = Integer.valueOf(data.getTotal());
            currentPage = Integer.valueOf(data.getCurrent());
            // A refresh replaces the adapter's orders and a load-more appends them.
            if(requestCode == REQUEST_REFRESH) {
                adapter.setOrders(data.getOrders());
            } else {
                adapter.addOrders(data.getOrders());
            }

            updateFooter();
        }
    }

    /**
     * Example: with total 3, current 2 shows the pull-to-load footer and current 3 shows no-more;
     * total 0 shows the empty state whatever the page.
     */
    private void updateFooter() {
        if(totalPages == 0) {
            adapter.showNoData();
        } else if(totalPages > currentPage) {
            adapter.showPullToLoad();
        } else {
            adapter.showNoMore();
        }
    }

    /**
     * The isRefreshing check skips redundant setRefreshing calls; the null check lets these run
     * without effect once srlBegin has been cleared.
     */
    private void showRefreshing() {
        if(srlBegin != null && !srlBegin.isRefreshing()) {
            srlBegin.setRefreshing(true);
        }
    }

    private void hideRefreshing() {
        if(srlBegin != null && srlBegin.isRefreshing()) {
            srlBegin.setRefreshing(false);
        }
    }

    /**
     * Orders whose status string is exactly "3" open OrderFinishActivity; every other status, null
     * included, opens OrderUnfinishedActivity.
     */
    @Override
    public void onItemClick(Order order, int position) {
        if("3".equals(order.getOrderStatus())) {
            OrderFinishActivity.start(activity, order);
        } else {
            OrderUnfinishedActivity.start(activity, order);
        }
    }

    /**
     * Runs on the main thread for any String posted on the default EventBus, but only
     * ORDER_CHANGE_ACTION triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChange(String action) {
        if(ApiConstants.ORDER_CHANGE_ACTION.equals(action)) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload on return once the first load has finished.
        if(!isFirstLoad) {
            onRefresh();
        }
    }

    /**
     * Runs when a transaction shows or hides this fragment; becoming shown reloads page 1 whatever
     * dataLoaded says.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            onRefresh();
        }
    }
}
