/*
 * Lists coin contributors in order, with avatar, level image, nickname, total and a 1-based place
 * number. Rows are bound entirely from the list position and the bean, and there is no click
 * handling.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.CoinWaterBean;

public class LiveCoinWaterAdapter extends RefreshAdapter<CoinWaterBean.ListBean> {

    /**
     * Filled from the constructor's context and used to inflate item_live_coin_water rows.
     */
    private LayoutInflater mInflater;


    public LiveCoinWaterAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_coin_water, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }


    class Vh extends RecyclerView.ViewHolder {

        private TextView tv_number;
        private ImageView iv_avatar;
        private ImageView iv_level;
        private TextView tv_username;
        private TextView tv_value;

        public Vh(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_level = itemView.findViewById(R.id.iv_level);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_value = itemView.findViewById(R.id.tv_value);

        }

        /**
         * Every view, including the number color, is reassigned on each bind. A recycled holder
         * therefore never keeps the previous row's highlight.
         */
        public void setData(final CoinWaterBean.ListBean bean, int position) {
            ImgLoader.displayAvatar(mContext, bean.getAvatar(), iv_avatar);
            ImgLoader.display(mContext, bean.getLevel_thumb(), iv_level);
            tv_username.setText(bean.getUser_nicename());
            tv_value.setText(bean.getTotal());
            // Place is position + 1, so the row at position 0 shows "1".
            tv_number.setText(String.format("%s", (position + 1)));
            // Positions 0, 1 and 2 each get their own color, and every later row shares one
            // default color.
            if (position==0) {
                tv_number.setTextColor(Color.parseColor("#FF1A65"));
            }else if (position==1) {
                tv_number.setTextColor(Color.parseColor("#E9604A"));
            }else if (position==2) {
                tv_number.setTextColor(Color.parseColor("#E2BC49"));
            }else {
                tv_number.setTextColor(Color.parseColor("#E6E6E6"));
            }

        }
    }

}
