/*
 * Loads one car photo for an order. onCreate finds the image and time views, then doGetCarImage
 * sends an asynchronous GET to the server. On a 200 answer it switches to the main thread and
 * shows either the upload time and the photo through Glide, or a no-photo message. The two view
 * fields are the state shared between onCreate and the callback, so they must be set before the
 * request is sent.
 */
package com.wellevel.shang;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查看车辆照片: fetches the car photo of the order passed under "orderid" (/getCarImage) and shows
 * it with its upload time.
 */
public class ShowCarImageActivity extends AppCompatActivity {

    private ImageView pic_url;
    private TextView carimg_upload_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_car_image);
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("车辆照片");

        pic_url = findViewById(R.id.pic_url);
        carimg_upload_time = findViewById(R.id.carimg_upload_time);
        // The request starts only after both views are found, because the callback may write to
        // them as soon as an answer arrives.
        doGetCarImage(getIntent().getStringExtra("orderid"));
    }

    private void doGetCarImage(String orderid) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The order id is appended to the path as a raw segment.
        okHttpUtils.setUrl(Constants.BASE_URL + "/getCarImage/" + orderid);
        Request request = okHttpUtils.createGET();
        // enqueue returns at once and calls back on an OkHttp worker thread, which is why every
        // view change below goes through runOnUiThread.
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the screen keeps its header and an empty
                // image.
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // string() reads the whole body and closes it, so this branch needs no
                    // explicit close.
                    JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                    // carImage is relative to BASE_IMAGE_URL, "" when no photo was uploaded.
                    String carImage = jsonObject.getString("carImage");
                    String carImageTime = jsonObject.getString("carImageTime");
                    // The two strings are read on the worker thread and captured; only the views
                    // are touched on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Glide refuses a destroyed screen, e.g. after back before the answer.
                            if (isDestroyed()) {
                                return;
                            }
                            // Null covers a key missing from the JSON. With no photo, the
                            // ImageView is left as the layout set it.
                            if (carImage == null || "".equals(carImage)) {
                                carimg_upload_time.setText("暂无车辆照片");
                            } else {
                                carimg_upload_time.setText("上传时间：" + carImageTime);
                                // A new upload keeps the same path, so the time tells Glide's cache
                                // apart.
                                Glide.with(ShowCarImageActivity.this)
                                        .load(Constants.BASE_IMAGE_URL + "/" + carImage)
                                        .signature(new ObjectKey(String.valueOf(carImageTime)))
                                        .placeholder(R.drawable.nopic)
                                        .error(R.drawable.nopic)
                                        .into(pic_url);
                            }
                        }
                    });
                } else {
                    // Any other status shows nothing; closing the unread response releases its
                    // connection.
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }
}
