/*
 * Sets up MobPush for the app: it stores the given contexts, warns through a dialog when
 * notifications are off, initialises the SDK, attaches one shared push receiver, then asks for the
 * registration id and posts it with the stored user's unique id to the server. The receiver plays
 * an order sound when a notification arrives. When a notification is opened, the receiver copies
 * the order details from its extras into Constants for the order-list page. State lives in static
 * fields, so myInitMobPush must run before the handler, the dialog or the notification helpers
 * read CONTEXT.
 */
package com.wellevel.shang.util;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.LoginActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.User;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MobSdkUtils {
    //注册id是否已成功上传
    public static  boolean inited = false;
    private static AlertDialog dialog;

    /**
     * Last context passed to myInitMobPush; the toast handler, the tip dialog, the registration
     * callback and the notification helpers all read it.
     */
    private static Context CONTEXT;

    private static boolean firstTime = true;

    private static  boolean now;
    private static  boolean before;

    private static Context BASECONTEXT;

    private static MobPushReceiver pushReceiver;

    public static void myInitMobPush(Context context, Context config, boolean ischeck){
        CONTEXT = context;


        BASECONTEXT = config;

         boolean now = NotificationManagerCompat.from(context).areNotificationsEnabled();
         System.out.println("isEnabled:"+now);

        // Only the first call copies the current notification state into before; later calls leave
        // it as it was.
        if(firstTime){
            firstTime = !firstTime;
            before = now;
        }

        // Checked on every call, so the tip dialog appears again on each call while notifications
        // stay disabled.
        if(!now){
            toTipDialog();
        }



        MobSDK.init(context);

        MobSDK.submitPolicyGrantResult(true);

        // Only the first call builds a receiver and a MediaPlayer and passes them to
        // addPushReceiver.
        initMobPushReceiver(context);

        // Tapping a notification does not open the main activity; the receiver's opened callback
        // sets Constants.toOrderListPage instead.
        MobPush.setClickNotificationToLaunchMainActivity(false);

        // The registration id arrives asynchronously; the callback then builds
        // BASE_URL/updateMerchantRid/<unique id>/<rid>, e.g. unique id u1 and rid r9 give
        // .../updateMerchantRid/u1/r9, and enqueues it as a POST.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String s) {
                System.out.println("123888："+s);

                User merchants = SharedPreUtil.getUserInfo(CONTEXT);
                String useruniqueid = merchants.getUseruniqueid();
                //上传mobid
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.setUrl(Constants.BASE_URL+"/updateMerchantRid"+"/"+useruniqueid+"/"+s);

                Request request = okHttpUtils.createPOSTMethod1();
                OkHttpClient okHttpClient = okHttpUtils.getOkHttpClient();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    // The warning goes through showMessageHandler because this callback runs on an
                    // OkHttp worker thread, not on the handler's looper thread.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //发消息警告，网络波动
                        showMessageHandlerUser("网络波动，请稍后再试");
                        Log.d("okhttp:", "onFailure: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The whole body is read as a string and compared ignoring case, so
                        // "success" or "SUCCESS" sets inited; any other reply leaves it unchanged.
                        boolean success = response.body().string().equalsIgnoreCase("success");
                        if(success){
                            inited = true;
                        }
                    }
                });
            }
        });
    }


    /**
     * Created with the no-argument constructor, it is bound to the looper of the thread that
     * initialises this class; it casts each message's obj to String and toasts it with CONTEXT.
     */
    private static Handler showMessageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgString = (String) msg.obj;
            ToastUtil.showMessage(CONTEXT,msgString);
        }
    };

    private static void showMessageHandlerUser(String content){
        Message message = new Message();
        message.obj = content;
        showMessageHandler.sendMessage(message);
    }


    /**
     * Builds a two-button prompt from dialog_style_one: the OK button closes it and opens the
     * app's notification settings through LoginActivity, and the cancel button only closes it.
     */
    private static void toTipDialog() {

        LayoutInflater inflater = LayoutInflater.from(CONTEXT);
        View dialog_page = (RelativeLayout) inflater.inflate(R.layout.dialog_style_one, null);

        AlertDialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);//设置点击空白处隐藏
        dialog.show();
        //按键时隐藏dialog
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key closes the dialog; returning false lets the key event continue to its
                // normal handling.
                dialog.dismiss();//隐藏dialog
                return false;
            }
        });
        // The custom view is set after show(), because AlertDialog builds its own content when it
        // is first shown and would replace a view set before that.
        dialog.getWindow().setContentView(dialog_page);

        TextView top_title =  dialog_page.findViewById(R.id.dialog_msg);

        Button submit = (Button) dialog_page.findViewById(R.id.dialog_ok);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                LoginActivity.openNotificationSettingsForApp(CONTEXT);
            }
        });

        Button cancel = (Button) dialog_page.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        top_title.setText("为保证您可以收到订单通知，请开启通知权限");
        submit.setText("去开启");
        cancel.setText("我再想想");

    }

    /**
     * The null check makes this run once per process: later calls return without adding a second
     * receiver or MediaPlayer.
     */
    public static void initMobPushReceiver(Context context) {
        if (pushReceiver != null) return;

        // Kept in a one-element array so the anonymous receiver can swap in a new player, which a
        // captured local variable would not allow.
        MediaPlayer[] mediaPlayer = {MediaPlayer.create(context, R.raw.dingdan1)};


        pushReceiver = new MobPushReceiver() {

            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                // 自定义消息接收回调
                String messageId = mobPushCustomMessage.getMessageId();
                String content = mobPushCustomMessage.getContent();

            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                // 通知消息接收回调



                // 播放声音
                int mobNotifyId = mobPushNotifyMessage.getMobNotifyId();
                String messageId = mobPushNotifyMessage.getMessageId();
                String title = mobPushNotifyMessage.getTitle();
                String content = mobPushNotifyMessage.getContent();


                // The sound plays only when Constants.dingdanSound is set and notifications are
                // enabled. Any earlier player is stopped and released and a fresh one is started,
                // so a second order during playback restarts the sound rather than overlapping it.
                if(Constants.dingdanSound){
                    boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                    if(!enabled) return;

                    if (mediaPlayer[0] != null && mediaPlayer[0].isPlaying()){
                        mediaPlayer[0].stop();
                    }
                    if (mediaPlayer[0]!= null){
                        mediaPlayer[0].release();
                        mediaPlayer[0]= null;
                    }

                    mediaPlayer[0] = MediaPlayer.create(context, R.raw.dingdan1);
                    mediaPlayer[0].start();
                }
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                // 点击通知栏消息回调
                int mobNotifyId = mobPushNotifyMessage.getMobNotifyId();
                String messageId = mobPushNotifyMessage.getMessageId();
                String title = mobPushNotifyMessage.getTitle();
                String content = mobPushNotifyMessage.getContent();

                Map<String, String> extrasMap = null;

                String FROM_PUSH_MERCHANTPARKNUMBER = "";
                String FROM_PUSH_ORDERID = "";
                // Extras must hold a schemeData JSON string; e.g.
                // {"merchantParkNumber":"P1","orderid":"42"} sets the two Constants fields to P1
                // and 42. A null map, absent schemeData or non-string value throws before either
                // field changes, while a key missing from the JSON sets that field to null.
                try {
                    extrasMap = mobPushNotifyMessage.getExtrasMap();

                    String schemeData = extrasMap.get("schemeData");
                    JSONObject jsonObject = JSONObject.parseObject(schemeData);

                    FROM_PUSH_MERCHANTPARKNUMBER =(String) jsonObject.get("merchantParkNumber");
                    FROM_PUSH_ORDERID =(String) jsonObject.get("orderid");

                    Constants.FROM_PUSH_MERCHANTPARKNUMBER = FROM_PUSH_MERCHANTPARKNUMBER;
                    Constants.FROM_PUSH_ORDERID = FROM_PUSH_ORDERID;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set whether or not the parsing above succeeded.
                Constants.toOrderListPage = true;
            }

            @Override
            public void onTagsCallback(Context context, String[] strings, int i, int i1) {
                // 获取标签的回调
            }

            @Override
            public void onAliasCallback(Context context, String s, int i, int i1) {
                // 获取别名的回调
            }
        };
        MobPush.addPushReceiver(pushReceiver);
    }

    /**
     * On API 26 and above this registers the my_channel_id channel that sendNotification posts to;
     * older versions have no channels and ignore the builder's channel id.
     */
    private static void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "My Channel";
            String description = "My Channel Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("my_channel_id", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = ContextCompat.getSystemService(CONTEXT, NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void sendNotification(String teltle,String content) {
        Bitmap largeIcon = BitmapFactory.decodeResource(CONTEXT.getResources(), R.drawable.basicprofile);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(CONTEXT, "my_channel_id")
                .setSmallIcon(R.drawable.basicprofile)
                .setContentTitle(teltle)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setLargeIcon(largeIcon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(CONTEXT);
        // Every call uses notification id 1, so each new notification replaces the previous one
        // instead of adding another.
        notificationManager.notify(1, builder.build());
    }

}
