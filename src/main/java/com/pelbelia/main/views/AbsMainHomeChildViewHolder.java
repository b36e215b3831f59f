package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.activity.LiveAudienceActivity;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.presenter.LiveRoomCheckLivePresenter;

/**
 * A home tab; its position reaches processArguments as args[0]. A tapped room is watched once the
 * backend says how it is entered.
 */
public abstract class AbsMainHomeChildViewHolder extends AbsViewHolder {

    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView, int position) {
        super(context, parentView, position);
    }

    /**
     * Opens the room; key is the LiveStorge key of the list it was tapped in.
     */
    public void watchLive(LiveBean liveBean, String key, int position) {
        new LiveRoomCheckLivePresenter(mContext, (bean, liveType, liveTypeVal, liveSDK) ->
                LiveAudienceActivity.forward(mContext, bean, liveType, liveTypeVal, key, position, liveSDK)).checkLive(liveBean);
    }
}
