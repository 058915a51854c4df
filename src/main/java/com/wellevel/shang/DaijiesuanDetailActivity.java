/*
 * Lists pending-settlement orders that the caller passes in as a JSON array string in the
 * parkOrdersDJSStr extra. onCreate makes the status bar transparent and lets the content draw
 * beneath it. initData then parses the string into Order objects and binds them to the ListView
 * through DJSAdapter. No network request is made here.
 */
package com.wellevel.shang;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.DJSAdapter;
import com.wellevel.shang.entity.Order;

import java.util.ArrayList;

public class DaijiesuanDetailActivity extends AppCompatActivity {
    private ArrayList<Order> parkOrdersDJS = new ArrayList<>();
    private DJSAdapter djsAdapter;
    private ListView djsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daijiesuan_detail);
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The layout flags are ORed into the current visibility so existing flags are kept.
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar with
        // stable insets.
        int vis = window.getDecorView().getSystemUiVisibility();
        vis = vis | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        vis = vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        //布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(vis);
        //设置状态栏透明
        window.setStatusBarColor(Color.TRANSPARENT);
        TextView head_title = findViewById(R.id.tv_head_title);
        head_title.setText("待结算订单");
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        djsListView = findViewById(R.id.djs_order);
        Bundle e = getIntent().getExtras();
        String parkOrdersDJSStr = e.getString("parkOrdersDJSStr");


        initData(parkOrdersDJSStr);

    }

    /**
     * Replaces the list with a fresh one, then converts every array element to an Order before
     * building the adapter once. If parsing yields null, it returns before any adapter is set, so
     * the ListView stays empty.
     */
    private void initData(String parkOrdersDJSStr) {
        parkOrdersDJS = new ArrayList<>();
        JSONArray jsonObject = JSONArray.parseArray(parkOrdersDJSStr);
        if (jsonObject == null) {
            return;
        }
        for (int i = 0; i < jsonObject.size(); i++) {
            Order order1 = JSONObject.toJavaObject(jsonObject.getJSONObject(i), Order.class);
            parkOrdersDJS.add(order1);
        }
        djsAdapter = new DJSAdapter(parkOrdersDJS, this,null);
        djsListView.setAdapter(djsAdapter);
    }
}
