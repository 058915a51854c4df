/*
 * Shows KuCunData records as rows of the kucun_item layout, filling four text fields per row:
 * date, in-car count, today's in and today's out. It uses the view holder pattern: when no
 * recycled view is given, it inflates the row, looks up its views once and stores them in a holder
 * set as the view's tag. Recycled rows take their holder back from the tag. Rows get alternating
 * background shades by position.
 */
package com.wellevel.shang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevel.shang.R;
import com.wellevel.shang.entity.KuCunData;

import java.util.List;

public class KuCunAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor, so a null list makes getCount throw.
     */
    private List<KuCunData> orders;


    public KuCunAdapter(Context context, List<KuCunData> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder mViewHoder;
        if (convertView == null){
            mViewHoder = new ViewHoder();
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params while leaving the ListView to attach the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.kucun_item,parent,false);
            mViewHoder.tv_kucun_date = (TextView) convertView.findViewById(R.id.tv_kucun_date);
            mViewHoder.tv_kucun_inCarCount = (TextView) convertView.findViewById(R.id.tv_kucun_inCarCount);
            mViewHoder.tv_kucun_todayIn = (TextView) convertView.findViewById(R.id.tv_kucun_todayIn);
            mViewHoder.tv_kucun_todayOut = (TextView) convertView.findViewById(R.id.tv_kucun_todayOut);
            mViewHoder.ll_kucun_item = (LinearLayout) convertView.findViewById(R.id.ll_kucun_item);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(mViewHoder);
        }else{
            mViewHoder = (ViewHoder) convertView.getTag();
        }

        mViewHoder.tv_kucun_date.setText(orders.get(position).getKucun_date());
        mViewHoder.tv_kucun_inCarCount.setText(orders.get(position).getTv_kucun_inCarCount());
        mViewHoder.tv_kucun_todayIn.setText(orders.get(position).getTv_kucun_todayIn());
        mViewHoder.tv_kucun_todayOut.setText(orders.get(position).getTv_kucun_todayOut());

        // Odd positions get #F0F0F0 and even ones #FAFAFA, so position 0 is lighter and 1 darker.
        // Both branches set a color because a recycled row keeps the previous row's background.
        if (position % 2 == 1){
            mViewHoder.ll_kucun_item.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }else{
            mViewHoder.ll_kucun_item.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }

        return convertView;
    }

    /**
     * Caches the row's views found at inflation time, and lives only in the tag of the view it was
     * built for.
     */
    private class ViewHoder{

         TextView tv_kucun_date;
         TextView tv_kucun_inCarCount;
         TextView tv_kucun_todayIn;
         TextView tv_kucun_todayOut;
         LinearLayout ll_kucun_item;

    }
}
