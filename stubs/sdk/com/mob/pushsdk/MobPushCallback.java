// Stand-in for MobPush's result callback (com.mob.pushsdk.MobPushCallback), written from the app's
// calls: MobPush.getRegistrationId hands its result to onCallback.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
