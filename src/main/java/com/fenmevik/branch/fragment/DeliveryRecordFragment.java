/*
 * Lists delivery records for a date range page by page, with pull-to-refresh and load-more, and
 * reports summary figures (delivered count, income, commission) to a SummaryListener. The dates
 * come from the argument Bundle read in onCreate or later from setDateRange, and loadData sends
 * nothing while either date is empty. Each successful response overwrites currentPage and
 * totalPages, replaces or appends the adapter's orders, caches the three summary strings and
 * forwards them. Refreshes come from a swipe, first visibility, a date change and order-change or
 * cash-success events.
 */
package com.fenmevik.branch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.OrderFinishActivity;
import com.fenmevik.branch.api.ApiConstants;
import com.fenmevik.branch.adapter.DeliveryRecordAdapter;
import com.fenmevik.branch.bean.DeliveryRecordBean;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.net.HttpCallback;
import com.fenmevik.branch.net.RetrofitClient;
import com.fenmevik.branch.net.RxRequest;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;
import com.fenmevik.branch.fragment.base.BaseFragment;
import com.fenmevik.branch.user.UserInfoStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryRecordFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener,
        DeliveryRecordAdapter.OnRecordClickListener, LoadMoreRecyclerView.LoadMoreListener {

    /**
     * Bundle keys for the date range, read back in onCreate.
     */
    private static final String ARG_START_DATE = "start_date";
    private static final String ARG_END_DATE = "end_date";

    @BindView(R.id.rv_delivery_record)
    LoadMoreRecyclerView mRecyclerview;
    @BindView(R.id.srl_delivery_record)
    SwipeRefreshLayout mRefresh;

    /**
     * Tell loadData's shared callback whether to replace the list or append to it.
     */
    private static final int REQUEST_REFRESH = 21;
    private static final int REQUEST_LOAD_MORE = 22;

    private DeliveryRecordAdapter adapter;
    private String startDate;
    private String endDate;
    private int currentPage;
    private int totalPages;
    /**
     * Set by newInstance or setSummaryListener, outside the arguments Bundle; every use checks it
     * for null.
     */
    private SummaryListener summaryListener;
    /**
     * Summary strings cached from the last response so setUserVisibleHint can send them again.
     */
    private String deliveredCount;
    private String totalIncome;
    private String totalCommission;

    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    public void setSummaryListener(SummaryListener l) {
        summaryListener = l;
    }

    /**
     * The dates go into the arguments so onCreate can read them; the listener is set on the
     * instance directly.
     */
    public static DeliveryRecordFragment newInstance(
            String startDate, String endDate, SummaryListener l) {
        DeliveryRecordFragment fragment = new DeliveryRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_START_DATE, startDate);
        args.putString(ARG_END_DATE, endDate);
        fragment.setArguments(args);
        fragment.setSummaryListener(l);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the dates stay null, and loadData sends nothing until setDateRange
        // supplies them.
        if(getArguments() != null) {
            startDate = getArguments().getString(ARG_START_DATE);
            endDate = getArguments().getString(ARG_END_DATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_record, container, false);
        ButterKnife.bind(this, view);
        // Registration lets freshData receive events posted on the default EventBus.
        EventBus.getDefault().register(this);
        setupViews();

        // Set after setup so refreshIfVisible only uses mRefresh once it is bound.
        viewCreated = true;

        return view;
    }

    private void setupViews() {
        adapter = new DeliveryRecordAdapter(getActivity());
        adapter.setItemClickListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setLoadMoreListener(this);
        mRecyclerview.setOnTouchListener(this);
        mRecyclerview.setAdapter(adapter);

        mRefresh.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary)
        );
        mRefresh.setOnRefreshListener(this);

        // Hidden until a successful response makes it visible.
        mRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
        // Needs all three cached values to be non-empty, which only a response carrying summary
        // data provides; the figures are sent again on visible and invisible hints alike.
        if(!TextUtils.isEmpty(deliveredCount)
                && !TextUtils.isEmpty(totalCommission)
                && !TextUtils.isEmpty(totalIncome)
                && summaryListener != null) {
            summaryListener.onSummaryChanged(deliveredCount, totalIncome, totalCommission);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Catches the case where the visible hint arrived before the view was created.
        refreshIfVisible();
    }

    private void refreshIfVisible() {
        // Posted to mRefresh's queue instead of called directly; dataLoaded keeps this automatic
        // load going only until a request's onFinish has run.
        if(getUserVisibleHint() && viewCreated && !dataLoaded) {
            mRefresh.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    private void showRefreshing() {
        if(mRefresh != null && !mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(true);
        }
    }

    private void hideRefreshing() {
        if(mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * Sends the token, both dates and currentPage; with an empty start or end date no request is
     * made, so no spinner, no callback and no change to dataLoaded.
     */
    private void loadData(final int requestCode) {
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserInfoStore.getToken());
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            params.put("pageIndex", String.valueOf(currentPage));

            addSubscription(RxRequest.getInstance().subscribe(
                    activity,
                    RetrofitClient.getInstance().createService(params).deliveryRecord(),
                    new HttpCallback<DeliveryRecordBean>() {
                        @Override
                        public void onStart() {
                            // A refresh shows the swipe spinner, while a load-more shows the
                            // adapter's loading footer.
                            if(requestCode == REQUEST_REFRESH) {
                                showRefreshing();
                            } else {
                                adapter.showLoading();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Set in onFinish rather than onSuccess, so any request that reaches
                            // onFinish stops refreshIfVisible from loading again.
                            dataLoaded = true;
                            if(requestCode == REQUEST_REFRESH) {
                                hideRefreshing();
                            } else {
                                currentPage--;
                            }
                        }

                        @Override
                        public void onSuccess(DeliveryRecordBean data) {
                            if(mRecyclerview.getVisibility() != View.VISIBLE) {
                                mRecyclerview.setVisibility(View.VISIBLE);
                            }

                            handleResult(data, requestCode);
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Only a load-more failure changes the footer; the server's message is
                            // shown either way.
                            if(requestCode == REQUEST_LOAD_MORE) {
                                adapter.showLoadFailed();
                            }
                            activity.showSnackbar(msg, Gravity.TOP);
                        }

                        @Override
                        public void onError(Throwable t) {
                            if(requestCode == REQUEST_LOAD_MORE) {
                                adapter.showError();
                            }
                            // Errors show a fixed string, not the throwable's message.
                            activity.showSnackbar("数据加载失败", Gravity.TOP);
                        }
                    }
            ));
        }
    }

    /**
     * A null bean leaves the summary, the paging and the list unchanged. The summary is forwarded
     * on every response, load-more pages included.
     */
    private void handleResult(DeliveryRecordBean bean, int requestCode) {
        if(bean != null) {
            deliveredCount = bean.getDeliveredOrderCount();
            totalIncome = bean.getTotalIncome();
            totalCommission = bean.getTotalCommission();
            if(summaryListener != null) {
                summaryListener.onSummaryChanged(deliveredCount, totalIncome, totalCommission);
            }

            if(mRecyclerview.getVisibility() != View.VISIBLE) {
                mRecyclerview.setVisibility(View.VISIBLE);
            }
            // Integer.valueOf throws NumberFormatException if total or current is not a decimal
            // integer string.
            totalPages = Integer.valueOf(bean.getTotal());
            currentPage = Integer.valueOf(bean.getCurrent());
            List<Order> orders = bean.getOrders();
            if(requestCode == REQUEST_REFRESH) {
                adapter.setOrders(orders);
            } else {
                adapter.appendOrders(orders);
            }

            updateFooter();
        }
    }

    /**
     * Example: with total 4, current 2 shows pull-to-load and current 4 shows no-more; if current
     * is above total, no branch matches and the footer keeps its previous state.
     */
    private void updateFooter() {
        if(totalPages == 0) {
            adapter.showNoData();
        } else if(totalPages > currentPage) {
            adapter.showPullToLoad();
        } else if(totalPages == currentPage) {
            adapter.showNoMore();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the check. Past the last page no request is sent, and the next
        // response or onRefresh resets it; a finished load-more takes the step back, which a
        // response then replaces with its own page.
        currentPage++;
        if(totalPages >= currentPage) {
            loadData(REQUEST_LOAD_MORE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming touches while refreshing blocks scrolling and item taps until the refresh
        // ends.
        return mRefresh != null && mRefresh.isRefreshing();
    }

    /**
     * Every record opens OrderFinishActivity, whatever its status, with a slide-in transition.
     */
    @Override
    public void onItemClick(Order order, int position) {
        OrderFinishActivity.start(activity, order);
        activity.slideInFromRight();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; loadData still skips the request if either date is missing.
        currentPage = 1;
        loadData(REQUEST_REFRESH);
    }

    /**
     * Replaces the range and reloads page 1 at once; an empty date leaves the current list as it
     * is.
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        onRefresh();
    }

    /**
     * Order changes and cash success both reload; any other string posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshData(String action) {
        if(ApiConstants.ORDER_CHANGE_ACTION.equals(action) || ApiConstants.CASH_SUCCESS_ACTION.equals(action)) {
            onRefresh();
        }
    }

    /**
     * Receives the three summary strings exactly as the server sent them, without formatting.
     */
    public interface SummaryListener {
        void onSummaryChanged(String deliveredCount, String totalIncome, String totalCommission);
    }
}
