/*
 * Shows the level table for one type, read from args[0] in processArguments. init builds a
 * vertical list whose adapter is given mType, so mType must be set before init runs. loadData
 * fetches getLevelList(mType) and replaces the adapter's rows only when the reply code is 0.
 * setType changes the type used by later loadData calls, but the adapter keeps the type it was
 * built with.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.adapter.MyLevelAdapter;
import com.pelbelia.main.bean.MyLevelBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;

/**
 * The level table of one type (1 anchor level, else wealth level).
 */
public class MyLevelViewHolder extends AbsCommonViewHolder {

    private int mType;
    private MyLevelAdapter mAdapter;

    public MyLevelViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView, type);
    }

    @Override
    protected void processArguments(Object... args) {
        mType = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_level;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyLevelAdapter(mType);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getLevelList(mType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the info strings into a JSON array: {"{a}","{b}"}
                    // becomes "[{a}, {b}]". Any other reply code leaves the rows unchanged.
                    mAdapter.setNewData(JSON.parseArray(Arrays.toString(info), MyLevelBean.LevelList.class));
                }
            }
        });
    }

    public void setType(int type) {
        mType = type;
    }
}
