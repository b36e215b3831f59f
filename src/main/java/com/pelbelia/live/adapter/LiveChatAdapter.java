/*
 * Shows room chat as TextViews built in code. At bind time a system line gets a yellow colour and
 * its content alone, and any other line is white with the name prefixed. insertItem appends and
 * scrolls to the new line through the RecyclerView captured when the first holder was created.
 * setFontSize affects only lines bound after the call.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.live.bean.LiveChatBean;

/**
 * Chat lines: "name：content", a system line in its own colour.
 */
public class LiveChatAdapter extends RefreshAdapter<LiveChatBean> {
    private RecyclerView mRecyclerView;
    /**
     * Applied at each bind with TextView.setTextSize, which reads the number as sp.
     */
    private int mFontSize = 14;

    public LiveChatAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent handed to onCreateViewHolder is the RecyclerView itself and is kept for
        // scrolling, so scrollToBottom does nothing until a first holder exists.
        mRecyclerView = (RecyclerView) parent;
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveChatBean bean = mList.get(position);
        TextView text = (TextView) holder.itemView;
        text.setTextSize(mFontSize);
        // Only type SYSTEM shows its content alone; every other type, including an unset 0, gets
        // the name and a full-width colon before the content.
        if (bean.getType() == LiveChatBean.SYSTEM) {
            text.setTextColor(Color.parseColor("#FFDD00"));
            text.setText(bean.getContent());
        } else {
            text.setTextColor(Color.WHITE);
            text.setText(bean.getUserNiceName() + "：" + bean.getContent());
        }
        // The click passes the bean and the position it was bound at.
        text.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    public void insertItem(LiveChatBean bean) {
        mList.add(bean);
        // The bean is appended at the end, so the new index is size minus 1: after adding to a
        // list of 4 items, index 4 is reported inserted.
        notifyItemInserted(mList.size() - 1);
        scrollToBottom();
    }

    public void scrollToBottom() {
        // Guards against an empty list, where size minus 1 would be -1, and against a RecyclerView
        // not yet captured.
        if (mRecyclerView != null && mList.size() > 0) {
            mRecyclerView.smoothScrollToPosition(mList.size() - 1);
        }
    }

    public void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }
}
