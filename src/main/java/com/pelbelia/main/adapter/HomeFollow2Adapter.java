package com.pelbelia.main.adapter;

import android.content.Context;

import com.pelbelia.live.bean.LiveBean;

import java.util.List;

/**
 * The followed rooms at the top of the home tab.
 */
public class HomeFollow2Adapter extends MainHomeFollowAdapter {

    public HomeFollow2Adapter(Context context) {
        super(context);
    }

    public void refreshData(List<LiveBean> list) {
        refreshList(list);
    }
}
