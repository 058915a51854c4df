/*
 * Shows a list of withdrawable orders that arrive as a JSON array string in the launching intent's
 * extras under the key "parkOrdersKTXStr". onCreate sets up a transparent status bar, the title
 * and the back button, then finds the list view and hands the string to initData. initData turns
 * each array element into an Order and binds the result to the list through a DJSAdapter.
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

public class KetixianDetailActivity extends AppCompatActivity {
    /**
     * Replaced with a fresh list each time initData runs, so orders are never appended to an
     * earlier batch.
     */
    private ArrayList<Order> parkOrdersKTX = new ArrayList<>();
    private DJSAdapter djsAdapter;
    private ListView ktxListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketixian_detail);

        Window window = getWindow();
        // Together these steps let the layout extend under the status bar, which the last step
        // makes transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// 设置状态栏颜色
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        ((TextView) findViewById(R.id.tv_head_title)).setText("可提现订单");
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This must be found before initData runs, because initData sets the adapter on it.
        this.ktxListView = (ListView) findViewById(R.id.ktx_order);

        Bundle bundle = getIntent().getExtras();
        // The key must match the one the sending screen used, or the string passed on is null.
        String parkOrdersKTXStr = bundle.getString("parkOrdersKTXStr");

        initData(parkOrdersKTXStr);
    }

    private void initData(String parkOrdersKTXStr) {
        parkOrdersKTX = new ArrayList<>();

        // When parsing yields null, the method returns before any adapter is set, so the list view
        // stays empty.
        JSONArray parkOrders = JSONArray.parseArray(parkOrdersKTXStr);
        if(parkOrders==null){
            return;
        }
        for (int i = 0; i < parkOrders.size(); i++) {
            JSONObject jsonObject = parkOrders.getJSONObject(i);
            // fastjson maps each element's fields onto a new Order by name.
            Order order = JSONObject.toJavaObject(jsonObject, Order.class);
            parkOrdersKTX.add(order);
        }

        this.djsAdapter = new DJSAdapter(this.parkOrdersKTX, this, null);
        this.ktxListView.setAdapter(this.djsAdapter);
    }
}
