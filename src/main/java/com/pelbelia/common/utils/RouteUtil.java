package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.my.TaskActivity;
import com.pelbelia.main.activity.my.coin.CoinExchangeActivity;

/**
 * Opens screens by name.
 */
public class RouteUtil {

    /**
     * The task screen, opened from elsewhere (e.g. "live"): its finish buttons return there.
     */
    public static void forwardTask(String type) {
        Intent intent = new Intent(CommonAppContext.sInstance, TaskActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    /**
     * There is no user home screen: the main screen stands for it.
     */
    public static void forwardUserHome(Context context, String uid) {
        MainActivity.forward(context, false);
    }

    /**
     * The screen that gives coins: beans exchanged into coins.
     */
    public static void forwardMyCoin(Context context) {
        context.startActivity(new Intent(context, CoinExchangeActivity.class));
    }
}
