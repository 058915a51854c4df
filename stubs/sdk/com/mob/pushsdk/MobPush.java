// Stand-in for the MobPush SDK (com.mob.pushsdk.MobPush), written from the app's calls: a push
// service inside the process. It hands out a registration id, keeps the receivers the app adds,
// and delivers the messages sent to it (sendNotifyMessage, clickNotifyMessage, sendCustomMessage:
// called by a test, the start class or a run) to every receiver on the main thread; a tapped
// message's link opens its screen.
package com.mob.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mob.MobSDK;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int lastNotifyId;
    private static boolean clickLaunchesMainActivity = true;

    /** Keeps the receiver; every later message goes to each receiver kept. */
    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    /** When true, opening a notification also starts the app's launcher activity. */
    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
        clickLaunchesMainActivity = launch;
    }

    /** The stand-in posts no notifications of its own, so there is nothing to monitor. */
    public static void startNotificationMonitor() {
        Log.i("MobPush", "startNotificationMonitor");
    }

    /**
     * Calls back on the main thread with this install's registration id, made on the first call
     * and kept in the app's preferences.
     */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        SharedPreferences prefs = MobSDK.getContext().getSharedPreferences("mobpush", Context.MODE_PRIVATE);
        String rid = prefs.getString("rid", null);
        if (rid == null) {
            rid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("rid", rid).apply();
        }
        String id = rid;
        mainHandler.post(() -> callback.onCallback(id));
    }

    /**
     * Delivers a notification message (a new push arriving, with the link its tap opens or null)
     * to every receiver's onNotifyMessageReceive on the main thread; idle the main looper to run
     * it. Returns the message, for clickNotifyMessage.
     */
    public static MobPushNotifyMessage sendNotifyMessage(String title, String content, String link, Map<String, String> extras) {
        MobPushNotifyMessage message;
        synchronized (MobPush.class) {
            message = new MobPushNotifyMessage(++lastNotifyId, newMessageId(), title, content, link, extras);
        }
        Log.i("MobPush", "notify " + message.getMessageId() + ": " + title + " / " + content + " " + extras);
        mainHandler.post(() -> {
            for (MobPushReceiver receiver : receivers) {
                receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
            }
        });
        return message;
    }

    /**
     * The user opens (taps) a delivered notification: every receiver's onNotifyMessageOpenedReceive
     * runs on the main thread, then the launcher activity starts if
     * setClickNotificationToLaunchMainActivity asked for it, then the message's link, if it has
     * one, opens (ACTION_VIEW) with the message's extras.
     */
    public static void clickNotifyMessage(MobPushNotifyMessage message) {
        mainHandler.post(() -> {
            Context context = MobSDK.getContext();
            for (MobPushReceiver receiver : receivers) {
                receiver.onNotifyMessageOpenedReceive(context, message);
            }
            if (clickLaunchesMainActivity) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
            if (message.link != null) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(message.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                message.getExtrasMap().forEach(view::putExtra);
                context.startActivity(view);
            }
        });
    }

    /** Delivers a custom (silent) message to every receiver's onCustomMessageReceive on the main thread. */
    public static MobPushCustomMessage sendCustomMessage(String content) {
        MobPushCustomMessage message = new MobPushCustomMessage(newMessageId(), content);
        Log.i("MobPush", "custom " + message.getMessageId() + ": " + content);
        mainHandler.post(() -> {
            for (MobPushReceiver receiver : receivers) {
                receiver.onCustomMessageReceive(MobSDK.getContext(), message);
            }
        });
        return message;
    }

    private static String newMessageId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
