/*
 * Partner to MobPushService: it initialises MobSDK, reports the policy grant and turns off
 * launch-on-click on creation and again on every start, and returns START_STICKY. When destroyed
 * it starts MobPushService, whose own onDestroy starts this class, so the two services restart
 * each other.
 */
package com.wellevel.shang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;

public class MobPushService2 extends Service {

    @Override
    public void onCreate() {

        System.out.println("onCreate invoke");
        MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
        MobPush.setClickNotificationToLaunchMainActivity(false);

        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("mobService", "Service2运行中");
        // Repeated on each start request, so the settings are applied again even when the service
        // already existed.
        MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
        MobPush.setClickNotificationToLaunchMainActivity(false);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        System.out.println("onDestroy invoke");
        Log.i("mobService", "Service2运行结束，开始调用Service1");

        startService(new Intent(this, MobPushService.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
