/*
 * Renders one order read-only. onCreate takes the Order from the Intent and copies its fields into
 * the layout's TextViews. It then either hides the real entry/exit block or fills it, depending on
 * the wjc flag. Nothing is fetched from the server; the screen shows exactly what the caller
 * passed in.
 */
package com.wellevel.shang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.entity.Order;
import com.wellevel.shang.util.AgentApplication;

/**
 * 订单详情: shows the fields of the order passed under "order". The order lists open it on a row
 * tap; WJCAdapter adds "wjc" (true) for orders whose car has not entered yet, which have no real
 * entry/exit yet, so that part is hidden for them.
 */
public class OrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        AgentApplication.getInstance().addActivity(this);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_head_title)).setText("订单详情");

        Bundle e = getIntent().getExtras();
        // Precondition: the Intent has extras with an Order stored under "order"; the cast fails
        // if another type was stored there.
        Order order = (Order) e.getSerializable("order");
        // Defaults to false, so a caller that omits the flag gets the full view, including the
        // real entry, exit, days and total.
        boolean wjc = e.getBoolean("wjc", false);

        ((TextView) findViewById(R.id.o_order_id)).setText(order.getOrderid());
        ((TextView) findViewById(R.id.o_order_time)).setText(order.getCreateTime());
        ((TextView) findViewById(R.id.state)).setText(order.getCarMessage());
        ((TextView) findViewById(R.id.o_car_id)).setText(order.getCarNumber());
        ((TextView) findViewById(R.id.userTel)).setText(order.getUserTel());
        ((TextView) findViewById(R.id.o_park_name)).setText(order.getParkName());
        ((TextView) findViewById(R.id.o_park_area)).setText(order.getArea());
        ((TextView) findViewById(R.id.o_preparktime)).setText(order.getPreParkTime());
        ((TextView) findViewById(R.id.o_afterparktime)).setText(order.getPreTakeTime());
        ((TextView) findViewById(R.id.o_yujiDays)).setText(order.getTotalDay());
        ((TextView) findViewById(R.id.orderdisplay_order_money)).setText(order.getTotalPrice() + "元");
        ((TextView) findViewById(R.id.orderdisplay_order_dingjin)).setText(order.getPrice() + "元");
        ((TextView) findViewById(R.id.tv_remark)).setText(order.getRemark());
        ((TextView) findViewById(R.id.tv_merchant_beizhu)).setText(order.getMerchant_remark());

        // 实际进出场
        LinearLayout ll_wjc_o_detail_show = findViewById(R.id.ll_wjc_o_detail_show);
        // When the block is hidden, the four real-value TextViews are never set, so they keep
        // whatever the layout gives them.
        if (wjc) {
            ll_wjc_o_detail_show.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.o_intime)).setText(order.getRealParkTime());
            ((TextView) findViewById(R.id.o_outtime)).setText(order.getRealTakeTime());
            ((TextView) findViewById(R.id.o_shijiDays)).setText(order.getRealTotalDay());
            ((TextView) findViewById(R.id.realTotalMoney)).setText(order.getRealTotalPrice() + "元");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AgentApplication.getInstance().removeActivity(this);
    }
}
