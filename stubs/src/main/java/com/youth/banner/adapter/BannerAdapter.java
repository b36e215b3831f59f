/* Stand-in for the banner library's adapter: the pages' data, and a holder made and bound per page. */
package com.youth.banner.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> {
    protected List<T> mDatas;

    public BannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);
}
