// Stand-in for MobPush's receiver interface (com.mob.pushsdk.MobPushReceiver), written from the
// app's calls: MobPush calls these on the main thread for each message it delivers.
package com.mob.pushsdk;

import android.content.Context;

public interface MobPushReceiver {

    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    /** The stand-in has no tags, so it never calls this. */
    default void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
    }

    /** The stand-in has no aliases, so it never calls this. */
    default void onAliasCallback(Context context, String alias, int operation, int errorCode) {
    }
}
