/*
 * Feeds banner pages from BannerLiveTaskBean items. onCreateHolder builds one full-size ImageView
 * in code, without a layout file, and onBindView sets the bean's drawable resource on it.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.live.bean.BannerLiveTaskBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * One image a page.
 */
public class BannerLiveTaskAdapter extends BannerAdapter<BannerLiveTaskBean, RecyclerView.ViewHolder> {
    private final Context mContext;

    public BannerLiveTaskAdapter(Context context, List<BannerLiveTaskBean> list) {
        super(list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is the whole page; MATCH_PARENT on both sides makes it fill the banner.
        ImageView image = new ImageView(mContext);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerLiveTaskBean data, int position, int size) {
        ((ImageView) holder.itemView).setImageResource(data.getImageRes());
    }
}
