/*
 * Calls onLoadMore from a scroll listener when scrolling down shows the adapter's last item, which
 * with TailAdapter is the footer. It fires on every downward scroll step while that item is
 * visible, so the listener must ignore repeated calls while a load is running. Only
 * LinearLayoutManager and its subclasses are handled.
 */
package com.fenmevik.branch.customer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑动到最后一项时回调加载更多
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager layoutManager = getLayoutManager();
                // dy > 0 skips upward scrolls and the zero-distance call after layout. Example: 10
                // data rows plus the footer make 11 items, so it fires once position 10 becomes
                // visible.
                if (dy > 0 && loadMoreListener != null && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
