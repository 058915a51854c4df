/*
 * Drives a merchant's parking-lot dashboard. It fills a spinner from the park JSON in the launch
 * extras, and each resume or park change refetches the park list, which posts to refreshJRCC to
 * reload today's counts through getCurrentOrderInfo. That call tries the main server first, then
 * the backup server while the device is online, or else the per-park cached IndexData. OkHttp
 * callbacks reach the UI through runOnUiThread or the Handler fields, and choosedParkNumber
 * decides whether a reply is still wanted. The flags tipShowed and hasCancelRatioDataToShow, plus
 * static Constants flags, hold the cancel-ratio dialog back until the mandatory notice dialog has
 * been closed.
 */
package com.wellevel.shang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.IndexData;
import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.SystemSet;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.DensityUtil;
import com.wellevel.shang.util.DownloadUtils;
import com.wellevel.shang.util.MobSdkUtils;
import com.wellevel.shang.util.NetworkUtil;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.wellevel.shang.util.VersionUtil;
import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mob.pushsdk.MobPush;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class IndexActivity extends AppCompatActivity {
    /**
     * Count labels written only by getCurrentOrderInfo, from a server reply or from the cached
     * IndexData.
     */
    private TextView tv_today_in_count,tv_today_out_count,tv_today_inCar_count,tv_parkSpaceCountYuJi_count,tv_today_pay_count
            ,tv_today_cancel_count,tv_cancel_ratio_count;
    private ImageView scan_img;
    private LinearLayout ll_order1,ll_order2,ll_scan;
    /**
     * Index into parkList of the selected park. It is used to read the space count and to build
     * OrderListActivity intents, and changes only in the spinner listener.
     */
    private int choosedPosition;
    private String swiperCarNumber,swiperCarNumberCount;
    private List<Park> parkList = new ArrayList<>();
    /**
     * Stays false until the first onItemSelected callback, so the spinner's initial report can be
     * told apart from a user's choice.
     */
    private boolean check = false;
    /**
     * Left empty when user info cannot be read in onCreate; an empty id skips every park-list
     * refresh.
     */
    private String useruniqueid="";
    private ScheduledExecutorService scheduler =null;
    private TextView tv_server_name;//当前的服务器名称
    /**
     * Compared with the park number each request was made for, so a late reply for a park the user
     * has since left is dropped.
     */
    private String choosedParkNumber;//当前选中的停车场编号
    private String pageState="";//"onStop"或者""两种状态
    /**
     * Written only when the main server answers successfully and parsed as a double by the
     * threshold checks. The default "0.0" falls into the under-15% message.
     */
    private String cancelRatio = "0.0";//取消率
    /**
     * Set true when a ratio reply arrives while the notice dialog is still open. The notice's OK
     * button then uses it to show the ratio tip it held back.
     */
    private boolean hasCancelRatioDataToShow = false;//是否已经获取到取消率的数据，用于标记
    private boolean tipShowed = true;//标记停车场重要公告dialog是否已经被手动关闭 (true while no notice is open)
    /**
     * Assigned on an OkHttp thread by getParameterAndForceUpdate, either from the reply or from
     * the cache, and then read by getVersionFrom.
     */
    private Parameter parameter;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the dialog is built there. msg.obj must be the notice text as a String.
     */
    private Handler showMandatoryNotificationDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mandatory_notification_dialog((String) msg.obj);
        }
    };
    /**
     * Shows msg.obj, a String, as a toast on the main thread; showMessageHandlerUser feeds it from
     * network callbacks.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr = (String) msg.obj;
            ToastUtil.showMessage(IndexActivity.this, msgStr);
        }
    };
    /**
     * Any message opens the update-required dialog through alert(false); the message contents are
     * not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            alert(false);
        }
    };
    /**
     * Reloads today's counts for the park selected when the message is handled, not when it was
     * posted. doGetAllMerchantParkDetail posts here on success and on failure.
     */
    private Handler refreshJRCC = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getCurrentOrderInfo(choosedParkNumber);
        }
    };
    /**
     * Shows msg.obj in the single-button cancel-ratio dialog on the main thread.
     */
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr = (String) msg.obj;
            myTipDialog(msgStr);
        }
    };
    /**
     * Sets up the status bar, push, the foreground-service permission and the views. It builds
     * parkList from the launch extras, selects the park named by "parkNumber", and wires every
     * menu row. Data loading is left to onResume and the spinner listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置系统UI布局标志
        int uiFlags = window.getDecorView().getSystemUiVisibility();
        // With LAYOUT_STABLE and LAYOUT_FULLSCREEN the content lays out behind the now transparent
        // status bar, and the insets do not change as bars show or hide.
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.setStatusBarColor(Color.TRANSPARENT);//设置透明
        // On API 29 and above the permission is requested only when it has not been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 检查并请求前台服务权限
            if (!hasForegroundServicePermission()) {
                requestForegroundServicePermission();
            }
        }
        // 初始化 MobPush
        MobSdkUtils.myInitMobPush(this,getBaseContext(),true);
        //启动通知监听
        MobPush.startNotificationMonitor();
        TextView tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText("我的车场");
        View btn = findViewById(R.id.image_back_button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_park_today = (TextView)findViewById (R.id.tv_park_today);
        TextView tv_park_detail = (TextView) findViewById(R.id.tv_park_detail);
        TextView tv_today_in  = (TextView) findViewById (R.id.tv_today_in);
        TextView tv_today_out  = (TextView) findViewById (R.id.tv_today_out);
        TextView tv_today_inCar  = (TextView) findViewById (R.id.tv_today_inCar);
        TextView tv_ParkSpaceCountYuJi  = (TextView) findViewById (R.id.tv_ParkSpaceCountYuJi);
        TextView tv_today_pay  = (TextView) findViewById (R.id.tv_today_pay);
        TextView tv_today_cancel  = (TextView) findViewById (R.id.tv_today_cancel);
        TextView tv_cancel_ratio  = (TextView) findViewById (R.id.tv_cancel_ratio);
        // The label is written again whenever getCurrentOrderInfo switches between the main and
        // backup servers.
        tv_server_name = (TextView)findViewById (R.id.server_name);
        tv_server_name.setText("当前访问的服务器是：" + Constants.BASE_URL);
        // Gives the heading labels a synthetic bold style through their paints.
        TextPaint tp1 = tv_park_today.getPaint();
        TextPaint tp2 = tv_park_detail.getPaint();
        TextPaint tp3 = tv_today_in.getPaint();
        TextPaint tp4 = tv_today_out.getPaint();
        TextPaint tp5 = tv_today_inCar.getPaint();
        TextPaint tp6 = tv_ParkSpaceCountYuJi.getPaint();
        TextPaint tp7 = tv_today_pay.getPaint();
        TextPaint tp8 = tv_today_cancel.getPaint();
        TextPaint tp9 = tv_cancel_ratio.getPaint();

        tp1.setFakeBoldText(true);
        tp2.setFakeBoldText(true);
        tp3.setFakeBoldText(true);
        tp4.setFakeBoldText(true);
        tp5.setFakeBoldText(true);
        tp6.setFakeBoldText(true);
        tp7.setFakeBoldText(true);
        tp8.setFakeBoldText(true);
        tp9.setFakeBoldText(true);
        tv_today_in_count = (TextView)findViewById (R.id.tv_today_in_count);
        tv_today_out_count = (TextView) findViewById(R.id.tv_today_out_count);
        tv_today_inCar_count = (TextView) findViewById(R.id.tv_today_inCar_count);
        tv_parkSpaceCountYuJi_count = (TextView) findViewById(R.id.tv_ParkSpaceCountYuJi_count);
        tv_today_pay_count = (TextView) findViewById (R.id.tv_today_pay_count);
        tv_today_cancel_count = (TextView) findViewById (R.id.tv_today_cancel_count);
        tv_cancel_ratio_count = (TextView) findViewById (R.id.tv_cancel_ratio_count);
        ll_order1 = (LinearLayout) findViewById(R.id.ll_order1);//准备入场车辆列表布局
        ll_order2 = (LinearLayout) findViewById(R.id.ll_order2);//无准备入场车辆时显示的布局
        // The launching intent must carry extras holding "allMerchantParkDetailStr" and
        // "parkNumber"; without extras getExtras returns null and the next line throws.
        Bundle b = getIntent().getExtras();
        final String allMerchantParkDetailStr = b.getString("allMerchantParkDetailStr");
        choosedParkNumber = b.getString("parkNumber");
        // A failure here is only logged and leaves useruniqueid as "", so no park-list refresh is
        // ever sent.
        try {
            useruniqueid = SharedPreUtil.getUserInfo(this).getUseruniqueid();
        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing "parks" array leaves parkList as the empty list it was initialised with, and
        // the menu rows then ignore taps.
        JSONObject jsonObject1 = JSONObject.parseObject(allMerchantParkDetailStr);
        JSONArray jsonArray = jsonObject1.getJSONArray("parks");
        // Stays 0 when no park matches; if several parks share the number, the last match wins.
        // Example: parks A, B, C with "parkNumber" B gives index 1.
        int defaultChoosedPostion = 0;//默认选中停车场
        if (jsonArray !=null){
            parkList = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                Park park  = jsonArray.getJSONObject(i).toJavaObject(Park.class);
                parkList.add(park);
                if (choosedParkNumber.equalsIgnoreCase(park.getParkNumber())) {//寻找需要选中的停车场索引
                    defaultChoosedPostion = i;
                }
            }
        }
        // With exactly one park the back button no longer responds to clicks.
        if (parkList.size()==1){
            btn.setClickable(false);
        }
        //停车场名称下拉框
        final Spinner spinner2 = (Spinner) findViewById(R.id.park_list_name);
        // Names are added in parkList order, so at creation a spinner position equals a parkList
        // index.
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item_index);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(spinnerAdapter1);
        for (int i=0;i<parkList.size();i++){
            spinnerAdapter1.add(parkList.get(i).getParkName());
        }
        // The spinner reports this initial selection through onItemSelected once it is laid out;
        // the check flag below handles that first call.
        spinner2.setSelection(defaultChoosedPostion);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The scan row is shown only for parks whose outCarMode is "1". Its listener is
                // rebound on each selection and keeps the position from that call.
                ll_scan = findViewById(R.id.ll_scan);
                if (parkList.get(position).getOutCarMode().equalsIgnoreCase("1")){
                    ll_scan.setVisibility(View.VISIBLE);
                } else {
                    ll_scan.setVisibility(View.GONE);
                }
                ll_scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (parkList.get(position).getOutCarMode().equalsIgnoreCase("1")){
                            startScan();
                        } else {
                            showMessageHandlerUser("当前车场暂不支持扫描二维码出场功能");
                        }
                    }
                });



                // On the first callback a refresh is sent only for a non-zero position; position 0
                // matches the field defaults and onResume already fetches. Example: default index
                // 1 gives choosedPosition 1 and choosedParkNumber B, then a refresh.
                if (!check) {//是否是第一次运行
                    check = true;
                    if (position != 0) {

                        choosedPosition = position;
                        choosedParkNumber = parkList.get(choosedPosition).getParkNumber();
                        if (useruniqueid == null || "".equalsIgnoreCase(useruniqueid)) {
                        } else {
                            doGetAllMerchantParkDetail(useruniqueid);
                        }
                    }
                } else {
                    // Picking the park that is already selected sends no new request.
                    if (choosedPosition == position) {
                    } else {
                        choosedPosition = position;
                        choosedParkNumber = parkList.get(choosedPosition).getParkNumber();
                        if (useruniqueid == null || "".equalsIgnoreCase(useruniqueid)) {
                        } else {
                            doGetAllMerchantParkDetail(useruniqueid);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Clicks on a plate in the banner are only logged.
        tvBanner = findViewById(R.id.tv_banner);
        tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                Log.i("点击了：",position+">>"+item);
            }
        });
        //点击事件，退出登录
        LinearLayout ll_logout = (LinearLayout) findViewById(R.id.ll_logout);
        // Opens a cancelable confirmation dialog; only its OK button logs the user out.
        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(IndexActivity.this).inflate(R.layout.dialog_style_one, null);
                final Dialog dialog = new AlertDialog.Builder(IndexActivity.this).create();
                dialog.setCancelable(true);
                dialog.show();
                // Any key dismisses the dialog; returning false lets the key event go on to normal
                // handling.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.dismiss();
                        return false;
                    }
                });
                Window window = dialog.getWindow();
                window.setContentView(linearLayout);

                TextView dialog_msg = (TextView) linearLayout.findViewById(R.id.dialog_msg);
                Button dialog_ok = (Button) linearLayout.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout clears the registered flag and shuts the other activities through
                        // AgentApplication. It resets the static flags so the notice and ratio tip
                        // show again after the next login, then replaces this screen with
                        // LoginActivity.
                        dialog.dismiss();
                        SystemSet systemSet = SharedPreUtil.getSysSet(IndexActivity.this);
                        systemSet.setRegisted(false);
                        SharedPreUtil.saveSysSet(IndexActivity.this, systemSet);
                        AgentApplication.getInstance().exit();
                        Constants.if_login = false;
                        AgentApplication.getInstance().releaseAfterLogout();
                        MobSdkUtils.inited = false;
                        //退出登录后，再次登录，公告框就会再次展示
                        Constants.mandatory_notification = true;
                        //退出登录后，再次登录，取消率提示框就会再次展示
                        Constants.cancelRatioTipShowed = false;
                        finish();
                        Intent intent = new Intent(IndexActivity.this,LoginActivity.class);
                        startActivity(intent);

                    }
                });
                Button dialog_cancel = (Button) linearLayout.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_msg.setText("确定要退出吗");
                dialog_ok.setText("确定");
                dialog_cancel.setText("取消");
            }
        });
        //编辑密码点击事件
        LinearLayout ll_editPassword = (LinearLayout) findViewById(R.id.ll_editPassword);
        ll_editPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this,SetPasswordActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout ll_aboutUs = (LinearLayout) findViewById(R.id.ll_aboutUs);
        ll_aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexActivity.this,AboutActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout ll_orderTip = (LinearLayout) findViewById(R.id.ll_orderTip);
        ll_orderTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a toast; no setting is changed.
                showMessageHandlerUser("下单提醒功能已开启");


            }
        });
        LinearLayout ll_park_setting = (LinearLayout) findViewById(R.id.ll_park_setting);
        ll_park_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no parks the tap is ignored, since there is no park number to pass on.
                if (parkList.size()==0){
                    return;
                }
                Intent intent = new Intent(IndexActivity.this,ParkSettingActivity.class);
                // Passes the JSON string from the launch extras, not a list refreshed since then,
                // together with the current park number.
                intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                intent.putExtra("parkNumber",choosedParkNumber);
                startActivity(intent);
            }
        });
        LinearLayout ll_parkKuCun = (LinearLayout) findViewById(R.id.ll_parkKuCun);
        ll_parkKuCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkList.size()==0){
                    return;
                }
                Intent intent = new Intent(IndexActivity.this,KuCunActivity.class);
                intent.putExtra("parkNumber",choosedParkNumber);
                startActivity(intent);
            }
        });
        LinearLayout ll_user_comment = (LinearLayout) findViewById(R.id.ll_user_comment);
        ll_user_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parkList.size()==0){
                    return;
                }
                Intent intent = new Intent(IndexActivity.this,CommentsActivity.class);
                intent.putExtra("parkNumber",choosedParkNumber);
                startActivity(intent);
            }
        });

        LinearLayout ll_quankuan_detail = (LinearLayout) findViewById(R.id.ll_quankuan_detail);
        ll_quankuan_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users of type "3" cannot open this statistics page; the tap is ignored.
                if (SharedPreUtil.getUserInfo(IndexActivity.this).getUserType().equalsIgnoreCase("3")){
                    return;
                }
                if (parkList.size()==0){
                    return;
                }
                Intent intent = new Intent(IndexActivity.this,QuanKuanOrderTongji.class);
                intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                intent.putExtra("parkNumber",choosedParkNumber);
                startActivity(intent);
            }
        });
        LinearLayout ll_today_park = (LinearLayout) findViewById(R.id.ll_today_park);
        ll_today_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception here, such as choosedPosition being outside parkList, is only
                // logged and the tap does nothing.
                try {
                    if (parkList.size()==0){
                        return;
                    }
                    Intent intent = new Intent(IndexActivity.this, OrderListActivity.class);
                    intent.putExtra("park",parkList.get(choosedPosition));
                    intent.putExtra("parkNumber",parkList.get(choosedPosition).getParkNumber());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //加载扫描gif动图
        scan_img = findViewById(R.id.scan_img);
        // If the animated GIF fails to load, the error is logged and the image view is left as it
        // is.
        try {
            Glide.with(this).asGif().load(R.drawable.scan_slow).into(scan_img);//开启扫描二维码成动画效果
        }catch (Exception e){
            e.printStackTrace();
        }





    }

    /**
     * Returns the SHA-256 digest of the first signing certificate as uppercase hex pairs joined by
     * colons, e.g. bytes 0x0A, 0xFF give "0A:FF". It returns null when the algorithm or the
     * package cannot be found.
     */
    public String getSignatures(Activity context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA256");
            byte[] publicKey = md.digest(cert);

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit values, so 0x0A becomes "0A" rather than "A".
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();

            Log.d("ContentValues", "SHA256:" + result.substring(0, result.length() - 1));
            // Drops the colon that the loop leaves after the last pair.
            return result.substring(0, result.length() - 1);
        } catch (NoSuchAlgorithmException |
                PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads today's counts for parkNumber into the dashboard. A reply from the main server also
     * restores the main URLs and may trigger the cancel-ratio tip. A failure while online switches
     * the global URLs to the backup server and retries there. A failure while offline shows the
     * IndexData cached for this park. Successful replies are cached per park, and every path drops
     * results for a park that is no longer selected.
     */
    private void getCurrentOrderInfo(final String parkNumber) {
        if (parkList.size()==0){
            return;
        }
        final OkHttpUtils httpUtils = OkHttpUtils.getInstance();
        // Always starts from MAIN_BASE_URL, whatever BASE_URL holds, so each refresh tries the
        // main server again after a switch to the backup.
        httpUtils.setUrl(Constants.MAIN_BASE_URL+"/getParkManageByToday/"+ parkNumber);
        Request request = httpUtils.createGET();
        httpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //去请求备用的服务器
                if (NetworkUtil.isNetworkConnected(IndexActivity.this)){//网络连接是正常的，备用服务器去请求当日行程信息
                    Log.d("okhttp", "onFailure: "+e.getMessage()+"服务器崩溃");

                    // These statics are global. Later calls built on BASE_URL, such as the
                    // park-list and parameter requests, go to the backup until a reply from the
                    // main server resets them.
                    Constants.BASE_URL = Constants.BASE_URL1;
                    Constants.BASE_IMAGE_URL = Constants.BASE_IMAGE_URL1;
                    runOnUiThread(() -> tv_server_name.setText("当前访问的服务器是：" + Constants.BASE_URL));
                    final OkHttpUtils httpUtils = OkHttpUtils.getInstance();
                    httpUtils.setUrl(Constants.BASE_URL + "/getParkManageByToday/" + parkNumber);
                    Request request = httpUtils.createGET();
                    httpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("TAG", "onFailure: ");
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The user may have switched parks while this request ran; such a
                            // reply is closed and ignored.
                            if (!parkNumber.equalsIgnoreCase(choosedParkNumber)){//请求的车场数据和选择的车场数据不一致
                                Log.d("AAA", "请求的停车场数据和选择的停车场不一致");
                                response.close();
                                return;
                            }
                            String result;
                            if (response.code()==HttpURLConnection.HTTP_OK){
                                result = response.body().string();
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                final String newPayedCount = jsonObject.getString("newPayedCount");
                                final String preInCarCount = jsonObject.getString("preInCarCount");
                                final String preOutCarCount = jsonObject.getString("preOutCarCount");
                                final String InCarCount = jsonObject.getString("InCarCount");
                                final String cancelledOrderCount = jsonObject.getString("cancelledOrderCount");//取消订单的数量
                                final String ratio = jsonObject.getString("ratio");//取消率
                                final String swiperCarNumber = jsonObject.getString("swiperCarNumber");//json字符串
                                //缓存今日行程信息
                                IndexData indexData = new IndexData(newPayedCount, preInCarCount, preOutCarCount, InCarCount, cancelledOrderCount, ratio, swiperCarNumber,parkNumber);
                                // Cached under this park's number so the offline path can show it
                                // later. The backup path does not update cancelRatio or show the
                                // ratio tip.
                                SharedPreUtil.saveIndexData(IndexActivity.this, indexData);
                                //解析处理需要显示的车牌，
                                final String swiperCarNumbers = swiperCarNumber.substring(1, swiperCarNumber.length() - 1); //去除首尾中括号
                                String[] split = swiperCarNumbers.split(",");//这样就是车牌、车牌的方法获取
                                final List<String> swiperCarNumberList = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    //去除车牌中的引号
                                    String quchu_yinhao_jsonStr = split[i].replaceAll("\"","");
                                    swiperCarNumberList.add(quchu_yinhao_jsonStr);

                                }
                                //更新ui，在ui主线程中更新
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_today_in_count.setText(preInCarCount);//准备入场单数
                                        tv_today_out_count.setText(preOutCarCount);//准备出场单数
                                        tv_today_inCar_count.setText(InCarCount);//入场车辆数
                                        // Free spaces are the park's space count minus cars
                                        // inside, floored at 0. Example: 100 spaces and 30 inside
                                        // give "70"; 100 and 120 give "0".
                                        int parkSpaceCount = Integer.valueOf(parkList.get(choosedPosition).getParkSpaceCount());//车位数
                                        int yuji = parkSpaceCount - Integer.valueOf(InCarCount);
                                        tv_parkSpaceCountYuJi_count.setText(yuji>0?yuji+"":"0");
                                        tv_today_pay_count.setText(newPayedCount);//《入场》支付订单数
                                        tv_today_cancel_count.setText(cancelledOrderCount);
                                        tv_cancel_ratio_count.setText(ratio+"%");

                                        //显示准备入场的车牌号动态显示
                                        if (swiperCarNumbers.equalsIgnoreCase("")){
                                            ll_order1.setVisibility(View.GONE);
                                            ll_order2.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_order1.setVisibility(View.VISIBLE);
                                            ll_order2.setVisibility(View.GONE);
                                        }
                                        tvBanner.setDatas(swiperCarNumberList);

                                    }
                                });
                            } else {
                                response.close();
                                showMessageHandlerUser("网络波动，请稍后再试");
                            }
                        }
                    });
                } else {//本地网络不正常，拿取缓存的行程信息
                    // Any exception in this block, such as no cached entry or a malformed cached
                    // value, ends in the network-trouble toast.
                    try {
                        if (!parkNumber.equalsIgnoreCase(choosedParkNumber)){//请求的车场数据和选择的车场数据不一致
                            Log.d("AAA", "请求的停车场数据和选择的停车场不一致");
                            return;
                        }

                        // Reads the entry saved under this park number by an earlier successful
                        // reply.
                        IndexData indexData = SharedPreUtil.getIndexData(IndexActivity.this,parkNumber);
                        final String newPayedCount = indexData.getNewPayedCount();
                        final String preInCarCount = indexData.getPreInCarCount();
                        final String preOutCarCount = indexData.getPreOutCarCount();
                        final String InCarCount = indexData.getInCarCount();
                        final String cancelledOrderCount = indexData.getCancelledOrderCount();//取消订单的数量
                        final String ratio = indexData.getRatio();//取消率
                        final String swiperCarNumber = indexData.getSwiperCarNumber();
                        //解析处理需要显示的车牌，
                        final String swiperCarNumbers = swiperCarNumber.substring(1, swiperCarNumber.length() - 1); //去除首尾中括号
                        String[] split = swiperCarNumbers.split(",");//这样就是车牌、车牌的方法获取
                        final List<String> swiperCarNumberList = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            //去除车牌中的引号
                            String quchu_yinhao_jsonStr = split[i].replaceAll("\"","");
                            swiperCarNumberList.add(quchu_yinhao_jsonStr);
                        }
                        //更新ui，在ui主线程中更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_today_in_count.setText(preInCarCount);//准备入场单数
                                tv_today_out_count.setText(preOutCarCount);//准备出场单数
                                tv_today_inCar_count.setText(InCarCount);//入场车辆数
                                int parkSpaceCount = Integer.valueOf(parkList.get(choosedPosition).getParkSpaceCount());//车位数
                                int yuji = parkSpaceCount - Integer.valueOf(InCarCount);
                                tv_parkSpaceCountYuJi_count.setText(yuji>0?yuji+"":"0");
                                tv_today_pay_count.setText(newPayedCount);//《入场》支付订单数
                                tv_today_cancel_count.setText(cancelledOrderCount);
                                tv_cancel_ratio_count.setText(ratio+"%");
                                //显示准备入场的车牌号
                                if (swiperCarNumbers.equalsIgnoreCase("")){
                                    ll_order1.setVisibility(View.GONE);
                                    ll_order2.setVisibility(View.VISIBLE);
                                } else {
                                    ll_order1.setVisibility(View.VISIBLE);
                                    ll_order2.setVisibility(View.GONE);
                                }
                                tvBanner.setDatas(swiperCarNumberList);

                            }
                        });
                    } catch (Exception ex){
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Ignore replies for a park the user has left before touching any state.
                if (!parkNumber.equalsIgnoreCase(choosedParkNumber)){//请求的车场数据和选择的车场数据不一致
                    Log.d("AAA", "请求的停车场数据和选择的停车场不一致");
                    response.close();
                    return;
                }
                // Any reply from the main server, even a non-200 one, switches the globals back
                // from the backup server.
                Constants.BASE_URL = Constants.MAIN_BASE_URL;
                Constants.BASE_IMAGE_URL = Constants.MAIN_BASE_IMAGE_URL;
                runOnUiThread(() -> tv_server_name.setText("当前访问的服务器是：" + Constants.BASE_URL));

                String result;
                if (response.code()==HttpURLConnection.HTTP_OK){
                    result = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    final String newPayedCount = jsonObject.getString("newPayedCount");
                    final String preInCarCount = jsonObject.getString("preInCarCount");
                    final String preOutCarCount = jsonObject.getString("preOutCarCount");
                    final String InCarCount = jsonObject.getString("InCarCount");
                    final String cancelledOrderCount = jsonObject.getString("cancelledOrderCount");//取消订单的数量
                    final String ratio = jsonObject.getString("ratio");//取消率
                    final String swiperCarNumber = jsonObject.getString("swiperCarNumber");//json字符串
                    // The only place cancelRatio changes; the tip checks below and in the notice
                    // dialog read it.
                    cancelRatio = ratio;//获取到取消率
                    //缓存今日行程信息
                    IndexData indexData = new IndexData(newPayedCount, preInCarCount, preOutCarCount, InCarCount, cancelledOrderCount, ratio, swiperCarNumber,parkNumber);
                    SharedPreUtil.saveIndexData(IndexActivity.this,indexData);
                    //解析处理需要显示的车牌，
                    final String swiperCarNumbers = swiperCarNumber.substring(1, swiperCarNumber.length() - 1); //去除首尾中括号
                    String[] split = swiperCarNumbers.split(",");//这样就是车牌、车牌的方法获取
                    final List<String> swiperCarNumberList = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        //去除车牌中的引号
                        String quchu_yinhao_jsonStr = split[i].replaceAll("\"","");
                        swiperCarNumberList.add(quchu_yinhao_jsonStr);
                    }
                    //更新ui，在ui主线程中更新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_today_in_count.setText(preInCarCount);//准备入场单数
                            tv_today_out_count.setText(preOutCarCount);//准备出场单数
                            tv_today_inCar_count.setText(InCarCount);//入场车辆数
                            int parkSpaceCount = Integer.valueOf(parkList.get(choosedPosition).getParkSpaceCount());//车位数
                            int yuji = parkSpaceCount - Integer.valueOf(InCarCount);
                            tv_parkSpaceCountYuJi_count.setText(yuji>0?yuji+"":"0");
                            tv_today_pay_count.setText(newPayedCount);//《入场》支付订单数
                            tv_today_cancel_count.setText(cancelledOrderCount);
                            tv_cancel_ratio_count.setText(ratio+"%");
                            //显示准备入场的车牌号
                            if (swiperCarNumbers.equalsIgnoreCase("")){
                                ll_order1.setVisibility(View.GONE);
                                ll_order2.setVisibility(View.VISIBLE);
                            } else {
                                ll_order1.setVisibility(View.VISIBLE);
                                ll_order2.setVisibility(View.GONE);
                            }
                            tvBanner.setDatas(swiperCarNumberList);

                            //这里添加针对和取消率判断的代码
                            if (!tipShowed) {//如果提示框还没有关闭
                                hasCancelRatioDataToShow = true;//标记为需要展示取消率的提示
                            } else {
                                if (!Constants.cancelRatioTipShowed) {//当前车场的取消率还没提示过
                                    hasCancelRatioDataToShow = false;
                                    //进行取消率判断然后展示
                                    try {
                                        // Thresholds are strict: "20.5" gives the 15% warning,
                                        // "15" gives the keep-it-up message, "60" gives the
                                        // restriction message. A value that cannot be parsed also
                                        // gives the keep-it-up message.
                                        if (Double.parseDouble(cancelRatio) > 50) {
                                            Message msg = new Message();
                                            msg.obj = "车场取消率超过50%，已经自动限制接单，请联系运营";
                                            myTipDiaHandler.sendMessage(msg);
                                        } else if (Double.parseDouble(cancelRatio) > 15) {
                                            Message msg = new Message();
                                            msg.obj = "车场取消率超过15%，请检查原因，取消率过高将被限制接单";
                                            myTipDiaHandler.sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.obj = "车场取消率未超过15%，请继续保持，取消率过高将被限制接单";
                                            myTipDiaHandler.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Message msg = new Message();
                                        msg.obj = "车场取消率未超过15%，请继续保持，取消率过高将被限制接单";
                                        myTipDiaHandler.sendMessage(msg);
                                    }
                                    // Static, so it holds across parks and screens until logout
                                    // resets it.
                                    Constants.cancelRatioTipShowed = true;
                                }
                            }
                        }
                    });
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
    private boolean hasForegroundServicePermission() {
        // Below API 29 this reports true without asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForegroundServicePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE}, REQUEST_FOREGROUND_SERVICE);
        }
    }
    /**
     * Shows the mandatory notice in a non-cancelable dialog and marks it as open through
     * tipShowed. Only the OK button sets tipShowed back to true and releases a held-back ratio
     * tip.
     */
    void mandatory_notification_dialog(String notification) {//强制车场公告dialog框
        tipShowed = false;
        // Each backslash in the notice becomes a line break, so "line1\line2" shows on two lines.
        String mandatoryNotification = notification.replace("\\","\n");
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(IndexActivity.this).inflate(R.layout.dialog_style_fore2, null);
        final Dialog dialog = new Dialog(IndexActivity.this, R.style.DialogCustomStyle);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key closes the dialog but leaves tipShowed false.
                dialog.dismiss();
                return false;
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(linearLayout);
        TextView dialog_title = (TextView) linearLayout.findViewById(R.id.dialog_title);
        TextView dialog_msg = (TextView) linearLayout.findViewById(R.id.dialog_msg);
        Button dialog_ok = (Button) linearLayout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tipShowed = true;
                // Shows the ratio tip held back while this notice was open, using the same
                // thresholds as getCurrentOrderInfo, unless it was already shown since login.
                if (hasCancelRatioDataToShow && !Constants.cancelRatioTipShowed) {//如果取消率已经准备好，并且没有提示过才提示
                    hasCancelRatioDataToShow = false;
                    //进行取消率判断然后展示
                    try {
                        if (Double.parseDouble(cancelRatio) > 50) {
                            Message msg = new Message();
                            msg.obj = "车场取消率超过50%，已经自动限制接单，请联系运营";
                            myTipDiaHandler.sendMessage(msg);
                        } else if (Double.parseDouble(cancelRatio) > 15) {
                            Message msg = new Message();
                            msg.obj = "车场取消率超过15%，请检查原因，取消率过高将被限制接单";
                            myTipDiaHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.obj = "车场取消率未超过15%，请继续保持，取消率过高将被限制接单";
                            myTipDiaHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.obj = "车场取消率未超过15%，请继续保持，取消率过高将被限制接单";
                        myTipDiaHandler.sendMessage(msg);
                    }
                    Constants.cancelRatioTipShowed = true;
                }
            }
        });
        dialog_title.setText("重要提示");
        dialog_title.setTextColor(Color.RED);
        dialog_msg.setText(mandatoryNotification);
        dialog_ok.setText("确定");
    }
    /**
     * Request code for the battery-optimisation settings screen.
     */
    private static final int REQUEST_CODE_BATTERY_OPTIMIZATIONS = 12345;
    /**
     * Opens the system prompt only when the app is not already exempt from battery optimisation.
     */
    private void requestBatteryOptimizations() {//获取用户电池优化权限
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        String packageName = getPackageName();
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivityForResult(intent, REQUEST_CODE_BATTERY_OPTIMIZATIONS);
        }
    }
    private TextBannerView tvBanner;
    /**
     * Request code passed with the foreground-service permission request.
     */
    private static final int REQUEST_FOREGROUND_SERVICE = 1;


    /**
     * Callable from OkHttp callback threads; the toast itself is shown on the main thread by
     * showMessageHandler.
     */
    private void showMessageHandlerUser(String str) {
        Message message = new Message();
        String newStr = str;
        message.obj = newStr;
        showMessageHandler.sendMessage(message);
    }

    /**
     * Each resume refetches the park list, which then reloads the counts, and restarts the banner
     * that onStop stopped. It shows the notice at most once per login and checks parameters and
     * the app version.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageState = "";
        if (useruniqueid == null || "".equalsIgnoreCase(useruniqueid)) {
        } else {
            doGetAllMerchantParkDetail(useruniqueid);
        }
        tvBanner.startViewAnimator();
        //展示强制停车场宣传提示
        Parameter parameter = SharedPreUtil.getParameter(this);
        String merchant_notification_content = parameter.getMerchant_notification_content();
        if (parameter.getMerchant_notification().equalsIgnoreCase("1") && Constants.mandatory_notification) {//弹出停车场公告
            Message msg = new Message();
            msg.obj = merchant_notification_content;
            showMandatoryNotificationDialogHandler.sendMessage(msg);
            // Cleared at once so later resumes do not show the notice again; logout sets it back
            // to true.
            Constants.mandatory_notification = false;//标记为当前车场已经提示过了
        }
        try {
            getParameterAndForceUpdate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * On failure, or a reply without a "parameter" object, it falls back to the cached parameters.
     * Otherwise that object replaces the cache. Both paths go on to the version check on the
     * network thread.
     */
    private void getParameterAndForceUpdate(){
        // Uses the current BASE_URL, which may point to the backup server after a failure in
        // getCurrentOrderInfo.
        final OkHttpUtils httpUtils= OkHttpUtils.getInstance();
        httpUtils.setUrl(Constants.BASE_URL+"/getParameter");
        Request request = httpUtils.createGET();
        httpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                parameter = SharedPreUtil.getParameter(IndexActivity.this);
                getVersionFrom();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                JSONObject parameterJSONObject = LoginActivity.parameterOf(result);
                if (parameterJSONObject == null) {
                    parameter = SharedPreUtil.getParameter(IndexActivity.this);
                    getVersionFrom();
                    return;
                }
                parameter = parameterJSONObject.toJavaObject(Parameter.class);
                // The old cached parameters are cleared before the new ones are saved.
                SharedPreUtil.cleanParameter(IndexActivity.this);
                SharedPreUtil.saveParameter(IndexActivity.this,parameter);
                getVersionFrom();
            }
        });
    }
    /**
     * Runs on the OkHttp thread. It stores the APK download URL that the update dialog's button
     * uses, then checks the installed version against the remote one.
     */
    void getVersionFrom(){
        Constants.BASE_APKURL= parameter.getUpdateMerchantApp_high_url();
        System.out.print("hhhhhhhhhhhhh"+Constants.BASE_APKURL);
        updateVersion(parameter.getAndroid_merchant_versionCode(),parameter.getAndroid_merchant_versionName());
    }
    /**
     * The check compares version names only. Remote "未知" skips the check. The third
     * dot-separated part is compared as a number first, for an older local name only: local
     * "1.2.3" against remote "1.2.10" prompts, "2.0.1" against "1.0.5" does not. If either side
     * lacks a numeric third part, the method returns without prompting.
     */
    void updateVersion(String versionCode,String versionName){
        String verName= VersionUtil.getVerName(this);
        if(versionName.equals("未知")){
            return;
        }else{//远程版本不为空的情况
            try {//开发小版本更新强制更新尝试
                // A name with fewer than three dot parts throws here, and the catch returns
                // without prompting.
                String strs1= versionName.split("\\.")[2];
                String local = verName.split("\\.")[2];
                int trys = Integer.valueOf(strs1) ;
                if(Integer.valueOf(local)<trys && LoginActivity.compareVersionName(verName, versionName)<0){
                    // The handler moves this to the main thread, where alert(false) shows the
                    // update dialog.
                    sendMsg1(null);
                    return;
                }
            }catch (Exception e){
                return;
            }
            //远程版本更大，则更新
            if(LoginActivity.compareVersionName(verName, versionName)<0){
                sendMsg1(null);
            }
        }
    }
    /**
     * obj is only logged; the handler ignores message contents.
     */
    public void sendMsg1(Object obj) {
        Log.e("ContentValues", "得到的信息：" + obj);
        Message msg = new Message();
        msg.obj = obj;
        handler.sendMessage(msg);
    }
    /**
     * Shows a non-cancelable version dialog. With false only the download button shows; with true
     * only a single button that closes this activity shows.
     */
    void alert(boolean isLatest) {
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(linearLayout);
        TextView dialog_msg = (TextView) linearLayout.findViewById(R.id.dialog_msg);
        Button dialog_cancel = (Button) linearLayout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Button dialog_ok = (Button) linearLayout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building DownloadUtils with the stored APK URL and file name is all this button
                // does; the dialog stays open.
                DownloadUtils downloadUtils = new DownloadUtils(IndexActivity.this, Constants.BASE_APKURL, "bnsj.apk");
            }
        });
        if (isLatest) {//如果已经是最新版本
            dialog_msg.setText("已是最新版,无需更新");
            dialog_ok.setVisibility(View.GONE);
            dialog_cancel.setText("确定");
            dialog_cancel.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px (this.getApplicationContext() , 200), DensityUtil.dip2px(this.getApplicationContext(), 48)));
        } else {//需要升级
            dialog_ok.setVisibility(View.VISIBLE);
            dialog_cancel.setVisibility(View.GONE);
            dialog_msg.setText("您的版本已经不支持了！");
            dialog_ok.setText("立即下载");
            dialog_ok.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px (this.getApplicationContext() , 200), DensityUtil.dip2px(this.getApplicationContext(), 48)));
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner while hidden; onResume starts it again.
        tvBanner.stopViewAnimator();
        pageState = "onStop";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the list AgentApplication keeps.
        AgentApplication.getInstance().removeActivity(this);
        Log.d("AAA", "IndexAct中的onDestroy方法");
        pageState = "onStop";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//扫描二维码返回的结果
        super.onActivityResult(requestCode, resultCode, data);

        // 获取扫描结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user left the scanner without a result.
            if (result.getContents() == null) {
                Toast.makeText(this, "扫描取消", Toast.LENGTH_LONG).show();
            } else {

                // 处理扫描结果（在此处理订单的流程）
                String scanResult = result.getContents();
                Log.d("QRScanActivity", "扫描结果：" + scanResult);
                // Opens the order list for the selected park in exit mode, passing the scanned
                // text as the exit order id.
                Intent intent = new Intent(IndexActivity.this, OrderListActivity.class);
                intent.putExtra("park",parkList.get(choosedPosition));
                intent.putExtra("parkNumber",parkList.get(choosedPosition).getParkNumber());
                intent.putExtra("chuchangOrderId",scanResult);//出场单号
                intent.putExtra("indexChuchang",true);//从首页过去
                startActivity(intent);


            }
        }
    }
    /**
     * Launches the scanner with rotation allowed; the result arrives in onActivityResult.
     */
    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }
    private synchronized void startRepeatingTask() {



    }


    /**
     * Refetches the merchant's parks from the current BASE_URL. On a usable reply it replaces
     * parkList; the spinner entries are not rebuilt. Every outcome, including failure and a
     * non-200 code, posts refreshJRCC, so today's counts are still reloaded.
     */
    private void doGetAllMerchantParkDetail(String useruniqueid) {
        final OkHttpUtils[] httpUtils = {OkHttpUtils.getInstance()};
        httpUtils[0].setUrl(Constants.BASE_URL + "/getAllMerchantPark/" + useruniqueid);
        final Request request = httpUtils[0].createGET();
        httpUtils[0].getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                refreshJRCC.sendEmptyMessage(-1);
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result;

                    if (response.code()==HttpURLConnection.HTTP_OK){
                        result = response.body().string();
                        //处理json串
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("parks");
                        // Without a "parks" array the current parkList is kept.
                        if (jsonArray !=null){
                            // Filled before it replaces parkList: the main thread reads parkList meanwhile.
                            List<Park> parks = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Park park  = jsonArray.getJSONObject(i).toJavaObject(Park.class);
                                parks.add(park);
                            }
                            parkList = parks;
                        }
                        refreshJRCC.sendEmptyMessage(-1);

                    } else {
                        response.close();
                        showMessageHandlerUser("网络开小差了，请稍后再试");
                        refreshJRCC.sendEmptyMessage(-1);

                    }
                }catch (Exception e){
                    refreshJRCC.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Shows a notice in a non-cancelable dialog whose only visible button is OK; the cancel button
     * is hidden.
     */
    private void myTipDialog(String notification) {

        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(linearLayout);
        TextView dialog_msg = (TextView) linearLayout.findViewById(R.id.dialog_msg);
        final Button dialog_ok = (Button) linearLayout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button dialog_cancel = (Button) linearLayout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);

        dialog_msg.setText(notification);
        dialog_ok.setText("确认");

    }
}
