/*
 * Lists the login types as rows of text and reports a tap through the adapter's item click
 * listener. Each row is the inflated item_login_type view itself, used as a TextView, and its text
 * is the type's name.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.mob.MobBean;
import com.pelbelia.main.R;

import java.util.List;

public class LoginTypeAdapter extends RefreshAdapter<MobBean> {

    /**
     * The list is used as given, as mList.
     */
    public LoginTypeAdapter(Context context, List<MobBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_login_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        Vh(View itemView) {
            super(itemView);
        }

        /**
         * The click listener is set again on every bind, so a tap reports the bean and position
         * bound last.
         */
        void setData(MobBean bean, int position) {
            ((TextView) itemView).setText(bean.getName());
            itemView.setOnClickListener(v -> {
                // A tap is dropped when canClick refuses it or when no listener is set.
                if (canClick() && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
