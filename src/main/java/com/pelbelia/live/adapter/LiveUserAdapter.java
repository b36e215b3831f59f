/*
 * Lists the room's users with avatar, name and a guard mark. Live events keep the list in step by
 * uid: insertItem skips a uid already present, removeItem drops it and onGuardChanged updates its
 * guard type, and each notifies only the affected row. All three find the row through indexOf, a
 * linear scan over getId.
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
import com.pelbelia.live.bean.LiveUserGiftBean;

/**
 * The room's users: avatar, name and a guard mark; a tap reports the user.
 */
public class LiveUserAdapter extends RefreshAdapter<LiveUserGiftBean> {

    public LiveUserAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_live_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveUserGiftBean bean = mList.get(position);
        View v = holder.itemView;
        ImgLoader.displayAvatar(mContext, bean.getAvatar(), v.findViewById(R.id.avatar));
        ((TextView) v.findViewById(R.id.name)).setText(bean.getUserNiceName());
        // The guard mark shows for any guard type above 0 and is hidden for 0 or below.
        v.findViewById(R.id.guard).setVisibility(bean.getGuardType() > 0 ? View.VISIBLE : View.GONE);
        v.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    /**
     * Compares each bean's getId with uid and returns the first match, or -1 if none; a bean with
     * a null id would throw here.
     */
    private int indexOf(String uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    public void onGuardChanged(String uid, int guardType) {
        // An unknown uid is ignored.
        int i = indexOf(uid);
        if (i >= 0) {
            mList.get(i).setGuardType(guardType);
            notifyItemChanged(i);
        }
    }

    /**
     * A user already in the list is not added again.
     */
    public void insertItem(LiveUserGiftBean bean) {
        if (indexOf(bean.getId()) < 0) {
            mList.add(bean);
            // The new row is appended, so it is reported at size minus 1.
            notifyItemInserted(mList.size() - 1);
        }
    }

    public void removeItem(String uid) {
        int i = indexOf(uid);
        if (i >= 0) {
            mList.remove(i);
            // The same index is removed and notified, so the rows after it move up by one.
            notifyItemRemoved(i);
        }
    }
}
