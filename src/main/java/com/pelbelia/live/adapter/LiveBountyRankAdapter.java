/*
 * Shows a ranking of anchors, with avatar, name, bounty beans, win count and a rank badge. The
 * list, inflater, context and item click listener are inherited from RefreshAdapter. All binding
 * goes through the payload-aware onBindViewHolder. Views are filled only when no payload is
 * passed, so a payload-carrying change notification leaves the row as it was.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBountyRankBean;

import java.util.List;
import java.util.Locale;

public class LiveBountyRankAdapter extends RefreshAdapter<LiveBountyRankBean> {

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };

    public LiveBountyRankAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_bounty_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        ((Vh) vh).setData(mList.get(position), position, payload);
    }

    /**
     * Kept empty because rows are bound by the payload overload above, which RecyclerView calls
     * instead of this one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_number;
        ImageView iv_number;
        TextView tv_name;
        TextView tv_bounty_beans;
        TextView tv_win_num;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            iv_number = itemView.findViewById(R.id.iv_number);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_bounty_beans = itemView.findViewById(R.id.tv_bounty_beans);
            tv_win_num = itemView.findViewById(R.id.tv_win_num);
        }

        /**
         * Either the number text or the medal image is shown. Both visibilities are set on every
         * full bind, since recycled holders may still show the other one.
         */
        void setData(LiveBountyRankBean bean, int position, Object payload) {
            if (payload == null) {
                ImgLoader.displayAvatar(mContext, bean.getAnchor_avatar(), avatar);
                tv_name.setText(bean.getAnchor_name());
                tv_bounty_beans.setText(bean.getBounty_beans());
                tv_win_num.setText(bean.getWin_count());
                // The medal choice uses the adapter position, not bean.getRank(). The first three
                // rows get medals even if the bean ranks differ.
                if (position<3){
                    tv_number.setVisibility(View.GONE);
                    iv_number.setVisibility(View.VISIBLE);
                    iv_number.setImageResource(position==0? R.mipmap.icon_bounty_top1:(position==1? R.mipmap.icon_bounty_top2:(position==2? R.mipmap.icon_bounty_top3:0)));
                }else {
                    // Two-digit zero-padded rank from the bean: a rank of 7 becomes "07", and 12
                    // stays "12".
                    tv_number.setText(String.format(Locale.getDefault(), "%02d", bean.getRank()));
                    tv_number.setVisibility(View.VISIBLE);
                    iv_number.setVisibility(View.GONE);
                }

            }
        }
    }
}
