/*
 * Shows a vertical list of invite profit records of one type, one page at a time. loadData fetches
 * the current page, and onLoadMore moves to the next page and calls loadData again. Each
 * successful response replaces the shown records with that page's records instead of appending
 * them.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.InviteAdapter;
import com.pelbelia.main.bean.InviteProfitBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteViewHolder extends AbsCommonViewHolder implements OnLoadMoreListener {
    private RecyclerView recyclerInviteProfit;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1 and only grows, by one per load-more; nothing here resets it.
     */
    int page = 1;
    List<InviteProfitBean> inviteProfitInfos = new ArrayList<>();
    private int oldp = 0;
    /**
     * Fixed at construction and sent with every request to pick which profit records the server
     * returns.
     */
    private final int type;

    public InviteViewHolder(Context context, ViewGroup parentView, int type) {
        super(context, parentView);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_invite;
    }

    @Override
    public void init() {
        recyclerInviteProfit = findViewById(R.id.recycler_invite_profit);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerInviteProfit.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        refreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void loadData() {
        super.loadData();
        MainHttpUtil.getInviteProfitInfo(type, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one element changes the list; otherwise the
                // previous records stay on screen.
                if (code == 0) {
                    if (info.length > 0) {
                        // Cleared before parsing, so the list holds only the latest page; each
                        // element of info is one record's JSON.
                        inviteProfitInfos.clear();
                        for (String value : info) {
                            InviteProfitBean inviteProfitBean = JSON.parseObject(value, InviteProfitBean.class);

                            inviteProfitInfos.add(inviteProfitBean);
                        }
                        // A new adapter is built on every successful load, which also resets the
                        // list's scroll position.
                        InviteAdapter inviteAdapter = new InviteAdapter(inviteProfitInfos, mContext);
                        recyclerInviteProfit.setAdapter(inviteAdapter);
                    }


                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Called at once, before the request completes, so the footer closes whether or not the
        // next page arrives.
        refreshLayout.finishLoadMore();//传入false表示加载失败

        page++;
        loadData();

    }
}
