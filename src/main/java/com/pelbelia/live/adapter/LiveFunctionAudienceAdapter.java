/*
 * Builds the audience-side function grid and reports taps by entry id, not position. The
 * constructor reads two stored preferences and the passed effect state to pick icons and labels.
 * It adds a turntable entry only when the hosting activity reports that feature. Binding stores
 * each entry id as the item view tag, and the shared click listener forwards that id to the
 * registered OnItemClickListener.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.activity.LiveAudienceActivity;
import com.pelbelia.live.bean.LiveFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class LiveFunctionAudienceAdapter extends RecyclerView.Adapter<LiveFunctionAudienceAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<LiveFunctionBean> mList;
    private OnItemClickListener<Integer> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;

    /**
     * @param openEffect 特效开关状态
     */
    public LiveFunctionAudienceAdapter(Context context, boolean openEffect) {
        // Both preferences default to true when never stored, so their entries start with the
        // "open" icons.
        boolean openZhajiangEffect = SpUtil.getInstance().getBooleanValue("live_zhajiang_effect",true);
        boolean openZhajiangSound = SpUtil.getInstance().getBooleanValue("live_zhajiang_sound",true);
        mList = new ArrayList<>();
        mList.add(new LiveFunctionBean(2008, R.mipmap.icon_live_lianmai, R.string.live_link_mic));
        mList.add(new LiveFunctionBean(2010, openEffect ? R.mipmap.icon_close_tx : R.mipmap.icon_open_tx, openEffect ? R.string.close_tx : R.string.start_tx));
        mList.add(new LiveFunctionBean(2005, R.mipmap.icon_share, R.string.live_share));
        // The turntable entry is added only when the context is a LiveAudienceActivity whose
        // getIsturntable() returns 1. The list then has 7 entries instead of 6, and the entries
        // after share move down one position. Because clicks report ids, handlers are unaffected
        // by the shift.
        if (context instanceof LiveAudienceActivity){
            if (((LiveAudienceActivity) context).getIsturntable() == 1){
                mList.add(new LiveFunctionBean(2016, R.mipmap.icon_live_zhuanpan, R.string.live_zhuanpan));
            }
        }
        // Only the icons reflect the stored states; the labels of these two entries stay the same
        // either way.
        mList.add(new LiveFunctionBean(2017, openZhajiangEffect ?R.mipmap.live_zhajiang_vibrate_open :R.mipmap.live_zhajiang_vibrate_close, R.string.live_zhajiang_effect));
        mList.add(new LiveFunctionBean(2018, openZhajiangSound? R.mipmap.live_zhajiang_sound_open : R.mipmap.live_zhajiang_sound_close, R.string.live_zhajiang_sound));
        // Uses its own audience icon but the same id and label as the anchor-side font-size entry.
        mList.add(new LiveFunctionBean(2020, R.mipmap.icon_live_func_font_size_aud, R.string.live_chat_font_size));

        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag is the entry id written in setData. Views without a tag produce no
                    // callback.
                    int id = (int) tag;
                    if (mOnItemClickListener != null) {
                        // The position argument is always 0. Receivers must switch on the id.
                        mOnItemClickListener.onItemClick(id, 0);
                    }
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_live_function, which is a different layout from the anchor adapter's
        // item_live_function2.
        return new Vh(mInflater.inflate(R.layout.item_live_function, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        vh.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mName;

        /**
         * Each holder gets the one shared listener created in the constructor, so no per-holder
         * listener objects exist.
         */
        public Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(LiveFunctionBean bean) {
            // Re-tagged on every bind so a recycled view reports the id of its current entry.
            itemView.setTag(bean.getID());
            mIcon.setImageResource(bean.getIcon());
            mName.setText(bean.getName());
        }
    }
}
