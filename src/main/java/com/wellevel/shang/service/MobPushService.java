/*
 * Started service that sets up the MobSDK push library, registers a push receiver and restarts
 * itself through a partner service. onCreate first registers a broadcast receiver for the
 * com.restart.service action that calls startService on this class, then initialises the SDK,
 * reports the policy grant, installs the push receiver and turns off the SDK's launch-on-click
 * option. onStartCommand only logs and asks for the registration id, returning START_STICKY.
 * onDestroy starts MobPushService2, whose own onDestroy starts this class again. When a
 * notification is opened, the receiver writes the order's merchantParkNumber and orderid into
 * static fields of Constants and sets Constants.toOrderListPage for other code to read.
 */
package com.wellevel.shang.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.R;
import com.wellevel.shang.util.Constants;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.Map;

public class MobPushService extends Service {
    private BroadcastReceiver mReceiver;

    private IntentFilter mIF;
    @Override
    public void onCreate() {


        System.out.println("onCreate invoke");


        // A matching broadcast starts this service; if it is already running, startService just
        // delivers another onStartCommand instead of creating a second instance.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Intent it = new Intent(MobPushService.this, MobPushService.class);
                startService(it);
            }
        };

        mIF = new IntentFilter();
        mIF.addAction("com.restart.service");

        registerReceiver(mReceiver, mIF);


        MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
        initMobPushReceiver(this);
        MobPush.setClickNotificationToLaunchMainActivity(false);


        // Called last; Service's own onCreate does nothing, so its position here changes nothing.
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("mobService", "Service1运行中");

        Log.d("mobService", "onStartCommand: "+"");


        // The id arrives later on the callback, not as a return value; the value logged after
        // TCPState is that registration id.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String data) {
                Log.d("mobService", "TCPState: "+
                        data);
            }
        });

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        System.out.println("onDestroy invoke");
        Log.i("mobService", "Service1运行结束，开始调用Service2");
        // Destroying this service starts MobPushService2, and destroying that one starts this
        // class, so stopping either one brings the other up.
        startService(new Intent(this, MobPushService2.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Static, so it can be called with any Context; MobPushService calls it from onCreate after
     * MobSDK.init.
     */
    public static void initMobPushReceiver(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.dingdan1);
        // Nothing here plays it, so its native player is let go at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        //推送消息接收器
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                //自定义消息回调
                String id = mobPushCustomMessage.getMessageId();
                String content = mobPushCustomMessage.getContent();
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                //通知消息回调
                int id = mobPushNotifyMessage.getMobNotifyId();
                String id2 = mobPushNotifyMessage.getMessageId();
                String Title = mobPushNotifyMessage.getTitle();
                String content = mobPushNotifyMessage.getContent();
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                //打开通知消息回调
                int id = message.getMobNotifyId();
                String id2 = message.getMessageId();
                String Title = message.getTitle();
                String content = message.getContent();

                Map<String, String> extrasMap = message.getExtrasMap();
                // Both values are read before either is assigned, so a missing schemeData, bad
                // JSON or a non-string value throws, is printed here, and leaves both Constants
                // fields as they were. Example: schemeData
                // {"merchantParkNumber":"A1","orderid":"9"} sets them to "A1" and "9".
                try {
                    JSONObject schemeData = JSONObject.parseObject(extrasMap.get("schemeData"));
                    String merchantParkNumber = (String) schemeData.get("merchantParkNumber");
                    String orderid = (String) schemeData.get("orderid");
                    Constants.FROM_PUSH_MERCHANTPARKNUMBER = merchantParkNumber;
                    Constants.FROM_PUSH_ORDERID = orderid;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set outside the try, so the flag is raised even when the extras fail to parse
                // and the order fields keep their earlier values.
                Constants.toOrderListPage = true;


            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int i, int i1) {
                //标签的增改查的回调
            }

            @Override
            public void onAliasCallback(Context context, String s, int i, int i1) {
                //别名的增改查的回调
            }


        });
    }
}
