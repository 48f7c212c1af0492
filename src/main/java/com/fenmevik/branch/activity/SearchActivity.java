/*
 * Lets the user search places by keyword within one city and pick an address from the results.
 * Text edits and swipe-to-refresh both restart the search at page zero through onRefresh, and
 * reaching the list end asks for the next page through onLoadMore. Each query goes from searchPoi
 * to the PoiSearch instance, and results arrive asynchronously in onGetPoiResult. That callback
 * updates the shared currentPage and totalPages fields and either replaces or extends the
 * adapter's list. Picking an item posts its address string on the default EventBus and closes the
 * screen.
 */
package com.fenmevik.branch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenmevik.branch.R;
import com.fenmevik.branch.activity.base.BaseActivity;
import com.fenmevik.branch.adapter.SearchAdapter;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.customer.LoadMoreRecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnGetPoiSearchResultListener, SearchAdapter.ItemClickListener, LoadMoreRecyclerView.LoadMoreListener {

    /**
     * Intent extra key written by start and read back in initPoiSearch; its value is the city
     * every query is limited to.
     */
    private static final String cityExtraKey = "city";
    private PoiSearch poiSearch;
    private String cityName;
    /**
     * Zero-based page of the last result received; each response overwrites it, and onLoadMore
     * moves it ahead before asking.
     */
    private int currentPage;
    /**
     * Page count from the last result. It stays 0 until a response arrives, so onLoadMore does
     * nothing before the first search completes (0 + 1 < 0 fails).
     */
    private int totalPages;
    private SearchAdapter adapter;
    private Subscription subscription;

    @BindView(R.id.iv_header_back) ImageView ivHeaderBack;
    @BindView(R.id.tv_header_title) TextView tvHeaderTitle;
    @BindView(R.id.fl_header_right) FrameLayout flHeaderRight;
    @BindView(R.id.rl_header_container) RelativeLayout rlHeaderContainer;
    @BindView(R.id.rv_search) LoadMoreRecyclerView rvSearch;
    @BindView(R.id.et_search_input_address) EditText etSearchInputAddress;
    @BindView(R.id.srl_search) SwipeRefreshLayout srlSearch;

    /**
     * Opens this screen for the given city, then plays the slide-in transition.
     */
    public static void start(BaseActivity activity, String city) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(cityExtraKey, city);
        activity.startActivity(intent);
        activity.slideInFromRight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding comes first because each init step below reads the bound views.
        ButterKnife.bind(this);
        initHeader();
        initSearchInput();
        initPoiSearch();
        initList();
    }

    private void initList() {
        srlSearch.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimaryDark));
        srlSearch.setOnRefreshListener(this);

        adapter = new SearchAdapter(this);
        adapter.setItemClickListener(this);

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setHasFixedSize(true);
        rvSearch.setAdapter(adapter);
        rvSearch.setLoadMoreListener(this);
    }

    // 输入停止300毫秒后重新搜索
    private void initSearchInput() {
        // After the debounce the event is moved to the main thread, since onRefresh touches the
        // refresh indicator and reads the EditText.
        subscription = RxTextView.afterTextChangeEvents(etSearchInputAddress).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent event) {
                // A cleared box starts no query, so the previous results stay on screen.
                if (!TextUtils.isEmpty(etSearchInputAddress.getText().toString())) {
                    onRefresh();
                }
            }
        });
    }

    private void initPoiSearch() {
        cityName = getIntent().getStringExtra(cityExtraKey);
        poiSearch = PoiSearch.newInstance();
        // Every search started by searchPoi reports back to this activity through the listener
        // registered here.
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void initHeader() {
        tvHeaderTitle.setText("搜索地址");
        // The cast requires the header's parent to be a CoordinatorLayout; the top margin keeps
        // the header below the status bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rlHeaderContainer.getLayoutParams();
        layoutParams.topMargin = ActivityStack.statusBarHeight;
        rlHeaderContainer.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
        slideInFromLeft();
    }

    /**
     * The parameter shadows the field. Each query uses the box's current text and the city from
     * the intent, and asks for 15 results per page.
     */
    private void searchPoi(int currentPage) {
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(cityName);
        option.keyword(etSearchInputAddress.getText().toString());
        option.pageCapacity(15);
        option.pageNum(currentPage);
        poiSearch.searchInCity(option);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The spinner is cleared for every response, including a null result.
        stopRefreshing();
        if (result != null) {
            totalPages = result.getTotalPageNum();
            currentPage = result.getCurrentPageNum();
            List<PoiInfo> pois = result.getAllPoi();
            // The footer state comes from the page numbers. With totalPages 3, page 0 or 1 shows
            // pull-to-load (1 + 1 < 3), and page 2 shows no more (3 < 3 fails). A single page goes
            // straight to no more, and zero pages to no data.
            if (totalPages == 0) {
                adapter.showNoData();
            } else if (totalPages == 1) {
                adapter.showNoMore();
            } else {
                if ((currentPage + 1) < totalPages) {
                    adapter.showPullToLoad();
                } else {
                    adapter.showNoMore();
                }
            }

            // Page 0 replaces the list, as after a new keyword or a refresh; any later page is
            // appended.
            if (currentPage == 0) {
                adapter.setPois(pois);
            } else {
                adapter.appendPois(pois);
            }
        }
    }

    private void stopRefreshing() {
        if (srlSearch != null && srlSearch.isRefreshing())
            srlSearch.setRefreshing(false);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onRefresh() {
        // Every new search starts again at page 0, so its result replaces the list instead of
        // being appended.
        currentPage = 0;
        startRefreshing();
        searchPoi(currentPage);
    }

    private void startRefreshing() {
        if (srlSearch != null && !srlSearch.isRefreshing())
            srlSearch.setRefreshing(true);
    }

    @Override
    public void onItemClick(int position, String address) {
        // Posts the bare address String; any subscriber for String events on the default bus
        // receives it.
        EventBus.getDefault().post(address);
        finish();
        slideInFromLeft();
    }

    @Override
    public void onLoadMore() {
        // With currentPage 2 and totalPages 3 there is nothing more to fetch, so the call is
        // ignored. The response's own page number later overwrites the incremented field.
        if ((currentPage + 1) < totalPages) {
            adapter.showLoading();
            currentPage++;
            searchPoi(currentPage);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance and stops the debounced watcher, so no pending text event
        // calls onRefresh after the screen is gone.
        poiSearch.destroy();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroy();
    }
}
