/*
 * Base for lists that always end in one centred text footer. Subclasses give the data count, the
 * rows and their view types. This class adds one to the count, sends the extra last position to
 * the footer, and sets the footer text through the show methods. Each show method redraws only the
 * footer row, and an empty text hides the footer.
 */
package com.fenmevik.branch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表适配器基类：数据行之后固定有一行页脚，其文字由show*方法设定（加载中、加载失败、网络错误、暂无数据、上拉加载更多、没有更多了）
 */
public abstract class TailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A subclass must not return -1 from getDataViewType, or its rows would be built and bound as
     * footer TextViews.
     */
    private static final int TYPE_FOOTER = -1;
    /**
     * Starts empty, so the footer stays hidden until a show method runs.
     */
    private String footerText = "";

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataViewType(int position);

    @Override
    public int getItemCount() {
        // Example: with 3 data rows the count is 4 and position 3 is the footer; with no data,
        // position 0 is the footer.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 32, 0, 32);
            holder = new RecyclerView.ViewHolder(footer) {
            };
        } else {
            holder = onCreateDataViewHolder(parent, viewType);
        }
        // The footer, and a row inflated without a parent, take the list's width.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goes by the view type, the same test onCreateViewHolder used, so a footer holder is
        // always cast to TextView.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footerText);
            // GONE, not INVISIBLE, so an empty footer takes no space at the end of the list.
            holder.itemView.setVisibility(footerText.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            onBindDataViewHolder(holder, position);
        }
    }

    private void showFooter(String text) {
        footerText = text;
        // Only the footer row is redrawn; subclasses must report data changes themselves, as
        // SearchAdapter does.
        notifyItemChanged(getDataCount());
    }

    public void showLoading() {
        showFooter("加载中...");
    }

    public void showLoadFailed() {
        showFooter("加载失败");
    }

    public void showError() {
        showFooter("网络错误，加载失败");
    }

    public void showNoData() {
        showFooter("暂无数据");
    }

    public void showPullToLoad() {
        showFooter("上拉加载更多");
    }

    public void showNoMore() {
        showFooter("没有更多了");
    }
}
