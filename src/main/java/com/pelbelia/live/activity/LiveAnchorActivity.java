/*
 * Runs the broadcaster side of a live room on top of LiveActivity. main asks the backend to create
 * the room; on success it stores the room's uid and stream, shows the room, starts the view
 * holder's anchor timers and pushes to the returned push address. The stored mStream is then sent
 * back by checkLive and endLive, so both depend on createRoom having succeeded. A confirmed close
 * and a failed live check both go through endLive, which stops the pusher, reports the stop and
 * finishes. Pause and resume go to both the view holder and the pusher.
 */
package com.pelbelia.live.activity;

import android.app.Dialog;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveFunctionAdapter;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.stream.LivePusher;

/**
 * Broadcasts the user's own room: opens it at the backend and pushes the camera's stream; the
 * room ends when closed, when the backend no longer has it live, or 50 s into a pause.
 */
public class LiveAnchorActivity extends LiveActivity {
    /**
     * Package-visible; the function window reads its flash and mute flags and flips its beauty,
     * flash, mute and mirror fields directly.
     */
    final LivePusher mPusher = new LivePusher();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; it carries only the delayed red-pack opening, which onDestroy clears.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void main() {
        super.main();
        mLiveRoomViewHolder.setIsZb(true);
        LiveHttpUtil.createRoom(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any non-zero code means no room was created: the message is shown and the
                // activity closes before anything is pushed or any timer starts.
                if (code != 0) {
                    ToastUtil.show(msg);
                    finish();
                    return;
                }
                // Only info[0] is read, as one JSON object that holds uid, stream, push and an
                // optional red_pack.
                JSONObject room = JSON.parseObject(info[0]);
                // uid and stream land in the base-class fields; mStream is what checkLive and
                // endLive later send to the backend.
                mLiveUid = room.getString("uid");
                mStream = room.getString("stream");
                showRoom(room);
                mLiveRoomViewHolder.startAnchorLiveTime();
                mLiveRoomViewHolder.startAnchorCheckLive();
                mLiveRoomViewHolder.startAnchorLight();
                // Pushing starts only after the room is shown and the timers run, using the push
                // address from the same response.
                mPusher.startPush(room.getString("push"));
                JSONObject redPack = room.getJSONObject("red_pack");
                // With no red_pack in the response nothing is scheduled, so onDestroy has nothing
                // to clear.
                if (redPack != null) {
                    // the pack opens when its countdown ends
                    long countdown = redPack.getLongValue("countdown");
                    // The view holder is told about the wait first; the countdown is in seconds,
                    // so a countdown of 30 posts the opening 30 000 ms later.
                    mLiveRoomViewHolder.onAnchorRedPackPre(countdown);
                    // The type, limit, id and content are read from the same parsed object when
                    // the delayed task runs, not when it is posted.
                    mHandler.postDelayed(() -> mLiveRoomViewHolder.onAnchorRedPack(redPack.getIntValue("type"),
                            redPack.getLongValue("receive_limit"), redPack.getString("id"), redPack.getString("content")), countdown * 1000);
                }
            }
        });
    }

    /**
     * Ends the room when the backend no longer has it live.
     */
    public void checkLive() {
        LiveHttpUtil.checkLiveing(mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A zero code leaves the room running; any other code shows the backend's message
                // and ends the room through endLive.
                if (code != 0) {
                    ToastUtil.show(msg);
                    endLive();
                }
            }
        });
    }

    /**
     * Stops pushing, reports the stream as stopped, then closes the activity; it is reached from
     * the confirm dialog and from a failed live check.
     */
    public void endLive() {
        mPusher.stopPush();
        LiveHttpUtil.stopRoom(mStream);
        finish();
    }

    /**
     * Only the confirm button ends the room; cancel does nothing and leaves the broadcast live.
     */
    public void closeLive() {
        DialogUitl.showSimpleDialog(this, "确定要结束直播吗？", true, new DialogUitl.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                endLive();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close at once; it goes through the same confirmation as closeLive.
        closeLive();
    }

    public void light() {
        mLiveRoomViewHolder.playLightAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view holder and the pusher are paused together, and onResume resumes both in the
        // same order.
        mLiveRoomViewHolder.anchorPause();
        mPusher.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLiveRoomViewHolder.anchorResume();
        mPusher.resume();
    }

    @Override
    protected void onDestroy() {
        // Pending red-pack openings are dropped before teardown so none runs on a finished
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void openFunctionWindow() {
        // The current flash, effect and mute states are passed in, so the items show them as they
        // are when the window opens.
        LiveFunctionAdapter adapter = new LiveFunctionAdapter(this, false, mPusher.flash, mOpenEffect, mPusher.mute);
        Dialog dialog = showWindow("更多", null, adapter);
        ((RecyclerView) dialog.findViewById(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(this, 4));
        adapter.setOnItemClickListener((id, position) -> {
            // The window is closed before any action; a toggled flag shows up the next time the
            // window opens, because a new adapter is built from the pusher's fields.
            dialog.dismiss();
            // Ids 2001, 2002, 2003, 2009 and 2019 act on the pusher, 2013 calls
            // RouteUtil.forwardTask with "live", and any other id goes to the base class's
            // onFunctionClick.
            if (id == 2002) {
                mPusher.switchCamera();
            } else if (id == 2001) {
                mPusher.beauty = !mPusher.beauty;
            } else if (id == 2003) {
                mPusher.flash = !mPusher.flash;
            } else if (id == 2019) {
                mPusher.mute = !mPusher.mute;
            } else if (id == 2009) {
                mPusher.mirror = !mPusher.mirror;
            } else if (id == 2013) {
                RouteUtil.forwardTask("live");
            } else {
                onFunctionClick(id);
            }
        });
    }
}
