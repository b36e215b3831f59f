/*
 * Runs the viewer side of a live room. forward puts the room's uid, stream and type into the
 * intent; main reads them back, enters the room at the backend and, on success, shows it and plays
 * the pull address. The uid and stream fields are then shared by exitLiveRoom,
 * roomChargeUpdateVotes and the function window. Rooms of type 3 start time charging in main; when
 * coins run out, setCoinNotEnough(true) makes the next onResume restart playback and charging
 * once.
 */
package com.pelbelia.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveFunctionAudienceAdapter;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.stream.LivePlayer;

/**
 * Watches a room (extras liveUid, stream, liveType): enters it at the backend and plays its stream;
 * a time-charged room (liveType 3) is charged each minute.
 */
public class LiveAudienceActivity extends LiveActivity {
    /**
     * Plays the pull address from the enter response; pausePlay, onResume and exitLiveRoom control
     * it.
     */
    final LivePlayer mPlayer = new LivePlayer();
    /**
     * Taken from the liveType extra; only the value 3 starts time charging.
     */
    private int mLiveType;
    /**
     * Set from the enter response, where 1 shows the luck pan; it stays 0 until that response
     * arrives, and getIsturntable exposes it.
     */
    private int mIsturntable;
    /**
     * Set from outside through setCoinNotEnough; onResume reads it and clears it.
     */
    private boolean mCoinNotEnough;

    /**
     * Starts the activity with the room's uid and stream from the bean and the type as extras,
     * which main reads back.
     */
    public static void forward(Context context, LiveBean liveBean, int liveType, int liveTypeVal, String key, int position, int liveSDK) {
        Intent intent = new Intent(context, LiveAudienceActivity.class);
        intent.putExtra("liveUid", liveBean.getUid());
        intent.putExtra("stream", liveBean.getStream());
        intent.putExtra("liveType", liveType);
        context.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        mLiveUid = getIntent().getStringExtra("liveUid");
        mStream = getIntent().getStringExtra("stream");
        // The default of 0 means a missing extra never turns on time charging.
        mLiveType = getIntent().getIntExtra("liveType", 0);
        LiveHttpUtil.enterRoom(mLiveUid, mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code shows the message and closes the activity before anything is
                // played.
                if (code != 0) {
                    ToastUtil.show(msg);
                    finish();
                    return;
                }
                JSONObject room = JSON.parseObject(info[0]);
                // The stream from the response replaces the one from the extra, so leaving reports
                // the backend's value.
                mStream = room.getString("stream");
                showRoom(room);
                mIsturntable = room.getIntValue("isturntable");
                // Only 1 shows the luck pan; any other value leaves it hidden, including a missing
                // key, which fastjson's getIntValue reads as 0.
                if (mIsturntable == 1) {
                    mLiveRoomViewHolder.showLuckPan();
                }
                JSONObject redPack = room.getJSONObject("red_pack");
                if (redPack != null) {
                    // The viewer only passes the countdown and receive limit to the view holder;
                    // unlike the anchor, no delayed task is posted here.
                    mLiveRoomViewHolder.onUserRedPack(redPack.getLongValue("countdown"), redPack.getLongValue("receive_limit"));
                }
                // Charging starts before playback begins, and only for type 3 rooms.
                if (mLiveType == 3) {
                    mLiveRoomViewHolder.startRequestTimeCharge();
                }
                mPlayer.play(room.getString("pull"));
            }
        });
    }

    /**
     * Leaves the room at the backend and closes.
     */
    public void exitLiveRoom() {
        // Reports leaving with the uid and stream, stops playback and closes; back press takes the
        // same path.
        LiveHttpUtil.leaveRoom(mLiveUid, mStream);
        mPlayer.stop();
        finish();
    }

    @Override
    public void onBackPressed() {
        exitLiveRoom();
    }

    public int getIsturntable() {
        return mIsturntable;
    }

    public void roomChargeUpdateVotes() {
        LiveHttpUtil.getVotes(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a zero code updates the shown votes total, from the votestotal field of
                // info[0]; otherwise the old total stays.
                if (code == 0) {
                    mLiveRoomViewHolder.setVotes(JSON.parseObject(info[0]).getString("votestotal"));
                }
            }
        });
    }

    public void pausePlay() {
        mPlayer.pause();
    }

    public void setCoinNotEnough(boolean coinNotEnough) {
        mCoinNotEnough = coinNotEnough;
    }

    /**
     * Back from topping up the coins: playing and charging go on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows setCoinNotEnough(true) restarts playback and charging. The
        // flag is cleared first, so later resumes do nothing extra.
        if (mCoinNotEnough) {
            mCoinNotEnough = false;
            mPlayer.resume();
            mLiveRoomViewHolder.startRequestTimeCharge();
        }
    }

    public void light() {
        mLiveRoomViewHolder.playLightAnim();
    }

    @Override
    protected void openFunctionWindow() {
        // The current effect state is passed in, so its item reflects it when the window opens.
        LiveFunctionAudienceAdapter adapter = new LiveFunctionAudienceAdapter(this, mOpenEffect);
        Dialog dialog = showWindow("更多", null, adapter);
        ((RecyclerView) dialog.findViewById(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(this, 4));
        adapter.setOnItemClickListener((id, position) -> {
            // The window closes before any action is taken.
            dialog.dismiss();
            // 2008 sends a link-mic request and shows the reply's message whatever the code.
            if (id == 2008) {
                LiveHttpUtil.linkMic(mLiveUid, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        ToastUtil.show(msg);
                    }
                });
            } else if (id == 2005) {
                // Shares plain text made of the app name and the room's uid through the system
                // chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " 直播间 ID:" + mLiveUid);
                startActivity(Intent.createChooser(share, getString(R.string.live_share)));
            } else if (id == 2016) {
                openLuckPanWindow();
            } else if (id == 2017 || id == 2018) {
                // 2017 and 2018 each flip a stored boolean. A key that was never stored reads as
                // true, so the first tap stores false.
                String key = id == 2017 ? "live_zhajiang_effect" : "live_zhajiang_sound";
                SpUtil.getInstance().setBooleanValue(key, !SpUtil.getInstance().getBooleanValue(key, true));
            } else {
                // Every id not handled above goes to the base class.
                onFunctionClick(id);
            }
        });
    }
}
