/*
 * Asks the backend how a room may be entered before switching to it. A code 0 reply gives type,
 * type_val and live_sdk. Type 0 enters at once; any other type first shows the backend's message
 * in a confirm dialog and enters only on confirm. Entering means calling
 * ActionListener.onLiveRoomChanged with the room and those three values.
 */
package com.pelbelia.live.presenter;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;

/**
 * Asks how a room is entered; a charged room is confirmed first with the backend's message.
 */
public class LiveRoomCheckLivePresenter {
    private final Context mContext;
    private final ActionListener mActionListener;

    public LiveRoomCheckLivePresenter(Context context, ActionListener actionListener) {
        mContext = context;
        mActionListener = actionListener;
    }

    public void checkLive(LiveBean bean) {
        LiveHttpUtil.checkLive(bean.getUid(), bean.getStream(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed check shows the message and never enters the room.
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                int type = obj.getIntValue("type");
                // type_val and live_sdk are read from the reply only when entering actually
                // happens.
                Runnable enter = () -> mActionListener.onLiveRoomChanged(bean, type, obj.getIntValue("type_val"), obj.getIntValue("live_sdk"));
                if (type == 0) {
                    enter.run();
                    return;
                }
                // The confirm text is the reply's msg, not a local string; cancel does nothing, so
                // the user stays where they were.
                DialogUitl.showSimpleDialog(mContext, msg, true, new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        enter.run();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        });
    }

    public interface ActionListener {
        void onLiveRoomChanged(LiveBean liveBean, int liveType, int liveTypeVal, int liveSDK);
    }
}
