/*
 * Lists the orders behind one statistics entry, chosen by year, month, dayType, parkNumber and
 * price_state from the launching intent. doInitData calls one of two GET endpoints:
 * user/one/orderDetail when choosedParkTixianTypeForOne is true, and user/orderDetail otherwise. A
 * 200 response is saved through SharedPreUtil under year/month/dayType, parkNumber and price_state
 * before parsing. A network failure parses that saved copy instead. Either way, the orders are
 * appended to qktjDetailOrders and showOrderListHandler builds the list on the main thread. Rows
 * let the user dial an order's owner after a confirmation, or open EditMerchantBeizhu to edit an
 * order's note.
 */
package com.wellevel.shang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.QKTJDetailAdapter;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class QuanKuanTongjiDetail extends AppCompatActivity {

    private ListView qktjDetailListView;
    private QKTJDetailAdapter qktjDetailAdapter;
    /**
     * Footer text showing the record and car counts, set once the list is shown.
     */
    TextView footer_recordnum_carnum;
    /**
     * Made visible instead of filling the list when no orders arrive.
     */
    private LinearLayout blank;
    /**
     * Filled by the network callbacks and never cleared. Each load appends to it before the
     * handler shows it.
     */
    private ArrayList<Order> qktjDetailOrders = new ArrayList<>();

    private String parkNumber;
    /**
     * Sent as the last path segment and used as part of the cache key.
     */
    private String price_state;

    //为true时请求 /user/one/orderDetail 接口
    private boolean choosedParkTixianTypeForOne = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_kuan_tongji_detail);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);//状态栏背景透明

        //设置标题
        ((TextView) findViewById(R.id.tv_head_title)).setText("查看详情");

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View submitToAuditActivity) {
                finish();
            }
        });

        qktjDetailListView = findViewById(R.id.qktj_detail_listview);
        blank = findViewById(R.id.blank);

        footer_recordnum_carnum = findViewById(R.id.footer_recordnum_carnum);

        /*读取传入参数*/
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must carry extras.
        String year = extras.getString("year");
        String month = extras.getString("month");
        String dayType = extras.getString("dayType");

        parkNumber = extras.getString("parkNumber");
        price_state = extras.getString("price_state");

        // The flag is true only when the key is present and its value is true. A missing key and
        // false both leave it false.
        if(extras.containsKey("choosedParkTixianTypeForOne")){
            if(extras.getBoolean("choosedParkTixianTypeForOne"))
                choosedParkTixianTypeForOne = true;
        }else{
            choosedParkTixianTypeForOne = false;
        }

        // parkNumber is passed as an argument, although it was also just stored in the field of
        // the same name.
        doInitData(year, month, dayType, parkNumber);

    }

    private void doInitData(String year, String month, String dayType, String parkNumber) {

        // Picks the endpoint. Both paths share the same cache key, so the saved copy does not
        // record which endpoint produced it.
        if(choosedParkTixianTypeForOne){
            doRequestDataForOne(year, month, dayType, parkNumber);
        }else{
            doRequestData(year, month, dayType, parkNumber);
        }

    }



    /**
     * The parkNumber parameter shadows the field. The callbacks use this parameter, which carries
     * the value from onCreate.
     */
    private void doRequestDataForOne(final String year,final String month,final String dayType,String parkNumber) {

        User user = SharedPreUtil.getUserInfo(QuanKuanTongjiDetail.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The path segments are, in order: user id, year, month, dayType, parkNumber and
        // price_state.
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/one/orderDetail/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+dayType+"/"+parkNumber+"/"+price_state);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The saved copy is used only when the request itself fails. Any exception while
                // reading or parsing it ends in the same toast.
                try {
                    Log.d("okhttp:","onFailure: "+e.getMessage());

                    //请求失败时读取缓存数据
                    String _cache_data = SharedPreUtil.getQuanKuanTongJiDetail(
                            QuanKuanTongjiDetail.this,
                            year + "/" + month + "/" + dayType,
                            parkNumber,
                            price_state);
                    JSONObject _cache_data_obj = JSONObject.parseObject(_cache_data);
                    String orderlists = _cache_data_obj.getString("parkOrders");

                    JSONArray orders = JSONArray.parseArray(orderlists);
                    for (int i = 0; i < orders.size(); i++) {
                        JSONObject jsonObject = orders.getJSONObject(i);
                        Order order = JSONObject.toJavaObject(jsonObject, Order.class);
                        qktjDetailOrders.add(order);
                    }
                    // The message's what value (-1) is not read; the handler only looks at
                    // qktjDetailOrders.
                    showOrderListHandler.sendEmptyMessage(-1);

                }catch (Exception ex){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw response is saved before parsing, so it is kept even if the parsing
                // below throws.
                if (response.code() == 200) {
                    String resp_string = response.body().string();

                    //缓存 API 数据
                    SharedPreUtil.saveQuanKuanTongJiDetail(
                            QuanKuanTongjiDetail.this,
                            resp_string,
                            year + "/" + month + "/" + dayType,
                            parkNumber,
                            price_state);

                    JSONObject obj = JSONObject.parseObject(resp_string);
                    String orderlists = obj.getString("parkOrders");

                    JSONArray orders = JSONArray.parseArray(orderlists);
                    for (int i = 0; i < orders.size(); i++) {
                        JSONObject jsonObject = orders.getJSONObject(i);
                        Order order = JSONObject.toJavaObject(jsonObject, Order.class);
                        qktjDetailOrders.add(order);
                    }
                    showOrderListHandler.sendEmptyMessage(-1);

                } else {
                    // A non-200 status does not fall back to the saved copy; it only shows a
                    // toast.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });

    }

    /**
     * Same flow as doRequestDataForOne, including the cache key. Only the endpoint path differs.
     */
    private void doRequestData(final String year,final String month,final String dayType,String parkNumber) {

        User user = SharedPreUtil.getUserInfo(QuanKuanTongjiDetail.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The path segments follow the same order as the other endpoint: user id, year, month,
        // dayType, parkNumber and price_state.
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/orderDetail/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+dayType+"/"+parkNumber+"/"+price_state);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                try {
                    Log.d("okhttp:","onFailure: "+e.getMessage());

                    //请求失败时读取缓存数据
                    String _cache_data = SharedPreUtil.getQuanKuanTongJiDetail(
                            QuanKuanTongjiDetail.this,
                            year + "/" + month + "/" + dayType,
                            parkNumber,
                            price_state);
                    JSONObject _cache_data_obj = JSONObject.parseObject(_cache_data);
                    String orderlists = _cache_data_obj.getString("parkOrders");

                    JSONArray orders = JSONArray.parseArray(orderlists);
                    for (int i = 0; i < orders.size(); i++) {
                        JSONObject jsonObject = orders.getJSONObject(i);
                        Order order = JSONObject.toJavaObject(jsonObject, Order.class);
                        qktjDetailOrders.add(order);
                    }
                    showOrderListHandler.sendEmptyMessage(-1);

                }catch (Exception ex){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String resp_string = response.body().string();

                    //缓存 API 数据
                    SharedPreUtil.saveQuanKuanTongJiDetail(
                            QuanKuanTongjiDetail.this,
                            resp_string,
                            year + "/" + month + "/" + dayType,
                            parkNumber,
                            price_state);

                    JSONObject obj = JSONObject.parseObject(resp_string);
                    String orderlists = obj.getString("parkOrders");

                    JSONArray orders = JSONArray.parseArray(orderlists);
                    for (int i = 0; i < orders.size(); i++) {
                        JSONObject jsonObject = orders.getJSONObject(i);
                        Order order = JSONObject.toJavaObject(jsonObject, Order.class);
                        qktjDetailOrders.add(order);
                    }

                    // Shows whatever qktjDetailOrders now holds, including orders appended by an
                    // earlier load.
                    showOrderListHandler.sendEmptyMessage(-1);

                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });

    }

    /**
     * With no orders, only the blank view is shown; the list gets no adapter and the footer keeps
     * its layout text.
     */
    private Handler showOrderListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(qktjDetailOrders == null || qktjDetailOrders.isEmpty()){
                blank.setVisibility(View.VISIBLE);
                return;
            }
            // A new adapter is created each time this runs, wrapping the same list. The third
            // argument is passed as null.
            qktjDetailAdapter = new QKTJDetailAdapter(qktjDetailOrders,QuanKuanTongjiDetail.this,null);
            // A row's phone action first asks for confirmation in a custom dialog built the same
            // way as elsewhere in this screen.
            qktjDetailAdapter.setContactUserByTelListener(new QKTJDetailAdapter.ContactUserByTelListener() {
                @Override
                public void contactUserByTel(String userTel) {
                    LayoutInflater standardInflater = LayoutInflater.from(QuanKuanTongjiDetail.this);
                    final RelativeLayout dialog_style_one;
                    dialog_style_one = (RelativeLayout) standardInflater.inflate(R.layout.dialog_style_one, null);
                    final Dialog dialog = new AlertDialog.Builder(QuanKuanTongjiDetail.this).create();
                    dialog.setCancelable(true);
                    dialog.show();
                    // Any key event dismisses the dialog. Returning false lets default handling
                    // continue.
                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            dialog.dismiss();
                            return false;
                        }
                    });
                    // The custom view is set on the window after show(), so it replaces the layout
                    // AlertDialog installs when first shown.
                    dialog.getWindow().setContentView(dialog_style_one);
                    final TextView dialog_msg = (TextView) dialog_style_one.findViewById(R.id.dialog_msg);
                    final Button dialog_ok = (Button) dialog_style_one.findViewById(R.id.dialog_ok);
                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            intent.setData(Uri.parse("tel:" + userTel));
                            startActivity(intent);
                        }
                    });
                    Button dialog_cancel = (Button) dialog_style_one.findViewById(R.id.dialog_cancel);
                    dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog_msg.setText("确认拨打车主电话？");
                    dialog_ok.setText("拨号");
                    dialog_cancel.setText("我再想想");
                }
            });
            // Opens the note editor with the order id and its current note. This list is not
            // reloaded from here.
            qktjDetailAdapter.setEditBeizhuListener(new QKTJDetailAdapter.EditBeizhuListener() {
                @Override
                public void editBeizhu(String orderid, String yuanMerchantBeizhu) {
                    Intent intent = new Intent(QuanKuanTongjiDetail.this, EditMerchantBeizhu.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("yuanBeizhu", yuanMerchantBeizhu);
                    startActivity(intent);
                }
            });
            qktjDetailListView.setAdapter(qktjDetailAdapter);

            // Both counts are the order count, so each order counts as one car. For example, 5
            // orders give "共5条纪录 5辆车".
            refresh_footer_record(qktjDetailOrders.size(), qktjDetailOrders.size());
        }
    };


    /**
     * Formats the footer from the two counts; it is called only when at least one order exists.
     */
    private void refresh_footer_record(int record_nums,  int car_nums){
        footer_recordnum_carnum.setText("共" + record_nums + "条纪录 " + car_nums + "辆车");
    }

    //相应UI工作
    private Handler showMessageHandler = new Handler() {
        // Created during construction on the main thread, so the no-argument Handler posts the
        // toast on the main looper.
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(QuanKuanTongjiDetail.this, message);

        }
    };

    /**
     * Lets the OkHttp callbacks request a toast; the text travels in msg.obj.
     */
    private void showMessageHandlerUser(String msgstr) {
        Message msg = new Message();
        msg.obj = msgstr;
        showMessageHandler.sendMessage(msg);
    }


}
