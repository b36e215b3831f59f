/*
 * Builds a fixed grid of anchor-side function buttons and reports which one was tapped. The
 * constructor fills the entry list from the current flash, effect and mute states, which set the
 * icons and labels. Each holder stores its entry's numeric id as the item view tag during binding.
 * The single shared click listener reads that tag back and passes the id to the registered
 * OnItemClickListener.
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
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class LiveFunctionAdapter extends RecyclerView.Adapter<LiveFunctionAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<LiveFunctionBean> mList;
    private OnItemClickListener<Integer> mOnItemClickListener;
    /**
     * Created in the constructor before any holder exists. Every Vh constructor attaches this same
     * instance to its item view.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * @param openFlash 闪光灯开关状态
     * @param openEffect 特效开关状态
     * @param openMute 关闭麦克风状态
     */
    public LiveFunctionAdapter(Context context, boolean hasGame, boolean openFlash,boolean openEffect,boolean openMute) {
        // Insertion order is display order. Nothing in this class changes the entries after
        // construction, so different flag states need a new adapter.
        mList = new ArrayList<>();
        mList.add(new LiveFunctionBean(2002, R.mipmap.icon_live_func_camera, R.string.live_camera));
        mList.add(new LiveFunctionBean(2001, R.mipmap.icon_live_func_beauty, R.string.live_beauty));
        // Only the flash icon depends on openFlash; its label is the same in both states.
        mList.add(new LiveFunctionBean(2003, openFlash ? R.mipmap.icon_live_func_flash : R.mipmap.icon_live_func_flash_1, R.string.live_flash));
        // openMute picks both the icon and the label for this entry.
        mList.add(new LiveFunctionBean(2019, openMute?R.mipmap.icon_live_func_mute_open:R.mipmap.icon_live_func_mute_close, openMute?R.string.live_mute_close : R.string.live_mute_open));
        mList.add(new LiveFunctionBean(2009, R.mipmap.icon_live_func_jx, R.string.live_mirror));
        mList.add(new LiveFunctionBean(2013, R.mipmap.icon_live_func_task, R.string.live_day_task));
        // openEffect picks both the icon and the label, as with mute.
        mList.add(new LiveFunctionBean(2010, openEffect?R.mipmap.icon_close_tx_anchor:R.mipmap.icon_open_tx_anchor, openEffect?R.string.close_tx:R.string.start_tx));
        mList.add(new LiveFunctionBean(2020, R.mipmap.icon_live_func_font_size, R.string.live_chat_font_size));
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    // The tag holds the entry id set in setData. An untagged view, one never
                    // bound, is ignored.
                    int id = (int) tag;
                    if (mOnItemClickListener != null) {
                        // Only the entry id carries meaning here; the position argument is always
                        // 0.
                        mOnItemClickListener.onItemClick(id, 0);
                    }
                }
            }
        };
    }

    /**
     * Can be set at any time. Clicks arriving while it is null are dropped.
     */
    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_function2, parent, false));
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

        public Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(LiveFunctionBean bean) {
            // The tag is re-set on every bind because holders are recycled. Without it, a click
            // would report the id of the entry the view last showed.
            itemView.setTag(bean.getID());
            mIcon.setImageResource(bean.getIcon());
            mName.setText(bean.getName());
        }
    }
}
