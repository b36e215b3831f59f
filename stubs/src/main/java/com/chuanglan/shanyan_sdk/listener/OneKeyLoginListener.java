/* Stand-in for the Shanyan SDK's listener of the one-key login result (1000: result holds "token"). */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
