/*
 * Binds LiveBean rooms to item_main_home_live cells and forwards taps to the item click listener;
 * FollowActivity uses it for its grid. Cells are plain ViewHolders, so each bind looks up the
 * cover, title and name views again.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;

/**
 * Room cells: the anchor's avatar, the title and the anchor's name; a tap reports the room.
 */
public class MainHomeFollowAdapter extends RefreshAdapter<LiveBean> {

    public MainHomeFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_main_home_live, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveBean bean = mList.get(position);
        View v = holder.itemView;
        // The cover shows the anchor's avatar, not a room image, and is loaded with
        // ImgLoader.display.
        ImgLoader.display(mContext, bean.getUserinfo().getAvatar(), v.findViewById(R.id.cover));
        ((TextView) v.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) v.findViewById(R.id.name)).setText(bean.getUserinfo().getUserNiceName());
        // The lambda captures the bean and position of this bind. A tap is ignored when canClick
        // refuses it or when no listener is set.
        v.setOnClickListener(view -> {
            if (canClick() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }
}
