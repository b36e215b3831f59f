/*
 * Backs a photo grid whose items are PhotoBeans; a bean without a file renders as the add cell,
 * and every change redraws the whole grid. getList and getPhotoSize count only beans that have a
 * file, and a tap hands the bound bean and its position to the listener kept by RefreshAdapter.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.R;
import com.pelbelia.common.bean.PhotoBean;
import com.pelbelia.common.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked photos; a PhotoBean without a file is the "add" cell.
 */
public class PhotoItemAdapter extends RefreshAdapter<PhotoBean> {

    public PhotoItemAdapter(Context context) {
        super(context);
    }

    public void addData(PhotoBean bean) {
        mList.add(bean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; an index outside the list throws IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The picked photos, without the add cell.
     */
    public List<PhotoBean> getList() {
        // A new list is built on every call: items [add, a, b] give [a, b], so getPhotoSize
        // returns 2.
        List<PhotoBean> photos = new ArrayList<>();
        for (PhotoBean bean : mList) {
            if (bean.getPhoto() != null) {
                photos.add(bean);
            }
        }
        return photos;
    }

    public int getPhotoSize() {
        return getList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoBean bean = mList.get(position);
        View add = holder.itemView.findViewById(R.id.add);
        // Visibility is set in both directions because holders are reused for other positions.
        add.setVisibility(bean.getPhoto() == null ? View.VISIBLE : View.GONE);
        if (bean.getPhoto() != null) {
            ImgLoader.display(mContext, bean.getPhoto(), (ImageView) holder.itemView.findViewById(R.id.img));
        }
        // The position is captured at bind time; the full refresh after an add or remove rebinds
        // it.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }
}
