/*
 * A home tab listing the rooms now in PK, paged through a CommonRefreshView whose DataHelper
 * supplies the adapter, loads page p with MainHttpUtil.getPkList and parses each reply into
 * LiveBean rows. After a successful refresh the rows are stored in LiveStorge under "livePk". A
 * tapped cover passes that same key and the row position to watchLive.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.PkAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * The home PK list: the rooms now in PK; a cover tap watches that side's room.
 */
public class MainHomePkViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<LiveBean> {
    private PkAdapter mAdapter;

    public MainHomePkViewHolder(Context context, ViewGroup parentView, int position) {
        super(context, parentView, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_pk;
    }

    @Override
    public void init() {
        CommonRefreshView refreshView = findViewById(R.id.pkRefreshView);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                // The adapter is built on the first call and returned after that, so the click
                // listener is attached only once.
                if (mAdapter == null) {
                    mAdapter = new PkAdapter(mContext);
                    mAdapter.setOnItemClickListener(MainHomePkViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getPkList(p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Expects info[0] to be a JSON object whose "list" field holds the room array.
                return JSON.parseArray(JSON.parseObject(info[0]).getString("list"), LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                // Only refreshed pages are stored; onLoadMoreSuccess is empty, so later pages
                // never reach this entry.
                LiveStorge.getInstance().put("livePk", list);
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load, so it must run after setDataHelper has supplied the helper.
        refreshView.initData();
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        // The key must match the one used in onRefreshSuccess.
        watchLive(bean, "livePk", position);
    }
}
