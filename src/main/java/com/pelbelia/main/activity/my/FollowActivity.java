/*
 * Shows, two per row, the rooms of the anchors followed by the user in the "uid" extra, paged
 * through CommonRefreshView. forward starts the screen with that extra, and main reads it back and
 * hands the view a DataHelper. The view asks loadData for a page, which sends the uid and the page
 * number to MainHttpUtil.getFollowList. It then passes the response's info array to processData,
 * which turns it into beans for the adapter.
 */
package com.pelbelia.main.activity.my;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MainHomeFollowAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * The anchors a user follows (extra "uid"), with the rooms of those who are live.
 */
public class FollowActivity extends AbsActivity {

    /**
     * The uid goes under the key "uid", the same key main reads back; any other key would leave
     * uid null in every request.
     */
    public static void forward(Context context, String uid) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(WordUtil.getString(R.string.follow_title));
        // Read once and captured by loadData, so every page asks for the same user's list.
        String uid = getIntent().getStringExtra("uid");
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        // Two columns: the grid lays items out row by row, so items 0 and 1 share the first row.
        refreshView.setLayoutManager(new GridLayoutManager(mContext, 2));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            // Created once with the helper; getAdapter returns this same instance on each call.
            private final MainHomeFollowAdapter mAdapter = new MainHomeFollowAdapter(mContext);

            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by CommonRefreshView; it goes with the uid to
                // User.getFollowsList.
                MainHttpUtil.getFollowList(uid, p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Only info[0] is read: its "list" field, a JSON array string, is parsed into
                // LiveBean objects.
                return JSON.parseArray(JSON.parseObject(info[0]).getString("list"), LiveBean.class);
            }

            // The four result callbacks do nothing, so this screen adds nothing to what
            // CommonRefreshView does on success or failure.
            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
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
        // Called last, after the layout manager and the helper are set, to start the first load.
        refreshView.initData();
    }
}
