/*
 * Shows a 150dp-wide, full-height dialog on the right edge that lists live rooms fetched for a
 * family id and live uid, and moves the viewer into the room they pick. When the activity is
 * created, the CommonRefreshView gets a DataHelper that builds the adapter on first use, requests
 * the list, parses its "list" field and caches the result in LiveStorge under "jz". Clicking an
 * item, unless isZb is set, requests that room's info and hands it to a LiveRoomCheckLivePresenter
 * that is created once. That presenter's callback opens LiveAudienceActivity and exits the current
 * room.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.activity.LiveAudienceActivity;
import com.pelbelia.live.adapter.LiveJzListAdapter;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.presenter.LiveRoomCheckLivePresenter;
import com.pelbelia.live.utils.LiveStorge;

import java.util.List;

public class LiveRoomJzDialogFragment extends AbsDialogFragment implements OnItemClickListener<LiveBean> {
    private CommonRefreshView mRefreshView;
    private int mFamilyid;
    private String mLiveUid;
    private String mFamilyName;
    private int mNum;
    private LiveJzListAdapter mAdapter;
    /**
     * When true, item clicks only show a toast and never start the room switch.
     */
    private boolean isZb = false;
    private LiveRoomCheckLivePresenter mCheckLivePresenter;

    public LiveRoomJzDialogFragment() {
    }

    /**
     * The inputs go into the arguments, so the framework can rebuild the dialog with them.
     */
    public LiveRoomJzDialogFragment(int familyid, String liveUid, String familyName, int num,boolean isZb) {
        Bundle args = new Bundle();
        args.putInt("familyid", familyid);
        args.putString("liveUid", liveUid);
        args.putString("familyName", familyName);
        args.putInt("num", num);
        args.putBoolean("isZb", isZb);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_liveroomjz;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        if (window != null) {
            window.setWindowAnimations(R.style.leftToRightAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is converted from dp, so the panel covers 150dp on any screen density; the
            // height fills the screen.
            params.width = DpUtil.dp2px(150);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.RIGHT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        mFamilyid = args.getInt("familyid");
        mLiveUid = args.getString("liveUid");
        mFamilyName = args.getString("familyName");
        mNum = args.getInt("num");
        isZb = args.getBoolean("isZb");
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                // The adapter is built only once and reused on every refresh, with this fragment
                // as its click listener.
                if (mAdapter == null) {
                    mAdapter = new LiveJzListAdapter(mContext,mFamilyName,mNum,mLiveUid);
                    mAdapter.setOnItemClickListener(LiveRoomJzDialogFragment.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is not passed on, so every load requests the same family list
                // for mLiveUid and mFamilyid.
                LiveHttpUtil.getFamilyLiveList(mLiveUid, mFamilyid, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Only the first info element is read, and the rooms are taken from its "list"
                // JSON field as a LiveBean array.
                JSONObject obj = JSON.parseObject(info[0]);
                return JSON.parseArray(obj.getString("list"), LiveBean.class);
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
                // Each successful refresh replaces the cached list under "jz", the same key that
                // onItemClick passes to watchLive as the live type.
                LiveStorge.getInstance().put("jz", list);
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {

            }
        });
        // Runs after the DataHelper is set, because initData loads through it.
        mRefreshView.initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets the dialog window extend past the normal screen insets, so the panel can reach
        // under the status bar. It is set in onStart because the dialog window exists by then.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        if (isZb){
            ToastUtil.show("当前正在直播.");
            return;
        }
        watchLive(bean, "jz", position);
    }

    public void watchLive(LiveBean liveBean, String livetype, int position) {
        Log.i("pfy", "watchLive: " + livetype);
        LiveHttpUtil.getLiveInfo(liveBean.getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code with at least one info element goes on. Any other response ends
                // the click silently.
                if (code == 0) {
                    if (info.length>0) {
                        LiveBean bean = JSON.parseObject(info[0], LiveBean.class);
                        // The presenter and its listener are created on the first successful
                        // lookup and reused for later clicks.
                        if (mCheckLivePresenter == null) {
                            mCheckLivePresenter = new LiveRoomCheckLivePresenter(mContext,new LiveRoomCheckLivePresenter.ActionListener() {
                                @Override
                                public void onLiveRoomChanged(LiveBean liveBean, int liveType, int liveTypeVal, int liveSDK) {
                                    if(liveBean == null){
                                        return;
                                    }
                                    // Casts mContext to LiveAudienceActivity, so this dialog must
                                    // be hosted by that activity. The new room is forwarded first,
                                    // and only then is the current room exited.
                                    LiveAudienceActivity.forward(mContext, liveBean, liveType, liveTypeVal, "", 0, liveSDK);
                                    ((LiveAudienceActivity)mContext).exitLiveRoom();
                                }
                            });
                        }
                        mCheckLivePresenter.checkLive(bean);
                    }
                }
            }
        });
    }
}
