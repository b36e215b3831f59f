/*
 * Builds a home tab with two two-column grids of live streams. The top grid shows followed streams
 * from getFollow for mLiveClassId, and the lower CommonRefreshView pages through hot streams from
 * getHot. Both are loaded in init and reloaded together on a pull-to-refresh. Each source saves
 * its list in LiveStorge under a key, either "liveFollow" plus the class id or "liveHome". The
 * click handler for that grid passes the same key to watchLive, so a storage key and its click key
 * must always change together.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.my.FollowActivity;
import com.pelbelia.main.adapter.HomeFollow2Adapter;
import com.pelbelia.main.adapter.MainHomeFollowAdapter;
import com.pelbelia.main.bean.Clickpager;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowChild1ViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<LiveBean>, View.OnClickListener {

    private RecyclerView mTopRecy;
    private CommonRefreshView mRefreshView;

    private MainHomeFollowAdapter mAdapter;
    private HomeFollow2Adapter homeFollow2Adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Class ids for the follow request; mLiveClassId starts as LIVE until processArguments
     * replaces it.
     */
    public static final int LIVE = 1;
    public static final int UNLIVE = 2;
    public static final int SHOUHU = 3;
    /**
     * Page sent to getFollow; a refresh resets it to 1.
     */
    private int page = 1;
    private int mLiveClassId = LIVE;

    public FollowChild1ViewHolder(Context context, ViewGroup parentView, int position) {
        super(context, parentView, position);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // The first extra argument must be an Integer; any other type fails this cast, and an
        // empty argument list throws on the index.
        mLiveClassId = (int) args[0];
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send_dt) {
            // Posts Clickpager(2) on the default EventBus; whichever subscriber handles that event
            // decides what happens.
            EventBus.getDefault().post(new Clickpager(2));
        }
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        // Lower-grid clicks use "liveHome", the key under which onRefreshSuccess stores the hot
        // list.
        watchLive(bean, "liveHome", position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_followchild1_layout;
    }

    @Override
    public void init() {
        mSmartRefreshLayout = findViewById(R.id.smart);
        mTopRecy = findViewById(R.id.home_follow_list);
        mRefreshView = findViewById(R.id.refreshView);
        // Opens the full follow list for the signed-in user's uid.
        findViewById(R.id.all_follow).setOnClickListener(view -> FollowActivity.forward(mContext, CommonAppConfig.getInstance().getUid()));//全部关注
        findViewById(R.id.send_dt).setOnClickListener(this);
        homeFollow2Adapter = new HomeFollow2Adapter(mContext);
        homeFollow2Adapter.setOnItemClickListener(new OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(LiveBean bean, int position) {
                // Top-grid clicks use the same key that refreshDatas stores under, so the watcher
                // can find the list around the clicked item.
                watchLive(bean, "liveFollow" + mLiveClassId, position);
            }
        });
        mTopRecy.setLayoutManager(new GridLayoutManager(mContext, 2));
        mTopRecy.addItemDecoration(new ItemDecoration(mContext, 0, 10, 0));
        mTopRecy.setAdapter(homeFollow2Adapter);


        mRefreshView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRefreshView.setItemDecoration(new ItemDecoration(mContext, 0, 10, 0));
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                // Created once and reused, so refreshes and later pages reach the same adapter and
                // listener.
                if (mAdapter == null) {
                    mAdapter = new MainHomeFollowAdapter(mContext);
                    mAdapter.setOnItemClickListener(FollowChild1ViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getHot(p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // With a non-empty response, only info[0] is read, as an object whose "list" field
                // holds the streams. An empty array instead passes the text "[]" to JsonUtil.
                if(info.length>0){
                    JSONObject obj=JSON.parseObject(info[0]);
                    return JSON.parseArray(obj.getString("list"),LiveBean.class);
                }
                return JsonUtil.getJsonToList(Arrays.toString(info),LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int count) {
                // Only a first-page load updates the stored "liveHome" list; loaded-more pages are
                // not added to it.
                LiveStorge.getInstance().put("liveHome", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> list, int count) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads both sources from page 1, so the top grid and the hot list refresh
                // together.
                page = 1;
                refreshDatas(page, mLiveClassId);
                mRefreshView.initData();
            }
        });
        mRefreshView.initData();
        refreshDatas(page, mLiveClassId);
    }

    private void refreshDatas(int p, int liveClassId) {
        MainHttpUtil.getFollow(liveClassId, p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Closes the refresh header after a 500 ms delay, whatever the response contains.
                mSmartRefreshLayout.finishRefresh(500);
                if (info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    List<LiveBean> list = JSON.parseArray(obj.getString("list"), LiveBean.class);
                    // Stored before the emptiness check, so the cached list always matches what
                    // the grid shows, even when it is empty or null.
                    LiveStorge.getInstance().put("liveFollow" + mLiveClassId, list);
                    // An empty or missing list hides the top grid. An empty info array skips this
                    // block, leaving the grid as it was.
                    if (list != null && list.size() > 0) {
                        mTopRecy.setVisibility(View.VISIBLE);
                        if (homeFollow2Adapter != null) {
                            homeFollow2Adapter.refreshData(list);
                        }
                    } else {
                        mTopRecy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Also closes the header on failure, so the refresh spinner does not stay open.
                mSmartRefreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * 分页
     */
    private void loadMoreData(int page, int type) {
        // Only type 1 fetches anything: it requests follow class 1 at the given page and appends
        // the results to the top grid. Types 2 and 3 do nothing.
        switch (type) {
            case LIVE:
                MainHttpUtil.getFollow(LIVE, page, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Ends the load-more footer before parsing, so it closes even when the
                        // page is empty.
                        mSmartRefreshLayout.finishLoadMore();
                        if (info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            List<LiveBean> list = JSON.parseArray(obj.getString("list"), LiveBean.class);
                            if (list != null && list.size() > 0) {
                                if (homeFollow2Adapter != null) {
                                    homeFollow2Adapter.insertList(list);
                                }
                            } else {
                                mTopRecy.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
                break;
            case UNLIVE:
                break;
            case SHOUHU:
                break;
        }


    }
}
