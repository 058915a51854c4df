/*
 * Shows a list of PriceToMerchant records fetched from "/getAuditTiXianDetail/" followed by the
 * logged-in user's unique id. The request runs on an OkHttp worker thread. A successful reply's
 * "data" array is parsed, the raw body is saved through SharedPreUtil under the "parkNumber"
 * extra, and display is handed to the main thread through showOrderListHandler. On a network
 * failure, the last saved body for the same parkNumber is parsed instead. Errors appear as toasts
 * through showMessageHandler.
 */
package com.wellevel.shang;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.TiXianMingXiAdapter;
import com.wellevel.shang.entity.PriceToMerchant;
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

public class TiXianMingXi extends AppCompatActivity {

    private ListView tixian_mingxi_listview;
    private LinearLayout blank;
    /**
     * Filled on the OkHttp callback thread and read on the main thread only after the handler
     * message is sent. If it is still empty at display time, the blank view is shown.
     */
    private ArrayList<PriceToMerchant> PriceToMerchantOrders = new ArrayList<>();
    private String parkNumber;
    private TiXianMingXiAdapter tiXianMingXiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_ming_xi);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);

        TextView tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadTitle.setText("查看详情");

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tixian_mingxi_listview = findViewById(R.id.tixian_mingxi_listview);
        blank = findViewById(R.id.blank);
        Bundle bundle = this.getIntent().getExtras();
        // parkNumber is used only as the cache key, not in the request URL.
        parkNumber = bundle.getString("parkNumber");
        doInitData(parkNumber);
    }
    private void doInitData(String parkNumber) {
        doRequestData(parkNumber);
    }
    /**
     * parkNumber is final because both callbacks use it to read or write the cache.
     */
    private void doRequestData(final String parkNumber){
        User user = SharedPreUtil.getUserInfo(TiXianMingXi.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getAuditTiXianDetail/"+user.getUseruniqueid());
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:","onFailure: " + e.getMessage());
                // fall back to the cached response
                try {
                    // A missing or unparsable cache entry throws inside the try and ends in the
                    // error toast. Items parsed before the exception stay in the list, but no
                    // display message is sent.
                    String res = SharedPreUtil.getTiXianMingXi(TiXianMingXi.this, parkNumber);
                    JSONObject obj = JSONObject.parseObject(res);
                    JSONArray jsonArray  = JSONArray.parseArray(obj.getString("data"));
                    for (int i = 0; i<jsonArray.size(); i++){
                        JSONObject data = jsonArray.getJSONObject(i);
                        PriceToMerchant priceToMerchant = JSONObject.toJavaObject(data, PriceToMerchant.class);
                        PriceToMerchantOrders.add(priceToMerchant);
                    }
                    // The handler does not read the -1 code; any message triggers a display.
                    showOrderListHandler.sendEmptyMessage(-1);
                } catch (Exception ex) {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() ==200){
                    String res = response.body().string();
                    // Parsing into a local list first means a body that fails to parse adds
                    // nothing to the shown list and leaves the cached copy unchanged.
                    ArrayList<PriceToMerchant> parsed = new ArrayList<>();
                    try {
                        JSONObject obj = JSONObject.parseObject(res);
                        JSONArray jsonArray  = JSONArray.parseArray(obj.getString("data"));
                        for (int i = 0; i<jsonArray.size(); i++){
                            JSONObject data = jsonArray.getJSONObject(i);
                            PriceToMerchant priceToMerchant = JSONObject.toJavaObject(data, PriceToMerchant.class);
                            parsed.add(priceToMerchant);
                        }
                    } catch (Exception ex) {
                        showMessageHandlerUser("网络波动，请稍后再试");
                        return;
                    }
                    // The raw body is cached once it parses, replacing the previous copy for this
                    // parkNumber.
                    SharedPreUtil.saveTiXianMingXi(TiXianMingXi.this, parkNumber, res);
                    PriceToMerchantOrders.addAll(parsed);
                    showOrderListHandler.sendEmptyMessage(-1);
                } else {
                    // The body is not read on this path, so it is closed to release the
                    // connection. Unlike onFailure, this path does not fall back to the cache.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Runs on the main thread, where the adapter can be attached; each message creates a new
     * adapter over the same list.
     */
    private Handler showOrderListHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(PriceToMerchantOrders != null && !PriceToMerchantOrders.isEmpty()){
                tiXianMingXiAdapter = new TiXianMingXiAdapter(PriceToMerchantOrders,TiXianMingXi.this, null);
                tixian_mingxi_listview.setAdapter(tiXianMingXiAdapter);
            } else {
                blank.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Lets the worker-thread callbacks show a toast by posting the text to the main-thread
     * handler.
     */
    private void showMessageHandlerUser(String message){
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    private Handler showMessageHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(TiXianMingXi.this,message);
        }
    };
}
