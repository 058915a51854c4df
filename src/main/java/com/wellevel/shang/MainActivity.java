/*
 * Serves as the merchant's home screen: on each resume it checks the login flag, fetches the
 * merchant's parks over HTTP, and draws one, two or three parks with links to park detail, order
 * list, statistics and settings. The HTTP callback runs on an OkHttp worker thread; it stores the
 * raw JSON and the parsed parks in fields, then sends messages to Handlers bound to the main
 * thread, which skip drawing once the screen is destroyed. The chosen park and its eight indoor
 * and eight outdoor price strings are fields shared between the doShowPage methods, which fill
 * them, and the order-list tap, which reads them. The screen also hosts logout, double-back exit,
 * a one-time mandatory notice dialog, and helpers for battery optimization, foreground service and
 * camera permission.
 */
package com.wellevel.shang;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.service.ForegroundService;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.MobSdkUtils;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.integration.android.IntentIntegrator;
import com.mob.pushsdk.MobPush;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Receives the messages posted by sendMsg.
     */
    private Handler myHandler;
    private TextView tv_myOrder;
    private ListView rv_park;
    /**
     * Park shown in the single-park card or picked in the spinner; null until a fetch returns
     * exactly one park or a spinner choice is made, so click handlers test it or catch the
     * failure.
     */
    private Park park;
    private ImageView stores_item_photo;
    /**
     * Text views of the park card, looked up once in onCreate and written by both doShowPage
     * methods; parkList_parkName shows the destination name above the card.
     */
    private TextView stores_item_name, stores_item_score, stores_item_distance, stores_item_area, stores_item_sales, stores_item_state, stores_item_money, parkList_parkName;
    /**
     * Tell the order-list tap which price sides to send; only doShowPage() sets them.
     */
    private boolean outdoorParkFlag = false, indoorParkFlag = false;

    /**
     * Price strings for the current park: slots 1 to 7 are sent as an array and slot 8 separately
     * as the Gte8 extra; a side the park does not support holds "0".
     */
    private String in1, in2, in3, in4, in5, in6, in7, in8;
    private String out1, out2, out3, out4, out5, out6, out7, out8;
    /**
     * Rebuilt from the in/out fields on each order-list tap, just before being put in the intent.
     */
    private String[] indoorPark;
    private String indoorParkGte8;
    private String[] outdoorPark;
    private String outdoorParkGte8;
    /**
     * Parks from the last successful parse; a fresh list replaces it each time, so listeners built
     * earlier keep their own Park objects.
     */
    private List<Park> parkList = new ArrayList<>();
    private LinearLayout ll_quankuan_order_tongji;
    /**
     * Parks for the two- and three-park blocks, set on the HTTP thread before the matching handler
     * message is sent.
     */
    private Park park2_1, park2_2, park3_1;
    /**
     * Raw JSON text of the last parsed park response, handed to statistics and settings screens;
     * null until the first fetch parses.
     */
    private String allMerchantParkDetailStr;
    /**
     * Request code for the foreground service permission; onRequestPermissionsResult does not
     * match it and passes its result to super.
     */
    private static final int REQUEST_FOREGROUND_SERVICE = 1;

    /**
     * Sets up the edge-to-edge window, push setup and the fixed click handlers; park data arrives
     * later, through onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Window window = getWindow();
        // 透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 全透明实现，兼容低版本
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let content draw under the status bar, which is then made
        // transparent.
        window.getDecorView()
                .setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // 设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);


        // Below Android Q nothing is requested; hasForegroundServicePermission repeats the version
        // check and returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!hasForegroundServicePermission()) {
                requestForegroundServicePermission();
            }
        }

        MobSdkUtils.myInitMobPush(this, getBaseContext(), true);

        //开启通知栏权限检测
        MobPush.startNotificationMonitor();

        // The card views are cached here; doShowPage and doShowPage() write to these references
        // instead of looking them up again.
        stores_item_photo = findViewById(R.id.stores_item_photo);
        stores_item_name = findViewById(R.id.stores_item_name);
        stores_item_score = findViewById(R.id.stores_item_score);
        stores_item_area = findViewById(R.id.stores_item_area);
        stores_item_distance = findViewById(R.id.stores_item_distance);
        stores_item_sales = findViewById(R.id.stores_item_sales);
        stores_item_state = findViewById(R.id.stores_item_state);
        stores_item_money = findViewById(R.id.stores_item_money);
        ll_quankuan_order_tongji = findViewById(R.id.ll_quankuan_order_tongji);
        // Opens the statistics screen with the raw park JSON, which is still null if no fetch has
        // parsed yet.
        ll_quankuan_order_tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, QuanKuanOrderTongji.class);
                intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                // One park: that park; several: the first, which the next screen shows as chosen.
                intent.putExtra("parkNumber", park != null ? park.getParkNumber() : parkList.isEmpty() ? null : parkList.get(0).getParkNumber());
                startActivity(intent);
            }
        });
        RelativeLayout rl_chechang = findViewById(R.id.chechang);
        // A tap before park is set does nothing.
        rl_chechang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park);
                    startActivity(intent);
                }
            }
        });
        parkList_parkName = findViewById(R.id.parkList_parkName);
        tv_myOrder = findViewById(R.id.tv_myOrder);
        TextView tv_aboutUs = findViewById(R.id.tv_aboutUs), tv_setPassword = findViewById(R.id.tv_setPassword), tv_logOut = findViewById(R.id.tv_logOut), tv_parkSetting = findViewById(R.id.tv_parkSetting);
        // Also tapped in code by doShowPage() when Constants.toOrderListPage is set.
        tv_myOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When park is null, getBillingType throws and the catch swallows it, so no screen
                // opens.
                try {
                    Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                    intent.putExtra("type",park.getBillingType());
                    // Slots 1 to 7 go into the arrays and slot 8 travels alone; rebuilding on each
                    // tap makes them match the prices last written by either doShowPage method.
                    indoorPark = new String[]{in1, in2, in3, in4, in5, in6, in7};
                    outdoorPark = new String[]{out1, out2, out3, out4, out5, out6, out7};
                    indoorParkGte8 = in8;
                    outdoorParkGte8 = out8;
                    // Price extras are added only for sides flagged by doShowPage(); doShowPage
                    // with a size does not raise these flags itself.
                    if (indoorParkFlag) {
                        intent.putExtra("insidePrice", indoorPark);
                        intent.putExtra("insidePriceGte8", indoorParkGte8);
                    }
                    if (outdoorParkFlag) {
                        intent.putExtra("outsidePrice", outdoorPark);
                        intent.putExtra("outsidePriceGte8", outdoorParkGte8);
                    }
                    intent.putExtra("parkNumber", park.getParkNumber());
                    intent.putExtra("park", park);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        tv_setPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SetPasswordActivity.class);
                startActivity(intent);
            }
        });
        tv_logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog appears only while Constants.if_login is true; otherwise
                // the tap does nothing.
                if (Constants.if_login) {
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                    // Inflated with no parent because the view is later set directly as the dialog
                    // window's content.
                    RelativeLayout dialog_layout = (RelativeLayout) inflater
                            .inflate(R.layout.dialog_style_one, null);
                    final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(
                            MainActivity.this).create();
                    dlg.setCancelable(true);
                    dlg.show();
                    // Any key, back included, dismisses the dialog; returning false still lets the
                    // key go on to its normal handling.
                    dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i,
                                             KeyEvent keyEvent) {
                            dialogInterface.dismiss();
                            return false;
                        }
                    });
                    // The custom layout is set on the window after show(), once the AlertDialog
                    // has built its own content, so it replaces that content.
                    Window window = dlg.getWindow();
                    window.setContentView(dialog_layout);
                    TextView tvContents = (TextView) dialog_layout
                            .findViewById(R.id.dialog_msg);
                    Button btn1 = (Button) dialog_layout.findViewById(R.id.dialog_ok);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logout clears stored user info, asks the application to exit and
                            // release its state, and resets the static flags;
                            // mandatory_notification set back to true lets onResume show the
                            // notice again after the next login.
                            dlg.dismiss();
                            //退出登录
                            SharedPreUtil.cleanUserInfo(MainActivity.this);//清除sharedPre存的用户信息
                            AgentApplication.getInstance().exit();
                            Constants.if_login = false;

                            //退出清除信息
                            AgentApplication.getInstance().releaseAfterLogout();
                            MobSdkUtils.inited = false;

                            Constants.mandatory_notification = true;
                            Constants.cancelRatioTipShowed = false;
                            // finish() comes first; the login screen still starts, since a
                            // finishing activity may still call startActivity.
                            finish();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    Button btn2 = (Button) dialog_layout
                            .findViewById(R.id.dialog_cancel);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                    // The texts are set after the listeners; the dialog is already on screen, so
                    // they appear right away.
                    tvContents.setText("确定要退出吗");
                    btn1.setText("确定");
                    btn2.setText("取消");
                }
            }
        });
        tv_parkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ParkSettingActivity.class);
                intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                // One park: that park; several: the first, which the next screen shows as chosen.
                intent.putExtra("parkNumber", park != null ? park.getParkNumber() : parkList.isEmpty() ? null : parkList.get(0).getParkNumber());
                startActivity(intent);
            }
        });
    }

    /**
     * Handles only the battery optimization request: it re-checks the exemption itself rather than
     * reading resultCode, and shows a toast either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BATTERY_OPTIMIZATIONS) {
            // 检查用户是否授权
            PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            String packageName = getPackageName();
            if (!mPowerManager.isIgnoringBatteryOptimizations(packageName)) {
                ToastUtil.showMessage(this, "您未授权电池优化，可能收不到订单通知！");
            } else {
                ToastUtil.showMessage(this, "您已授权电池优化");
            }
        }
    }

    /**
     * Shows a non-cancelable notice with a red title; each backslash in content becomes a line
     * break, so the text a\b shows as a and b on two lines. content must not be null, as replace
     * is called on it.
     */
    void mandatory_notification_dialog(String content) {
        content = content.replace("\\", "\n");
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        RelativeLayout dialog_layout = (RelativeLayout) inflater
                .inflate(R.layout.dialog_style_fore2, null);
        final Dialog dlg = new Dialog(MainActivity.this, R.style.DialogCustomStyle);
        // Touches outside do not close it, but the key listener below dismisses it on any key,
        // such as back.
        dlg.setCancelable(false);
        dlg.show();
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i,
                                 KeyEvent keyEvent) {
                dialogInterface.dismiss();
                return false;
            }
        });
        Window window = dlg.getWindow();
        window.setContentView(dialog_layout);
        TextView tvTitle = (TextView) dialog_layout
                .findViewById(R.id.dialog_title);
        TextView tvContents = (TextView) dialog_layout
                .findViewById(R.id.dialog_msg);
        Button btn1 = (Button) dialog_layout.findViewById(R.id.dialog_ok);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        tvTitle.setText("重要提示");
        tvTitle.setTextColor(Color.RED);
        tvContents.setText(content);
        btn1.setText("确定");
    }


    /**
     * Shared by requestBatteryOptimizations and onActivityResult; both must use the same value for
     * the result to be recognized.
     */
    private static final int REQUEST_CODE_BATTERY_OPTIMIZATIONS = 12345;

    /**
     * Opens the system prompt to exempt this package from battery optimization only while it is
     * not exempt yet; the outcome comes back in onActivityResult.
     */
    private void requestBatteryOptimizations() {
        PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        String packageName = getPackageName();
        if (!mPowerManager.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The prompt expects a package URI, "package:" followed by this app's package name.
            intent.setData(Uri.parse("package:" + packageName));
            startActivityForResult(intent, REQUEST_CODE_BATTERY_OPTIMIZATIONS);
        }
    }

    /**
     * Returns true below Android Q without checking, so callers treat older systems as granted.
     */
    private boolean hasForegroundServicePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE);
            return permission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The result comes back to onRequestPermissionsResult with code 1, which falls through to
     * super.
     */
    private void requestForegroundServicePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE}, REQUEST_FOREGROUND_SERVICE);
        }
    }

    /**
     * ContextCompat starts the service as a foreground service on Android O and later, and as a
     * plain service before that.
     */
    private void startForegroundService() {
        Intent serviceIntent = new Intent(this, ForegroundService.class);
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /**
     * Toasts must be shown on the main thread; this hands text from the HTTP callback thread to
     * showMessageHandler.
     */
    private void showMessageHandlerUser(String msg) {
        Message msg1 = new Message();
        msg1.obj = msg;
        showMessageHandler.sendMessage(msg1);
    }

    /**
     * Handlers built with the no-argument constructor attach to the looper of the thread creating
     * the activity, the main thread, so handleMessage runs there even when the message is sent
     * from the HTTP thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler showMandatoryNotificationDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String; onResume sends the notice text read from the stored
            // parameters.
            String msg_text = (String) msg.obj;
            mandatory_notification_dialog(msg_text);
        }
    };
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msg_text = (String) msg.obj;
            ToastUtil.showMessage(MainActivity.this, msg_text);
        }
    };

    /**
     * Reads the stored user and fetches that user's parks; onResume calls this on every return
     * while logged in, so the park list is refreshed each time.
     */
    public void initData() {
        User userInfo = SharedPreUtil.getUserInfo(this);
        String merchantParkNumber = userInfo.getMerchantParkNumber();
        String merchantParkNumber2 = userInfo.getMerchantParkNumber2();
        String merchantParkNumber3 = userInfo.getMerchantParkNumber3();
        String userUniqueID = userInfo.getUseruniqueid();
        doGetAllMerchantParkDetail(userUniqueID);
    }


    /**
     * Runs an asynchronous GET for the user's parks. The URL is set on the OkHttpUtils instance
     * and then read by createGET, so these calls must stay in this order; every UI change from the
     * callback goes through a main-thread Handler.
     */
    private void doGetAllMerchantParkDetail(String userUniqueID) {
        OkHttpUtils httpUtils = OkHttpUtils.getInstance();
        httpUtils.setUrl(Constants.BASE_URL + "/getAllMerchantPark/" + userUniqueID);
        Request request = httpUtils.createGET();
        Call call = httpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the park views keep what they showed
                // before.
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    // The response body can be read only once. The raw text is kept once it parses
                    // and is later handed unchanged to the statistics and park settings screens.
                    String res = response.body().string();
                    JSONObject jo;
                    try {
                        // Text that is not JSON, or parses to null, gets the same toast as a bad
                        // status, and allMerchantParkDetailStr keeps its previous value.
                        jo = JSONObject.parseObject(res);
                    } catch (Exception e) {
                        jo = null;
                    }
                    if (jo == null) {
                        showMessageHandlerUser("网络开小差了，请稍后再试");
                        return;
                    }
                    allMerchantParkDetailStr = res;
                    // Without a parks array nothing changes and parkList keeps its earlier
                    // content.
                    JSONArray arr = jo.getJSONArray("parks");
                    if (arr != null) {
                        parkList = new ArrayList<>();
                        for (int i = 0; i < arr.size(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            Park park = obj.toJavaObject(Park.class);
                            parkList.add(park);
                        }
                        // The layout follows the count: 1 fills the single card and sets park, 2
                        // fills the two-park block, 3 fills it and also the third block. Zero
                        // parks or more than three leave every block as it was.
                        if (parkList.size() == 1) {
                            // park is set here on the HTTP thread before the message goes out, so
                            // listeners see it once the card is drawn.
                            park = parkList.get(0);
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putInt("size", 1);
                            // The Park travels in the Bundle as Serializable, the same way it is
                            // passed to other screens.
                            bundle.putSerializable("park", parkList.get(0));
                            msg.setData(bundle);
                            doshowOnePageHandler.sendMessage(msg);
                        }else if(parkList.size() == 2){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                        }else if(parkList.size() == 3){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            // Both messages go to the main looper in send order, so the first two
                            // parks are drawn before the third block is filled.
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                        }
                        Log.d("parkListSize:", String.valueOf(parkList.size()));
                    }
                } else {
                    // Non-200 responses are closed without reading the body.
                    response.close();
                    showMessageHandlerUser("网络开小差了，请稍后再试");
                }
            }
        });
    }

    private Handler doShow2ParkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A park answer that comes after the screen closed draws nothing: Glide refuses a
            // destroyed screen.
            if (isDestroyed()) {
                return;
            }
            doShow2Page(park2_1,park2_2);
        }
    };

    /**
     * Sent only when exactly three parks arrive, after the two-park message.
     */
    private Handler doShow3ParkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            doShow3Page(park3_1);
        }
    };

    /**
     * Park number of the park to keep first in the spinner; empty means none marked, and a message
     * with what 200 sets it.
     */
    private String firstShowPageParkNumber = "";
    /**
     * Adds the park in msg.obj to parkList, moves the marked park to the front and rebuilds the
     * spinner; choosing an entry makes that park current and redraws the card through
     * doShowPage().
     */
    private Handler showPageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Park _park = new Park();
            _park = (Park) msg.obj;
            if(msg.what==200){
                firstShowPageParkNumber = _park.getParkNumber();
            }
            parkList.add(_park);

            // 把首个展示的车场移到列表最前
            int curParkIndex = -1;
            if(!"".equals(firstShowPageParkNumber)){
                for(int i=0;i<parkList.size();i++){
                    Park park = parkList.get(i);
                    if(park.getParkNumber().equals(firstShowPageParkNumber)){
                        curParkIndex = i;
                        break;
                    }
                }
                if(curParkIndex>0){
                    Park currentPark = parkList.get(curParkIndex);
                    parkList.remove(curParkIndex);
                    parkList.add(0,currentPark);
                }
            }

            // Names are collected in list order, so spinner position i matches parkList index i,
            // which onItemSelected relies on.
            List parkVal = new LinkedList();
            for (int i = 0; i < parkList.size(); i++) {
                Park park1 = parkList.get(i);
                parkVal.add(park1.getParkName());
            }
            Spinner spinner = (Spinner) findViewById(R.id.park_list_name);
            @SuppressLint("ResourceType") ArrayAdapter aa = new ArrayAdapter(
                    MainActivity.this, R.layout.spinner_item_main);
            aa
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Items are added after setAdapter; ArrayAdapter.add notifies the spinner of each
            // change.
            spinner.setAdapter(aa);
            for (int i = 0; i < parkVal.size(); i++) {
                String parkName = (String) parkVal.get(i);
                aa.add(parkName);
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Makes the chosen Park the shared one, then redraws the card and refills the
                    // prices from it.
                    park = parkList.get(i);
                    doShowPage();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    };

    private Handler doshowOnePageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            // size and park come from the Bundle built in the HTTP callback.
            Bundle bundle = msg.getData();
            int size = bundle.getInt("size");
            Park park = (Park) bundle.getSerializable("park");
            doShowPage(size, park);
        }
    };

    /**
     * Draws the single-park card and copies the park's prices into in1..in8 and out1..out8. The
     * parameter park hides the field, so the listeners below capture this Park object rather than
     * reading the field.
     */
    private void doShowPage(int size, Park park) {
        boolean showInside = true;
        boolean showOutside;
        // supportInside and supportOutside are compared with "1" and "0"; any other pair, such as
        // both "0", reaches the last branch.
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            showOutside = true;
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            showOutside = false;
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            showOutside = true;
            showInside = false;
        } else {
            showOutside = false;
            showInside = false;
        }
        // Both unsupported: showInside is false, so indoor prices become "0" while outdoor prices
        // are still copied. Indoor only: outdoor prices become "0".
        if (!showInside) {
            in1 = "0";
            in2 = "0";
            in3 = "0";
            in4 = "0";
            in5 = "0";
            in6 = "0";
            in7 = "0";
            in8 = "0";
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        } else if (!showOutside) {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = "0";
            out2 = "0";
            out3 = "0";
            out4 = "0";
            out5 = "0";
            out6 = "0";
            out7 = "0";
            out8 = "0";
        } else {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        }
        parkList_parkName.setText(park.getDestinationName());
        TextView tv_park_name = findViewById(R.id.tv_park_name);
        tv_park_name.setText(park.getParkName());
        // The prefix is joined before splitting, so only the first piece carries it, and only that
        // piece is loaded; an image value "a.jpg|b.jpg" loads the base URL followed by a.jpg.
        String imgUrl = Constants.BASE_IMAGE_URL + park.getImage();
        String[] imgs = imgUrl.split("\\|");
        ImageView img = findViewById(R.id.img_park);
        // nopic shows while loading and on failure; images are cached on disk and in memory.
        Glide.with(MainActivity.this).load(imgs[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.nopic).error(R.drawable.nopic)
                .centerCrop().into(img);
        View rl_chechang = findViewById(R.id.rl_chechang);
        rl_chechang.setVisibility(View.VISIBLE);
        TextView tv_park_name_click = findViewById(R.id.tv_park_name);
        tv_park_name_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park);
                    startActivity(intent);
                }
            }
        });
        View img_park = findViewById(R.id.img_park);
        img_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park);
                    startActivity(intent);
                }
            }
        });
        // Opens the order list for this park only; unlike tv_myOrder it sends no price extras.
        View btn_my_order = findViewById(R.id.btn_my_order);
        btn_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                    intent.putExtra("park", park);
                    intent.putExtra("parkNumber", park.getParkNumber());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        stores_item_name.setText(park.getParkName());
        stores_item_score.setText(park.getScore());
        // The price shown is the slot-8 outdoor value unless the park is indoor only, where slot-8
        // indoor is used; the last branch leaves the area text unchanged.
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            stores_item_money.setText("¥" + park.getOut8());
            stores_item_area.setText("室内外");
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            stores_item_money.setText("¥" + park.getOut8());
            stores_item_area.setText("室外");
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            stores_item_money.setText("¥" + park.getIn8());
            stores_item_area.setText("室内");
        }else{
            stores_item_money.setText("¥" + park.getOut8());
        }
        // Type is matched ignoring case: train and airport pick their own labels, anything else
        // keeps the generic destination label.
        String a = "目的地";
        if (park.getType().equalsIgnoreCase("train")) {
            a = "高铁站";
        } else if (park.getType().equalsIgnoreCase("airport")) {
            a = "机场";
        }
        stores_item_distance.setText("距" + a + "直线距离" + park.getDistance() + "公里");
        stores_item_sales.setText("月销" + park.getSales() + "份");
        String state = park.getState();
        // State "0" marks the park as not bookable in red; any other value, null included, shows
        // the commute text or the default pick-up text in green.
        if (!"0".equalsIgnoreCase(state)) {
            if (park.getCommute() != null && !park.getCommute().equals("")) {
                stores_item_state.setText(park.getCommute());
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            } else {
                stores_item_state.setText("24H免费接送");
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }
        } else {
            stores_item_state.setText("不可预订");
            stores_item_state.setTextColor(Color.parseColor("#ffff4444"));
        }
        Button btn_edit = findViewById(R.id.btn_edit);
        // The edit button may be absent from the layout, so its listener is set only when found.
        if (btn_edit != null) {
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, ParkSettingActivity.class);
                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", park.getParkNumber());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Fills the two-park block: the first park also sets the header destination name, and each
     * half gets detail, order and edit listeners bound to its own Park parameter, independent of
     * the field park.
     */
    private void doShow2Page(Park park1, Park park2) {
        parkList_parkName.setText(park1.getDestinationName());
        TextView tv_park_name = findViewById(R.id.tv_park_name_2_1);
        tv_park_name.setText(park1.getParkName());
        String imgUrl = Constants.BASE_IMAGE_URL + park1.getImage();
        String[] imgs = imgUrl.split("\\|");
        ImageView img = findViewById(R.id.img_park_2_1);
        // Same image rule as the single card: only the first piece of the |-separated value is
        // loaded.
        Glide.with(MainActivity.this).load(imgs[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.nopic).error(R.drawable.nopic)
                .centerCrop().into(img);
        View ll_chechang_2 = findViewById(R.id.ll_chechang_2);
        ll_chechang_2.setVisibility(View.VISIBLE);
        View rl_chechang_2_1 = findViewById(R.id.rl_chechang_2_1);
        rl_chechang_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park1 != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park1);
                    startActivity(intent);
                }
            }
        });
        // Each half opens the order list with its own park and no price extras.
        View btn_my_order_2_1 = findViewById(R.id.btn_my_order_2_1);
        btn_my_order_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                    intent.putExtra("park", park1);
                    intent.putExtra("parkNumber", park1.getParkNumber());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button btn_edit_2_1 = findViewById(R.id.btn_edit_2_1);
        if (btn_edit_2_1 != null) {
            btn_edit_2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, ParkSettingActivity.class);
                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", park1.getParkNumber());
                    startActivity(intent);
                }
            });
        }

        // The second half shows only its own name and image; the header text came from the first
        // park.
        TextView tv_park_name2 = findViewById(R.id.tv_park_name_2_2);
        tv_park_name2.setText(park2.getParkName());
        String imgUrl2 = Constants.BASE_IMAGE_URL + park2.getImage();
        String[] imgs2 = imgUrl2.split("\\|");
        ImageView img2 = findViewById(R.id.img_park_2_2);
        Glide.with(MainActivity.this).load(imgs2[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.nopic).error(R.drawable.nopic)
                .centerCrop().into(img2);
        View rl_chechang_2_2 = findViewById(R.id.rl_chechang_2_2);
        rl_chechang_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park2 != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park2);
                    startActivity(intent);
                }
            }
        });
        View btn_my_order_2_2 = findViewById(R.id.btn_my_order_2_2);
        btn_my_order_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                    intent.putExtra("park", park2);
                    intent.putExtra("parkNumber", park2.getParkNumber());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button btn_edit_2_2 = findViewById(R.id.btn_edit_2_2);
        if (btn_edit_2_2 != null) {
            btn_edit_2_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, ParkSettingActivity.class);
                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", park2.getParkNumber());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the third-park block in the same pattern as one half of the two-park block; the header
     * text set by doShow2Page is left alone.
     */
    private void doShow3Page(Park park1) {
        TextView tv_park_name = findViewById(R.id.tv_park_name_3_1);
        tv_park_name.setText(park1.getParkName());
        String imgUrl = Constants.BASE_IMAGE_URL + park1.getImage();
        String[] imgs = imgUrl.split("\\|");
        ImageView img = findViewById(R.id.img_park_3_1);
        Glide.with(MainActivity.this).load(imgs[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.nopic).error(R.drawable.nopic)
                .centerCrop().into(img);
        View ll_chechang_2 = findViewById(R.id.ll_chechang_3);
        ll_chechang_2.setVisibility(View.VISIBLE);
        View rl_chechang_2_1 = findViewById(R.id.rl_chechang_3_1);
        rl_chechang_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (park1 != null) {
                    Intent intent = new Intent(MainActivity.this, ParkDetailActivity.class);
                    intent.putExtra("parkDetail", park1);
                    startActivity(intent);
                }
            }
        });
        View btn_my_order_2_1 = findViewById(R.id.btn_my_order_3_1);
        btn_my_order_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(MainActivity.this, OrderListActivity.class);
                    intent.putExtra("park", park1);
                    intent.putExtra("parkNumber", park1.getParkNumber());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button btn_edit_2_1 = findViewById(R.id.btn_edit_3_1);
        if (btn_edit_2_1 != null) {
            btn_edit_2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, ParkSettingActivity.class);
                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", park1.getParkNumber());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Redraws the card from the field park after a spinner choice and raises the side flags read
     * by the order-list tap. park must be non-null.
     */
    private void doShowPage() {
        // Each branch only sets flags to true; a park supporting neither side raises none.
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            outdoorParkFlag = true;
            indoorParkFlag = true;
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            indoorParkFlag = true;
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            outdoorParkFlag = true;
        }
        // The flags decide which side is zeroed: with only indoor flagged, outdoor prices become
        // "0"; with no indoor flag, indoor prices become "0" and outdoor ones are copied.
        if (!indoorParkFlag) {
            in1 = "0";
            in2 = "0";
            in3 = "0";
            in4 = "0";
            in5 = "0";
            in6 = "0";
            in7 = "0";
            in8 = "0";
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        } else if (!outdoorParkFlag) {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = "0";
            out2 = "0";
            out3 = "0";
            out4 = "0";
            out5 = "0";
            out6 = "0";
            out7 = "0";
            out8 = "0";
        } else {
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        }
        parkList_parkName.setText(park.getDestinationName());
        String imgUrl = Constants.BASE_IMAGE_URL + park.getImage();
        String[] imgs = imgUrl.split("\\|");
        // Loads into the cached card image view, not img_park.
        Glide.with(MainActivity.this).load(imgs[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .placeholder(R.drawable.nopic).error(R.drawable.nopic)
                .centerCrop().into(stores_item_photo);
        stores_item_name.setText(park.getParkName());
        stores_item_score.setText(park.getScore());
        if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("1")) {
            stores_item_money.setText("¥" + park.getOut8());
            stores_item_area.setText("室内外");
        } else if (park.getSupportInside().equals("0") && park.getSupportOutside().equals("1")) {
            stores_item_money.setText("¥" + park.getOut8());
            stores_item_area.setText("室外");
        } else if (park.getSupportInside().equals("1") && park.getSupportOutside().equals("0")) {
            stores_item_money.setText("¥" + park.getIn8());
            stores_item_area.setText("室内");
        }else{
            stores_item_money.setText("¥" + park.getOut8());
        }
        String a = "目的地";
        if (park.getType().equalsIgnoreCase("train")) {
            a = "高铁站";
        } else if (park.getType().equalsIgnoreCase("airport")) {
            a = "机场";
        }
        stores_item_distance.setText("距" + a + "直线距离" + park.getDistance() + "公里");
        stores_item_sales.setText("月销" + park.getSales() + "份");
        String state = park.getState();
        if (!"0".equalsIgnoreCase(state)) {
            if (park.getCommute() != null && !park.getCommute().equals("")) {
                stores_item_state.setText(park.getCommute());
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            } else {
                stores_item_state.setText("24H免费接送");
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }
        } else {
            stores_item_state.setText("不可预订");
            stores_item_state.setTextColor(Color.parseColor("#ffff4444"));
        }
        // After 200 ms, if Constants.toOrderListPage is set, taps the order entry in code so the
        // order list opens with the prices just filled; the delay runs the tap on the main thread
        // after this method returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Constants.toOrderListPage) {
                    if (null != tv_myOrder) {
                        tv_myOrder.callOnClick();
                    }
                }
            }
        }, 200);
    }

    /**
     * Logs the object and posts it as msg.obj on myHandler; myHandler must be assigned before a
     * call, since sending on a null field throws NullPointerException.
     */
    public void sendMsg(Object str) {
        Log.e("ContentValues", "得到的信息：" + str);
        Message msg = new Message();
        msg.obj = str;
        myHandler.sendMessage(msg);
    }

    /**
     * Removes this screen from the application's activity list after the normal teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);//从Activity列表中移除
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    private long lastTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a second press within 2000 ms closes every activity of this
        // affinity in the task. Presses at 10,000 and 11,500 ms are 1,500 ms apart and exit; at
        // 10,000 and 12,500 the second only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long time = System.currentTimeMillis();
            if ((time - lastTime) < 2000) {
                // MobSdkUtils.inited is cleared before leaving, as on logout.
                MobSdkUtils.inited = false;
                finishAffinity();
            } else {
                lastTime = time;
                Toast.makeText(MainActivity.this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on each return to the screen: a logged-out state goes to login and finishes; a
     * logged-in one refetches parks and may show the mandatory notice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.if_login == false) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        // After finish() this check reads the same false flag, so no fetch starts for a logged-out
        // user.
        if (Constants.if_login) {
            initData();
            Parameter parameter = SharedPreUtil.getParameter(this);
            String mandatory_notification_msg = parameter.getMerchant_notification_content();
            // The notice shows only when the stored parameter is "1" (any case) and the static
            // flag is still true; clearing the flag right after makes it appear once per login,
            // since logout sets it back to true.
            if (parameter.getMerchant_notification().equalsIgnoreCase("1") && Constants.mandatory_notification) {
                Message msg = new Message();
                msg.obj = mandatory_notification_msg;
                showMandatoryNotificationDialogHandler.sendMessage(msg);
                Constants.mandatory_notification = false;
            }
        }
    }

    /**
     * Request code for the camera permission whose grant starts scanning.
     */
    private static final int REQUEST_CODE_PERMISSION = 123;

    /**
     * Starts the ZXing scan screen with screen rotation allowed.
     */
    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled; other codes, the foreground service request
        // included, go to super. An empty grant array counts as a denial.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 如果权限已被授予，则启动二维码扫描
                startScan();
            } else {
                // 如果权限被拒绝，则提示用户
                Toast.makeText(this, "未授予摄像头权限，无法扫描二维码", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
