/*
 * Shows orders as RecyclerView rows with customer, goods, pay state, order time and delivery
 * status, plus a detail button that reports the clicked order. setOrders replaces the list and
 * addOrders appends to it. Both change the one list object that every view holder also holds, so
 * holders look up clicks in the same data the adapter binds. Each holder keeps the listener it was
 * given when it was created, so setItemClickListener must run before rows are built.
 */
package com.fenmevik.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevik.branch.R;
import com.fenmevik.branch.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class BeginOrderAdapter extends TailAdapter {
    private Context context;
    private List<Order> orders;
    private OrderClickListener itemClickListener;

    /**
     * These codes are compared with the order's status string by equals; pay status is checked
     * separately against a literal "1".
     */
    private static final String ORDER_STATUS_PENDING = "1";
    private static final String ORDER_STATUS_UNDELIVERED = "2";
    private static final String ORDER_STATUS_DELIVERED = "3";

    public BeginOrderAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * A null list is ignored with no refresh; any other list, even an empty one, redraws every
     * row, not just the new range.
     */
    public void addOrders(List<Order> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public void setOrders(List<Order> orders) {
        // Clears in place rather than swapping in a new list, because the view holders keep a
        // reference to this same list object.
        this.orders.clear();

        if (orders != null) {
            addOrders(orders);
        } else {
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

        View itemView = LayoutInflater.from(context).inflate(R.layout.view_finish_item, null);
        // The holder receives the listener set at this moment, so a listener set later never
        // reaches holders already created.
        holder = new BeginOrderViewHolder(itemView, orders, itemClickListener);

        return holder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BeginOrderViewHolder) {
            Order order = orders.get(position);
            // Fields are read out before any view is set. Goods must be non-null, and its commas
            // become line breaks, so "Rice x1,Tea x2" shows on two lines. orderTime must be a
            // decimal string of epoch milliseconds for Long.valueOf, and it is formatted in the
            // device's default time zone.
            String name = order.getName();
            String phone = order.getPhone();
            String address = order.getAddress();
            String goods = order.getGoodsInfo();
            String payStatus = order.getPayStatus();
            String orderTime = order.getOrderTime();
            String orderStatus = order.getOrderStatus();

            ((BeginOrderViewHolder) holder).nameView.setText(name);
            ((BeginOrderViewHolder) holder).phoneView.setText(phone);
            ((BeginOrderViewHolder) holder).addressView.setText(address);
            ((BeginOrderViewHolder) holder).goodsView.setText(goods.replace(",", "\n"));

            // Only the pay code "1" reads as paid (已付款); any other value, null included, shows
            // unpaid (未付款).
            if ("1".equals(payStatus)) {
                ((BeginOrderViewHolder) holder).payStatusView.setText("已付款");
            } else {
                ((BeginOrderViewHolder) holder).payStatusView.setText("未付款");
            }

            ((BeginOrderViewHolder) holder).orderTimeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(orderTime)));

            // Starts empty so an unknown code clears text left by the row's earlier order. Code 1
            // maps to awaiting acceptance, 2 to not delivered and 3 to delivered.
            String status = "";

            if (ORDER_STATUS_PENDING.equals(orderStatus)) {
                status = "待接单";
            } else if (ORDER_STATUS_UNDELIVERED.equals(orderStatus)) {
                status = "未送达";
            } else if (ORDER_STATUS_DELIVERED.equals(orderStatus)) {
                status = "已送达";
            }

            ((BeginOrderViewHolder) holder).statusView.setText(status);
        }
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row uses one layout, so a single view type is returned.
        return 0;
    }

    public void setItemClickListener(OrderClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the order and its adapter position when a row's detail button is pressed.
     */
    public interface OrderClickListener {
        void onItemClick(Order order, int position);
    }

    /**
     * Static, so it reaches the orders and the listener only through the references passed to its
     * constructor.
     */
    static class BeginOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private TextView goodsView;
        private TextView payStatusView;
        private TextView orderTimeView;
        private TextView detailButton;
        private TextView statusView;

        private List<Order> orders;
        private OrderClickListener itemClickListener;

        public BeginOrderViewHolder(View itemView, List<Order> orders, OrderClickListener listener) {
            super(itemView);
            itemClickListener = listener;
            this.orders = orders;

            nameView = (TextView) itemView.findViewById(R.id.tv_order_item_customer_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_order_item_phone_num);
            addressView = (TextView) itemView.findViewById(R.id.tv_order_item_delivery_address);
            goodsView = (TextView) itemView.findViewById(R.id.tv_order_item_goods_detail);
            payStatusView = (TextView) itemView.findViewById(R.id.tv_order_item_pay_status);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_order_item_order_time);
            statusView = (TextView) itemView.findViewById(R.id.tv_begin_item_status);
            detailButton = (TextView) itemView.findViewById(R.id.btn_begin_item_detail);

            // Only the detail button, not the whole row, reaches the listener.
            detailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so inserts or removals after binding still map
            // to the right order; a row on its way out has none and does nothing.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(orders.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
