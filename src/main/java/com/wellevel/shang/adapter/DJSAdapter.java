/*
 * Feeds a ListView with orders using convertView reuse. getView inflates a row only when no
 * recycled view is offered, caches its eight TextViews in a ViewHoder stored as the view's tag,
 * and then writes the order at that position into them. Money values are the order's strings with
 * 元 appended.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevel.shang.R;
import com.wellevel.shang.entity.Order;

import java.util.List;

/**
 * 钱包订单列表（待结算 / 可提现）: one row per order with its time, number, plate, real entry and
 * exit, amount, the park's share and the settlement state.
 */
public class DJSAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference. getCount and getView read it directly, so a changed
     * list needs notifyDataSetChanged.
     */
    private List<Order> orders;
    private Context context;
    private List<Integer> maskPositions;

    public DJSAdapter(List<Order> orders, Context context, List<Integer> maskPositions) {
        this.orders = orders;
        this.context = context;
        this.maskPositions = maskPositions;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daijiesuan, parent, false);
            holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            holder.tv_orderid = (TextView) convertView.findViewById(R.id.tv_orderid);
            holder.carNumber = (TextView) convertView.findViewById(R.id.carNumber);
            holder.inTime = (TextView) convertView.findViewById(R.id.inTime);
            holder.outTime = (TextView) convertView.findViewById(R.id.outTime);
            holder.totalMoney = (TextView) convertView.findViewById(R.id.totalMoney);
            holder.parkMoney = (TextView) convertView.findViewById(R.id.parkMoney);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            // Storing the holder as the tag lets a later reuse skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        // Every field is set on every call, because a reused row still shows the previous order's
        // values.
        Order order = orders.get(position);
        holder.orderTime.setText(order.getCreateTime());
        holder.tv_orderid.setText(order.getOrderid());
        holder.carNumber.setText(order.getCarNumber());
        holder.inTime.setText(order.getRealParkTime());
        holder.outTime.setText(order.getRealTakeTime());
        holder.totalMoney.setText(order.getRealTotalPrice() + "元");
        holder.parkMoney.setText(order.getPrice_to_merchant() + "元");
        holder.state.setText(order.getPrice_state_message());
        return convertView;
    }

    private class ViewHoder {
        TextView orderTime;
        TextView tv_orderid;
        TextView carNumber;
        TextView inTime;
        TextView outTime;
        TextView totalMoney;
        TextView parkMoney;
        TextView state;
    }
}
