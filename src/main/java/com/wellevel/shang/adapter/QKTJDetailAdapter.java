/*
 * Fills each row of an order list with one order's details, its expected and actual cost formulas,
 * and its settlement state, all read from the Order at that position. getView inflates the row
 * layout once, keeps its views in a ViewHoder stored as the view's tag, and on every bind rewrites
 * texts, visibility, colors and the contact button margin, so a recycled row carries nothing over
 * from an earlier order. The money strings are worked out with YJCAdapter.firstPayment and
 * YJCAdapter.toAmount. A row click opens OrderDetailActivity with the order. The contact and
 * remark buttons call listeners that the host must set through the two setters before any click.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevel.shang.OrderDetailActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;

import java.util.List;

/**
 * @ClassName: QKTJDetailAdapter
 * @Description: 订单明细
 */
public class QKTJDetailAdapter extends BaseAdapter {

    /** The context. */
    private Context context;

    /** The orders. */
    private List<Order> orders;

    /** The contact user by tel listener. */
    private ContactUserByTelListener contactUserByTelListener;

    /** The edit beizhu listener. */
    private EditBeizhuListener editBeizhuListener;

    /** The mask positions. */
    private List<Integer> maskPositions;

    /** 赋值. */
    public void setOrders(List<Order> orders) {
        // Only swaps the list reference, so the caller must still call notifyDataSetChanged for
        // the list to redraw with the new orders.
        this.orders = orders;
    }

    /** 获取值. */
    public List<Order> getOrders() {
        return orders;
    }

    /**
     * 构造函数.
     */
    public QKTJDetailAdapter(List<Order> orders, Context context, List<Integer> maskPositions) {
        // The orders list is kept by reference, so getCount, getView and the click handlers all
        // read its current contents.
        this.orders = orders;
        this.context = context;
        this.maskPositions = maskPositions;
    }

    public int getCount() {
        // Requires a non-null list; an empty list gives no rows.
        return orders.size();
    }

    public Order getItem(int position) {
        return orders.get(position);
    }

    public long getItemId(int position) {
        // The item id is just the row index, so ids are not stable when the list changes.
        return position;
    }

    /**
     * 加载视图.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoder hoder;

        if (convertView == null) {
            hoder = new ViewHoder();
            // Passing parent with false resolves the root's layout params against the list without
            // attaching it, because the adapter returns the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_qktjdetail, parent, false);
            hoder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            hoder.state = (TextView) convertView.findViewById(R.id.state);
            hoder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            hoder.userTel = (TextView) convertView.findViewById(R.id.userTel);
            hoder.parkArea = (TextView) convertView.findViewById(R.id.parkArea);
            hoder.inTime = (TextView) convertView.findViewById(R.id.inTime);
            hoder.tv_realInTime = (TextView) convertView.findViewById(R.id.tv_realInTime);
            hoder.outTime = (TextView) convertView.findViewById(R.id.outTime);
            hoder.tv_realOutTime = (TextView) convertView.findViewById(R.id.tv_realOutTime);
            hoder.parkDays = (TextView) convertView.findViewById(R.id.parkDays);
            hoder.tv_realDays = (TextView) convertView.findViewById(R.id.tv_realDays);
            hoder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
            hoder.dingjin = (TextView) convertView.findViewById(R.id.dingjin);
            hoder.yujishou = (TextView) convertView.findViewById(R.id.yujishou);
            hoder.parkMoney = (TextView) convertView.findViewById(R.id.parkMoney);
            hoder.yujishouyuan = (TextView) convertView.findViewById(R.id.yujishouyuan);
            // 实际费用
            hoder.realTotalMoney = (TextView) convertView.findViewById(R.id.realTotalMoney);
            hoder.realDingjin = (TextView) convertView.findViewById(R.id.realDingjin);
            hoder.realParkMoney = (TextView) convertView.findViewById(R.id.realParkMoney);
            hoder.btn_contact = (Button) convertView.findViewById(R.id.btn_contact);
            // The colors and margin as inflated are saved once per row view, so the non-actual
            // branch below can restore them after a recycled row was greyed or shifted by the
            // actual-cost branch.
            hoder.defaultParkMoneyColors = hoder.parkMoney.getTextColors();
            hoder.defaultYujishouColors = hoder.yujishou.getTextColors();
            hoder.defaultYujishouyuanColors = hoder.yujishouyuan.getTextColors();
            hoder.defaultContactLeftMargin = ((ViewGroup.MarginLayoutParams) hoder.btn_contact.getLayoutParams()).leftMargin;
            hoder.btn_edit_beizhu = (Button) convertView.findViewById(R.id.btn_edit_beizhu);

            // 实际时间相关
            hoder.realInTime = (LinearLayout) convertView.findViewById(R.id.realInTime);
            hoder.realOutTime = (LinearLayout) convertView.findViewById(R.id.realOutTime);
            hoder.realDays = (LinearLayout) convertView.findViewById(R.id.realDays);
            hoder.realMoney = (LinearLayout) convertView.findViewById(R.id.realMoney);
            // 车厂备注
            hoder.chechang_beizhu_val = (TextView) convertView.findViewById(R.id.chechang_beizhu_val);
            // 预计费用
            hoder.tv_yujifeiyong_val = (TextView) convertView.findViewById(R.id.tv_yujifeiyong_val);
            hoder.tv_shijifeiyong_val = (TextView) convertView.findViewById(R.id.tv_shijifeiyong_val);

            hoder.ll_quankuan_money_state = (LinearLayout) convertView.findViewById(R.id.ll_quankuan_money_state);
            hoder.quankuan_money_state_val = (TextView) convertView.findViewById(R.id.quankuan_money_state_val);
            hoder.ll_sctfqk = (LinearLayout) convertView.findViewById(R.id.ll_sctfqk);
            hoder.sctfqk_val = (TextView) convertView.findViewById(R.id.sctfqk_val);
            hoder.quankuan_order_detail_money_val = (TextView) convertView.findViewById(R.id.quankuan_order_detail_money_val);
            hoder.quankuan_order_detail_money_title = (TextView) convertView.findViewById(R.id.quankuan_order_detail_money_title);
            hoder.ll_quankuan_order_detail_money = (LinearLayout) convertView.findViewById(R.id.ll_quankuan_order_detail_money);
            hoder.tv_shijifeiyong_tip = (TextView) convertView.findViewById(R.id.tv_shijifeiyong_tip);

            // Storing the holder as the tag lets later binds of a recycled view skip every
            // findViewById lookup.
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        hoder.orderTime.setText(orders.get(position).getCreateTime());
        // The state field shows getCarMessage, while the branch below decides on getCarState.
        hoder.state.setText(orders.get(position).getCarMessage());
        hoder.carNumber.setText(orders.get(position).getCarNumber());
        hoder.userTel.setText(orders.get(position).getUserTel());
        hoder.parkArea.setText(orders.get(position).getArea());
        hoder.inTime.setText(orders.get(position).getPreParkTime());
        hoder.outTime.setText(orders.get(position).getPreTakeTime());
        hoder.parkDays.setText(orders.get(position).getTotalDay());
        hoder.totalMoney.setText(orders.get(position).getTotalPrice());
        hoder.dingjin.setText(orders.get(position).getPrice());
        String yujishouyuanStr;
        //计算时若预计总费用或首付款的值为null,则计算时按0计算
        String preTotalPaystr = orders.get(position).getTotalPrice() != null ? orders.get(position).getTotalPrice() : "0";
        String prePayStr = YJCAdapter.firstPayment(orders.get(position));
        // Prices are parsed as decimal amounts, and null is treated as 0. Example: a total of "300"
        // and a down payment of "50" give "250".
        yujishouyuanStr = YJCAdapter.toAmount(preTotalPaystr).subtract(YJCAdapter.toAmount(prePayStr)).toPlainString();
        hoder.parkMoney.setText(yujishouyuanStr);
        /**
         * 订单优惠券
         */
        if (orders.get(position).getCouponUniqueid() != null && !"0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())) {
            hoder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getPrice() + "元= 车场预计收" + yujishouyuanStr + "元");

            // Full-charge orders print the total again in the down-payment slot, as
            // yujishouyuanStr reckons it.
            if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                hoder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice() + "元= 车场预计收" + yujishouyuanStr + "元");
            }
        } else {
            // Without a coupon the same formula is printed without the coupon part. The
            // full-charge check after each first setText overwrites the text, so the order of
            // these two calls matters.
            hoder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元-首付款" + orders.get(position).getPrice() + "元= 车场预计收" + yujishouyuanStr + "元");

            // 全款收费时首付款按总费用显示
            if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                hoder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场预计收" + yujishouyuanStr + "元");
            }
        }

        // 车的状态为3或2时，才把实际费用相关的部分带出来。
        if (orders.get(position).getCarMessage() != null && ("3".equals(orders.get(position).getCarState()) || "2".equals(orders.get(position).getCarState()))) {
            hoder.realInTime.setVisibility(View.VISIBLE);
            hoder.tv_realInTime.setText(orders.get(position).getRealParkTime());
            hoder.realOutTime.setVisibility(View.VISIBLE);
            hoder.tv_realOutTime.setText(orders.get(position).getRealTakeTime());
            hoder.realDays.setVisibility(View.VISIBLE);
            hoder.tv_realDays.setText(orders.get(position).getRealTotalDay());
            hoder.realMoney.setVisibility(View.VISIBLE);
            hoder.realTotalMoney.setText(orders.get(position).getRealTotalPrice());
            hoder.realDingjin.setText(orders.get(position).getPrice());
            String realParkMoneyStr = "";
            // 计算时若实际总费用或首付款的值为null,则计算时按0计算
            if (orders.get(position).getRealTotalPrice() == null || orders.get(position).getRealTotalPrice().equals("")) {
                hoder.realParkMoney.setText(realParkMoneyStr);
            } else {
                String realTotalPriceStr = orders.get(position).getRealTotalPrice() != null ? orders.get(position).getRealTotalPrice() : "0";
                String realPrePayStr = YJCAdapter.firstPayment(orders.get(position));
                // 计算车场实际应收
                realParkMoneyStr = YJCAdapter.toAmount(realTotalPriceStr).subtract(YJCAdapter.toAmount(realPrePayStr)).toPlainString();
                hoder.realParkMoney.setText(realParkMoneyStr);
            }
            /**
             * 实际费用
             */
            //订单优惠券
            if (orders.get(position).getCouponUniqueid() != null && !"0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())) {
                hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getPrice() + "元= 车场实际应收" + realParkMoneyStr + "元");

                if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                    hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券" + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice() + "元= 车场实际应收" + realParkMoneyStr + "元");
                }
            } else {
                hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元-首付款" + orders.get(position).getPrice() + "元= 车场实际应收" + realParkMoneyStr + "元");

                // 全款收费时首付款按总费用显示
                if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                    hoder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场实际应收" + realParkMoneyStr + "元");
                }
            }

            // The span is built from the text already set, so it must come after the formula
            // branches.
            String text = hoder.tv_shijifeiyong_val.getText().toString();

            // "=" 之后的部分红色加粗显示
            SpannableString spannableString = new SpannableString(text);
            // Every formula set above contains "=", so the span runs from just after it to the
            // end. Example: for "...元= 车场实际应收270元" only " 车场实际应收270元" turns red, bold and 15dp.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("=") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("=") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(15, true), text.indexOf("=") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hoder.tv_shijifeiyong_val.setText(spannableString);

            // Once actual costs are shown, the expected-remainder texts are greyed. The else
            // branch puts back the colors saved at inflation.
            hoder.parkMoney.setTextColor(Color.rgb(117, 117, 117));
            hoder.yujishou.setTextColor(Color.rgb(117, 117, 117));
            hoder.yujishouyuan.setTextColor(Color.rgb(117, 117, 117));
            // The contact button's left margin is set to 0 in this branch and restored otherwise.
            // The cast requires the button's parent to supply MarginLayoutParams.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) hoder.btn_contact.getLayoutParams();
            p.leftMargin = 0;
            hoder.btn_contact.setLayoutParams(p);
        } else {
            hoder.realInTime.setVisibility(View.GONE);
            hoder.realOutTime.setVisibility(View.GONE);
            hoder.realDays.setVisibility(View.GONE);
            hoder.realMoney.setVisibility(View.GONE);
            hoder.parkMoney.setTextColor(hoder.defaultParkMoneyColors);
            hoder.yujishou.setTextColor(hoder.defaultYujishouColors);
            hoder.yujishouyuan.setTextColor(hoder.defaultYujishouyuanColors);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) hoder.btn_contact.getLayoutParams();
            // Restores the margin captured when the view was inflated, undoing the zero a recycled
            // row may carry from the actual-cost branch.
            p.leftMargin = hoder.defaultContactLeftMargin;
            hoder.btn_contact.setLayoutParams(p);
        }

        // A new listener is set on every bind, so a recycled button always acts on this row's
        // position. It reads orders at click time.
        hoder.btn_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // contactUserByTelListener must have been set, or the click throws a
                // NullPointerException.
                contactUserByTelListener.contactUserByTel(orders.get(position).getUserTel());
            }
        });

        /**
         * 编辑备注
         */
        hoder.btn_edit_beizhu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order id and the current merchant remark. editBeizhuListener must
                // have been set before a click.
                editBeizhuListener.editBeizhu(orders.get(position).getOrderid(), orders.get(position).getMerchant_remark());
            }
        });

        // The whole row is its own click target, so a tap anywhere outside the two buttons opens
        // the detail screen.
        convertView.setClickable(true);
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Order o = getItem(position);

                Intent intent = new Intent(context, OrderDetailActivity.class);
                // putExtra needs Order to be Serializable or Parcelable for this call to compile.
                intent.putExtra("order", o);
                context.startActivity(intent);
            }
        });

        /**
         * 车厂备注
         */
        hoder.chechang_beizhu_val.setText(orders.get(position).getMerchant_remark());

        // Settlement rows appear only for pay mode "1". The else branch hides them so recycled
        // rows don't keep them.
        if ("1".equalsIgnoreCase(getItem(position).getPayMode())) {
            hoder.ll_quankuan_money_state.setVisibility(View.VISIBLE);
            hoder.ll_quankuan_order_detail_money.setVisibility(View.VISIBLE);

            String mission_state_name = "";
            String mission_state_val = "";
            String price_state = getItem(position).getPrice_state();
            //（ 1未到提现时间   2可提现     3已提现）
            if ("1".equalsIgnoreCase(price_state)) {
                mission_state_name = "未到提现时间";
                mission_state_val = "商家分成预估：";
            } else if ("2".equalsIgnoreCase(price_state)) {
                mission_state_name = "可提现";
                mission_state_val = "商家可提现：";
            } else if ("3".equalsIgnoreCase(price_state)) {
                mission_state_name = "已提现";
                mission_state_val = "商家已提现：";
            }

            hoder.quankuan_money_state_val.setText(mission_state_name);

            hoder.quankuan_order_detail_money_title.setText(mission_state_val);

            // Both merchant shares must be numeric strings, since Float.parseFloat throws on null
            // or non-numeric text. The float sum prints through string concatenation, e.g. "12.5"
            // and "7.5" give "20.0".
            String quankuanOrderDetailMoneyVal = "" + (Float.parseFloat(getItem(position).getPrice_to_merchant()) + Float.parseFloat(getItem(position).getTail_price_to_merchant()));

            // A zero sum prints as "0.0", which is shown as "0".
            if ("0.0".equalsIgnoreCase(quankuanOrderDetailMoneyVal)) {
                quankuanOrderDetailMoneyVal = "0";
            }
            hoder.quankuan_order_detail_money_val.setText(quankuanOrderDetailMoneyVal + "元");


            // Hidden first, so that car states other than "2" or "3" keep this row hidden.
            hoder.ll_sctfqk.setVisibility(View.GONE);
            if ("2".equalsIgnoreCase(getItem(position).getCarState()) || "3".equalsIgnoreCase(getItem(position).getCarState())) {
                String tail_price_payedTime = getItem(position).getTail_price_payedTime();
                //尾款
                Double tailPriceDb = Double.parseDouble(getItem(position).getTail_price());

                // With a positive tail, a paid time of "0" shows 暂未收到, and any other paid time,
                // null included, shows 已收到. A tail of zero or less hides the row.
                if ("0".equalsIgnoreCase(tail_price_payedTime) && tailPriceDb > 0) {
                    hoder.ll_sctfqk.setVisibility(View.VISIBLE);
                    hoder.sctfqk_val.setText("暂未收到");
                } else if (!"0".equalsIgnoreCase(tail_price_payedTime) && tailPriceDb > 0) {
                    hoder.ll_sctfqk.setVisibility(View.VISIBLE);
                    hoder.sctfqk_val.setText("已收到");
                } else {
                    hoder.ll_sctfqk.setVisibility(View.GONE);
                }
            }

            // The actual-cost tip shows only for car state "2", even though the actual-cost rows
            // above also appear for "3".
            if ("2".equalsIgnoreCase(getItem(position).getCarState())) {
                hoder.tv_shijifeiyong_tip.setVisibility(View.VISIBLE);
            } else {
                hoder.tv_shijifeiyong_tip.setVisibility(View.GONE);
            }
        } else {
            hoder.ll_quankuan_money_state.setVisibility(View.GONE);
            hoder.ll_quankuan_order_detail_money.setVisibility(View.GONE);
            hoder.ll_sctfqk.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * @ClassName: ContactUserByTelListener
     * @Description: 联络用户
     */
    public interface ContactUserByTelListener {
        /**
         * Receives the row's user phone as returned by getUserTel, which may be null.
         */
        public void contactUserByTel(String tel);
    }

    /**
     * 设置 联络用户.
     *
     * @param contactUserByTelListener the contactUserByTelListener to set
     */
    public void setContactUserByTelListener(ContactUserByTelListener contactUserByTelListener) {
        // Must be called before any contact button is clicked.
        this.contactUserByTelListener = contactUserByTelListener;
    }

    /**
     * 设置 编辑备注.
     *
     * @param editBeizhuListener the editBeizhuListener to set
     */
    public void setEditBeizhuListener(EditBeizhuListener editBeizhuListener) {
        // Must be called before any remark button is clicked.
        this.editBeizhuListener = editBeizhuListener;
    }

    /**
     * @ClassName: EditBeizhuListener
     * @Description: 编辑备注
     */
    public interface EditBeizhuListener {
        /**
         * orderId comes from getOrderid and beizhu is the order's current merchant remark.
         */
        public void editBeizhu(String orderId, String beizhu);
    }

    /**
     * 优化效率.
     */
    private class ViewHoder {
        /**
         * Fields hold the row's views, found once at inflation and reused on every later bind of
         * that view.
         */
        TextView orderTime;
        TextView state;
        TextView carNumber;
        TextView userTel;
        TextView parkArea;
        TextView inTime;
        TextView tv_realInTime;
        TextView outTime;
        TextView tv_realOutTime;
        TextView parkDays;
        TextView tv_realDays;
        TextView totalMoney;
        TextView dingjin;
        TextView parkMoney;

        TextView realTotalMoney;
        TextView realDingjin;
        TextView realParkMoney;

        TextView yujishou;
        TextView yujishouyuan;

        LinearLayout realInTime;
        LinearLayout realOutTime;
        LinearLayout realDays;
        LinearLayout realMoney;

        Button btn_contact;
        Button btn_edit_beizhu;

        /**
         * Colors read from the views as inflated, before any bind changes them, and used to undo
         * the grey set for actual-cost rows.
         */
        ColorStateList defaultParkMoneyColors;
        ColorStateList defaultYujishouColors;
        ColorStateList defaultYujishouyuanColors;
        /**
         * The contact button's left margin as inflated, restored whenever the actual-cost branch
         * does not apply.
         */
        int defaultContactLeftMargin;

        TextView chechang_beizhu_val;
        TextView tv_yujifeiyong_val;
        TextView tv_shijifeiyong_val;
        LinearLayout ll_quankuan_money_state;
        TextView quankuan_money_state_val;
        LinearLayout ll_sctfqk;
        TextView sctfqk_val;
        TextView quankuan_order_detail_money_val;
        TextView quankuan_order_detail_money_title;
        LinearLayout ll_quankuan_order_detail_money;
        TextView tv_shijifeiyong_tip;
    }

}
