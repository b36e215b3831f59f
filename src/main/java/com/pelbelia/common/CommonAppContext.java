/*
 * Application class: on start it publishes itself in sInstance and initialises the DialogX library
 * with this context.
 */
package com.pelbelia.common;

import android.app.Application;

import com.kongzue.dialogx.DialogX;

public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DialogX.init(this);
    }
}
