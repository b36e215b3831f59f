/*
 * Outcome hooks for a sign-in; MobLoginUtil calls onSuccess or onCancel, then onFinish.
 */
package com.pelbelia.common.mob;

public interface MobCallback {
    void onSuccess(Object o);

    void onError();

    void onCancel();

    void onFinish();
}
