/*
 * Lists a family's rooms behind a one-line header. Position 0 is a TextView header with the family
 * name and the given count; positions from 1 show mList entry position minus 1. A row whose uid
 * matches the uid passed in shows a fixed current-room label instead of its title. Taps report the
 * bean with its list index, not its adapter position.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBean;

/**
 * The family's rooms under a header with the family's name and live count; the room being
 * watched is marked.
 */
public class LiveJzListAdapter extends RefreshAdapter<LiveBean> {
    private final String mFamilyName;
    /**
     * Shown in the header as given; it is not taken from the list size.
     */
    private final int mNum;
    private final String mLiveUid;

    public LiveJzListAdapter(Context context, String familyName, int num, String liveUid) {
        super(context);
        mFamilyName = familyName;
        mNum = num;
        mLiveUid = liveUid;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows it.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, and every later position is a row of type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is a plain TextView made in code; rows inflate item_live_jz without attaching
        // to the parent.
        View v = viewType == 0 ? new TextView(mContext) : mInflater.inflate(R.layout.item_live_jz, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (position == 0) {
            ((TextView) v).setText(mFamilyName + "（" + mNum + "）");
            return;
        }
        // Offset by one for the header: adapter position 3 reads mList index 2.
        LiveBean bean = mList.get(position - 1);
        // Rows need userinfo set, and getUid must be non-null because equals is called on it to
        // pick the current-room label.
        ImgLoader.displayAvatar(mContext, bean.getUserinfo().getAvatar(), v.findViewById(R.id.avatar));
        ((TextView) v.findViewById(R.id.name)).setText(bean.getUserinfo().getUserNiceName());
        ((TextView) v.findViewById(R.id.title)).setText(bean.getUid().equals(mLiveUid) ? "当前直播间" : bean.getTitle());
        v.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The listener gets the list index, matching mList, not the adapter position.
                mOnItemClickListener.onItemClick(bean, position - 1);
            }
        });
    }
}
