/*
 * Shows parking orders as rows of an adapter view, each built from the item_my_order_yijinchang
 * layout. getView inflates a row only when no recycled view is passed in, and keeps the row's
 * child views in a holder stored as the view's tag. It then fills the row from the Order at that
 * position and works out the lot's expected takings with toAmount and firstPayment. It writes a
 * fee sentence whose part after "=" is red, bold and 15dp. Buttons hand the row's position or
 * fields to listeners that callers install through the setters, and a tap on the row opens
 * OrderDetailActivity with that order.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevel.shang.OrderDetailActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;

import java.math.BigDecimal;
import java.util.List;

public class YJCAdapter extends BaseAdapter {

    /**
     * The backing list is read on every getCount, getItem and getView call, so it must not be
     * null; it is held by reference, not copied.
     */
    private List<Order> orders;
    private List<Integer> maskPositions;
    private Context context;

    public YJCAdapter(List<Order> orders, Context context, List<Integer> maskPositions){
        this.orders=orders;
        this.context=context;
        this.maskPositions = maskPositions;
    }

    /**
     * Only swaps the reference; rows are rebound once the caller calls notifyDataSetChanged, which
     * this method does not do.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an order's id changes whenever the list's order or
        // size changes.
        return position;
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    /**
     * Holds each row's child views so that binding a recycled row needs no findViewById calls.
     */
    private class ViewHoder {
        TextView orderTime;//时间
        TextView state;//状态

        TextView carNumber;//车牌号
        TextView userTel;//电话

        TextView parkArea;//区域
        TextView inTime;//预计停车
        TextView tv_realInTime;
        TextView outTime;//预计取车
        TextView tv_realOutTime;
        TextView parkDays;//天数
        TextView tv_realDays;//天数

        TextView totalMoney;//金额
        TextView dingjin;//首付款
        TextView yujishou;//预计收
        TextView parkMoney;//金额-首付款
        TextView yujishouyuan;
        TextView realTotalMoney;//金额
        TextView realDingjin;//首付款
        TextView realParkMoney;//金额-首付款

        Button btn_out;


        Button btn_contact;
        Button btn_paizhao;
        Button btn_edit_beizhu;
        Button btn_rollback_day;
        TextView tv_wjc_yhq_val;
        TextView chechang_beizhu_val;

        LinearLayout realInTime;
        LinearLayout realOutTime;
        LinearLayout realDays;
        LinearLayout realMoney;

        TextView tv_yujifeiyong_val;
    }

    @Override
    public View getView(final int po, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // A null convertView means there is no row to reuse. The layout is inflated with
        // attachToRoot false because the parent list adds the view itself, and each child is
        // looked up once.
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_my_order_yijinchang,parent,false);

            viewHoder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            viewHoder.state = (TextView) convertView.findViewById(R.id.state);

            viewHoder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            viewHoder.userTel = (TextView) convertView.findViewById(R.id.userTel);

            viewHoder.parkArea = (TextView) convertView.findViewById(R.id.parkArea);
            viewHoder.inTime = (TextView) convertView.findViewById(R.id.inTime);
            viewHoder.tv_realInTime = (TextView) convertView.findViewById(R.id.tv_realInTime);
            viewHoder.outTime = (TextView) convertView.findViewById(R.id.outTime);
            viewHoder.tv_realOutTime = (TextView) convertView.findViewById(R.id.tv_realOutTime);
            viewHoder.parkDays = (TextView) convertView.findViewById(R.id.parkDays);
            viewHoder.tv_realDays = (TextView) convertView.findViewById(R.id.tv_realDays);


            viewHoder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
            viewHoder.dingjin = (TextView) convertView.findViewById(R.id.dingjin);
            viewHoder.yujishou = (TextView) convertView.findViewById(R.id.yujishou);
            viewHoder.parkMoney = (TextView) convertView.findViewById(R.id.parkMoney);
            viewHoder.yujishouyuan = (TextView) convertView.findViewById(R.id.yujishouyuan);
            viewHoder.realTotalMoney = (TextView) convertView.findViewById(R.id.realTotalMoney);
            viewHoder.realDingjin = (TextView) convertView.findViewById(R.id.realDingjin);
            viewHoder.realParkMoney = (TextView) convertView.findViewById(R.id.realParkMoney);
            viewHoder.btn_out = (Button) convertView.findViewById(R.id.btn_out);
            viewHoder.btn_contact = (Button) convertView.findViewById(R.id.btn_contact);
            viewHoder.btn_paizhao = (Button) convertView.findViewById(R.id.btn_paizhao);
            viewHoder.btn_edit_beizhu = (Button) convertView.findViewById(R.id.btn_edit_beizhu);
            viewHoder.chechang_beizhu_val = (TextView) convertView.findViewById(R.id.chechang_beizhu_val);
            viewHoder.realInTime = (LinearLayout) convertView.findViewById(R.id.realInTime);
            viewHoder.realOutTime = (LinearLayout) convertView.findViewById(R.id.realOutTime);
            viewHoder.realDays = (LinearLayout) convertView.findViewById(R.id.realDays);
            viewHoder.realMoney = (LinearLayout) convertView.findViewById(R.id.realMoney);
            viewHoder.tv_yujifeiyong_val = (TextView) convertView.findViewById(R.id.tv_yujifeiyong_val);
            viewHoder.btn_rollback_day = (Button) convertView.findViewById(R.id.btn_rollback_day);

            // The else branch depends on this: every recycled view came from this method and
            // carries its holder as the tag.
            convertView.setTag(viewHoder);
        }else{
            viewHoder=(ViewHoder)convertView.getTag();
        }

        // These writes replace whatever texts a recycled row still shows from its previous order.
        viewHoder.orderTime.setText(orders.get(po).getCreateTime());
        viewHoder.state.setText(orders.get(po).getCarMessage());
        viewHoder.carNumber.setText(orders.get(po).getCarNumber());
        viewHoder.userTel.setText(orders.get(po).getUserTel());
        viewHoder.parkArea.setText(orders.get(po).getArea());
        viewHoder.inTime.setText(orders.get(po).getPreParkTime());
        viewHoder.outTime.setText(orders.get(po).getPreTakeTime());
        viewHoder.parkDays.setText(orders.get(po).getTotalDay());
        viewHoder.totalMoney.setText(orders.get(po).getTotalPrice());
        viewHoder.dingjin.setText(orders.get(po).getPrice());
        //总付款-首付款=车场预计收
        String parkm = toAmount(orders.get(po).getTotalPrice())
                .subtract(toAmount(firstPayment(orders.get(po)))).toPlainString();
        // parkm is the total price minus the down payment, both parsed as decimal amounts: "300" and
        // "100" give "200". A null or empty field counts as "0".
        viewHoder.parkMoney.setText(parkm);
        viewHoder.yujishou.setText("车场预计收"+parkm+"元");

        // The coupon wording is used only when a coupon id is present and is not "0". In both
        // branches a second setText replaces the first when isChargedFull is "1". That text puts
        // the total price where the down payment goes, as parkm reckons it.
        if(orders.get(po).getCouponUniqueid()!=null && (!"0".equalsIgnoreCase(orders.get(po).getCouponUniqueid())))
        {
            viewHoder.tv_yujifeiyong_val.setText("总费用"+orders.get(po).getTotalPrice()+"元(含优惠券"+orders.get(po).getCouponPrice()+"元)-首付款"+
                    orders.get(po).getPrice()+"元= 车场预计收"+parkm+"元");
            if("1".equalsIgnoreCase(orders.get(po).getIsChargedFull())){
                viewHoder.tv_yujifeiyong_val.setText("总费用"+orders.get(po).getTotalPrice()+"元(含优惠券"+orders.get(po).getCouponPrice()+"元)-首付款"+
                        orders.get(po).getTotalPrice()+"元= 车场预计收"+parkm+"元");
            }
        }else
        {
            viewHoder.tv_yujifeiyong_val.setText("总费用"+orders.get(po).getTotalPrice()+"元-首付款"+
                    orders.get(po).getPrice()+"元= 车场预计收"+parkm+"元");
            if("1".equalsIgnoreCase(orders.get(po).getIsChargedFull())){
                viewHoder.tv_yujifeiyong_val.setText("总费用"+orders.get(po).getTotalPrice()+"元-首付款"+
                        orders.get(po).getTotalPrice()+"元= 车场预计收"+parkm+"元");
            }
        }
        // Reads the text back from the view so the spans apply to whichever sentence the branches
        // above left in place.
        String yujitotalmoneyorder = viewHoder.tv_yujifeiyong_val.getText().toString();
        SpannableString revenueSp = new SpannableString(yujitotalmoneyorder);
        // All four sentences contain "元= ", so indexOf finds "=" and the span starts just after
        // it, running to the end. In "…元= 车场预计收200元", only " 车场预计收200元" is styled, leading space
        // included.
        revenueSp.setSpan(new ForegroundColorSpan(Color.RED), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 15 a size in density-independent pixels rather than raw pixels.
        revenueSp.setSpan(new AbsoluteSizeSpan(15, true), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //粗体
        revenueSp.setSpan(new StyleSpan(Typeface.BOLD), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHoder.tv_yujifeiyong_val.setText(revenueSp);

        // Rows are recycled, so the out button and the real park time are hidden first and shown
        // again only when carState is "1".
        viewHoder.btn_out.setVisibility(View.GONE);
        viewHoder.realInTime.setVisibility(View.GONE);
        // Both tests must pass, so a null car message keeps the out button and real park time
        // hidden even when carState is "1".
        if(orders.get(po).getCarMessage()!=null && "1".equals(orders.get(po).getCarState())){
            viewHoder.btn_out.setVisibility(View.VISIBLE);
            viewHoder.realInTime.setVisibility(View.VISIBLE);
            viewHoder.tv_realInTime.setText(orders.get(po).getRealParkTime());
        }

        // Listeners are set again on every bind, so a recycled row's buttons report the position
        // the row now shows. Each callback is called without a null check, so its setter must have
        // run before the button can be tapped.
        viewHoder.btn_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOutListener.onOutClick(po);
            }
        });

        viewHoder.btn_rollback_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRollbackDayListener.onRollbackDayClick(po);
            }
        });

        // The phone number is read from the list at tap time, not at bind time.
        viewHoder.btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系业主
                contactUserByTelListener.contactUserByTel(orders.get(po).getUserTel());
            }
        });

        viewHoder.btn_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照上传
                mPaiZhaoListener.onPaiZhaoClickListener(po);
            }
        });

        // Passes the order id together with the current merchant remark, the same text shown in
        // chechang_beizhu_val below.
        viewHoder.btn_edit_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //车场备注
                editBeizhuListener.editBeizhu(orders.get(po).getOrderid(), orders.get(po).getMerchant_remark());
            }
        });

        // The whole row takes taps. The tap looks up the order through getItem and starts
        // OrderDetailActivity with it.
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Order order=(Order)getItem(po);
                Intent intent=new Intent(context,OrderDetailActivity.class);

                // The detail screen has to read the order back under this same key, "order".
                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });
        viewHoder.chechang_beizhu_val.setText(orders.get(po).getMerchant_remark());
        return convertView;
    }

    /**
     * Trims the text and parses it as a BigDecimal; null, empty or blank gives zero. So " 12.50 "
     * gives 12.50 and "" gives 0. Any other non-numeric text makes the BigDecimal constructor
     * throw NumberFormatException, which getView does not catch. It is static and package-visible,
     * which lets YQXAdapter reuse it.
     */
    static BigDecimal toAmount(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /** The down payment that the lot's amounts are reckoned from: the total price for an order charged in full. */
    static String firstPayment(Order order) {
        // For example, isChargedFull "1" with a total of "300" returns "300", so getView's parkm
        // comes out as "0". Any other flag, null included, returns the price. Calling
        // equalsIgnoreCase on the literal keeps a null flag from throwing.
        return "1".equalsIgnoreCase(order.getIsChargedFull()) ? order.getTotalPrice() : order.getPrice();
    }

    /**
     * Each setter below simply replaces the listener held in its field.
     */
    private OutListener mOutListener;
    private RollbackDayListener mRollbackDayListener;
    private UserTelListener userTelListener;
    private ContactUserByTelListener contactUserByTelListener;
    private EditBeizhuListener editBeizhuListener;
    private PaiZhaoListener mPaiZhaoListener;

    public void setOutListener(OutListener outListener){
        this.mOutListener = outListener;
    }

    public void setRollbackDayListener(RollbackDayListener rollbackDayListener){
        this.mRollbackDayListener = rollbackDayListener;
    }

    public void setUserTelListener(UserTelListener userTelListener){
        this.userTelListener = userTelListener;
    }

    public void setContactUserByTelListener(ContactUserByTelListener contactUserByTelListener) {
        this.contactUserByTelListener = contactUserByTelListener;
    }

    public void setEditBeizhuListener(EditBeizhuListener editBeizhuListener) {
        this.editBeizhuListener = editBeizhuListener;
    }

    public void setPaiZhaoListener(PaiZhaoListener paiZhaoListener){
        this.mPaiZhaoListener = paiZhaoListener;
    }

    /**
     * Receives the adapter position of the tapped row, which is an index into getOrders().
     */
    public interface OutListener{
        public void onOutClick(int po);
    }

    /**
     * Receives the adapter position of the row whose rollback button was tapped.
     */
    public interface RollbackDayListener{
        public void onRollbackDayClick(int po);
    }

    public interface UserTelListener{
        public void onUserTelClick(String userTel);
    }

    public interface ContactUserByTelListener{
        public void contactUserByTel(String userTel);
    }

    /**
     * Receives the order id together with the remark currently stored on that order.
     */
    public interface EditBeizhuListener{
        public void editBeizhu(String orderid, String remark);
    }

    /**
     * Receives the adapter position of the row whose photo button was tapped.
     */
    public interface PaiZhaoListener{
        public void onPaiZhaoClickListener(int po);
    }
}
