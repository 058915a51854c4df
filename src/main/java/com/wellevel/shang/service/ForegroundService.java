/*
 * Runs as a foreground service that keeps a persistent, high-priority notification up while it
 * lives, and calls MobSdkUtils.myInitMobPush both on creation and on each start request. onCreate
 * creates the notification channel before building the notification that names it, then hands the
 * notification to startForeground under a fixed id. onStartCommand repeats channel creation,
 * starts the MobPush notification monitor, repeats the helper call and returns START_STICKY so the
 * system recreates the service after killing it. onDestroy unregisters the receiver and removes
 * the handler callbacks only when those fields are set.
 */
package com.wellevel.shang.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.wellevel.shang.R;
import com.wellevel.shang.util.MobSdkUtils;
import com.mob.pushsdk.MobPush;

import java.util.List;

public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "ForegroundServiceChannel";
    private static final String ACTION_RESTART_SERVICE = "com.wellevel.shang.service.ForegroundService";
    private BroadcastReceiver timeTickReceiver;
    private Handler handler;
    private static final long INTERVAL = 1000 * 4; // 4 seconds
    private Runnable runnable;
    private boolean isServiceRunning = false;
    private static final int NOTIFICATION_ID = 1;
    @Override
    public void onCreate() {
        super.onCreate();
        MobSdkUtils.myInitMobPush(ForegroundService.this,getBaseContext(),true);

        // On Android 8.0 and later a notification must name an existing channel, so the channel is
        // created before the builder below uses CHANNEL_ID.
        createNotificationChannel();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("示例应用")
                .setContentText("示例应用订单通知服务")
                .setSmallIcon(R.drawable.basicprofile)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build();
        // Done in onCreate, so the ongoing notification is up before any start request is handled.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Creating a channel whose id already exists does not add a second channel, so repeating
        // this on every start leaves one channel.
        createNotificationChannel();
        Log.i("mobpushService", "前台通知Service");

        MobPush.startNotificationMonitor();
        MobSdkUtils.myInitMobPush(ForegroundService.this,getBaseContext(),true);

        // If the service is killed by the system, restart it
        return START_STICKY;
    }
    /**
     * Returns true at the first running-service entry whose class name equals this class's; a null
     * or empty list, or no match, gives false.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null) {
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                if (service.service.getClassName().equals(ForegroundService.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("mobPushService", "前台通知执行了onDestroy");
        // Both fields may still be null here, so each clean-up step runs only when its object
        // exists.
        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }
    private void createNotificationChannel() {
        // Channels exist only from API 26; on older releases this does nothing and the builder's
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_HIGH // 将重要性级别提升至更高的级别
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }
}
