/*
 * Binds a list of parking orders to list rows. Each row shows the order's details and the amount
 * the lot expects to collect, which is the total price minus the first payment. For orders whose
 * car state is "2", the row also shows the real times, days and amounts, with the real amount
 * highlighted. Row buttons pass their clicks to listeners given through the setters, and a click
 * on the row body opens an order detail screen. When an order's flag asks for it, the row fetches
 * a price table: a POST for the order's own prices, falling back to a GET for the lot's prices.
 * The network callback packs the values into a Message for a Handler that fills and sizes a
 * SmartTable. The per-order table flag and the include view's order-id tag are the state shared by
 * binding, the callbacks and the handler.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;
import com.wellevel.shang.OrderDetailActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.DpAndPx;
import com.wellevel.shang.util.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * List adapter whose rows are recycled through a ViewHoder kept in each row's tag.
 */
public class DaiFuWKAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy. Click handlers read this field when they fire,
     * so a captured position indexes whatever list is held at click time.
     */
    private List<Order> orders;
    /**
     * Used to inflate rows, start the detail screen and read the window size for the price table.
     */
    private Context context;
    private List<Integer> maskPositions;
    private InListener mInListener;
    private OutListener mOutListener;
    private DeleteListener mDeleteListener;
    /**
     * The click handlers in getView call these listeners directly, so each one used there must be
     * set before its button is clicked.
     */
    private OkListener mOkListener;
    private WaitChaoTingListener mWaitChaoTingListener;
    private UserTelListener userTelListener;
    private ContactUserByTelListener contactUserByTelListener;
    private PaiZhaoListener mPaiZhaoListener;
    private EditBeizhuListener editBeizhuListener;

    /**
     * Replaces the backing list by reference; the adapter still has to be notified before the list
     * redraws.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * Stores the arguments as given. The list must not be null, since getCount reads its size.
     */
    public DaiFuWKAdapter(List<Order> orders, Context context, List<Integer> maskPositions) {
        this.orders = orders;
        this.context = context;
        this.maskPositions = maskPositions;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Order getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click handlers created below can reach the same views after binding.
        final ViewHoder hoder;
        // A new row is inflated and its views looked up once; a recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_daifuweikuan, parent, false);
            hoder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            hoder.state = (TextView) convertView.findViewById(R.id.state);
            hoder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            hoder.userTel = (TextView) convertView.findViewById(R.id.userTel);
            hoder.parkArea = (TextView) convertView.findViewById(R.id.parkArea);
            hoder.inTime = (TextView) convertView.findViewById(R.id.inTime);
            hoder.tv_realInTime=(TextView) convertView.findViewById(R.id.tv_realInTime);
            hoder.outTime = (TextView) convertView.findViewById(R.id.outTime);
            hoder.tv_realOutTime=(TextView) convertView.findViewById(R.id.tv_realOutTime);
            hoder.parkDays = (TextView) convertView.findViewById(R.id.parkDays);
            hoder.tv_realDays=(TextView) convertView.findViewById(R.id.tv_realDays);
            hoder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
            hoder.dingjin = (TextView) convertView.findViewById(R.id.dingjin);
            hoder.yujishou=(TextView) convertView.findViewById(R.id.yujishou);
            hoder.parkMoney = (TextView) convertView.findViewById(R.id.parkMoney);
            hoder.yujishouyuan= (TextView) convertView.findViewById(R.id.yujishouyuan);
            // The layout's original colors are kept so a row greyed out for a state "2" order can
            // be restored when it is reused for another order.
            hoder.parkMoneyColors=hoder.parkMoney.getTextColors();
            hoder.yujishouColors=hoder.yujishou.getTextColors();
            hoder.yujishouyuanColors=hoder.yujishouyuan.getTextColors();
            hoder.realTotalMoney=(TextView) convertView.findViewById(R.id.realTotalMoney);
            hoder.realDingjin=(TextView) convertView.findViewById(R.id.realDingjin);
            hoder.realParkMoney=(TextView) convertView.findViewById(R.id.realParkMoney);
            hoder.btn_ok = (Button) convertView.findViewById(R.id.btn_ok);
            hoder.btn_wait_chaoting = convertView.findViewById(R.id.btn_wait_chaoting);
            hoder.btn_contact = (Button) convertView.findViewById(R.id.btn_contact);
            hoder.btn_paizhao = (Button) convertView.findViewById(R.id.btn_paizhao);
            hoder.btn_edit_beizhu=(Button) convertView.findViewById(R.id.btn_edit_beizhu);
            hoder.realInTime=(LinearLayout) convertView.findViewById(R.id.realInTime);
            hoder.realOutTime=(LinearLayout) convertView.findViewById(R.id.realOutTime);
            hoder.realDays=(LinearLayout) convertView.findViewById(R.id.realDays);
            hoder.realMoney=(LinearLayout) convertView.findViewById(R.id.realMoney);
            hoder.chechang_beizhu_val=(TextView) convertView.findViewById(R.id.chechang_beizhu_val);
            hoder.include_charge_table=convertView.findViewById(R.id.include_charge_table);
            hoder.tv_show_charge_table=(TextView) convertView.findViewById(R.id.tv_show_charge_table);
            hoder.tv_yujifeiyong_val=(TextView) convertView.findViewById(R.id.tv_yujifeiyong_val);
            hoder.tv_shijifeiyong_val=(TextView) convertView.findViewById(R.id.tv_shijifeiyong_val);
            hoder.include_charge_table_daibo=convertView.findViewById(R.id.include_charge_table_daibo);
            hoder.tv_shijifeiyong_tip=(TextView) convertView.findViewById(R.id.tv_shijifeiyong_tip);
            // The tip's layout text is kept for the same reason, to restore it when the pay mode
            // is not "1".
            hoder.defaultShijifeiyongTip=hoder.tv_shijifeiyong_tip.getText();
            hoder.ll_sctfqk=(LinearLayout) convertView.findViewById(R.id.ll_sctfqk);
            hoder.sctfqk_val=(TextView) convertView.findViewById(R.id.sctfqk_val);
            convertView.setTag(hoder);
        }
        else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // These fields are set on every bind, null included, so a reused row does not keep the
        // previous order's values in them.
        hoder.orderTime.setText(orders.get(position).getCreateTime());
        hoder.state.setText(orders.get(position).getCarMessage());
        hoder.carNumber.setText(orders.get(position).getCarNumber());
        hoder.userTel.setText(orders.get(position).getUserTel());
        hoder.parkArea.setText(orders.get(position).getArea());
        hoder.inTime.setText(orders.get(position).getPreParkTime());
        hoder.outTime.setText(orders.get(position).getPreTakeTime());
        hoder.parkDays.setText(orders.get(position).getTotalDay());
        hoder.totalMoney.setText(orders.get(position).getTotalPrice());
        hoder.dingjin.setText(orders.get(position).getPrice());
        // Expected amount still due to the lot, as total price minus deposit. A null or empty price
        // counts as "0". Example: total "300" and deposit "50" give "250".
        String yujishouMoneyVal = YJCAdapter.toAmount(orders.get(position).getTotalPrice()).subtract(YJCAdapter.toAmount(YJCAdapter.firstPayment(orders.get(position)))).toPlainString();
        hoder.parkMoney.setText(yujishouMoneyVal);
        hoder.yujishou.setText("车场预计收"+yujishouMoneyVal+"元");

        // A coupon counts as present when its id is neither null nor "0"; the breakdown then also
        // names the coupon amount.
        if(orders.get(position).getCouponUniqueid()!=null && !"0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())){
            hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元(含优惠券"+orders.get(position).getCouponPrice()+"元)-首付款"+orders.get(position).getPrice()+"元= 车场预计收"+yujishouMoneyVal+"元");
            // For a fully charged order, the shown first payment is the total price, and the
            // amount is reckoned from it.
            if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                hoder.tv_yujifeiyong_val.setText( "总费用"+ orders.get(position).getTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice() + "元= 车场预计收" + yujishouMoneyVal + "元");
            }
        }
        else{
            // Without a coupon, the same breakdown is shown minus the coupon part, again using the
            // total as the first payment for a fully charged order.
            hoder.tv_yujifeiyong_val.setText("总费用"+orders.get(position).getTotalPrice()+"元-首付款"+orders.get(position).getPrice()+"元= 车场预计收"+yujishouMoneyVal+"元");
            if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                hoder.tv_yujifeiyong_val.setText( "总费用"+ orders.get(position).getTotalPrice() + "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场预计收" + yujishouMoneyVal + "元");
            }

        }

        // Reset on every bind, because a recycled row may still show views from an earlier
        // order.
        hoder.btn_ok.setVisibility(View.GONE);
        hoder.btn_wait_chaoting.setVisibility(View.GONE);
        hoder.realInTime.setVisibility(View.GONE);
        hoder.realOutTime.setVisibility(View.GONE);
        hoder.realDays.setVisibility(View.GONE);
        hoder.realMoney.setVisibility(View.GONE);
        // The saved colors are restored before the state check, which may grey them again.
        hoder.parkMoney.setTextColor(hoder.parkMoneyColors);
        hoder.yujishou.setTextColor(hoder.yujishouColors);
        hoder.yujishouyuan.setTextColor(hoder.yujishouyuanColors);

        // Only orders with a car message and car state "2" show the real in and out times, the
        // real days, the real amount and the finish button.
        if (orders.get(position).getCarMessage() != null && "2".equals(orders.get(position).getCarState())) {

            hoder.btn_ok.setVisibility(View.VISIBLE);
            hoder.realInTime.setVisibility(View.VISIBLE);
            hoder.tv_realInTime.setText(orders.get(position).getRealParkTime());
            hoder.realOutTime.setVisibility(View.VISIBLE);
            hoder.tv_realOutTime.setText(orders.get(position).getRealTakeTime());
            hoder.realDays.setVisibility(View.VISIBLE);
            hoder.tv_realDays.setText(orders.get(position).getRealTotalDay());
            hoder.realMoney.setVisibility(View.VISIBLE);
            hoder.realTotalMoney.setText(orders.get(position).getRealTotalPrice());
            hoder.realDingjin.setText(orders.get(position).getPrice());
            // Stays empty when there is no real total, so the real amount cell and the breakdown
            // show no figure.
            String realYujishouMoneyVal="";
            if(orders.get(position).getRealTotalPrice()!=null&&!orders.get(position).getRealTotalPrice().equals(""))
            {
                // This is the same subtraction as the expected amount, applied to the real total.
                // Example: a real total of "320" and a first payment of "50" give "270".
                realYujishouMoneyVal=YJCAdapter.toAmount(orders.get(position).getRealTotalPrice()).subtract(YJCAdapter.toAmount(YJCAdapter.firstPayment(orders.get(position)))).toPlainString();
                hoder.realParkMoney.setText(realYujishouMoneyVal);
                // Looked up on each bind that reaches this branch, then kept in the holder.
                hoder.tv_shijishou=(TextView) convertView.findViewById(R.id.tv_shijishou);
                hoder.tv_shijishou.setText("车场实际应收"+realYujishouMoneyVal+"元");
            }
            else {
                hoder.realParkMoney.setText(realYujishouMoneyVal);
            }
            // Same coupon rule as the expected breakdown, now with the real total and real amount.
            if(orders.get(position).getCouponUniqueid()!=null && !"0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())){
                hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getPrice() + "元= 车场实际应收" + realYujishouMoneyVal + "元");
                if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                    hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice() + "元= 车场实际应收" + realYujishouMoneyVal + "元");
                }
            }
            else{
                hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元-首付款" + orders.get(position).getPrice() + "元= 车场实际应收" + realYujishouMoneyVal + "元");
                if("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                    hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场实际应收" + realYujishouMoneyVal + "元");
                }
            }

            //有待缴尾款时显示待缴按钮
            if (Double.valueOf(orders.get(position).getTail_price()) > 0) {
                hoder.btn_ok.setVisibility(View.GONE);


                hoder.btn_wait_chaoting.setVisibility(View.VISIBLE);

            }



            // The styling works on the text just set. Every breakdown string above contains "=",
            // so the spans start right after the first "=" and run to the end. For
            // "总费用320元-首付款50元= 车场实际应收270元", only " 车场实际应收270元" turns red, 15sp and bold.
            String orderTimeInfo=hoder.tv_shijifeiyong_val.getText().toString();
            SpannableString styledText = new SpannableString(orderTimeInfo);
            //=后红色显示
            styledText.setSpan(new ForegroundColorSpan(Color.RED), orderTimeInfo.indexOf("=") + 1, orderTimeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //=后以15sp字体显示
            styledText.setSpan(new AbsoluteSizeSpan(15, true), orderTimeInfo.indexOf("=") + 1, orderTimeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //文字加粗
            styledText.setSpan(new StyleSpan(Typeface.BOLD), orderTimeInfo.indexOf("=") + 1, orderTimeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            hoder.tv_shijifeiyong_val.setText(styledText);


            // Once real figures are shown, the expected-amount views are greyed out.
            hoder.parkMoney.setTextColor(Color.rgb(117,117,117));
            hoder.yujishou.setTextColor(Color.rgb(117,117,117));
            hoder.yujishouyuan.setTextColor(Color.rgb(117,117,117));

        }

        // Listeners are replaced on every bind so each carries this bind's position; the position
        // is passed on, not the order.
        hoder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOkListener.onOkClick(position);
            }
        });

        hoder.btn_wait_chaoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWaitChaoTingListener.onOkClick(position);
            }
        });

        hoder.btn_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaiZhaoListener.onPaiZhaoClickListener(position);
            }
        });

        // Passes the phone number of the order at this position, read when the click happens.
        hoder.btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //呼叫客户
                contactUserByTelListener.contactUserByTel(orders.get(position).getUserTel());
            }
        });

        // Passes the order id together with the order's current merchant remark.
        hoder.btn_edit_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBeizhuListener.editBeizhu(orders.get(position).getOrderid(),orders.get(position).getMerchant_remark());
            }
        });

        // A click on the row body opens the detail screen with the whole Order as an extra, which
        // requires Order to be Serializable or Parcelable.
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = getItem(position);
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order", order);
                context.startActivity(intent);
            }
        });

        hoder.chechang_beizhu_val.setText(orders.get(position).getMerchant_remark());


        //如果不显示表格
        if(!orders.get(position).isShowPriceTableForAndroid()){
            hoder.include_charge_table.setVisibility(View.GONE);
        }
        else{//不然就发送请求，获取和此单相关的收费标准
            reqOrderPriceTable(hoder.tv_show_charge_table,hoder.include_charge_table,position);
        }


        //点击下，切换显示和隐藏表格+修改文本

        hoder.tv_show_charge_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hoder.include_charge_table.getVisibility()==View.VISIBLE){
                    hoder.tv_show_charge_table.setText("点击查看下单价格表 >");
                    hoder.include_charge_table.setVisibility(View.GONE);
                    orders.get(position).setShowPriceTableForAndroid(false);
                }
                else{
                    reqOrderPriceTable(hoder.tv_show_charge_table,hoder.include_charge_table,position);
                }
            }
        });


        // For pay mode "1", the tip tells the merchant the overtime fee is paid by the user
        // online.
        if("1".equalsIgnoreCase(getItem(position).getPayMode())){
            hoder.tv_shijifeiyong_tip.setText("(超停费仅供参考，请联系用户线上支付超停费)");
        }
        else{
            hoder.tv_shijifeiyong_tip.setText(hoder.defaultShijifeiyongTip);
        }


        // Hidden first, so the receipt row shows only for pay mode "1", car state "2" or "3", and
        // a positive tail price.
        hoder.ll_sctfqk.setVisibility(View.GONE);
        if("1".equalsIgnoreCase(getItem(position).getPayMode())
                && (("2".equalsIgnoreCase(getItem(position).getCarState())
                  ||("3".equalsIgnoreCase(getItem(position).getCarState())))))
        {
            String fufeiqingkuang=getItem(position).getTail_price_payedTime();
            // parseDouble throws on a null or non-numeric tail price.
            Double tail_price=Double.parseDouble(getItem(position).getTail_price());

            // With a tail of "30", a paid time of "0" reads as not yet received and any other paid
            // time reads as received. A tail of 0 or less hides the row.
            if("0".equalsIgnoreCase(fufeiqingkuang)&& tail_price>0){//尚未收到
                hoder.ll_sctfqk.setVisibility(View.VISIBLE);
                hoder.sctfqk_val.setText("暂未收到");
            }
            else if(!"0".equalsIgnoreCase(fufeiqingkuang)&& tail_price>0){//已收到

                hoder.ll_sctfqk.setVisibility(View.VISIBLE);
                hoder.sctfqk_val.setText("已收到");

            }
            else{
                hoder.ll_sctfqk.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Opens the price table for the order at this position and fetches its prices. The view is
     * shown and the flag set before any request. The include view is tagged with the order id
     * under R.id.charge_table, so the handler can tell whether the row still shows this order when
     * the answer arrives. The method is synchronized on the adapter, which orders its callers but
     * not the asynchronous callbacks.
     */
    private synchronized void reqOrderPriceTable(TextView tv_show,View include_charge_table,int position ){
        tv_show.setText("点我收起下单价格表 >");
        include_charge_table.setVisibility(View.VISIBLE);
        orders.get(position).setShowPriceTableForAndroid(true);
        final String orderid=orders.get(position).getOrderid();
        include_charge_table.setTag(R.id.charge_table,orderid);

        // POSTs to the order's price endpoint; the reply is handled on OkHttp's background
        // callback thread.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+ "/getParkOrderPrice/"+orders.get(position).getOrderid());
        Request request = okHttpUtils.createPOSTMethod1();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the table stays open with whatever it showed
                // before.
                Log.d("okhttp:","onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // string() reads and closes the body, so only the non-200 branch closes the
                    // response itself.
                    JSONObject object= JSONObject.parseObject(response.body().string());
                    // Without a parkOrderPrice object, the lot's prices are fetched by park number
                    // instead.
                    JSONObject objectPrice=object.getJSONObject("parkOrderPrice");
                    if(objectPrice==null){
                        //直接获取停车场的在线停车价格
                        String parkNumber=orders.get(position).getParkNumber();
                        OkHttpUtils okHttpUtils0 = OkHttpUtils.getInstance();
                        okHttpUtils0.setUrl(Constants.BASE_URL+ "/getMerchantParkByParkNumber/"+parkNumber);
                        Request request2 = okHttpUtils0.createGET();
                        Call call2 = okHttpUtils0.getOkHttpClient().newCall(request2);
                        call2.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call2, IOException e) {
                                // A failed fallback request is only logged as well, and no message
                                // is sent.
                                Log.d("okhttp:","onFailure: "+e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call2, Response response) throws IOException {
                                if (response.code() == 200) {
                                    JSONObject object= JSONObject.parseObject(response.body().string());

                                    // Only the first park in the parks array is used. A missing or
                                    // empty array sends no message and leaves the table as it was.
                                    JSONArray array=object.getJSONArray("parks");
                                    if(array!=null && !array.isEmpty() && array.getJSONObject(0)!=null) {
                                        Park park=array.getJSONObject(0).toJavaObject(Park.class);
                                        String in1=park.getIn1();
                                        String in2=park.getIn2();
                                        String in3=park.getIn3();
                                        String in4=park.getIn4();
                                        String in5=park.getIn5();
                                        String in6=park.getIn6();
                                        String in7=park.getIn7();
                                        String in8=park.getIn8();
                                        String out1=park.getOut1();
                                        String out2=park.getOut2();
                                        String out3=park.getOut3();
                                        String out4=park.getOut4();
                                        String out5=park.getOut5();
                                        String out6=park.getOut6();
                                        String out7=park.getOut7();
                                        String out8=park.getOut8();

                                        // Only days 1 to 7 go into the arrays; the eighth value is
                                        // sent separately as the daily rate from day 8.
                                        String[] indoorPrice={in1,in2,in3,in4,in5,in6,in7};
                                        String[] outdoorPrice={out1,out2,out3,out4,out5,out6,out7};
                                        Message chargeTableMsg=new Message();
                                        Bundle chargeTableBundle=new Bundle();
                                        //如果此晚有室内停车场，把需要渲染的表格数据放到chargeTableMsg里
                                        if(in1!=null && !"".equalsIgnoreCase(in1)){
                                            // The flag and prices are added only when the first
                                            // indoor value is present; otherwise the handler shows
                                            // zeros for indoor.
                                            chargeTableBundle.putBoolean("indoorParkFlag",true);
                                            chargeTableBundle.putStringArray("indoorPrice",indoorPrice);

                                            chargeTableBundle.putString("indoorGte8",in8);
                                        }

                                        //同上，室外停车场
                                        if(out1!=null && !"".equalsIgnoreCase(out1)){
                                            chargeTableBundle.putBoolean("outdoorParkFlag",true);
                                            chargeTableBundle.putStringArray("outdoorPrice",outdoorPrice);

                                            chargeTableBundle.putString("outdoorGte8",out8);
                                        }

                                        // The order id travels with the data so the handler can
                                        // compare it with the view's tag.
                                        chargeTableBundle.putString("orderid",orderid);
                                        chargeTableMsg.setData(chargeTableBundle);
                                        // The row's include view rides in msg.obj, so the handler
                                        // renders into the table of the row that made the request,
                                        // unless that row now shows another order.
                                        chargeTableMsg.obj=include_charge_table;//用于加载的view对应的charge_table;
                                        //注意handle是绑定当前线程的
                                        initPriceTableHandler.sendMessage(chargeTableMsg);
                                    }
                                }
                                else {
                                    // A non-200 fallback reply is closed unread, and the table
                                    // keeps its previous contents.
                                    response.close();
                                }
                            }
                        });
                    }
                    else{
                        // Packs the order's own price object the same way as the fallback;
                        // getString gives null for a missing key.
                        String in1=objectPrice.getString("in1");
                        String in2=objectPrice.getString("in2");
                        String in3=objectPrice.getString("in3");
                        String in4=objectPrice.getString("in4");
                        String in5=objectPrice.getString("in5");
                        String in6=objectPrice.getString("in6");
                        String in7=objectPrice.getString("in7");
                        String in8=objectPrice.getString("in8");
                        String out1=objectPrice.getString("out1");
                        String out2=objectPrice.getString("out2");
                        String out3=objectPrice.getString("out3");
                        String out4=objectPrice.getString("out4");
                        String out5=objectPrice.getString("out5");
                        String out6=objectPrice.getString("out6");
                        String out7=objectPrice.getString("out7");
                        String out8=objectPrice.getString("out8");

                        String[] indoorPrice={in1,in2,in3,in4,in5,in6,in7};
                        String[] outdoorPrice={out1,out2,out3,out4,out5,out6,out7};
                        Message chargeTableMsg=new Message();
                        Bundle chargeTableBundle=new Bundle();
                        //如果此晚有室内停车场，把需要渲染的表格数据放到chargeTableMsg里
                        if(in1!=null && !"".equalsIgnoreCase(in1)){
                            chargeTableBundle.putBoolean("indoorParkFlag",true);
                            chargeTableBundle.putStringArray("indoorPrice",indoorPrice);

                            chargeTableBundle.putString("indoorGte8",in8);
                        }

                        //同上，室外停车场
                        if(out1!=null && !"".equalsIgnoreCase(out1)){
                            chargeTableBundle.putBoolean("outdoorParkFlag",true);
                            chargeTableBundle.putStringArray("outdoorPrice",outdoorPrice);

                            chargeTableBundle.putString("outdoorGte8",out8);
                        }

                        chargeTableBundle.putString("orderid",orderid);
                        chargeTableMsg.setData(chargeTableBundle);
                        chargeTableMsg.obj=include_charge_table;//用于加载的view对应的charge_table;
                        //注意handle是绑定当前线程的
                        initPriceTableHandler.sendMessage(chargeTableMsg);
                    }
                }
                else {
                    response.close();
                }
            }
        });
    }

    //用于把接收到的价格数据渲染到charge_table中
    private Handler initPriceTableHandler=new Handler(){
        // Created with the no-argument constructor inside a field initializer, so it runs on the
        // looper of the thread that constructs the adapter. All table view changes happen there
        // rather than on the network thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Seven zeros are used for a side whose flag is absent from the bundle.
            String []outdoorPrice0={"0","0","0","0","0","0","0"};
            String []indoorPrice0={"0","0","0","0","0","0","0"};

            // Five rows of eight cells: day numbers, indoor totals, indoor note, outdoor totals,
            // outdoor note. Cells 1 to 7 of the total rows and the first cell of each note are
            // overwritten below, so only the day row and the row labels keep the values written
            // here.
            String [][] data={{"累计停车(天)", "1", "2", "3", "4", "5", "6","7"},
                    {"室内停车\n总计费用(元)", "90", "90", "90", "115", "135", "145", "165"},
                    {"室内第8天起 每天25元","","","","","","",""},
                    {"室外停车\n总计费用(元)", "110", "110", "110", "145", "180", "210", "240"},
                    {"室外第8天起 每天28元","","","","","","",""}};

            // msg.obj carries the include view of the row that made the request.
            View iv_for_scope_fuzhitable=(View)msg.obj;
            SmartTable<String> table=(SmartTable<String>) iv_for_scope_fuzhitable.findViewById(R.id.charge_table);

            Bundle bundle=msg.getData();
            // A recycled row that now shows another order keeps its own table.
            if(!Objects.equals(bundle.getString("orderid"),iv_for_scope_fuzhitable.getTag(R.id.charge_table))){
                return;
            }

            String [] indoorPrice;
            String [] outdoorPrice;

            String indoorGte8ForRangedata;
            String outdoorGte8ForRangedata;

            // With no indoor flag, indoor shows zeros and the outdoor values are read from the
            // bundle when present, else outdoor shows zeros too.
            if(!bundle.containsKey("indoorParkFlag")){
                indoorPrice=indoorPrice0;
                indoorGte8ForRangedata="0";

                outdoorPrice=bundle.containsKey("outdoorParkFlag")?bundle.getStringArray("outdoorPrice"):outdoorPrice0;
                outdoorGte8ForRangedata=bundle.containsKey("outdoorParkFlag")?bundle.getString("outdoorGte8"):"0";
            }
            else{
                // With the indoor flag present, outdoor prices come from the bundle only when the
                // outdoor flag is there too.
                if(!bundle.containsKey("outdoorParkFlag")){

                    indoorPrice=bundle.getStringArray("indoorPrice");
                    indoorGte8ForRangedata=bundle.getString("indoorGte8");

                    outdoorPrice=outdoorPrice0;
                    outdoorGte8ForRangedata="0";
                }
                else{
                    indoorPrice=bundle.getStringArray("indoorPrice");
                    indoorGte8ForRangedata=bundle.getString("indoorGte8");

                    outdoorPrice=bundle.getStringArray("outdoorPrice");
                    outdoorGte8ForRangedata=bundle.getString("outdoorGte8");
                }
            }


            //从第1列开始填入室内价格，价格相同的开头几列合并显示为"一共"
            List<CellRange> cellRanges=new ArrayList<>();
            // startindex marks where the current run began. Trace for 90,90,90,115,135,145,165: at
            // i=1 the value differs from the label, so the single range 1..1 is added. At i=2 and
            // i=3 the value matches the cell before, so cells 1 and 2 become "一共90". At i=4 it
            // differs, adding the merged range 1..3. Each later step adds the single range before
            // it, and the last cell gets none.
            int startindex=1,endindex=1;
            for(int i=1;i<data[0].length;i++){
                String temp=indoorPrice[i-1];
                data[1][i]=temp;
                // Only the leading run merges, because startindex moves off 1 at the first change.
                // Empty, null and "0" values never merge.
                if(!"".equals(temp) && temp != null && temp.equals(data[1][i-1]) && !"0".equals(temp) && startindex==1){
                    data[1][i-1]="一共"+temp;
                }
                else {
                    cellRanges.add(new CellRange(1,1,startindex,endindex));
                    startindex=i;
                }
                endindex=i;
            }

            //同上，室外价格
            startindex=1;
            endindex=1;
            for(int i=1;i<data[0].length;i++){
                String temp=outdoorPrice[i-1];
                data[3][i]=temp;
                if(!"".equals(temp) && temp != null && temp.equals(data[3][i-1]) && !"0".equals(temp) && startindex==1){
                    data[3][i-1]="一共"+temp;
                }
                else {
                    cellRanges.add(new CellRange(3,3,startindex,endindex));
                    startindex=i;
                }
                endindex=i;
            }

            // The note rows are rewritten with the day-8 rates, "0" for a side without prices.
            data[2][0]="室内第8天起 每天"+indoorGte8ForRangedata+"元";
            data[4][0]="室外第8天起 每天"+outdoorGte8ForRangedata+"元";
            //添加用户自定义的单元格范围
            cellRanges.add(new CellRange(2,2,0,7));
            cellRanges.add(new CellRange(4,4,0,7));
            // The table takes column-major data: afterwards columnArray[c][r] is cell r of column
            // c.
            String [][] columnArray = ArrayTableData.transformColumnArray(data);


//计算列宽
            TableConfig config =table.getConfig();
            // The width pass measures each column's widest text with the table's content paint,
            // leaving out the note rows because they span the whole width.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth_px = dm.widthPixels;

            // 16 dp of item padding are taken off the screen width.
            float sc_list_item_padding = DpAndPx.dpToPixel(context, 16);
            float rest_width = screenWidth_px - sc_list_item_padding ;

            int[] columnWidth_max_by_column=new int[8];
            for(int i=0;i<columnArray.length;i++){
                for(int j=0;j<columnArray[i].length;j++){
                    // Rows 2 and 4 hold the footnotes that span the whole width.
                    if(j==2||j==4){
                        continue;
                    }

                    Paint paint = config.getPaint();
                    config.getContentStyle().fillPaint(paint);
                    String []strings=getSplitString(columnArray[i][j]);
                    int textWidth = DrawUtils.getMultiTextWidth(paint, strings);
                    if(textWidth>columnWidth_max_by_column[i]){
                        columnWidth_max_by_column[i]=textWidth;
                    }

                }
            }
            // The width left over after the text is divided by 12 to give the horizontal padding.
            // Example: a 1080 px screen, 48 px of padding and 600 px of text leave 432 px, so the
            // padding is 36 px.
            int realWidth = Arrays.stream(columnWidth_max_by_column).sum();
            rest_width -= realWidth;
            float horizontalPadding_default=rest_width/12;

            // The merge ranges built above are attached to the new table data.
            ArrayTableData arrayTableData = ArrayTableData.create(table, "", columnArray, new TextDrawFormat<String>() {
            });
            arrayTableData.setUserCellRange(cellRanges);
            // Only row 0, the day row, gets a light grey background; other cells keep the default.
            table.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
                @Override
                public int getTextColor(CellInfo cellInfo) {

                    return 0;
                }


                @Override
                public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                    // 先填充顶部的' '颜色
                    if(cellInfo.row==0){
                        paint.setColor(Color.rgb(244,244,244));
                        canvas.drawRect(rect, paint);
                    }


                }
            });

            table.getConfig().setHorizontalPadding((int)horizontalPadding_default);


            //计算行高

            int[] rowHeight_max_by_row=new int[8];
            // columnArray[0].length is the length of one column, which is the table's row count
            // (five here), so the 219 dp height is used.
            int columns_count=columnArray[0].length;
            // The height pass keeps the tallest text of each of the five rows in
            // rowHeight_max_by_row.
            for(int i=0;i<columnArray[0].length;i++){
                for(int j=0;j<columnArray.length;j++){

                    Paint paint = config.getPaint();
                    config.getContentStyle().fillPaint(paint);
                    String []strings=getSplitString(columnArray[j][i]);
                    int textHeight = DrawUtils.getMultiTextHeight(paint, strings);
                    if(textHeight>rowHeight_max_by_row[i]){
                        rowHeight_max_by_row[i]=textHeight;
                    }

                }
            }
            int realRowSum = Arrays.stream(rowHeight_max_by_row).sum();

            float tableHeight=0;
            if(columns_count==3){
                tableHeight=120;
            }
            else{
                tableHeight=219;
            }

            int tableHeight_px=DensityUtils.dp2px(context,tableHeight);
            float rest_height =tableHeight_px - realRowSum;
            // The leftover height becomes vertical padding spread over ten gaps, two per row.
            // Example: 219 dp at density 3 is 657 px; with 250 px of text the padding is 40 px
            // after truncation.
            float verticalPadding_default=rest_height/(columns_count*2);
            table.getConfig().setVerticalPadding((int)verticalPadding_default);


            // Sequence numbers and titles are switched off before the data is set, so the table
            // draws only the grid.
            table.getConfig().setShowYSequence(false).setShowColumnTitle(false).setShowTableTitle(false);
            table.setTableData(arrayTableData);
        }
    };


    /**
     * Caches split text per cell value. Soft references let the garbage collector drop the arrays
     * under memory pressure, after which the value is split again; keys are never removed.
     */
    private Map<String, SoftReference<String[]>> valueMap = new HashMap<>();

    /**
     * Returns the value split on line breaks, reusing the cached array while it is still held.
     * Example: "室内停车\n总计费用(元)" gives two strings, which the width and height passes measure as
     * separate lines.
     */
    protected String[] getSplitString(String value) {
        String[] values = null;
        if (valueMap.get(value) != null) {
            values = valueMap.get(value).get();
        }
        // values is null both on a cache miss and when the soft reference has been cleared.
        if (values == null) {
            values = value.split("\n");
            valueMap.put(value, new SoftReference<>(values));
        }
        return values;
    }


    /**
     * Counts how many entries from the start match the first one, ignoring case, and stops at the
     * first null or differing entry. Example: {"90","90","115"} gives 2. The array needs at least
     * one element.
     */
    private int getDuplicateNum(String[] strArry){
        int val=1;
        String tmp=strArry[0];
        for(int i=1;i<strArry.length;i++){
            if(strArry[i]==null){
                break;
            }
            if(strArry[i].equalsIgnoreCase(tmp)){
                val+=1;
            }
            else{
                break;
            }
        }

        return val;
    }


    /**
     * Fills the table with the fixed grid below, outdoor rows first, with no merged cells. Its
     * sizing follows the handler, except that the width pass skips outer entries 2 and 4 of the
     * transposed array rather than rows 2 and 4.
     */
    private void initTable(View iv_for_scope_fuzhitable){
        String [][] data={{"累计停车(天)", "1", "2", "3", "4", "5", "6","7"},
                {"室外停车\n总计费用(元)", "110", "110", "110", "145", "180", "210","240"},
                {"室外第8天起 每天28元","","","","","","",""},
                {"室内停车\n总计费用(元)", "90", "90", "90", "115", "135", "145","165"},
                {"室内第8天起 每天25元","","","","","","",""}};

        SmartTable<String> table=(SmartTable<String>) iv_for_scope_fuzhitable.findViewById(R.id.charge_table);

        String [][] columnArray = ArrayTableData.transformColumnArray(data);


        //计算列宽
        TableConfig config =table.getConfig();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth_px = dm.widthPixels;

        float sc_list_item_padding = DpAndPx.dpToPixel(context, 16);
        float rest_width = screenWidth_px - sc_list_item_padding ;

        int[] columnWidth_max_by_column=new int[8];
        for(int i=0;i<columnArray.length;i++){
            if(i==2||i==4){
                continue;
            }
            for(int j=0;j<columnArray[i].length;j++){

                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);
                String []strings=getSplitString(columnArray[i][j]);
                int textWidth = DrawUtils.getMultiTextWidth(paint, strings);
                if(textWidth>columnWidth_max_by_column[i]){
                    columnWidth_max_by_column[i]=textWidth;
                }

            }
        }
        int realWidth = Arrays.stream(columnWidth_max_by_column).sum();
        rest_width -= realWidth;
        float horizontalPadding_default=rest_width/12;

        ArrayTableData arrayTableData = ArrayTableData.create(table, "", columnArray, new TextDrawFormat<String>() {
        });

        table.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
            @Override
            public int getTextColor(CellInfo cellInfo) {

                return 0;
            }


            @Override
            public void drawBackground(Canvas canvas, Rect rect, CellInfo cellInfo, Paint paint) {
                // 先填充顶部的' '颜色
                if(cellInfo.row==0){
                    paint.setColor(Color.rgb(244,244,244));
                    canvas.drawRect(rect, paint);
                }


            }
        });

        table.getConfig().setHorizontalPadding((int)horizontalPadding_default);


        //计算行高

        int[] rowHeight_max_by_row=new int[8];
        // Here too, columnArray[0].length is the row count, so the height is 219 dp.
        int columns_count=columnArray[0].length;
        for(int i=0;i<columnArray[0].length;i++){
            for(int j=0;j<columnArray.length;j++){

                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);
                String []strings=getSplitString(columnArray[j][i]);
                int textHeight = DrawUtils.getMultiTextHeight(paint, strings);
                if(textHeight>rowHeight_max_by_row[i]){
                    rowHeight_max_by_row[i]=textHeight;
                }

            }
        }
        int realRowSum = Arrays.stream(rowHeight_max_by_row).sum();

        float tableHeight=0;
        if(columns_count==3){
            tableHeight=120;
        }
        else{
            tableHeight=219;
        }

        int tableHeight_px=DensityUtils.dp2px(context,tableHeight);
        float rest_height =tableHeight_px - realRowSum;
        float verticalPadding_default=rest_height/(columns_count*2);
        table.getConfig().setVerticalPadding((int)verticalPadding_default);


        table.getConfig().setShowYSequence(false).setShowColumnTitle(false).setShowTableTitle(false);
        table.setTableData(arrayTableData);


    }

    /**
     * Holds the views of one row so getView looks them up only when a row is inflated, together
     * with the layout's original colors and tip text used for restoring.
     */
    private class ViewHoder {
        TextView orderTime;//创建时间
        TextView state;//订单状态
        TextView carNumber;//车牌号
        TextView userTel;//用户电话
        TextView parkArea;//入场区域
        TextView inTime;//预计进场时间
        TextView tv_realInTime;//实际进场时间
        TextView outTime;//预计出厂时间
        TextView tv_realOutTime;//实际出厂时间
        TextView parkDays;//预计天数
        TextView tv_realDays;//实际天数
        TextView totalMoney;//预计费用
        TextView dingjin;//定金
        TextView yujishou;//预计收车场的费用
        TextView parkMoney;//预计收车场的费用
        TextView yujishouyuan;
        /**
         * Original text colors from the layout, read once per inflated row.
         */
        ColorStateList parkMoneyColors;
        ColorStateList yujishouColors;
        ColorStateList yujishouyuanColors;
        TextView tv_shijishou;//车场实际应收
        TextView realTotalMoney;//实际费用
        TextView realDingjin;//实际定金
        TextView realParkMoney;//实际停车费
        Button btn_edit_beizhu;//编辑备注
        Button btn_contact;//联系用户
        Button btn_ok;//完成
        Button btn_paizhao;//拍照
        Button btn_wait_chaoting;//待缴尾款
        LinearLayout realInTime;
        LinearLayout realOutTime;
        LinearLayout realDays;
        LinearLayout realMoney;
        TextView chechang_beizhu_val;//车场备注显示
        TextView tv_yujifeiyong_val;//预计费用显示
        TextView tv_shijifeiyong_val;//实际费用显示

        TextView tv_show_charge_table;//显示下单价格表
        TextView tv_wjc_yhq_val_yuju;
        TextView tv_wjc_yhq_val_shiji;

        /**
         * Container of the price table; its tag under R.id.charge_table holds the order id it was
         * last requested for.
         */
        View include_charge_table;
        View include_charge_table_daibo;

        TextView tv_shijifeiyong_tip;
        /**
         * The tip text from the layout, restored for orders whose pay mode is not "1".
         */
        CharSequence defaultShijifeiyongTip;

        /**
         * Row that shows whether the tail payment was received, with its value text below.
         */
        LinearLayout ll_sctfqk;
        TextView sctfqk_val;
    }

    public interface InListener {
        void onInClick(int position);
    }

    public interface OutListener {
        void onOutClick(int position);
    }

    public interface DeleteListener {
        void onDeleteClick(int position);
    }

    /**
     * Called with the row position when the finish button is clicked.
     */
    public interface OkListener {
        void onOkClick(int position);
    }

    /**
     * Called with the row position when the wait button is clicked; it shares OkListener's method
     * name but is set separately.
     */
    public interface WaitChaoTingListener {
        void onOkClick(int position);
    }

    public interface UserTelListener {
        void onUserTelClick(String tel);
    }

    /**
     * Receives the phone number of the order whose contact button was clicked.
     */
    public interface ContactUserByTelListener {
        void contactUserByTel(String tel);
    }

    /**
     * Called with the row position when the photo button is clicked.
     */
    public interface PaiZhaoListener {
        void onPaiZhaoClickListener(int position);

    }

    /**
     * Receives the order id and the current merchant remark when the edit-remark button is
     * clicked.
     */
    public interface EditBeizhuListener{
        void editBeizhu(String orderid,String merchantRemark);
    }

    public void setInListener(InListener mInListener) {
        this.mInListener = mInListener;
    }

    public void setOutListener(OutListener mOutListener) {
        this.mOutListener = mOutListener;
    }

    public void setDeleteListener(DeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    /**
     * Must be set before any finish button is clicked, since the click handler calls it without a
     * null check.
     */
    public void setOkListener(OkListener mOkListener) {
        this.mOkListener = mOkListener;
    }

    /**
     * Must be set before any wait button is clicked, for the same reason.
     */
    public void setWaitChaoTingListener(WaitChaoTingListener mWaitChaoTingListener) {
        this.mWaitChaoTingListener = mWaitChaoTingListener;
    }

    public void setUserTelListener(UserTelListener userTelListener) {
        this.userTelListener = userTelListener;
    }

    /**
     * Must be set before any contact button is clicked.
     */
    public void setContactUserByTelListener(ContactUserByTelListener contactUserByTelListener) {
        this.contactUserByTelListener = contactUserByTelListener;
    }

    /**
     * Must be set before any photo button is clicked.
     */
    public void setPaiZhaoListener(PaiZhaoListener mPaiZhaoListener) {
        this.mPaiZhaoListener = mPaiZhaoListener;
    }

    /**
     * Must be set before any edit-remark button is clicked.
     */
    public void setEditBeizhuListener(EditBeizhuListener editBeizhuListener){
        this.editBeizhuListener=editBeizhuListener;
    }

}
