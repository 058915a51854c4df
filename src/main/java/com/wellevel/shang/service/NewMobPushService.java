/*
 * Minimal started service that only logs its creation and each start request, returning
 * START_STICKY so the system recreates it after killing it; binding is not offered.
 */
package com.wellevel.shang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NewMobPushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("NewMobPushService", "onStartCommand");
        return START_STICKY; // 设置为具有粘性的服务
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("NewMobPushService", "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // 不需要绑定服务时返回null
    }
}
