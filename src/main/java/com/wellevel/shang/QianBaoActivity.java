/*
 * Shows the merchant's wallet: the pending-settlement and withdrawable totals from user/wallet,
 * plus the order lists behind them. doInitData posts useruniqueid. On a 200 response it parses
 * both totals and the JSON arrays parkOrdersDJS and parkOrdersKTX into Order lists on the OkHttp
 * thread, then passes the totals to doInitDataHandler for display. The raw array strings are kept
 * so the two detail screens receive them unparsed. The parsed withdrawable list supplies the
 * withdrawal screen's extras. Taps made before the response arrives pass the initial empty strings
 * and lists.
 */
package com.wellevel.shang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class QianBaoActivity extends AppCompatActivity {

    /**
     * Display the two totals as text returned by the server. The withdrawable text also serves as
     * a fallback total for the withdrawal screen.
     */
    private TextView daijiesuan_money, ketixian_money;
    /**
     * Tappable areas that open the pending and withdrawable detail screens.
     */
    private LinearLayout daijiesuan, ketixian;
    private RelativeLayout rl_tixian;
    /**
     * Loaded from shared preferences in doInitData; only its useruniqueid is used.
     */
    private User user;

    /**
     * Raw JSON array strings from the wallet response. They start as "" and are forwarded as-is to
     * the detail screens.
     */
    String parkOrdersDJSStr = "";
    String parkOrdersKTXStr = "";
    /**
     * Parsed copies of the two arrays. Each list is replaced as a whole once the response has been
     * parsed.
     */
    private ArrayList<Order> parkOrdersDJS = new ArrayList<>();
    private ArrayList<Order> parkOrdersKTX = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianbao);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);//状态栏背景透明
        daijiesuan_money = findViewById(R.id.daijiesuan_money);
        ketixian_money = findViewById(R.id.ketixian_money);
        daijiesuan = findViewById(R.id.dajiesuan);
        ketixian = findViewById(R.id.ketixian);
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View submitToAuditActivity) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("我的钱包");
        rl_tixian = findViewById(R.id.rl_tixian);
        rl_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianBaoActivity.this, TixianActivity.class);
                // The displayed withdrawable total is the default. The branch below replaces it
                // whenever withdrawable orders exist; otherwise this is the only extra sent.
                intent.putExtra("tixian_total_money", ketixian_money.getText().toString());
                // One request covers one park, the first withdrawable order's: its switch, its
                // orders' amount and the earliest and latest days they settled (left the park), as
                // the statistics screen's periods go, in its date form.
                if (!parkOrdersKTX.isEmpty()) {
                    Order first = parkOrdersKTX.get(0);
                    // Times are compared as strings, which gives time order only for a fixed-width
                    // form that starts "YYYY-MM-DD", the same form the substring offsets below
                    // rely on.
                    String start = first.getRealTakeTime(), end = start;
                    BigDecimal money = BigDecimal.ZERO;
                    for (Order o : parkOrdersKTX) {
                        // Orders from other parks are skipped. The first order itself passes this
                        // test, so its amount is counted once.
                        if (!o.getParkNumber().equals(first.getParkNumber())) continue;
                        // Each order adds its price_to_merchant and tail_price_to_merchant. For
                        // example, 12.50 + 3.00 and 8.00 + 0 give 23.50, which is sent as "23.5".
                        money = money.add(new BigDecimal(o.getPrice_to_merchant())).add(new BigDecimal(o.getTail_price_to_merchant()));
                        if (o.getRealTakeTime().compareTo(start) < 0) start = o.getRealTakeTime();
                        if (o.getRealTakeTime().compareTo(end) > 0) end = o.getRealTakeTime();
                    }
                    // Characters 0–4, 5–7 and 8–10 are the year, month and day, so "YYYY-MM-DD…"
                    // becomes "YYYY年MM月DD日".
                    intent.putExtra("startDate", start.substring(0, 4) + "年" + start.substring(5, 7) + "月" + start.substring(8, 10) + "日");
                    intent.putExtra("endDate", end.substring(0, 4) + "年" + end.substring(5, 7) + "月" + end.substring(8, 10) + "日");
                    intent.putExtra("parkNumber", first.getParkNumber());
                    // The withdrawal switch is taken from the first order only.
                    intent.putExtra("merchantTixianSwitch", first.getTixian_switch());
                    // stripTrailingZeros alone can yield exponent form: 100.00 becomes 1E+2.
                    // toPlainString turns that into "100".
                    intent.putExtra("tixian_total_money", money.stripTrailingZeros().toPlainString());
                }
                startActivity(intent);
            }
        });
        daijiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianBaoActivity.this,DaijiesuanDetailActivity.class);
                intent.putExtra("parkOrdersDJSStr",parkOrdersDJSStr);
                startActivity(intent);
            }
        });
        ketixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianBaoActivity.this,KetixianDetailActivity.class);
                intent.putExtra("parkOrdersKTXStr",parkOrdersKTXStr);
                startActivity(intent);
            }
        });
        // The wallet is loaded once here, so the totals are not refreshed when the user returns
        // from another screen.
        doInitData();
    }

    /**
     * Runs from onCreate only. The network callbacks run on an OkHttp thread, so the UI is updated
     * only through the two handlers.
     */
    private void doInitData() {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        user = SharedPreUtil.getUserInfo(this);

        okHttpUtils.setUrl(Constants.BASE_URL+"/user/wallet");
        okHttpUtils.addParam("useruniqueid",user.getUseruniqueid());
        Request build = okHttpUtils.createPOSTMethod3();
        okHttpUtils.getOkHttpClient().newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:","onFailure: "+e.getMessage());
                showMessageHandlerUser("网络波动，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 is parsed. The body string can be read once, so it is parsed
                // straight into obj.
                if(response.code()==200){
                    JSONObject obj = JSONObject.parseObject(response.body().string());
                    // price_state_1 goes to the pending view and price_state_2 to the withdrawable
                    // view, through the bundle below.
                    String daijiesuanVal = obj.getString("price_state_1");
                    String ketixianVal = obj.getString("price_state_2");
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("daijiesuanVal",daijiesuanVal);
                    bundle.putString("ketixianVal",ketixianVal);
                    msg.setData(bundle);

                    //解析PARKORDER
                    parkOrdersDJSStr = obj.getString("parkOrdersDJS");
                    parkOrdersKTXStr = obj.getString("parkOrdersKTX");
                    // Each string is parsed as a JSON array. An empty array yields an empty list.
                    JSONArray parkOrdersDJSStrObj = JSONArray.parseArray(parkOrdersDJSStr);
                    JSONArray parkOrdersKTXStrObj = JSONArray.parseArray(parkOrdersKTXStr);
                    // The lists are built in locals and assigned in one step, so the fields never
                    // hold a partly filled list.
                    ArrayList<Order> djs = new ArrayList<>();
                    ArrayList<Order> ktx = new ArrayList<>();
                    for (int i = 0; i < parkOrdersDJSStrObj.size(); i++) {
                        Order order = JSONObject.toJavaObject(parkOrdersDJSStrObj.getJSONObject(i), Order.class);
                        djs.add(order);
                    }
                    for (int i = 0; i < parkOrdersKTXStrObj.size(); i++) {
                        Order order = JSONObject.toJavaObject(parkOrdersKTXStrObj.getJSONObject(i), Order.class);
                        ktx.add(order);
                    }
                    parkOrdersDJS = djs;
                    parkOrdersKTX = ktx;
                    // The totals message is sent only after both lists are assigned. By the time
                    // the amounts appear, the withdrawal button sees the parsed orders.
                    doInitDataHandler.sendMessage(msg);
                }else{
                    // A non-200 status gets a toast, as does a network failure.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    //相应UI工作
    private Handler doInitDataHandler = new Handler() {
        // Runs on the main looper; it reads the two strings from the message bundle and writes
        // them to the text views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String daijiesuanVal = bundle.getString("daijiesuanVal");
            String ketixianVal = bundle.getString("ketixianVal");
            daijiesuan_money.setText(daijiesuanVal);
            ketixian_money.setText(ketixianVal);
        }
    };

    //相应UI工作
    private Handler showMessageHandler = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(QianBaoActivity.this, message);

        }
    };

    /**
     * Queues the text to showMessageHandler, so this method can be called from the OkHttp thread.
     */
    private void showMessageHandlerUser(String msgstr) {
        Message msg = new Message();
        msg.obj = msgstr;
        showMessageHandler.sendMessage(msg);
    }
}
