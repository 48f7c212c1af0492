/*
 * Drives the main order list. Position 0 is a banner row with an image carousel and a message
 * button, and every later position is one pending order with a detail button and two delivery
 * buttons. setOrders and addOrders fill the orders, setBanners sets the carousel images and
 * setMessageCount sets the unread dot; each triggers a full rebind, which also restarts the
 * carousel. Both holder classes are inner, so their click handlers read the adapter's current
 * orders, banners and actionListener at click time, and they shift adapter positions back by one
 * to index orders.
 */
package com.fenmevik.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevik.branch.R;
import com.fenmevik.branch.app.ActivityStack;
import com.fenmevik.branch.bean.Order;
import com.fenmevik.branch.bean.WaitOrderBean;
import com.fenmevik.branch.image.GlideBannerLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends TailAdapter {
    /**
     * View types for the single banner row and the order rows; getDataViewType picks between them
     * by position alone.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_ORDER_ITEM = 2;

    private Context context;
    /**
     * Read only when the banner row binds; any value above zero shows the message dot.
     */
    private int unreadMessageCount;
    private List<Order> orders;
    private List<WaitOrderBean.Banner> banners;
    private OrderActionListener actionListener;

    public OrderAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
        banners = new ArrayList<>();
    }

    public void addOrders(List<Order> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public void setOrders(List<Order> orders) {
        // Clears in place. Null leaves only the banner row and refreshes; anything else goes
        // through addOrders.
        this.orders.clear();

        if (orders != null) {
            addOrders(orders);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setBanners(List<WaitOrderBean.Banner> banners) {
        // Null is ignored and keeps the current images; otherwise the list is replaced and
        // everything rebinds, restarting the carousel.
        if (banners != null) {
            this.banners.clear();
            this.banners.addAll(banners);
            notifyDataSetChanged();
        }
    }

    public void setMessageCount(int unreadMessageCount) {
        // Triggers a full rebind only to update the dot, which also rebuilds the carousel row.
        this.unreadMessageCount = unreadMessageCount;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        // One extra slot for the banner. Three orders give a count of 4, and an empty order list
        // gives 1, so the banner still shows.
        return orders.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.view_order_banner, null);
                holder = new BannerViewHolder(bannerView);
                break;
            case TYPE_ORDER_ITEM:
                View orderView = inflater.inflate(R.layout.view_order_item, null);
                holder = new OrderItemViewHolder(orderView);
                break;
            // Any unexpected type falls back to the banner layout.
            default:
                View defaultView = inflater.inflate(R.layout.view_order_banner, null);
                holder = new BannerViewHolder(defaultView);
        }

        return holder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            holder.itemView.setClickable(true);
            // Rebuilt from banners on every bind in the same order; the click handler indexes
            // banners with the carousel's position.
            List<String> images = new ArrayList<>();

            for (WaitOrderBean.Banner banner : banners) {
                images.add(banner.getImage());
            }

            ((BannerViewHolder) holder).banner.setImages(images).setImageLoader(new GlideBannerLoader()).start();

            // Any notifyDataSetChanged reaches here too, so the dot always reflects the latest
            // count.
            if (unreadMessageCount > 0) {
                ((BannerViewHolder) holder).messageDot.setVisibility(View.VISIBLE);
            } else {
                ((BannerViewHolder) holder).messageDot.setVisibility(View.GONE);
            }
        } else if (holder instanceof OrderItemViewHolder) {
            // Skips binding when there are no orders, which also keeps position - 1 from being
            // used on an empty list.
            if (!orders.isEmpty()) {
                // The banner takes position 0, so orders are shifted by one
                Order order = orders.get(position - 1);
                // Goods must be non-null, and its commas become line breaks. orderTime must be a
                // decimal epoch-milliseconds string, and it is formatted in the device's default
                // time zone.
                String name = order.getName();
                String phone = order.getPhone();
                String address = order.getAddress();
                String orderGoods = order.getGoodsInfo();
                String payStatus = order.getPayStatus();
                String orderTime = order.getOrderTime();

                ((OrderItemViewHolder) holder).nameView.setText(name);
                ((OrderItemViewHolder) holder).phoneView.setText(phone);
                ((OrderItemViewHolder) holder).addressView.setText(address);
                ((OrderItemViewHolder) holder).goodsView.setText(orderGoods.replace(",", "\n"));

                // Only pay code "1" shows paid (已付款); anything else, null included, shows unpaid
                // (未付款).
                if ("1".equals(payStatus)) {
                    ((OrderItemViewHolder) holder).payStatusView.setText("已付款");
                } else {
                    ((OrderItemViewHolder) holder).payStatusView.setText("未付款");
                }

                ((OrderItemViewHolder) holder).orderTimeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.valueOf(orderTime)));
            }
        }
    }

    @Override
    public int getDataViewType(int position) {
        // Position 0 gives TYPE_BANNER; positions 1, 2 and up give TYPE_ORDER_ITEM.
        return position == 0 ? TYPE_BANNER : TYPE_ORDER_ITEM;
    }

    public void setActionListener(OrderActionListener listener) {
        actionListener = listener;
    }

    /**
     * Callback target for all row actions. The order callbacks get the order and its index into
     * the orders list, not the adapter position.
     */
    public interface OrderActionListener {
        void onBannerClick(WaitOrderBean.Banner banner, int position);
        void onMessageClick();
        void onDetailClick(Order order, int position);
        void onDeliveryOtherClick(Order order, int position);
        void onDeliverySelfClick(Order order, int position);
    }

    /**
     * Inner, so its click handlers see the adapter's current orders and actionListener.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private TextView goodsView;
        private TextView payStatusView;
        private TextView orderTimeView;
        private Button deliveryOtherButton;
        private Button deliverySelfButton;
        private Button detailButton;
        private View bottomLine;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            // Views are bound first because setClickListeners attaches to the buttons found here.
            bindViews(itemView);
            setClickListeners();
        }

        private void bindViews(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_order_item_customer_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_order_item_phone_num);
            addressView = (TextView) itemView.findViewById(R.id.tv_order_item_delivery_address);
            goodsView = (TextView) itemView.findViewById(R.id.tv_order_item_goods_detail);
            payStatusView = (TextView) itemView.findViewById(R.id.tv_order_item_pay_status);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_order_item_order_time);
            deliveryOtherButton = (Button) itemView.findViewById(R.id.btn_order_item_order_delivery_other);
            deliverySelfButton = (Button) itemView.findViewById(R.id.btn_order_item_order_delivery_self);
            detailButton = (Button) itemView.findViewById(R.id.btn_order_item_detail);
            bottomLine = itemView.findViewById(R.id.view_order_item_bottom_line);
        }

        /**
         * Every button subtracts 1 from the adapter position to skip the banner row. Adapter
         * position 1 maps to orders.get(0). A row on its way out has no position and does nothing.
         */
        private void setClickListeners() {
            deliveryOtherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        actionListener.onDeliveryOtherClick(orders.get(getAdapterPosition() - 1), getAdapterPosition() - 1);
                    }
                }
            });

            deliverySelfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        actionListener.onDeliverySelfClick(orders.get(getAdapterPosition() - 1), getAdapterPosition() - 1);
                    }
                }
            });

            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        actionListener.onDetailClick(orders.get(getAdapterPosition() - 1), getAdapterPosition() - 1);
                    }
                }
            });
        }
    }

    /**
     * Inner, so it reaches the adapter's banners and actionListener.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        private RelativeLayout messageContainer;
        private ImageView messageDot;

        public BannerViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
            // bindViews must run first, since setListeners uses messageContainer and banner.
            setListeners();
        }

        private void bindViews(View itemView) {
            banner = (Banner) itemView.findViewById(R.id.banner_order);
            messageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_order_message_container);
            messageDot = (ImageView) itemView.findViewById(R.id.iv_message_dot);

            FrameLayout bannerContainer = (FrameLayout) itemView.findViewById(R.id.fl_order_banner_container);
            // The casts require that the banner container sits in a LinearLayout and the message
            // container in a FrameLayout in view_order_banner.
            LinearLayout.LayoutParams bannerContainerParams = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
            bannerContainerParams.width = ActivityStack.screenWidth;
            // Height is two thirds of the width with integer division, so a width of 1080 gives
            // 720, and 1081 also gives 720. The width comes from ActivityStack's static value,
            // which must be set before the first banner holder is built.
            bannerContainerParams.height = ActivityStack.screenWidth * 2 / 3;
            bannerContainer.setLayoutParams(bannerContainerParams);

            FrameLayout.LayoutParams messageContainerParams = (FrameLayout.LayoutParams) messageContainer.getLayoutParams();
            // Pushes the message button down by the status bar height stored in ActivityStack.
            messageContainerParams.topMargin = ActivityStack.statusBarHeight;
            messageContainer.setLayoutParams(messageContainerParams);
        }

        private void setListeners() {
            messageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets clicks arrive before any listener is set.
                    if (actionListener != null) {
                        actionListener.onMessageClick();
                    }
                }
            });

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (actionListener != null) {
                        // The carousel position is used directly as an index into banners.
                        actionListener.onBannerClick(banners.get(position), position);
                    }
                }
            });
        }
    }
}
