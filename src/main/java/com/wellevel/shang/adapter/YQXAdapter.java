/*
 * Binds orders to rows of the item_my_order_yiqvxiao layout. Rows are recycled through a holder
 * kept in the view's tag. Amounts are worked out with YJCAdapter's toAmount and firstPayment, and
 * the fee sentence after "=" is styled red, bold and 15dp in the same way. The row offers a
 * contact button, a remark button and a row tap that opens OrderDetailActivity. When carState is
 * "4", the contact button loses its left margin; the holder remembers the original so a recycled
 * row can restore it.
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

import java.util.List;

public class YQXAdapter extends BaseAdapter {

    /**
     * The backing list is read on every getCount, getItem and getView call, so it must not be
     * null; it is held by reference, not copied.
     */
    private List<Order> orders;
    private List<Integer> maskPositions;
    private Context context;

    public YQXAdapter(List<Order> orders, Context context, List<Integer> maskPositions){
        this.orders=orders;
        this.context=context;
        this.maskPositions = maskPositions;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for rows to be rebound.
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
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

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

        Button btn_contact;
        Button btn_edit_beizhu;
        TextView chechang_beizhu_val;

        LinearLayout realInTime;
        LinearLayout realOutTime;
        LinearLayout realDays;
        LinearLayout realMoney;

        TextView tv_yujifeiyong_val;

        /**
         * Null until this row is first bound to a state-"4" order. From then on it holds the
         * layout's original left margin, so later binds to other orders can restore it.
         */
        Integer contactLeftMargin;//联系按钮原左边距
    }

    @Override
    public View getView(final int po, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // With no view to reuse, the layout is inflated with attachToRoot false because the list
        // adds the view itself, and each child is looked up once.
        if(convertView==null){
            viewHoder=new ViewHoder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_my_order_yiqvxiao,parent,false);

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
            viewHoder.btn_contact = (Button) convertView.findViewById(R.id.btn_contact);
            viewHoder.btn_edit_beizhu = (Button) convertView.findViewById(R.id.btn_edit_beizhu);

            viewHoder.realInTime = (LinearLayout) convertView.findViewById(R.id.realInTime);
            viewHoder.realOutTime = (LinearLayout) convertView.findViewById(R.id.realOutTime);
            viewHoder.realDays = (LinearLayout) convertView.findViewById(R.id.realDays);
            viewHoder.realMoney = (LinearLayout) convertView.findViewById(R.id.realMoney);
            viewHoder.chechang_beizhu_val = (TextView) convertView.findViewById(R.id.chechang_beizhu_val);
            viewHoder.tv_yujifeiyong_val = (TextView) convertView.findViewById(R.id.tv_yujifeiyong_val);

            // Recycled views are expected to carry this holder as their tag, which the else branch
            // casts back.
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
        String parkm = YJCAdapter.toAmount(orders.get(po).getTotalPrice())
                .subtract(YJCAdapter.toAmount(YJCAdapter.firstPayment(orders.get(po)))).toPlainString();
        // parkm is the total price minus the down payment as decimal amounts: "300" and "100" give
        // "200". A null or empty field counts as "0".
        viewHoder.parkMoney.setText(parkm);

        // The coupon wording needs a coupon id that is present and not "0". When isChargedFull is
        // "1", a second setText puts the total price in the down-payment slot, as parkm reckons
        // it.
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
        // Reads back whichever sentence the branches above set last, so the spans match what is
        // displayed.
        String yujitotalmoneyorder = viewHoder.tv_yujifeiyong_val.getText().toString();
        SpannableString revenueSp = new SpannableString(yujitotalmoneyorder);
        // Every sentence contains "元= ", so the span starts right after "=" and runs to the end.
        // In "…元= 车场预计收200元", only " 车场预计收200元" is styled.
        revenueSp.setSpan(new ForegroundColorSpan(Color.RED), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 15 a size in density-independent pixels.
        revenueSp.setSpan(new AbsoluteSizeSpan(15, true), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //粗体
        revenueSp.setSpan(new StyleSpan(Typeface.BOLD), yujitotalmoneyorder.indexOf("=")+1,
                yujitotalmoneyorder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHoder.tv_yujifeiyong_val.setText(revenueSp);

        // Both a non-null car message and carState "4" are needed, so a state-"4" order with no
        // message keeps the normal margin.
        if(orders.get(po).getCarMessage()!=null && "4".equals(orders.get(po).getCarState())){
            //状态为4时去掉联系按钮的左边距
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHoder.btn_contact.getLayoutParams();
            // The margin is saved only once. After the first change the params already read 0, and
            // saving again would lose the layout's value.
            if(viewHoder.contactLeftMargin == null){
                viewHoder.contactLeftMargin = lp.leftMargin;
            }
            lp.leftMargin = 0;
            // Setting the edited params again makes the button lay itself out anew with the zero
            // margin.
            viewHoder.btn_contact.setLayoutParams(lp);
        }else if(viewHoder.contactLeftMargin != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHoder.btn_contact.getLayoutParams();
            lp.leftMargin = viewHoder.contactLeftMargin;
            viewHoder.btn_contact.setLayoutParams(lp);
        }

        // Listeners are set again on each bind so a recycled row acts on its current position. The
        // callback is called without a null check, so setContactUserByTelListener must run before
        // a tap.
        viewHoder.btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系业主
                contactUserByTelListener.contactUserByTel(orders.get(po).getUserTel());
            }
        });

        // Passes the order id and current merchant remark; setEditBeizhuListener must have been
        // called first, since the callback is used unchecked.
        viewHoder.btn_edit_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //车场备注
                editBeizhuListener.editBeizhu(orders.get(po).getOrderid(), orders.get(po).getMerchant_remark());
            }
        });

        convertView.setClickable(true);
        // A tap anywhere on the row fetches the order through getItem and opens
        // OrderDetailActivity with it under the extra key "order".
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Order order=(Order)getItem(po);
                Intent intent=new Intent(context,OrderDetailActivity.class);

                intent.putExtra("order",order);
                context.startActivity(intent);
            }
        });

        viewHoder.chechang_beizhu_val.setText(orders.get(po).getMerchant_remark());
        return convertView;
    }

    /**
     * Both listeners stay null until their setters run; each setter replaces any earlier listener.
     */
    private ContactUserByTelListener contactUserByTelListener;
    private EditBeizhuListener editBeizhuListener;

    public void setContactUserByTelListener(ContactUserByTelListener contactUserByTelListener) {
        this.contactUserByTelListener = contactUserByTelListener;
    }

    public void setEditBeizhuListener(EditBeizhuListener editBeizhuListener) {
        this.editBeizhuListener = editBeizhuListener;
    }

    /**
     * Receives the user phone number taken from the order at tap time.
     */
    public interface ContactUserByTelListener{
        public void contactUserByTel(String userTel);
    }

    /**
     * Receives the order id together with the remark currently stored on that order.
     */
    public interface EditBeizhuListener{
        public void editBeizhu(String orderid, String remark);
    }
}
