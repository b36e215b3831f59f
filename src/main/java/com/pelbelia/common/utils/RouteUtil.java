package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.main.activity.my.coin.CoinExchangeActivity;

/**
 * Opens screens by name.
 */
public class RouteUtil {

    /**
     * The screen that gives coins: beans exchanged into coins.
     */
    public static void forwardMyCoin(Context context) {
        context.startActivity(new Intent(context, CoinExchangeActivity.class));
    }
}
