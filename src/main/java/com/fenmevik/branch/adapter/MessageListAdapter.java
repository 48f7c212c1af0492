/*
 * Lists system messages as RecyclerView rows whose dot and title colour show read state.
 * setMessages and appendMessages fill one list. markRead and removeMessage change a single entry
 * and notify only that row. The view holder is an inner class, so clicks and long clicks read the
 * adapter's current list and listener when they happen, and setItemClickListener can be called at
 * any time.
 */
package com.fenmevik.branch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevik.branch.R;
import com.fenmevik.branch.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends TailAdapter {
    private Context context;
    private List<SystemMessageBean.SystemMessage> messages;
    private MessageClickListener itemClickListener;

    public MessageListAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    public void setMessages(List<SystemMessageBean.SystemMessage> messages) {
        // Clears in place. Null leaves the list empty and refreshes; anything else goes through
        // appendMessages.
        this.messages.clear();

        if (messages != null) {
            appendMessages(messages);
        } else {
            notifyDataSetChanged();
        }
    }

    public void appendMessages(List<SystemMessageBean.SystemMessage> messages) {
        if (messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * Only a "0" flag changes, to "1", with a one-row refresh; any other flag is left alone and
     * nothing is refreshed. The position must be a valid index into the list.
     */
    public void markRead(int position) {
        String flag = messages.get(position).getReaded();

        if ("0".equals(flag)) {
            messages.get(position).setReaded("1");
            notifyItemChanged(position);
        }
    }

    public void removeMessage(int position) {
        // Calls made with a detached holder's position are ignored.
        if (position != RecyclerView.NO_POSITION) {
            // Removal shifts later messages down by one, and notifyItemRemoved lets the list
            // animate that row out instead of redrawing everything.
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View itemView = LayoutInflater.from(context).inflate(R.layout.view_meaage_list_item, null);
        holder = new MessageViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            SystemMessageBean.SystemMessage message = messages.get(position);
            String title = message.getTitle();

            // Unread ("0") messages get a red dot and a black title. Every other value, null
            // included, gets a gray dot and a gray title, so a reused row always has both set.
            if ("0".equals(message.getReaded())) {
                ((MessageViewHolder) holder).dotView.setImageResource(R.drawable.shape_dot_red);
                ((MessageViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                ((MessageViewHolder) holder).dotView.setImageResource(R.drawable.shape_dot_gray);
                ((MessageViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.bottom_tab_gray));
            }

            ((MessageViewHolder) holder).titleView.setText(title);
        }
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    public void setItemClickListener(MessageClickListener listener) {
        itemClickListener = listener;
    }

    public interface MessageClickListener {
        void onItemClick(SystemMessageBean.SystemMessage message, int position);

        void onItemLongClick(SystemMessageBean.SystemMessage message, int position);
    }

    /**
     * Not static, so it reads the adapter's messages and itemClickListener directly.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView dotView;
        private TextView titleView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            dotView = (ImageView) itemView.findViewById(R.id.iv_view_message_list);
            titleView = (TextView) itemView.findViewById(R.id.tv_view_message_list);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row on its way out has no position and does nothing.
                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(messages.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when a listener received the event, so an unhandled long
                    // press is not consumed.
                    boolean handled = false;

                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemLongClick(messages.get(getAdapterPosition()), getAdapterPosition());
                        handled = true;
                    }

                    return handled;
                }
            });
        }
    }
}
