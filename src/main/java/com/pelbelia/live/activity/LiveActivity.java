/*
 * Shared base for a live room screen. main builds the LiveRoomViewHolder overlay in the container
 * and ties it to the activity lifecycle. showRoom fills it from the room JSON, and subclasses
 * supply the function grid behind the more button. Most open methods show one generic window from
 * dialog_live_window and fill it later from LiveHttpUtil through msgInto or listInto, so the
 * window appears before its content. The overlay hides while a dialog fragment reports it is shown
 * and returns when it is hidden.
 */
package com.pelbelia.live.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveBountyRankAdapter;
import com.pelbelia.live.adapter.LiveCoinWaterAdapter;
import com.pelbelia.live.adapter.LiveUserAdapter;
import com.pelbelia.live.bean.CoinWaterBean;
import com.pelbelia.live.bean.LiveBountyRankBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveUserGiftBean;
import com.pelbelia.live.dialog.LiveRoomJzDialogFragment;
import com.pelbelia.live.dialog.LiveUserDialogFragment;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.views.LiveRoomViewHolder;

/**
 * A live room, watched or broadcast: the overlay over the stream, and the windows it opens.
 */
public abstract class LiveActivity extends AbsActivity implements LiveUserDialogFragment.LifeCycleListener {
    /**
     * Set in main; the methods below dereference it.
     */
    protected LiveRoomViewHolder mLiveRoomViewHolder;
    /**
     * The anchor's uid: it labels the room as "ID:" plus uid and keys the room's requests.
     */
    protected String mLiveUid;
    /**
     * Passed to the overlay and to the audience list request.
     */
    protected String mStream;
    /**
     * Toggled by function 2010.
     */
    protected boolean mOpenEffect = true;
    /**
     * Starts at 14 and is cycled by function 2020.
     */
    private int mChatFontSize = 14;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void main() {
        // Besides the container it is added to, the overlay is given the activity's effect views
        // and prize pool container directly.
        mLiveRoomViewHolder = new LiveRoomViewHolder(this, findViewById(R.id.container), findViewById(R.id.gif_image),
                findViewById(R.id.svga), findViewById(R.id.anim_view), findViewById(R.id.prize_pool_container));
        mLiveRoomViewHolder.addToParent();
        // Registers the holder so its onDestroy runs with the activity; release is still called in
        // onDestroy below.
        mLiveRoomViewHolder.subscribeActivityLifeCycle();
        findViewById(R.id.btn_more).setOnClickListener(v -> openFunctionWindow());
    }

    /**
     * Fills the overlay from the room's data and starts the audience refresh.
     */
    protected void showRoom(JSONObject room) {
        LiveRoomViewHolder h = mLiveRoomViewHolder;
        // userlist_time is scaled by 1000: 60 becomes 60000.
        h.setLiveInfo(mLiveUid, mStream, room.getIntValue("userlist_time") * 1000);
        h.setName(room.getString("user_nicename"));
        h.setAvatar(room.getString("avatar"));
        h.setRoomNum("ID:" + mLiveUid);
        h.setVotes(room.getString("votestotal"));
        h.setCoinTotal(room.getString("coin_total"));
        h.setAttention(room.getIntValue("isattention"));
        h.setGuardNum(room.getIntValue("guard_nums"));
        // userlist holds a JSON array string, parsed into LiveUserGiftBean items.
        h.setUserList(JSON.parseArray(room.getString("userlist"), LiveUserGiftBean.class));
        h.setAudienceCount(room.getIntValue("nums"));
        h.setTaskSwitch(room.getString("task_switch"), room.getString("bag_switch"), room.getString("bag_coin"));
        h.setfamily(room.getJSONObject("family"));
        h.setLiveStatus(room.getIntValue("islive"));
        h.setTitle(room.getString("title"));
        // The bounty countdown starts only when the room carries a bounty_pk value.
        if (room.containsKey("bounty_pk")) {
            h.showBountyPkCountdown(room.getLongValue("bounty_pk"));
        }
        h.startRefreshUserList();
    }

    /**
     * The more button's grid of functions.
     */
    protected abstract void openFunctionWindow();

    /**
     * The functions both grids have: effects on/off and the chat's font size.
     */
    protected void onFunctionClick(int id) {
        // controlEffect receives the negation of mOpenEffect, so turning effects off passes true;
        // ids other than 2010 and 2020 are ignored here.
        if (id == 2010) {
            mOpenEffect = !mOpenEffect;
            mLiveRoomViewHolder.controlEffect(!mOpenEffect);
        } else if (id == 2020) {
            // Cycles 14, 16, 18 and back to 12: 18 or more wraps to 12, otherwise the size grows
            // by 2.
            mChatFontSize = mChatFontSize >= 18 ? 12 : mChatFontSize + 2;
            mLiveRoomViewHolder.setChatFontSize(mChatFontSize);
        }
    }

    /**
     * A window with a title and, where given, a text and a list.
     */
    protected Dialog showWindow(String title, String content, RecyclerView.Adapter adapter) {
        // Each call builds a new dialog; callers keep the returned one to update its text or
        // button after a reply.
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_live_window);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        setWindowText(dialog, content);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        // A null adapter leaves the list empty, with the layout manager still set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    private void setWindowText(Dialog dialog, String text) {
        TextView content = dialog.findViewById(R.id.content);
        // Hidden only for null; an empty string keeps it visible and blank.
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        content.setText(text);
    }

    private void setWindowButton(Dialog dialog, String text, View.OnClickListener listener) {
        TextView button = dialog.findViewById(R.id.btn_confirm);
        // Made visible with the listener here; windows without this call keep the layout's own
        // button state.
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * Shows the reply's msg in the window.
     */
    private HttpCallback msgInto(Dialog dialog) {
        // The msg is shown whatever the code, so a refusal's message appears too.
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                setWindowText(dialog, msg);
            }
        };
    }

    /**
     * Fills the adapter with the list under key in info[0].
     */
    private <T> HttpCallback listInto(RefreshAdapter<T> adapter, Class<T> cls, String key) {
        return new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Non-zero codes leave the list unchanged.
                if (code == 0) {
                    // info[0] is a JSON object whose key field holds the array, for example
                    // {"list":[...]}.
                    adapter.refreshList(JSON.parseArray(JSON.parseObject(info[0]).getString(key), cls));
                }
            }
        };
    }

    public void openGuardListWindow() {
        LiveUserAdapter adapter = new LiveUserAdapter(this);
        showWindow("守护", null, adapter);
        // Guards come under "list", while the audience list below uses "userlist".
        LiveHttpUtil.getGuardList(mLiveUid, listInto(adapter, LiveUserGiftBean.class, "list"));
    }

    public void openLiveUserWindow() {
        LiveUserAdapter adapter = new LiveUserAdapter(this);
        showWindow("在线观众", null, adapter);
        // Asks for page 1 only, with the stream.
        LiveHttpUtil.getUserList(mLiveUid, mStream, 1, listInto(adapter, LiveUserGiftBean.class, "userlist"));
    }

    public void openCoinWaterWindow() {
        // This and openContributeWindow show the same getContribute list under different titles.
        openContributors("钻石流水");
    }

    public void openContributeWindow() {
        openContributors("贡献榜");
    }

    private void openContributors(String title) {
        LiveCoinWaterAdapter adapter = new LiveCoinWaterAdapter(this);
        showWindow(title, null, adapter);
        LiveHttpUtil.getContribute(mLiveUid, listInto(adapter, CoinWaterBean.ListBean.class, "list"));
    }

    public void showBountyPkRule() {
        LiveBountyRankAdapter adapter = new LiveBountyRankAdapter(this);
        // The dialog is kept so the rule text can be set when the reply arrives.
        Dialog dialog = showWindow("悬赏PK", null, adapter);
        LiveHttpUtil.getBountyRank(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The rule text and the rank list come from the same reply object.
                    setWindowText(dialog, obj.getString("rule"));
                    adapter.refreshList(JSON.parseArray(obj.getString("list"), LiveBountyRankBean.class));
                }
            }
        });
    }

    public void openPrizePoolWindow() {
        // The window opens with no text, and the reply's msg fills it in.
        LiveHttpUtil.getPrizePool(mLiveUid, msgInto(showWindow("奖池", null, null)));
    }

    /**
     * Each spin's prize is drawn by the backend.
     */
    public void openLuckPanWindow() {
        Dialog dialog = showWindow("幸运转盘", null, null);
        // Each tap sends a new draw request, and its reply's msg replaces the window text.
        setWindowButton(dialog, "转一次", v -> LiveHttpUtil.luckPanDraw(mLiveUid, msgInto(dialog)));
    }

    public void openUserPlatformRedPackVerify() {
        LiveHttpUtil.getRedPack(mLiveUid, msgInto(showWindow("平台红包", null, null)));
    }

    public void openUserPlatformRedPackWindow(long countdown, String redId, String content) {
        Dialog dialog = showWindow("平台红包", content, null);
        // The content shows first; a grab sends redId, and the reply's msg replaces the content.
        setWindowButton(dialog, "抢红包", v -> LiveHttpUtil.grabRedPack(mLiveUid, redId, msgInto(dialog)));
    }

    public void openAnchorPlatformRedPackWindow(int anchorRedType, String content) {
        // Shows the content with no action button.
        showWindow("主播红包", content, null);
    }

    public void openJiazuWindow(int familyId, String familyName, int familyLiveNums, boolean isZb) {
        // Opened as a fragment on the support fragment manager with a fixed tag, not as a window.
        new LiveRoomJzDialogFragment(familyId, mLiveUid, familyName, familyLiveNums, isZb)
                .show(getSupportFragmentManager(), "LiveRoomJzDialogFragment");
    }

    public void sendSystemMessage(String content) {
        // Builds a system-type chat line locally and inserts it into the overlay's chat.
        LiveChatBean bean = new LiveChatBean();
        bean.setType(LiveChatBean.SYSTEM);
        bean.setContent(content);
        mLiveRoomViewHolder.insertChat(bean);
    }

    public void receiveJoinMsg(String data) {
        // Hands the raw join message string to the overlay without parsing it.
        mLiveRoomViewHolder.receiveJoinMsg(data);
    }

    @Override
    public void onDialogFragmentShow(AbsDialogFragment fragment) {
        // The overlay hides while a dialog fragment is shown and returns on hide.
        mLiveRoomViewHolder.hide();
    }

    @Override
    public void onDialogFragmentHide(AbsDialogFragment fragment) {
        mLiveRoomViewHolder.show();
    }

    @Override
    protected void onDestroy() {
        // The holder is released before super.onDestroy runs.
        mLiveRoomViewHolder.release();
        super.onDestroy();
    }
}
