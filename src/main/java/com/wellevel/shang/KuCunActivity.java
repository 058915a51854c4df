/*
 * Shows a car park's stock: the current number of parked cars and a list of per-date entries for
 * the park given by the "parkNumber" intent extra. onCreate posts that number to the
 * searchParkSpaceCount endpoint. On an HTTP 200 response, the "result" string is cached per park
 * and split on "ss" into JSON segments, each becoming a KuCunData row. On a network failure, the
 * same parsing runs on the cached string instead. A non-200 response only shows a toast through
 * showMessageHandler.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.KuCunAdapter;
import com.wellevel.shang.entity.KuCunData;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KuCunActivity extends AppCompatActivity {

    /**
     * Assigned inside the UI-thread runnables of whichever callback fires, not in onCreate.
     */
    private      ListView mListView;
    private TextView tv_inCarCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ku_cun);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// 设置状态栏颜色
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent=getIntent();
         // Used both as the request parameter and as the key for the cached stock string.
         String parkNumber=intent.getStringExtra("parkNumber");
        ((TextView) findViewById(R.id.tv_head_title)).setText("库存");
        this.tv_inCarCount = (TextView) findViewById(R.id.tv_inCarCount);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The parameter and URL are set before createPOSTMethod3 builds the request.
        okHttpUtils.addParam("parkNumber", parkNumber);
        okHttpUtils.setUrl(Constants.BASE_URL + "/searchParkSpaceCount");
        Request request = okHttpUtils.createPOSTMethod3();
        OkHttpClient client = okHttpUtils.getOkHttpClient();
        // enqueue returns at once, and OkHttp calls back on a background thread, so every view
        // update below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fall back to the last cached stock data
                        List<KuCunData> list = new ArrayList<>();
                        // Reads the raw string that the success path stores at the saveKuCun call,
                        // for this same park.
                        String data = SharedPreUtil.getKucun(KuCunActivity.this, parkNumber);
                        // For example, "{a}ss{b}" gives two segments, and each one is parsed as a
                        // separate JSON object.
                        String[] split = data.split("ss");
                        // Shown as the count if no segment is parsed.
                        String inCarCount = "0";
                        // The try wraps the whole loop, so the first bad segment stops parsing.
                        // Rows parsed before it are kept and the screen is still filled.
                        try {
                        for (int i = 0; i < split.length; i++) {
                            JSONObject jsonObject = JSONObject.parseObject(split[i]);
                            String date = jsonObject.getString("date");
                            String preInCarCount = jsonObject.getString("preInCarCount");
                            String preOutCarCount= jsonObject.getString("preOutCarCount");
                            String incarCount = jsonObject.getString("IncarCount");
                            // Only the first segment's IncarCount becomes the header count. Every
                            // segment still becomes a list row.
                            if (i == 0) {
                                inCarCount = incarCount;
                            }
                            KuCunData kuCunData = new KuCunData(date,incarCount,preInCarCount,preOutCarCount);
                            list.add(kuCunData);
                        }
                        }catch (Exception e){

                        }
                        // The header and adapter are set even when the list is empty, so the
                        // screen always shows at least "0".
                        mListView = (ListView) findViewById(R.id.kucun_item);
                        tv_inCarCount.setText("当前停在车场共" + inCarCount + "辆车");
                        KuCunAdapter adapter = new KuCunAdapter(KuCunActivity.this, list);
                        mListView.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an exact 200 is treated as success; any other code goes to the else branch.
                if (response.code() == 200) {
                    // The body is read here, on the callback thread, before the UI runnable runs;
                    // string() consumes the body.
                    final String result = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<KuCunData> list = new ArrayList<>();
                            JSONObject jsonObject2 = JSONObject.parseObject(result);
                            String data = jsonObject2.getString("result");
                            // Cached before parsing, so the failure path later sees the same raw
                            // string even if this parse throws.
                            SharedPreUtil.saveKuCun(KuCunActivity.this, data, parkNumber);
                            String[] split = data.split("ss");
                            String inCarCount = "0";
                            // Unlike the fallback path, this loop has no try, so a malformed
                            // segment throws on the UI thread.
                            for (int i = 0; i < split.length; i++) {
                                JSONObject jsonObject = JSONObject.parseObject(split[i]);
                                String date = jsonObject.getString("date");
                                String preInCarCount = jsonObject.getString("preInCarCount");
                                String preOutCarCount= jsonObject.getString("preOutCarCount");
                                String incarCount = jsonObject.getString("IncarCount");
                                if (i == 0) {
                                    inCarCount = incarCount;
                                }
                                KuCunData kuCunData = new KuCunData(date,incarCount,preInCarCount,preOutCarCount);
                                list.add(kuCunData);
                            }
                            mListView = (ListView) findViewById(R.id.kucun_item);
                            tv_inCarCount.setText("当前停在车场共" + inCarCount + "辆车");
                            KuCunAdapter adapter = new KuCunAdapter(KuCunActivity.this, list);
                            mListView.setAdapter(adapter);
                        }
                    });
                }else {
                    // Closed because this branch never reads the body.
                    response.body().close();
                    // onResponse runs off the main thread, so the toast is routed through the
                    // main-thread Handler.
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    private void showMessageHandlerUser(String s) {
        Message message = new Message();
        message.obj = s;
        showMessageHandler.sendMessage(message);
    }
    /**
     * Created during field initialisation, which runs on the main thread for an activity, so the
     * no-argument Handler delivers handleMessage there.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            ToastUtil.showMessage(KuCunActivity.this, s);
        }
    };
}
