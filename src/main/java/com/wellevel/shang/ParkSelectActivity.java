/*
 * Shows the parking lots tied to the logged-in merchant and opens IndexActivity for the one the
 * user taps. Each onResume either sends a user who is not logged in to LoginActivity or starts
 * initData, which fetches the lot list with OkHttp. The reply is handled on an OkHttp callback
 * thread: it parses the "parks" array into Park objects, stores them in fields, and posts messages
 * to Handlers that run on the main thread and fill fixed layout slots chosen by the list size. A
 * good reply is cached with SharedPreUtil, and a network failure replays that cache, but the
 * failure path fills at most three slots. Pressing back twice within two seconds closes the whole
 * task.
 */
package com.wellevel.shang;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.MobSdkUtils;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ParkSelectActivity extends AppCompatActivity {
    /**
     * Replaced by a fresh list on each parsed reply; showPageHandler instead appends to it and
     * reorders it, and its order must match the spinner positions because the selection listener
     * indexes it directly.
     */
    private List<Park> parkList=new ArrayList<Park>();

    /**
     * These list-row views are bound in onCreate and written by both doShowPage overloads, so
     * onCreate must have run before any handler draws.
     */
    private TextView stores_item_name;
    private TextView stores_item_score;
    private TextView stores_item_money;
    private TextView stores_item_area;
    private TextView stores_item_distance;
    private TextView stores_item_sales;
    private TextView stores_item_state;
    private ImageView stores_item_photo;
    /**
     * The single park currently shown in the list row. The callback thread sets it when exactly
     * one park comes back, and the spinner listener sets it on selection; the no-argument
     * doShowPage reads it.
     */
    private Park park;

    /**
     * Shows the destination name. Only doShow2Page and the doShowPage overloads write it, so for
     * two or more parks it takes the destination of the first one.
     */
    private TextView parkList_parkName;

    /**
     * Slot fields hold list entries 0 to 5 in order. The callback thread writes them before it
     * sends the matching message, and the handlers read them when the message runs, so a newer
     * reply that arrives first overwrites what an older message draws. Note that park4 is drawn
     * into the views with ids 3_2.
     */
    private Park park2_1;//第一个乘车点
    private Park park2_2;//第二个乘车点
    private Park park3_1;//第三个乘车点
    private Park park4;//第四个乘车点
    private Park park5;//第五个乘车点
    private Park park6;//第六个乘车点

    /**
     * Sixteen values (in1–in8, out1–out8) copied from the park. The side the park does not support
     * is set to the text "0". Both doShowPage overloads assign all sixteen in every branch.
     */
    private String in1;
    private String in2;
    private String in3;
    private String in4;
    private String in5;
    private String in6;
    private String in7;
    private String in8;
    private String out1;
    private String out2;
    private String out3;
    private String out4;
    private String out5;
    private String out6;
    private String out7;
    private String out8;

    private String[] indoorPark;
    private String[] outdoorPark;
    private String indoorParkGte8;
    private String outdoorParkGte8;

    private Handler myHandler;
    /**
     * Request code 1 attached to the FOREGROUND_SERVICE permission request so its result can be
     * told apart from other requests.
     */
    private static final int REQUEST_FOREGROUND_SERVICE = 1;

    /**
     * Sets the layout, makes the status bar transparent with content drawn beneath it, asks for
     * the foreground-service permission on Android 10 and later, and binds the list-row views that
     * the handlers later fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_select);

        Window window = getWindow();
        // The translucent flag is cleared and the system-bar-background flag is added because
        // setStatusBarColor has no effect without the latter. LAYOUT_STABLE plus LAYOUT_FULLSCREEN
        // then lets the layout extend under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);

        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        // hasForegroundServicePermission already returns true below Q, so this outer check only
        // skips the call. The request runs asynchronously, and view binding below continues
        // without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 检查是否已经拥有FOREGROUND_SERVICE权限
            if (!hasForegroundServicePermission()) {
                // 如果没有权限，则请求权限
                requestForegroundServicePermission();
            }
        }


        // Fake bold thickens the title through its Paint instead of through a bold typeface.
        TextView tx_select_park=(TextView) findViewById(R.id.select_park);
        tx_select_park.getPaint().setFakeBoldText(true);

        parkList_parkName=(TextView) findViewById(R.id.parkList_parkName);
        stores_item_photo = findViewById(R.id.stores_item_photo);
        stores_item_name = findViewById(R.id.stores_item_name);
        stores_item_score = findViewById(R.id.stores_item_score);
        stores_item_area = findViewById(R.id.stores_item_area);
        stores_item_distance = findViewById(R.id.stores_item_distance);
        stores_item_sales = findViewById(R.id.stores_item_sales);
        stores_item_state = findViewById(R.id.stores_item_state);
        stores_item_money = findViewById(R.id.stores_item_money);
    }
    /**
     * Returns true on devices below Android 10, so only Q and later can reach the permission
     * request.
     */
    private boolean hasForegroundServicePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForegroundServicePermission() {

        // 如果版本是Android Q及以上，则需要请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //我们需要请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.FOREGROUND_SERVICE},
                    REQUEST_FOREGROUND_SERVICE);

        }
    }

    /**
     * Lets the OkHttp callback threads show a toast: the text is carried in Message.obj and shown
     * by showMessageHandler on the main thread.
     */
    private void showMessageHandlerUser(String show){
        Message showmessage = new Message();
        showmessage.obj = show;
        showMessageHandler.sendMessage(showmessage);
    }
    /**
     * A Handler built with no arguments attaches to the Looper of the thread that creates it.
     * Field initializers run while the activity is constructed on the main thread, so this handler
     * and the others below run handleMessage on the UI thread.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message showmsg) {
            super.handleMessage(showmsg);
            String showmessage=(String) showmsg.obj;
            ToastUtil.showMessage(ParkSelectActivity.this,showmessage);
        }
    };

    /**
     * Runs every time the screen returns to the foreground, for example back from IndexActivity,
     * so the park list is fetched again on each return. A user who is not logged in is sent to
     * LoginActivity, and this screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Constants.if_login){
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        }
        if(Constants.if_login){
            initData();
        }
    }

    /**
     * Reads the stored user. The three merchantParkNumber values are read, but only the unique id
     * goes into the request.
     */
    public void initData(){
        User userInfo=SharedPreUtil.getUserInfo(this);
        String merchantParkNumber=userInfo.getMerchantParkNumber();
        String merchantParkNumber2=userInfo.getMerchantParkNumber2();
        String merchantParkNumber3=userInfo.getMerchantParkNumber3();
        doGetAllMerchantParkDetail(userInfo.getUseruniqueid());
    }
    /**
     * Raw JSON text of the last reply that parsed, or the cached copy after a failure. Every click
     * listener passes it to IndexActivity together with the chosen park number.
     */
    private String allMerchantParkDetailStr;
    /**
     * Builds a GET to BASE_URL + "/getAllMerchantPark/" + id; for example, id "u42" ends in
     * "/getAllMerchantPark/u42". enqueue returns at once, and the result arrives on an OkHttp
     * thread in onFailure or onResponse.
     */
    private void doGetAllMerchantParkDetail(String useruniqueid) {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL +"/getAllMerchantPark"+"/"+useruniqueid);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            // Called on a connection or I/O error. It falls back to the park JSON saved by the
            // last good onResponse. Any exception while reading or parsing that text is caught and
            // shown as the network toast.
            @Override
            public void onFailure(Call call, IOException e)
            {
                try{
                    Log.d("okhttp:", "onFailure: "+e.getMessage());

                    allMerchantParkDetailStr=SharedPreUtil.getPark(ParkSelectActivity.this);

                    JSONObject allMerchantParkDetail=JSONObject.parseObject(allMerchantParkDetailStr);
                    JSONArray jsonarrayAllMerchantParkDetail=allMerchantParkDetail.getJSONArray("parks");

                    // With no "parks" key, nothing is redrawn and parkList keeps its previous
                    // contents.
                    if(jsonarrayAllMerchantParkDetail != null) {
                        parkList=new ArrayList<Park>();
                        for (int i = 0; i < jsonarrayAllMerchantParkDetail.size(); i++) {

                            JSONObject listaggreuserinfo =jsonarrayAllMerchantParkDetail.getJSONObject(i);
                            Park aggregaterUserInfo = listaggreuserinfo.toJavaObject(Park.class);
                            parkList.add(aggregaterUserInfo);
                        }
                        // Only sizes 1, 2 and 3 match a branch here, so a cached list of any other
                        // size is parsed but draws nothing.
                        if(parkList.size()==1){
                            park = parkList.get(0);
                            // With exactly one park, the park goes through a Bundle.
                            // putSerializable accepts only Serializable, so Park has to implement
                            // it.
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putInt("size", 1);
                            data.putSerializable("park", parkList.get(0));
                            msg.setData(data);
                            doshowOnePageHandler.sendMessage(msg);//解析成功后，将值传递到主线程
                        }else if(parkList.size()==2){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            // The what value -1 carries no meaning; doShow2ParkHandler ignores it
                            // and reads park2_1 and park2_2 from the fields.
                            doShow2ParkHandler.sendEmptyMessage(-1);

                        }else if(parkList.size()==3){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            // Both handlers share the main Looper, so these two messages run in
                            // the order sent: the two-card row first, then the third card.
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                        }
                        Log.d("parkListSize:", parkList.size()+"");
                    }
                }catch(Exception E){
                    showMessageHandlerUser("网络波动，请稍后再试");
                };
            }

            //当成功请求到服务器时此方法被调用
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 counts as success. Any other code closes the response and shows
                // the network toast without touching the cache.
                if (response.code()==200){
                    // body().string() consumes the stream, so the text is read once and reused for
                    // the parse, the field and the cache.
                    String allMerchantParkDetail2=response.body().string();
                    JSONObject allMerchantParkDetail3;
                    try {
                        allMerchantParkDetail3=JSONObject.parseObject(allMerchantParkDetail2);
                    } catch (Exception e) {
                        allMerchantParkDetail3=null;
                    }
                    // A body that is no JSON object is neither kept nor cached: a later onFailure
                    // replays the last one that was.
                    if (allMerchantParkDetail3==null) {
                        showMessageHandlerUser("网络开小差了，请稍后再试");
                        return;
                    }
                    // The text is kept for IndexActivity and cached only after it has parsed as a
                    // JSON object.
                    allMerchantParkDetailStr=allMerchantParkDetail2;
                    SharedPreUtil.savePark(ParkSelectActivity.this,allMerchantParkDetail2);//将返回结果保存本地
                    JSONArray jsonarrayAllMerchantParkDetail=allMerchantParkDetail3.getJSONArray("parks");

                    // Same dispatch as onFailure, extended to six parks. For example, with five
                    // parks, entries 0 and 1 fill the two-card row, entry 2 the third card, entry
                    // 3 the fourth (what 4) and entry 4 the fifth (what 5). The queue runs these
                    // in that order. Zero parks or more than six match no branch, and the slots
                    // keep what they showed before.
                    if(jsonarrayAllMerchantParkDetail != null) {
                        parkList=new ArrayList<Park>();
                        for (int i = 0; i < jsonarrayAllMerchantParkDetail.size(); i++) {

                            JSONObject listaggreuserinfo =jsonarrayAllMerchantParkDetail.getJSONObject(i);
                            Park aggregaterUserInfo = listaggreuserinfo.toJavaObject(Park.class);
                            parkList.add(aggregaterUserInfo);
                        }
                        if(parkList.size()==1){
                            park = parkList.get(0);
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putInt("size", 1);
                            data.putSerializable("park", parkList.get(0));
                            msg.setData(data);
                            doshowOnePageHandler.sendMessage(msg);//解析成功后，将值传递到主线程
                        }else if(parkList.size()==2){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                        }else if(parkList.size()==3){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                        }else if(parkList.size()==4){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                            park4 = parkList.get(3);
                            // Here what carries the slot number that doShow456ParkHandler switches
                            // on.
                            doShow456ParkHandler.sendEmptyMessage(4);
                        }else if(parkList.size()==5){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                            park4 = parkList.get(3);
                            doShow456ParkHandler.sendEmptyMessage(4);
                            park5 = parkList.get(4);
                            doShow456ParkHandler.sendEmptyMessage(5);
                        }else if(parkList.size()==6){
                            park2_1 = parkList.get(0);
                            park2_2 = parkList.get(1);
                            park3_1 = parkList.get(2);
                            doShow2ParkHandler.sendEmptyMessage(-1);
                            doShow3ParkHandler.sendEmptyMessage(-1);
                            park4 = parkList.get(3);
                            doShow456ParkHandler.sendEmptyMessage(4);
                            park5 = parkList.get(4);
                            doShow456ParkHandler.sendEmptyMessage(5);
                            park6 = parkList.get(5);
                            doShow456ParkHandler.sendEmptyMessage(6);
                        }

                        Log.d("parkListSize:", parkList.size()+"");
                    }
                }else{
                    response.close();
                    showMessageHandlerUser("网络开小差了，请稍后再试");
                }
            }
        });
    }

    /**
     * Reads park2_1 and park2_2 when the message is handled, not when it was sent.
     */
    private Handler doShow2ParkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A park answer that comes after the screen closed draws nothing: Glide refuses a
            // destroyed screen.
            if (isDestroyed()) {
                return;
            }
            doShow2Page(park2_1, park2_2);
        }
    };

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
     * Draws slot 4, 5 or 6 according to msg.what; any other value is ignored.
     */
    private Handler doShow456ParkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            if(msg.what==4){
                doShow_4ge_Page(park4);
            }else if(msg.what==5){
                doShow_5ge_Page(park5);
            }else if(msg.what==6){
                doShow_6ge_Page(park6);
            }
        }
    };
    /**
     * Fills the two-card row. It sets the destination name from the first park, then each card's
     * name and first image, shows the row, and makes each card open IndexActivity for its own
     * park. Calling it again replaces the listeners, because setOnClickListener keeps only the
     * latest one.
     */
    private void doShow2Page(Park o_park1,Park o_park2){
        parkList_parkName.setText(o_park1.getDestinationName());

        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name_2_1);
        tx_parkname1.setText(o_park1.getParkName());
        //多张图片相关配置
        String[] urls1 =(Constants.BASE_IMAGE_URL + o_park1.getImage()).split("\\|");
        ImageView img_park1=(ImageView) findViewById(R.id.img_park_2_1);
        Glide.with(this).load(urls1[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park1);
        View ll_chechang1=findViewById(R.id.ll_chechang_2);
        ll_chechang1.setVisibility(View.VISIBLE);

        View rl_chechang1=findViewById(R.id.rl_chechang_2_1);
        rl_chechang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the parameter, so a tap opens the park that was drawn here
                // even if the slot fields change later.
                if(o_park1!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park1.getParkNumber());
                    startActivity(intent);
                }
            }
        });

        TextView tx_parkname2=(TextView) findViewById(R.id.tv_park_name_2_2);
        tx_parkname2.setText(o_park2.getParkName());
        //多张图片相关配置
        String[] urls2 =(Constants.BASE_IMAGE_URL + o_park2.getImage()).split("\\|");
        ImageView img_park2=(ImageView) findViewById(R.id.img_park_2_2);
        Glide.with(this).load(urls2[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park2);

        View rl_chechang2=findViewById(R.id.rl_chechang_2_2);
        rl_chechang2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o_park2!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park2.getParkNumber());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Fills the left card of the second row (ids 3_1) with the third park and shows that row.
     * Unlike doShow2Page, it leaves the destination name alone.
     */
    private void doShow3Page(Park o_park3_1){

        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name_3_1);
        tx_parkname1.setText(o_park3_1.getParkName());
        //多张图片相关配置
        String[] urls1 =(Constants.BASE_IMAGE_URL + o_park3_1.getImage()).split("\\|");
        ImageView img_park3_1=(ImageView) findViewById(R.id.img_park_3_1);
        Glide.with(this).load(urls1[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park3_1);

        View ll_chechang3=findViewById(R.id.ll_chechang_3);
        ll_chechang3.setVisibility(View.VISIBLE);
        View rl_chechang3_1=findViewById(R.id.rl_chechang_3_1);

        rl_chechang3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o_park3_1!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park3_1.getParkNumber());
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Puts the fourth park into the right card of the same second row (ids 3_2). It makes that
     * card visible here, which doShow3Page does not do, and shows the row again in case this
     * message is handled first.
     */
    private void doShow_4ge_Page(Park o_park3_2){

        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name_3_2);
        tx_parkname1.setText(o_park3_2.getParkName());
        //多张图片相关配置
        String[] urls1 =(Constants.BASE_IMAGE_URL + o_park3_2.getImage()).split("\\|");
        ImageView img_park3_2=(ImageView) findViewById(R.id.img_park_3_2);
        Glide.with(this).load(urls1[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park3_2);

        View ll_chechang3=findViewById(R.id.ll_chechang_3);
        ll_chechang3.setVisibility(View.VISIBLE);
        View rl_chechang3_2=findViewById(R.id.rl_chechang_3_2);
        rl_chechang3_2.setVisibility(View.VISIBLE);

        rl_chechang3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o_park3_2!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park3_2.getParkNumber());
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Puts the fifth park into the left card of the third row (ll_chechang_5_6), making that row
     * and the card visible.
     */
    private void doShow_5ge_Page(Park o_park5){

        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name_5);
        tx_parkname1.setText(o_park5.getParkName());
        //多张图片相关配置
        String[] urls1 =(Constants.BASE_IMAGE_URL + o_park5.getImage()).split("\\|");
        ImageView img_park5=(ImageView) findViewById(R.id.img_park_5);
        Glide.with(this).load(urls1[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park5);

        View ll_chechang5_6=findViewById(R.id.ll_chechang_5_6);
        ll_chechang5_6.setVisibility(View.VISIBLE);
        View rl_chechang_5=findViewById(R.id.rl_chechang_5);
        rl_chechang_5.setVisibility(View.VISIBLE);

        rl_chechang_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o_park5!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park5.getParkNumber());
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Puts the sixth park into the right card of the third row. The row is set visible again, so
     * the result does not depend on whether doShow_5ge_Page ran first.
     */
    private void doShow_6ge_Page(Park o_park6){

        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name_6);
        tx_parkname1.setText(o_park6.getParkName());
        String[] urls1 =(Constants.BASE_IMAGE_URL + o_park6.getImage()).split("\\|");
        ImageView img_park6=(ImageView) findViewById(R.id.img_park_6);
        Glide.with(this).load(urls1[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park6);

        View ll_chechang5_6=findViewById(R.id.ll_chechang_5_6);
        ll_chechang5_6.setVisibility(View.VISIBLE);
        View rl_chechang_6=findViewById(R.id.rl_chechang_6);
        rl_chechang_6.setVisibility(View.VISIBLE);

        rl_chechang_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o_park6!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", o_park6.getParkNumber());
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Both flags are reset at the start of each doShowPage() call, so one park's values never
     * carry over to the next.
     */
    private boolean outdoorParkFlag=false;//室外乘车点开关
    private boolean indoorParkFlag=false;//室内乘车点开关

    /**
     * Redraws the list row for the field park. getSupportInside, getSupportOutside and getType
     * must be non-null because equals is called on them. For example, inside "1" and outside "0"
     * set only indoorParkFlag, which reaches the second branch: in1–in8 are copied and out1–out8
     * become "0". Any other pair, including "0"/"0", leaves indoorParkFlag false and reaches the
     * first branch.
     */
    private void doShowPage() {
        outdoorParkFlag=false;
        indoorParkFlag=false;
        if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("1")){
            outdoorParkFlag=true;
            indoorParkFlag=true;
        }else if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("0")){
            indoorParkFlag=true;
        }else if(park.getSupportInside().equals("0")&&park.getSupportOutside().equals("1")){
            outdoorParkFlag=true;
        }
        if(!indoorParkFlag){
            in1="0";
            in2="0";
            in3="0";
            in4="0";
            in5="0";
            in6="0";
            in7="0";
            in8="0";
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        }else if(!outdoorParkFlag){
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1="0";
            out2="0";
            out3="0";
            out4="0";
            out5="0";
            out6="0";
            out7="0";
            out8="0";

        }else{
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
        //多张图片相关配置
        String[] urls =(Constants.BASE_IMAGE_URL + park.getImage()).split("\\|");
        // Loads into stores_item_photo, while the two-argument overload loads into img_park. The
        // placeholder nopic shows during loading and again if loading fails.
        Glide.with(this).load(urls[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(stores_item_photo);
        stores_item_name.setText(park.getParkName());
        stores_item_score.setText(park.getScore());

        //上车费用室内外显示 一体化
        if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("1")){
            stores_item_money.setText("¥"+park.getOut8());
            stores_item_area.setText("室内外");
        }else if(park.getSupportInside().equals("0")&&park.getSupportOutside().equals("1")){
            stores_item_money.setText("¥"+park.getOut8());
            stores_item_area.setText("室外");
        }else if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("0")){
            stores_item_money.setText("¥"+park.getIn8());
            stores_item_area.setText("室内");
        }else{
            stores_item_money.setText("¥"+park.getOut8());
        }
        String typePark="";
        // Case-insensitive, so "Airport" also maps to the airport label. For example, airport with
        // distance "12" reads "距机场直线距离12公里".
        if(park.getType().equalsIgnoreCase("train")){
            typePark="高铁站";
        }else if(park.getType().equalsIgnoreCase("airport")){
            typePark="机场";
        }else{
            typePark="目的地";
        }
        stores_item_distance.setText("距"+typePark+"直线距离"+park.getDistance()+"公里");
        stores_item_sales.setText("月销"+park.getSales()+"份");
        // A state of "0" marks the park as not bookable, shown in red. Any other state shows the
        // commute text in green, or a default label when commute is null or empty.
        if("0".equalsIgnoreCase(park.getState())){
            stores_item_state.setText("不可预订");
            stores_item_state.setTextColor(Color.parseColor("#ffff4444"));
        }else{
            if(park.getCommute()==null || park.getCommute().equals("")){
                stores_item_state.setText("24H免费接送");
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }else{
                stores_item_state.setText(park.getCommute());
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }
        }
    }
    /**
     * Expects a Park in Message.obj. It appends the park, then moves the park whose number equals
     * firstShowPageParkNumber to the front and rebuilds the spinner from parkList. For example,
     * with [A,B,C] and C's number recorded, index 2 is removed and reinserted at 0, giving
     * [C,A,B].
     */
    private Handler showPageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Park parkInfo = new Park();
            parkInfo= (Park) msg.obj;
            // 如果what为200就赋值
            if (msg.what == 200){
                firstShowPageParkNumber=parkInfo.getParkNumber();
            }
            parkList.add(parkInfo);
            int firstIndex2=-1;
            // The empty string means no leading park has been recorded, so reordering is skipped.
            // Every park number must be non-null for the equals check. Index 0 needs no move, and
            // -1 (no match) leaves the order unchanged.
            if(!"".equals(firstShowPageParkNumber)){
                for(int i=0;i<parkList.size();i++){
                    if(parkList.get(i).getParkNumber().equals(firstShowPageParkNumber)){
                        firstIndex2=i;
                        break;
                    }
                }
                if(firstIndex2>0){
                    Park park1=parkList.get(firstIndex2);
                    parkList.remove(firstIndex2);
                    parkList.add(0,park1);
                }
            }
            List<String> provinces = new LinkedList<String>();
            for(int i=0;i<parkList.size();i++){
                provinces.add(parkList.get(i).getParkName());
            }
            Spinner spinner = findViewById(R.id.park_list_name);
            // Items are added in parkList order, so a spinner position equals a parkList index.
            // onItemSelected relies on this equality.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ParkSelectActivity.this,R.layout.spinner_item_main);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            for(int i=0;i<provinces.size();i++){
                adapter.add(provinces.get(i));
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    park = parkList.get(position);
                    doShowPage();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    };
    /**
     * Unpacks the size and park from the Bundle sent by the callback thread and draws the
     * single-park layout, unless the activity is already destroyed.
     */
    private Handler doshowOnePageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            Bundle data = msg.getData() ;
            int size=data.getInt("size");
            Park park =(Park) data.getSerializable("park");
            doShowPage(size,park);
        }
    };

    /**
     * Empty until showPageHandler receives a message with what 200.
     */
    private String firstShowPageParkNumber="";//记录第一个展示的车点编号
    /**
     * Draws one park into the single-card layout (tv_park_name, img_park, rl_chechang) and also
     * fills the list-row views. It uses the same flag rules as doShowPage() but with local flags,
     * and with an explicit else that clears both flags when the support values are neither "1" nor
     * "0".
     */
    private void doShowPage(int size, Park park){
        boolean indoorPark_ParkFlag = false;
        boolean outdoorPark_ParkFlag = false;
        if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("1")){
            indoorPark_ParkFlag=true;
            outdoorPark_ParkFlag=true;
        }else if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("0")){
            indoorPark_ParkFlag=true;
        }else if(park.getSupportInside().equals("0")&&park.getSupportOutside().equals("1")){
            outdoorPark_ParkFlag=true;
        }else{
            indoorPark_ParkFlag=false;
            outdoorPark_ParkFlag=false;
        }
        if(!indoorPark_ParkFlag){
            //室内乘车点不存在
            in1="0";
            in2="0";
            in3="0";
            in4="0";
            in5="0";
            in6="0";
            in7="0";
            in8="0";
            out1 = park.getOut1();
            out2 = park.getOut2();
            out3 = park.getOut3();
            out4 = park.getOut4();
            out5 = park.getOut5();
            out6 = park.getOut6();
            out7 = park.getOut7();
            out8 = park.getOut8();
        }else if(!outdoorPark_ParkFlag){
            //室外乘车点不存在
            in1 = park.getIn1();
            in2 = park.getIn2();
            in3 = park.getIn3();
            in4 = park.getIn4();
            in5 = park.getIn5();
            in6 = park.getIn6();
            in7 = park.getIn7();
            in8 = park.getIn8();
            out1="0";
            out2="0";
            out3="0";
            out4="0";
            out5="0";
            out6="0";
            out7="0";
            out8="0";
        }else{
            //室内外乘车点都存在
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

        //多张图片相关配置
        TextView tx_parkname1=(TextView) findViewById(R.id.tv_park_name);
        tx_parkname1.setText(park.getParkName());
        String[] urls =(Constants.BASE_IMAGE_URL + park.getImage()).split("\\|");
        ImageView img_park1=(ImageView) findViewById(R.id.img_park);
        Glide.with(this).load(urls[0])
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .skipMemoryCache(false) //false表示开启内存缓存
                .placeholder(R.drawable.nopic)
                .error(R.drawable.nopic)
                .centerCrop() //填充
                .into(img_park1);
        View ll_chechang1=findViewById(R.id.rl_chechang);
        ll_chechang1.setVisibility(View.VISIBLE);

        View img_park_1=findViewById(R.id.img_park);
        img_park_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // park is the method parameter, which shadows the field, so the tap always opens
                // the park drawn by this call.
                if(park!=null){
                    Intent intent = new Intent(ParkSelectActivity.this,IndexActivity.class);
                    intent.putExtra("allMerchantParkDetailStr",allMerchantParkDetailStr);
                    intent.putExtra("parkNumber", park.getParkNumber());
                    startActivity(intent);
                }
            }
        });

        stores_item_name.setText(park.getParkName());
        stores_item_score.setText(park.getScore());
        //上车费用室内外显示一体化
        if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("1")){
            stores_item_money.setText("¥"+park.getOut8());
            stores_item_area.setText("室内外");
        }else if(park.getSupportInside().equals("0")&&park.getSupportOutside().equals("1")){
            stores_item_money.setText("¥"+park.getOut8());
            stores_item_area.setText("室外");
        }else if(park.getSupportInside().equals("1")&&park.getSupportOutside().equals("0")){
            stores_item_money.setText("¥"+park.getIn8());
            stores_item_area.setText("室内");
        }else{
            stores_item_money.setText("¥"+park.getOut8());
        }
        String typePark="";
        if(park.getType().equalsIgnoreCase("train")){
            typePark="高铁站";
        }else if(park.getType().equalsIgnoreCase("airport")){
            typePark="机场";
        }else{
            typePark="目的地";
        }
        stores_item_distance.setText("距"+typePark+"直线距离"+park.getDistance()+"公里");
        stores_item_sales.setText("月销"+park.getSales()+"份");
        if("0".equalsIgnoreCase(park.getState())){
            stores_item_state.setText("不可预订");
            stores_item_state.setTextColor(Color.parseColor("#ffff4444"));
        }else{
            if(park.getCommute()==null || park.getCommute().equals("")){
                stores_item_state.setText("24H免费接送");
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }else{
                stores_item_state.setText(park.getCommute());
                stores_item_state.setTextColor(Color.parseColor("#18CF72"));
            }
        }
    }

    /**
     * Logs the object and posts it as Message.obj to myHandler, which must be assigned before any
     * call, or sendMessage is invoked on null.
     */
    public void sendMsg(Object msg) {
        Log.e(ContentValues.TAG, "得到的信息：" + msg);
        Message message = new Message();//通过Message.obj传值
        message.obj = msg;
        myHandler.sendMessage(message);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }
    /**
     * Time of the last unconfirmed back press, in milliseconds. It starts at 0, so the first press
     * always shows the warning.
     */
    private long lastTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms leave the app; for example, presses at 10000 and 11500
        // differ by 1500 and exit. A later press at 12500 instead warns again and becomes the new
        // lastTime. finishAffinity closes this activity and those below it in the task, after
        // MobSdkUtils.inited is cleared. Returning true consumes the key, so the default back
        // handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            long nowTime=System.currentTimeMillis();
            if (nowTime-lastTime<2000){
                MobSdkUtils.inited=false;
                this.finishAffinity();
            }else{
                lastTime=nowTime;
                Toast.makeText(this,"再按一次返回键退出应用",Toast.LENGTH_SHORT).show();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
