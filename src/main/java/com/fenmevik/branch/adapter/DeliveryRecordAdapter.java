/*
 * Lists finished deliveries as RecyclerView rows with customer name, goods, arrival time, delivery
 * fee and commission, each with a detail button. setOrders replaces and appendOrders extends one
 * shared list, which the view holders also read, so a click looks up the order in current data.
 * Each holder captures the listener passed at creation, so setItemClickListener has to come before
 * rows are built. Detail clicks go through an RxBinding click stream rather than a plain click
 * listener.
 */
package com.fenmevik.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;
import com.fenmevik.branch.R;
import com.fenmevik.branch.bean.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeliveryRecordAdapter extends TailAdapter {
    private Context context;
    private List<Order> orders;
    private OnRecordClickListener itemClickListener;

    public DeliveryRecordAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    public void setOrders(List<Order> orders) {
        // Empties the existing list in place. A null argument leaves it empty and still refreshes;
        // anything else is added and refreshed by appendOrders.
        this.orders.clear();

        if (orders == null) {
            notifyDataSetChanged();
        } else {
            appendOrders(orders);
        }
    }

    public void appendOrders(List<Order> orders) {
        // Null is ignored with no refresh; any other list, even an empty one, triggers a full
        // redraw.
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Inflates from the parent's context, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_delivery_record_item, null);
        // The holder receives the listener set at this moment; changing it later does not affect
        // rows that already exist.
        holder = new DeliveryRecordViewHolder(itemView, orders, itemClickListener);

        return holder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeliveryRecordViewHolder) {
            Order order = orders.get(position);
            String name = order.getName();
            String goods = order.getGoodsInfo();
            // The arrival time is what the row shows as delivery time. Both money values stay
            // strings and are shown as received, with no numeric parsing.
            String deliveryTime = order.getArriveTime();
            String income = order.getDeliverFee();
            String brokerage = order.getCommission();

            // An empty or null field empties its view, so a reused row shows nothing of the order
            // it held before.
            if (!TextUtils.isEmpty(name)) {
                ((DeliveryRecordViewHolder) holder).nameView.setText(name);
            } else {
                ((DeliveryRecordViewHolder) holder).nameView.setText("");
            }

            if (!TextUtils.isEmpty(goods)) {
                ((DeliveryRecordViewHolder) holder).goodsView.setText(goods.replace(",", "\n"));
            } else {
                ((DeliveryRecordViewHolder) holder).goodsView.setText("");
            }

            // A non-empty time must be decimal epoch milliseconds for Long.valueOf, and it is
            // formatted in the device's default time zone.
            if (!TextUtils.isEmpty(deliveryTime)) {
                ((DeliveryRecordViewHolder) holder).deliveryTimeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(deliveryTime)));
            } else {
                ((DeliveryRecordViewHolder) holder).deliveryTimeView.setText("");
            }

            // The label comes from string resources; a fee of "5" shows as that label followed by
            // "5元".
            if (!TextUtils.isEmpty(income)) {
                ((DeliveryRecordViewHolder) holder).incomeView.setText(context.getString(R.string.income) + income + "元");
            } else {
                ((DeliveryRecordViewHolder) holder).incomeView.setText("");
            }

            // Commission follows the same pattern with its own label resource.
            if (!TextUtils.isEmpty(brokerage)) {
                ((DeliveryRecordViewHolder) holder).brokerageView.setText(context.getString(R.string.brokerage) + brokerage + "元");
            } else {
                ((DeliveryRecordViewHolder) holder).brokerageView.setText("");
            }
        }
    }

    @Override
    public int getDataViewType(int position) {
        // All rows share one layout, so a single view type is returned.
        return 0;
    }

    public void setItemClickListener(OnRecordClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Gets the order and its adapter position from a detail press.
     */
    public interface OnRecordClickListener {
        void onItemClick(Order order, int position);
    }

    static class DeliveryRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView goodsView;
        private TextView deliveryTimeView;
        private TextView incomeView;
        private TextView brokerageView;
        private Button detailButton;

        /**
         * The parameters are final so the anonymous click action can read them; orders is the
         * adapter's live list, not a copy made here.
         */
        public DeliveryRecordViewHolder(View itemView, final List<Order> orders, final OnRecordClickListener listener) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_delivery_record_item_customer_name);
            goodsView = (TextView) itemView.findViewById(R.id.tv_delivery_record_item_goods_detail);
            deliveryTimeView = (TextView) itemView.findViewById(R.id.tv_delivery_record_item_delivery_time);
            incomeView = (TextView) itemView.findViewById(R.id.tv_delivery_record_item_income);
            brokerageView = (TextView) itemView.findViewById(R.id.tv_delivery_record_item_brokerage);
            detailButton = (Button) itemView.findViewById(R.id.btn_delivery_record_item_detail);

            // Detail clicks are throttled to one per 500 ms
            RxView.clicks(detailButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The position is read when the click arrives, not when the row was bound; a
                    // row on its way out has none and does nothing.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(orders.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
