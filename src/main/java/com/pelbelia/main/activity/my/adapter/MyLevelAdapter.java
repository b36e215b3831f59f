/*
 * Binds level rows into item_my_level, striping each row's background by position and choosing
 * which column values to show from the type passed to the constructor.
 */
package com.pelbelia.main.activity.my.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.MyLevelBean;

public class MyLevelAdapter extends BaseQuickAdapter<MyLevelBean.LevelList, BaseViewHolder> {
    /**
     * Fixed for the life of the adapter. Type 1 shows money in the income column and hides the
     * seat column; any other value shows receive_limit in that column and shows the seat column
     * with its car image.
     */
    private int type = 1;

    public MyLevelAdapter(int type) {
        super(R.layout.item_my_level);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyLevelBean.LevelList levelBean) {
        // Even layout positions get a white background and odd ones light grey. For example, rows
        // 0, 2 and 4 are white and rows 1 and 3 are grey.
        if (baseViewHolder.getLayoutPosition() % 2 == 0) {
            baseViewHolder.setBackgroundColor(R.id.root, Color.parseColor("#FFFFFF"));
        } else {
            baseViewHolder.setBackgroundColor(R.id.root, Color.parseColor("#F3F3F3"));
        }
        ImgLoader.display(mContext, levelBean.getThumb(), baseViewHolder.getView(R.id.iv_level));

        if (type == 1) {
            baseViewHolder.setText(R.id.tv_exp, levelBean.getLevel_up());
            baseViewHolder.setText(R.id.tv_income, levelBean.getMoney());
            baseViewHolder.setText(R.id.tv_get, levelBean.getReceive_amount());

            // setGone with false hides view_seat in this mode, so the car thumbnail is only ever
            // loaded in the other branch.
            baseViewHolder.setGone(R.id.view_seat, false);
        } else {
            baseViewHolder.setText(R.id.tv_exp, levelBean.getLevel_up());
            baseViewHolder.setText(R.id.tv_income, levelBean.getReceive_limit());
            baseViewHolder.setText(R.id.tv_get, levelBean.getReceive_amount());

            baseViewHolder.setGone(R.id.view_seat, true);
            ImgLoader.display(mContext, levelBean.getCar_thumb(), baseViewHolder.getView(R.id.iv_seat));
        }
    }
}
