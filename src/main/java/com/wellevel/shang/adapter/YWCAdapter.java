/*
 * Binds a list of parking orders to list rows, showing booked and, for car state "3", actual
 * times, days and charges, plus payout and tail-payment status for orders with pay mode "1".
 * getView inflates a row once and caches its child views, default text colors and contact-button
 * margin in a ViewHoder kept as the view tag. On every bind it restores those defaults before
 * applying the order's own state, because rows are recycled between positions. Button taps go to
 * three listener interfaces set through setters, and a row tap opens OrderDetailActivity. The
 * orders list is held by reference, and getView writes a refresh flag back into pay-mode "1"
 * orders.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevel.shang.OrderDetailActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;

import java.util.List;

public class YWCAdapter extends BaseAdapter {

    private List<Order> orders;
    private Context context;
    private List<Integer> maskPositions;

    private ContactUserByTelListener contactUserByTelListener;
    private EditBeizhuListener editBeizhuListener;

    private PaiZhaoListener mPaiZhaoListener;

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * on the next bind.
     */
    public YWCAdapter(List<Order> orders, Context context, List<Integer> maskPositions) {
        this.orders = orders;
        this.context = context;
        this.maskPositions = maskPositions;
    }

    /**
     * Replaces the list reference only; BaseAdapter observers are not notified here, so the list
     * view redraws only after notifyDataSetChanged or a new layout pass.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since size() is called on it directly.
        return orders.size();
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder holder;

        // Lookups by id happen only when a new row is inflated; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_yiwancheng, parent, false);
            holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            holder.userTel = (TextView) convertView.findViewById(R.id.userTel);
            holder.parkArea = (TextView) convertView.findViewById(R.id.parkArea);
            holder.inTime = (TextView) convertView.findViewById(R.id.inTime);
            holder.tv_realInTime = (TextView) convertView.findViewById(R.id.tv_realInTime);
            holder.outTime = (TextView) convertView.findViewById(R.id.outTime);
            holder.tv_realOutTime = (TextView) convertView.findViewById(R.id.tv_realOutTime);
            holder.parkDays = (TextView) convertView.findViewById(R.id.parkDays);
            holder.tv_realDays = (TextView) convertView.findViewById(R.id.tv_realDays);
            holder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
            holder.dingjin = (TextView) convertView.findViewById(R.id.dingjin);
            holder.yujishou = (TextView) convertView.findViewById(R.id.yujishou);
            holder.parkMoney = (TextView) convertView.findViewById(R.id.parkMoney);
            holder.yujishouyuan = (TextView) convertView.findViewById(R.id.yujishouyuan);
            holder.realTotalMoney = (TextView) convertView.findViewById(R.id.realTotalMoney);
            holder.realDingjin = (TextView) convertView.findViewById(R.id.realDingjin);
            holder.realParkMoney = (TextView) convertView.findViewById(R.id.realParkMoney);
            holder.btn_contact = (Button) convertView.findViewById(R.id.btn_contact);
            holder.btn_edit_beizhu = (Button) convertView.findViewById(R.id.btn_edit_beizhu);
            holder.btn_paizhao = (Button) convertView.findViewById(R.id.btn_paizhao);

            holder.realInTime = (LinearLayout) convertView.findViewById(R.id.realInTime);
            holder.realOutTime = (LinearLayout) convertView.findViewById(R.id.realOutTime);
            holder.realDays = (LinearLayout) convertView.findViewById(R.id.realDays);
            holder.realMoney = (LinearLayout) convertView.findViewById(R.id.realMoney);

            holder.chechang_beizhu_val = (TextView) convertView.findViewById(R.id.chechang_beizhu_val);

            holder.tv_yujifeiyong_val = (TextView) convertView.findViewById(R.id.tv_yujifeiyong_val);
            holder.tv_shijifeiyong_val = (TextView) convertView.findViewById(R.id.tv_shijifeiyong_val);

            holder.ll_quankuan_money_state = (LinearLayout) convertView.findViewById(R.id.ll_quankuan_money_state);
            holder.quankuan_money_state_val = (TextView) convertView.findViewById(R.id.quankuan_money_state_val);
            holder.ll_sctfqk = (LinearLayout) convertView.findViewById(R.id.ll_sctfqk);
            holder.sctfqk_val = (TextView) convertView.findViewById(R.id.sctfqk_val);

            holder.tv_shijifeiyong_tip = (TextView) convertView.findViewById(R.id.tv_shijifeiyong_tip);
            // The colors and margin are captured before any bind changes them, so the reset step
            // below can undo the greying and zero margin that state "3" applies.
            holder.defaultParkMoneyColors = holder.parkMoney.getTextColors();
            holder.defaultYujishouColors = holder.yujishou.getTextColors();
            holder.defaultYujishouyuanColors = holder.yujishouyuan.getTextColors();
            holder.defaultContactLeftMargin = ((ViewGroup.MarginLayoutParams) holder.btn_contact.getLayoutParams()).leftMargin;
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }

        holder.orderTime.setText(orders.get(position).getCreateTime());
        holder.state.setText(orders.get(position).getCarMessage());
        holder.carNumber.setText(orders.get(position).getCarNumber());
        holder.userTel.setText(orders.get(position).getUserTel());
        holder.parkArea.setText(orders.get(position).getArea());
        holder.inTime.setText(orders.get(position).getPreParkTime());
        holder.outTime.setText(orders.get(position).getPreTakeTime());
        holder.parkDays.setText(orders.get(position).getTotalDay());
        holder.totalMoney.setText(orders.get(position).getTotalPrice());
        holder.dingjin.setText(orders.get(position).getPrice());

        // Amounts are parsed as decimal amounts, and a null or empty price counts as "0". Example:
        // total "300" with down payment "100" gives "200" for the lot to collect.
        String parkMomey = YJCAdapter.toAmount(orders.get(position).getTotalPrice())
                .subtract(YJCAdapter.toAmount(YJCAdapter.firstPayment(orders.get(position)))).toPlainString();
        holder.parkMoney.setText(parkMomey);


        // A null or "0" coupon id means no coupon, and the formula text leaves out the coupon
        // amount. For example, total "300" with price "100" reads "总费用300元-首付款100元= 车场预计收200元".
        // When isChargedFull is "1", the down-payment figure shown is the total price instead of
        // the price.
        if (orders.get(position).getCouponUniqueid() == null
                || "0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())) {
            holder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() +
                    "元-首付款" + orders.get(position).getPrice() + "元= 车场预计收" + parkMomey + "元");
            if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                holder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() +
                        "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场预计收" + parkMomey + "元");
            }
        } else {
            holder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元(含优惠券"
                    + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getPrice()
                    + "元= 车场预计收" + parkMomey + "元");
            if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                holder.tv_yujifeiyong_val.setText("总费用" + orders.get(position).getTotalPrice() + "元(含优惠券"
                        + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice()
                        + "元= 车场预计收" + parkMomey + "元");
            }
        }

        // Each bind starts from a hidden, uncolored state, because a recycled view may still carry
        // the visibility, grey text or zero margin set for a state-"3" order at another position.
        holder.realInTime.setVisibility(View.GONE);
        holder.realOutTime.setVisibility(View.GONE);
        holder.realDays.setVisibility(View.GONE);
        holder.realMoney.setVisibility(View.GONE);
        holder.parkMoney.setTextColor(holder.defaultParkMoneyColors);
        holder.yujishou.setTextColor(holder.defaultYujishouColors);
        holder.yujishouyuan.setTextColor(holder.defaultYujishouyuanColors);
        ((ViewGroup.MarginLayoutParams) holder.btn_contact.getLayoutParams()).leftMargin = holder.defaultContactLeftMargin;
        holder.btn_contact.requestLayout();
        // Actual values are shown only when a car message is present; a null message leaves every
        // actual-value section hidden.
        if (orders.get(position).getCarMessage() != null) {
            // State "1" or "2" reveals only the actual park time, while "3" reveals actual times,
            // days and money.
            if ("1".equals(orders.get(position).getCarState()) || "2".equals(orders.get(position).getCarState())) {
                holder.realInTime.setVisibility(View.VISIBLE);
                holder.tv_realInTime.setText(orders.get(position).getRealParkTime());
            }
            if ("3".equals(orders.get(position).getCarState())) {
                holder.realInTime.setVisibility(View.VISIBLE);
                holder.tv_realInTime.setText(orders.get(position).getRealParkTime());
                holder.realOutTime.setVisibility(View.VISIBLE);
                holder.tv_realOutTime.setText(orders.get(position).getRealTakeTime());
                holder.realDays.setVisibility(View.VISIBLE);
                holder.tv_realDays.setText(orders.get(position).getRealTotalDay());
                holder.realMoney.setVisibility(View.VISIBLE);
                holder.realTotalMoney.setText(orders.get(position).getRealTotalPrice());
                holder.realDingjin.setText(orders.get(position).getPrice());
                // The label is cleared first so a recycled row never shows the previous order's
                // amount; a null or empty actual total leaves it blank and the formula text ends
                // in "车场实际应收元".
                String realParkMoney = "";
                holder.realParkMoney.setText(realParkMoney);
                if(orders.get(position).getRealTotalPrice() != null && !orders.get(position).getRealTotalPrice().equals("")) {
                    realParkMoney = YJCAdapter.toAmount(orders.get(position).getRealTotalPrice())
                            .subtract(YJCAdapter.toAmount(YJCAdapter.firstPayment(orders.get(position)))).toPlainString();
                    holder.realParkMoney.setText(realParkMoney);
                }
                if (orders.get(position).getCouponUniqueid() == null
                        || "0".equalsIgnoreCase(orders.get(position).getCouponUniqueid())) {
                    holder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() +
                            "元-首付款" + orders.get(position).getPrice() + "元= 车场实际应收" + realParkMoney + "元");

                    if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                        holder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() +
                                "元-首付款" + orders.get(position).getTotalPrice() + "元= 车场实际应收" + realParkMoney + "元");
                    }
                } else {
                    holder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券"
                            + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getPrice()
                            + "元= 车场实际应收" + realParkMoney + "元");
                    if ("1".equalsIgnoreCase(orders.get(position).getIsChargedFull())) {
                        holder.tv_shijifeiyong_val.setText("总费用" + orders.get(position).getRealTotalPrice() + "元(含优惠券"
                                + orders.get(position).getCouponPrice() + "元)-首付款" + orders.get(position).getTotalPrice()
                                + "元= 车场实际应收" + realParkMoney + "元");
                    }
                }

                // Every branch above writes a string containing "=", so the span runs from the
                // character after the first "=" to the end. For example, only "车场实际应收200元" becomes
                // red, bold and 15 dip, since AbsoluteSizeSpan's second argument makes the size
                // density-independent.
                String str = holder.tv_shijifeiyong_val.getText().toString();
                SpannableString styledText = new SpannableString(str);
                styledText.setSpan(new ForegroundColorSpan(Color.RED), str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new AbsoluteSizeSpan(15,true), str.indexOf("=")+1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_shijifeiyong_val.setText(styledText);

                //修改订单状态未已完成后，文字颜色变灰
                holder.parkMoney.setTextColor(Color.rgb(117,117,117));
                holder.yujishou.setTextColor(Color.rgb(117,117,117));
                holder.yujishouyuan.setTextColor(Color.rgb(117,117,117));

                //去掉联系按钮的左边距
                ViewGroup.MarginLayoutParams mp_contact = (ViewGroup.MarginLayoutParams)holder.btn_contact.getLayoutParams();
                mp_contact.leftMargin = 0;
                holder.btn_contact.setLayoutParams(mp_contact);
            }
        }

        // Listeners are re-set on every bind so the final position they capture matches the order
        // now in the row; each click expects its listener to have been set through the matching
        // setter first.
        holder.btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactUserByTelListener.contactUserByTel(orders.get(position).getUserTel());
            }
        });

        holder.btn_edit_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editBeizhuListener.editBeizhu(orders.get(position).getOrderid(), orders.get(position).getMerchant_remark());
            }
        });


        holder.btn_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPaiZhaoListener.onPaiZhaoClickListener(position);
            }
        });


        // The intent carries the Order under the key "order", which needs Order to be storable as
        // an intent extra.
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

        holder.chechang_beizhu_val.setText(orders.get(position).getMerchant_remark());

        // Both payment sections start hidden on each bind and are shown below only when pay mode
        // and car state call for them.
        holder.ll_quankuan_money_state.setVisibility(View.GONE);
        holder.ll_sctfqk.setVisibility(View.GONE);


        // For pay mode "1" the order is marked for refresh on the Order object itself, so the
        // second block below also runs for it, and the flag stays set on that order after this
        // bind.
        if ("1".equalsIgnoreCase(getItem(position).getPayMode())) {

            getItem(position).setRefreshOrderState(true);

            if ("2".equalsIgnoreCase(getItem(position).getCarState())
                    || "3".equalsIgnoreCase(getItem(position).getCarState())) {
                holder.ll_quankuan_money_state.setVisibility(View.VISIBLE);
                // Price state "1", "2" and "3" map to not yet withdrawable, withdrawable and
                // withdrawn; any other value shows an empty label.
                String state = getItem(position).getPrice_state();
                String stateStr = "";
                if ("1".equalsIgnoreCase(state)) {
                    stateStr = "未到提现时间";
                } else if ("2".equalsIgnoreCase(state)) {
                    stateStr = "可提现";
                } else if ("3".equalsIgnoreCase(state)) {
                    stateStr = "已提现";
                }
                holder.quankuan_money_state_val.setText(stateStr);
            }
            if ("2".equalsIgnoreCase((getItem(position)).getCarState())
                    || "3".equalsIgnoreCase((getItem(position)).getCarState())) {

                String tail_price_payedTime = getItem(position).getTail_price_payedTime();

                // The tail price must be a numeric string: parseDouble throws NullPointerException
                // on null and NumberFormatException on text that is not a number. For example,
                // tail "50" with paid time "0" shows "暂未收到", the same tail with another paid time
                // shows "已收到", and a tail of "0" or less hides the section.
                Double tail_price = Double.parseDouble(getItem(position).getTail_price());

                if ("0".equalsIgnoreCase(tail_price_payedTime) && tail_price > 0) {
                    holder.ll_sctfqk.setVisibility(View.VISIBLE);
                    holder.sctfqk_val.setText("暂未收到");
                } else if (!"0".equalsIgnoreCase(tail_price_payedTime) && tail_price > 0) {
                    holder.ll_sctfqk.setVisibility(View.VISIBLE);
                    holder.sctfqk_val.setText("已收到");
                } else {
                    holder.ll_sctfqk.setVisibility(View.GONE);
                }

            }


            // The actual-cost tip is hidden for pay mode "1" and shown for every other pay mode.
            holder.tv_shijifeiyong_tip.setVisibility(View.GONE);
        } else {
            holder.tv_shijifeiyong_tip.setVisibility(View.VISIBLE);
        }


        // Runs when the order's refresh flag is set, whether set above or elsewhere on the Order.
        // For car state "2" or "3" it repeats the payout and tail-payment display for pay mode
        // "1", and for other pay modes it shows the tip. Other car states leave the results of the
        // block above in place.
        if (getItem(position).getRefreshOrderState()) {

            if ("2".equalsIgnoreCase(getItem(position).getCarState())
                    || "3".equalsIgnoreCase(getItem(position).getCarState())) {
                if ("1".equalsIgnoreCase(getItem(position).getPayMode())) {
                    holder.ll_quankuan_money_state.setVisibility(View.VISIBLE);
                    String state = getItem(position).getPrice_state();
                    String stateStr = "";
                    if ("1".equalsIgnoreCase(state)) {
                        stateStr = "未到提现时间";
                    } else if ("2".equalsIgnoreCase(state)) {
                        stateStr = "可提现";
                    } else if ("3".equalsIgnoreCase(state)) {
                        stateStr = "已提现";
                    }
                    holder.quankuan_money_state_val.setText(stateStr);

                    if ("2".equalsIgnoreCase((getItem(position)).getCarState())
                            || "3".equalsIgnoreCase((getItem(position)).getCarState())) {

                        String tail_price_payedTime = getItem(position).getTail_price_payedTime();

                        Double tail_price = Double.parseDouble(getItem(position).getTail_price());

                        // No else branch is needed to hide the section here, since it was already
                        // hidden earlier in this bind when the tail price is zero or less.
                        if ("0".equalsIgnoreCase(tail_price_payedTime) && tail_price > 0) {
                            holder.ll_sctfqk.setVisibility(View.VISIBLE);
                            holder.sctfqk_val.setText("暂未收到");
                        }
                        if (!"0".equalsIgnoreCase(tail_price_payedTime) && tail_price > 0) {
                            holder.ll_sctfqk.setVisibility(View.VISIBLE);
                            holder.sctfqk_val.setText("已收到");
                        }
                    }

                    holder.tv_shijifeiyong_tip.setVisibility(View.GONE);
                } else {
                    holder.tv_shijifeiyong_tip.setVisibility(View.VISIBLE);
                }
            }

        } else {

            // Orders without the refresh flag end with both payment sections hidden.
            holder.ll_quankuan_money_state.setVisibility(View.GONE);
            holder.ll_sctfqk.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Holds one row's child views and the default colors and left margin read from that row at
     * inflation, so each bind can restore them without repeating the view lookups.
     */
    private class ViewHoder {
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
        TextView yujishou;
        TextView parkMoney;
        TextView yujishouyuan;
        TextView realTotalMoney;
        TextView realDingjin;
        TextView realParkMoney;

        TextView chechang_beizhu_val;
        TextView tv_yujifeiyong_val;
        TextView tv_shijifeiyong_val;

        LinearLayout realInTime;
        LinearLayout realOutTime;
        LinearLayout realDays;
        LinearLayout realMoney;
        Button btn_contact;
        Button btn_edit_beizhu;

        Button btn_paizhao;

        LinearLayout ll_quankuan_money_state;
        TextView quankuan_money_state_val;

        LinearLayout ll_sctfqk;
        TextView sctfqk_val;

        TextView tv_shijifeiyong_tip;

        /**
         * Captured from the freshly inflated layout and used only to reset the row before each
         * bind.
         */
        ColorStateList defaultParkMoneyColors;
        ColorStateList defaultYujishouColors;
        ColorStateList defaultYujishouyuanColors;
        int defaultContactLeftMargin;
    }

    /**
     * Must be set before a contact button is tapped; the tap passes the order's user phone string
     * unchanged.
     */
    public void setContactUserByTelListener(ContactUserByTelListener contactUserByTelListener) {
        this.contactUserByTelListener = contactUserByTelListener;
    }

    /**
     * Must be set before the remark button is tapped; the tap passes the order id and the current
     * merchant remark.
     */
    public void setEditBeizhuListener(EditBeizhuListener editBeizhuListener) {
        this.editBeizhuListener = editBeizhuListener;
    }


    /**
     * Receives the phone string of the tapped row's order.
     */
    public interface ContactUserByTelListener {
        void contactUserByTel(String userTel);
    }

    /**
     * Receives the order id and its current merchant remark, which may be null if the order has
     * none.
     */
    public interface EditBeizhuListener {
        void editBeizhu(String order_id, String beizhu);
    }

    /**
     * Receives the adapter position of the tapped row, which the receiver can resolve through
     * getItem.
     */
    public interface PaiZhaoListener {
        void onPaiZhaoClickListener(final int position);
    }

    /**
     * Must be set before the photo button is tapped, since the click handler calls it directly
     * with the row position.
     */
    public void setPaiZhaoListener(PaiZhaoListener mPaiZhaoListener) {
        this.mPaiZhaoListener = mPaiZhaoListener;
    }

}
