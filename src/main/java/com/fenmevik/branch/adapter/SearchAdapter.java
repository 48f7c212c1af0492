/*
 * Shows place search results as two-line rows, with the name above the address, on top of
 * TailAdapter, which adds a footer row after them. setPois replaces the results and appendPois
 * adds another page; both refresh the whole list. A tap on a row gives the listener set with
 * setItemClickListener the row's current position and that place's address.
 */
package com.fenmevik.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索结果：每行为地点名称和地址，点击时回调该地址
 */
public class SearchAdapter extends TailAdapter {
    private final Context context;
    /**
     * The results are added into this list, not held by reference, so later changes to the
     * caller's list leave the rows as they are.
     */
    private final List<PoiInfo> pois = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, String address);
    }

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPois(List<PoiInfo> pois) {
        this.pois.clear();
        // Passing null clears the results and still refreshes, which leaves only the footer row.
        appendPois(pois);
    }

    public void appendPois(List<PoiInfo> pois) {
        if (pois != null) {
            this.pois.addAll(pois);
        }
        // Refreshes everything, because appending also moves the footer, which always sits at
        // index getDataCount().
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return pois.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code; child 0 holds the name and child 1 the address, and
        // onBindDataViewHolder depends on that order.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindDataViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PoiInfo poi = pois.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(poi.name);
        ((TextView) row.getChildAt(1)).setText(poi.address);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the row is tapped, so it follows later inserts,
                    // and it is -1 (NO_POSITION) while the row is being removed. The address comes
                    // from the PoiInfo that was captured at bind time.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), poi.address);
                }
            }
        });
    }

    @Override
    public int getDataViewType(int position) {
        // Only one data row type; 0 never clashes with TailAdapter's footer type, -1.
        return 0;
    }
}
