/*
 * Binds invite profit records to rows of item_invite_profit. The caller's list becomes the
 * adapter's data. onCreateViewHolder makes a Vh that looks up the four views once, and
 * onBindViewHolder hands the record at the position to Vh.setData, which fills them.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteProfitBean;

import java.util.List;

/**
 * Invite profit records: the invited user's avatar and name, the profit and its time.
 */
public class InviteAdapter extends RefreshAdapter<InviteProfitBean> {

    /**
     * The given list is assigned to mList as is, not copied, so changes the caller makes to it
     * show up on later binds.
     */
    public InviteAdapter(List<InviteProfitBean> list, Context context) {
        super(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_invite_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position));
    }

    /**
     * An inner class, not a static one, so setData can use the adapter's mContext to load images.
     */
    class Vh extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mProfit;
        TextView mTime;

        /**
         * The views are looked up once per holder here, not again on each bind.
         */
        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mName = itemView.findViewById(R.id.name);
            mProfit = itemView.findViewById(R.id.profit);
            mTime = itemView.findViewById(R.id.time);
        }

        void setData(InviteProfitBean bean) {
            // Each record must carry userinfo, because both the avatar and the name are read from
            // it.
            ImgLoader.displayAvatar(mContext, bean.getUserinfo().getAvatar(), mAvatar);
            mName.setText(bean.getUserinfo().getUserNicename());
            // A plus sign goes in front of the profit as given: a profit of "5.00" shows as
            // "+5.00".
            mProfit.setText("+" + bean.getOneProfit());
            mTime.setText(bean.getAddtime());
        }
    }
}
