/*
 * Shows the pending-order list, loading it page by page from the server with pull-to-refresh and
 * load-more. The first load waits until the fragment is visible to the user and its view exists;
 * after that, resuming or being shown again reloads from page 1. Each refresh reloads page 1
 * together with the unread message count. handleOrders then takes the current page and page total
 * from the server's response, and those two numbers decide the adapter's footer state. Clicks in
 * the adapter come back through OrderActionListener. Accepting an order posts a change event,
 * opens the unfinished-order screen and reloads the list.
 */
package com.fenmevik.branch.fragment;

import io.reactivex.Flowable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.MessageListActivity;
import com.fenmevik.branch.activity.OrderUnfinishedActivity;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.adapter.OrderAdapter;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.bean.BaseBean;
import com.fenmevik.branch.bean.MessageCount;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.bean.WaitOrderBean;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;
import com.fenmevik.branch.user.UserInfoStore;
import com.fenmevik.branch.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 待处理订单
 */
public class OrderFragment extends BaseFragment implements OrderAdapter.OrderActionListener {

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request kinds passed to loadOrders; they pick the progress indicator and the error display
     * for each response.
     */
    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * ButterKnife assigns both views in OrderFragment_ViewBinding during onCreateView; they stay
     * null until then.
     */
    @BindView(R.id.rv_order)
    LoadMoreRecyclerView mRv;
    @BindView(R.id.srl_order)
    SwipeRefreshLayout mSrl;
    private OrderAdapter adapter;
    /**
     * 1-based page number. It is sent with each order request and overwritten by the server's
     * current page when a response is handled.
     */
    private int pageIndex;
    /**
     * Page count parsed from the server's total field; 0 makes the adapter show its no-data state.
     */
    private int totalPage;
    private String mParam1;
    private String mParam2;
    /**
     * Cleared in onFinish of any order load, failed ones included; while it is true, onResume
     * leaves loading to tryLoadData.
     */
    private boolean isFirstLoad = true;
    private boolean isViewCreated = false;
    /**
     * Set only when an order load finishes, so each tryLoadData call made before then can post
     * another refresh.
     */
    private boolean isDataLoaded = false;

    public OrderFragment() {

    }

    public static OrderFragment newInstance(String param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        initView();
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView; isViewCreated then blocks the load, and
        // onActivityCreated tries again once the view exists.
        tryLoadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoadData();
    }

    private void tryLoadData() {
        if (getUserVisibleHint() && isViewCreated && !isDataLoaded) {
            //如果调用了setUserVisibleHint,fragment可见了并且视图创建成功，才加载数据
            mSrl.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void initView() {
        // The list stays hidden until handleOrders receives the first non-null response.
        mRv.setVisibility(View.GONE);
        mSrl.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimaryDark));
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter = new OrderAdapter(getActivity());
        // The adapter reports banner, message, delivery and detail clicks back to this fragment.
        adapter.setActionListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(adapter);
        mRv.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * pageIndex is advanced before the check. With totalPage 3 and pageIndex 3 it becomes 4 and no
     * request is sent. It stays at 4 until a response or refresh() sets it again. A finished
     * load-more takes the step back, which a response then replaces with its own page, so a
     * failed page is asked for again.
     */
    private void loadMore() {
        pageIndex++;
        if (totalPage >= pageIndex) {
            loadOrders(TYPE_LOAD_MORE);
        }
    }

    /**
     * Always restarts at page 1 and also reloads the message count for the banner's dot.
     */
    private void refresh() {
        pageIndex = 1;
        loadOrders(TYPE_REFRESH);
        loadMessageCount(activity);
    }

    /**
     * The null checks let these run while the views are not bound.
     */
    private void hideRefreshing() {
        if (mSrl != null && mSrl.isRefreshing()) {
            mSrl.setRefreshing(false);
        }
    }

    private void showRefreshing() {
        if (mSrl != null && !mSrl.isRefreshing()) {
            mSrl.setRefreshing(true);
        }
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    public void updateMessageCount(int messageCount) {
        if (adapter != null) {
            adapter.setMessageCount(messageCount);
        }
    }

    /**
     * Sends the token and the pageIndex as it is when the call is made. A refresh uses the swipe
     * spinner and a load-more uses the adapter's footer, and only load-more failures change the
     * footer.
     */
    private void loadOrders(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        Flowable<BaseBean<WaitOrderBean>> observable = RetrofitClient.getInstance().createService(params).unAcceptOrder();
        addSubscription(RxRequest.getInstance().subscribe(activity, observable, new HttpCallback<WaitOrderBean>() {
            @Override
            public void onStart() {
                if (type == TYPE_REFRESH) {
                    showRefreshing();
                } else {
                    adapter.showLoading();
                }
            }

            @Override
            public void onFinish() {
                isFirstLoad = false;
                isDataLoaded = true;
                if (type == TYPE_REFRESH) {
                    hideRefreshing();
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(WaitOrderBean data) {
                handleOrders(data, type);
            }

            @Override
            public void onFailure(String msg) {
                if (type == TYPE_LOAD_MORE) {
                    adapter.showLoadFailed();
                }
                activity.showSnackbar(msg, Gravity.TOP);
            }

            @Override
            public void onError(Throwable t) {
                if (type == TYPE_LOAD_MORE) {
                    adapter.showError();
                }
                activity.showSnackbar("数据加载失败", Gravity.TOP);
            }
        }));
    }

    /**
     * A null response is ignored and leaves the list and page counters unchanged. Both counters
     * come from strings through Integer.valueOf, so non-numeric text throws NumberFormatException.
     */
    private void handleOrders(WaitOrderBean data, int type) {
        if (data != null) {
            if (mRv.getVisibility() != View.VISIBLE) {
                mRv.setVisibility(View.VISIBLE);
            }
            totalPage = Integer.valueOf(data.getTotal());
            pageIndex = Integer.valueOf(data.getCurrent());
            List<WaitOrderBean.Banner> banners = data.getBanners();
            List<Order> orders = data.getWaitOrders();
            // A refresh replaces the banners and the orders. A load-more only appends orders, so
            // the banners keep what page 1 delivered.
            if (type == TYPE_REFRESH) {
                adapter.setBanners(banners);
                adapter.setOrders(orders);
            } else {
                adapter.addOrders(orders);
            }
            updateLoadMoreState();
        }
    }

    /**
     * With totalPage 3, pageIndex 2 shows pull-to-load and pageIndex 3 shows no-more. A pageIndex
     * above totalPage, such as 4 of 3, matches no branch and leaves the footer as it was.
     */
    private void updateLoadMoreState() {
        if (totalPage == 0) {
            adapter.showNoData();
        } else if (totalPage > pageIndex) {
            adapter.showPullToLoad();
        } else if (totalPage == pageIndex) {
            adapter.showNoMore();
        }
    }

    /****************订单事件处理******************/

    @Override
    public void onBannerClick(WaitOrderBean.Banner banner, int itemPosition) {
    }

    @Override
    public void onMessageClick() {
        startActivity(new Intent(getActivity(), MessageListActivity.class));
        activity.slideInFromRight();
    }

    @Override
    public void onDeliverySelfClick(Order order, int position) {
        // Pressing deliver-self accepts the order straight away, with no confirmation step.
        acceptOrder(order);
    }

    @Override
    public void onDeliveryOtherClick(Order order, int position) {

    }

    @Override
    public void onDetailClick(Order order, int position) {
        OrderUnfinishedActivity.start(activity, order);
        activity.slideInFromRight();
    }

    /**
     * Sends the token and the order's number. The swipe spinner stays visible while the request
     * runs, and failures only show a snackbar.
     */
    private void acceptOrder(final Order order) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        params.put("orderNo", order.getOrderSn());
        Flowable<BaseBean> observable = RetrofitClient.getInstance().createService(params).acceptOrder();
        addSubscription(RxRequest.getInstance().subscribe(activity, observable, new HttpCallback<Object>() {
            @Override
            public void onStart() {
                showRefreshing();
            }

            @Override
            public void onFinish() {
                hideRefreshing();
            }

            @Override
            public void onSuccess(Object data) {

                //发送消息，更新页面信息
                EventBus.getDefault().post(ApiConstants.ORDER_CHANGE_ACTION);
                // The status is set before start, so the order handed to OrderUnfinishedActivity
                // carries "2".
                order.setOrderStatus("2");
                OrderUnfinishedActivity.start(activity, order);
                // Reloads page 1 and the message count after the accept.
                refresh();
            }

            @Override
            public void onFailure(String msg) {
                activity.showSnackbar(msg, Gravity.TOP);
            }

            @Override
            public void onError(Throwable t) {
                activity.showSnackbar("接单自送失败", Gravity.TOP);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        //首次加载完成之后，每次onResume时重新加载
        if (!isFirstLoad) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs on every show, even before the first load, so a show/hide switch reloads page
        // 1 each time the fragment comes back.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * The parameter shadows the activity field. Failures are ignored, and the banner's dot keeps
     * its last count.
     */
    private void loadMessageCount(BaseActivity activity) {

        // Only the token is sent; the count request takes no page.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoStore.getToken());
        Flowable<BaseBean<MessageCount>> observable = RetrofitClient.getInstance().createService(params).unreadMessage();
        addSubscription(RxRequest.getInstance().subscribe(activity, observable, new HttpCallback<MessageCount>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(MessageCount data) {
                // The new count goes straight into the adapter, in the same way as
                // updateMessageCount.
                adapter.setMessageCount(data.getMessageCount());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError(Throwable t) {

            }
        }));
    }
}
