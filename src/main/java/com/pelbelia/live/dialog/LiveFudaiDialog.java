/*
 * Dialog for the room's lucky bag. Its content line first shows the price per join, taken from the
 * bag_coin argument. Joining sends the request, and on success passes info[0] to LiveActivity.
 * When a join message arrives, the room calls receiveJoinMsg on this dialog, which rewrites the
 * same content line. The host activity has to be a LiveActivity, because the callback casts
 * mContext to it.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.activity.LiveActivity;
import com.pelbelia.live.http.LiveHttpUtil;

/**
 * The room's lucky bag (argument bag_coin, its price): joining goes through the backend, whose
 * join message the room receives.
 */
public class LiveFudaiDialog extends AbsDialogFragment {

    /**
     * Shares the generic window layout. Its title, content and confirm button are filled in or
     * made visible here.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_window;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("福袋");
        // Called after super.onActivityCreated so the layout's views exist. getArguments() has to
        // carry bag_coin, or the line reads "null".
        setText("参与一次 " + getArguments().getString("bag_coin") + " 钻石，满员开奖");
        TextView join = findViewById(R.id.btn_confirm);
        join.setVisibility(View.VISIBLE);
        join.setText("参与");
        // Only a code 0 reply is handed to the activity, with info[0] as the join message JSON.
        // Any other code shows the backend's message as a toast.
        join.setOnClickListener(v -> LiveHttpUtil.joinFudai(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ((LiveActivity) mContext).receiveJoinMsg(info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        }));
    }

    /**
     * The content view is shown here because the generic layout may keep it hidden until text is
     * set.
     */
    private void setText(String text) {
        TextView content = findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        content.setText(text);
    }

    /**
     * Ignored while mRootView is null, so a message that arrives before the view exists, or after
     * it is gone, touches no views. Three outcomes: not a win means joined and waiting; a win
     * whose winner equals the logged-in uid means this user won; any other win names winner_name.
     * Example: {"is_win":0,"index":3} gives "已参与第 3 个福袋，等待开奖".
     */
    public void receiveJoinMsg(String json) {
        if (mRootView == null) {
            return;
        }
        JSONObject msg = JSON.parseObject(json);
        if (msg.getIntValue("is_win") != 1) {
            setText("已参与第 " + msg.getIntValue("index") + " 个福袋，等待开奖");
        } else if (msg.getString("winner").equals(CommonAppConfig.getInstance().getUid())) {
            setText("恭喜你获得第 " + msg.getIntValue("index") + " 个福袋！");
        } else {
            setText("第 " + msg.getIntValue("index") + " 个福袋由 " + msg.getString("winner_name") + " 获得");
        }
    }
}
