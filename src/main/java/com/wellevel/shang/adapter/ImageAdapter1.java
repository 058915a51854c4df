/*
 * Builds one list row per Park, choosing between a blank placeholder row and a full park row with
 * name, picture and three buttons. Rows for a null park or a park with no name use the placeholder
 * layout, which only shows a toast when tapped. Full rows load the park's first picture and route
 * taps to the detail, order-list and settings screens. Each click handler reads the shared parks
 * list again by its captured position at click time and checks that position is still in range.
 * The context must be an Activity, because the inflater is taken from it by a cast.
 */
package com.wellevel.shang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevel.shang.OrderListActivity;
import com.wellevel.shang.ParkDetailActivity;
import com.wellevel.shang.ParkSettingActivity;
import com.wellevel.shang.R;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.ToastUtil;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ImageAdapter1 extends BaseAdapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor's list, which is held by reference, so a
     * null argument makes getCount throw.
     */
    private ArrayList<Park> parks = new ArrayList<>();
    private OnImgItemClickListener onImgItemClickListener;

    public ImageAdapter1(ArrayList<Park> parks, Context context) {
        this.context = context;
        this.parks = parks;
    }

    @Override
    public int getCount() {
        return parks.size();
    }

    @Override
    public Object getItem(int position) {
        return parks.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("rub","---------------------------");
        // convertView is not reused, so every call inflates and wires a fresh row.
        View view = null;
        // Throws ClassCastException if the context passed in is not an Activity.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        // The placeholder is chosen when the park is null, its name is null, or its name is empty.
        if (parks.get(position) == null || parks.get(position).getParkName() == null || parks.get(position).getParkName().equalsIgnoreCase("")){
            view = inflater.inflate(R.layout.white, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMessage(context,"33333333333333");
                }
            });
        }else {
            view = inflater.inflate(R.layout.hot_park, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_park_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_park);
            Button btnOrder = (Button) view.findViewById(R.id.btn_my_order);


            textView.setText(parks.get(position).getParkName());
            // The image field can hold several names joined by '|', and the base URL is prefixed
            // before splitting, so only the first piece is a full URL: "a.jpg|b.jpg" gives arr[0]
            // = BASE_IMAGE_URL + "a.jpg".
            String str = Constants.BASE_IMAGE_URL + parks.get(position).getImage();
            String[] arr = str.split("\\|");

            // Caches on disk and in memory, shows the nopic drawable while loading and on failure,
            // and crops to fill the view.
            Glide.with(context).load(arr[0])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.nopic)
                    .error(R.drawable.nopic)
                    .centerCrop()
                    .into(imageView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click may come after the list has shrunk, so the size check keeps
                    // get(position) from throwing.
                    if (parks != null && parks.size() > position) {
                        Park p = parks.get(position);
                        Intent intent = new Intent(context, ParkDetailActivity.class);
                        intent.putExtra("parkDetail", p);
                        context.startActivity(intent);
                    }
                }
            });

            // The picture opens the same detail screen as the name.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (parks != null && parks.size() > position) {
                        Park p = parks.get(position);
                        Intent intent = new Intent(context, ParkDetailActivity.class);
                        intent.putExtra("parkDetail", p);
                        context.startActivity(intent);
                    }

                }
            });

            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same range guard as the detail handlers; a stale position makes the tap do
                    // nothing.
                    if (parks != null && parks.size() > position) {
                        Park p = parks.get(position);


                        String[] inC;
                        String[] outC;

                        // Every price tier defaults to "0" and keeps that value for any side that
                        // is not read below.
                        String in1 = "0";
                        String in2 = "0";
                        String in3 = "0";
                        String in4 = "0";
                        String in5 = "0";
                        String in6 = "0";
                        String in7 = "0";
                        String in8 = "0";

                        String out1 = "0";
                        String out2 = "0";
                        String out3 = "0";
                        String out4 = "0";
                        String out5 = "0";
                        String out6 = "0";
                        String out7 = "0";
                        String out8 = "0";

                        // The flags decode the support fields: "1"/"1" sets both, "1"/"0" only
                        // inside, "0"/"1" only outside; any other pair leaves both at 0. A null
                        // support value throws here, before the try block.
                        int flag1 = 0;
                        int flag2 = 0;
                        if (p.getSupportInside().equals("1") && p.getSupportOutside().equals("1")) {
                            flag1 = 1;
                            flag2 = 1;

                        } else if (p.getSupportInside().equals("1") && p.getSupportOutside().equals("0")) {
                            flag1 = 1;
                            flag2 = 0;

                        } else if (p.getSupportInside().equals("0") && p.getSupportOutside().equals("1")) {
                            flag1 = 0;
                            flag2 = 1;

                        }

                        // With flag1 at 0 only outside prices are read, including when flag2 is
                        // also 0; otherwise inside prices are read, plus outside ones when flag2
                        // is 1.
                        if (flag1 == 0) {
                            out1 = p.getOut1();
                            out2 = p.getOut2();
                            out3 = p.getOut3();
                            out4 = p.getOut4();
                            out5 = p.getOut5();
                            out6 = p.getOut6();
                            out7 = p.getOut7();
                            out8 = p.getOut8();
                        } else {
                            if (flag2 == 0) {

                                in1 = p.getIn1();
                                in2 = p.getIn2();
                                in3 = p.getIn3();
                                in4 = p.getIn4();
                                in5 = p.getIn5();
                                in6 = p.getIn6();
                                in7 = p.getIn7();
                                in8 = p.getIn8();
                            } else {
                                in1 = p.getIn1();
                                in2 = p.getIn2();
                                in3 = p.getIn3();
                                in4 = p.getIn4();
                                in5 = p.getIn5();
                                in6 = p.getIn6();
                                in7 = p.getIn7();
                                in8 = p.getIn8();
                                out1 = p.getOut1();
                                out2 = p.getOut2();
                                out3 = p.getOut3();
                                out4 = p.getOut4();
                                out5 = p.getOut5();
                                out6 = p.getOut6();
                                out7 = p.getOut7();
                                out8 = p.getOut8();
                            }
                        }

                        try {
                            Intent intent = new Intent(context, OrderListActivity.class);
                            intent.putExtra("park", p);
                            intent.putExtra("type", p.getBillingType());
                            // The arrays hold tiers one to seven, and the eighth tier travels as
                            // its own "Gte8" extra. For an inside-only park the intent gets
                            // insidePrice = {in1..in7} and insidePriceGte8 = in8, with no outside
                            // extras.
                            inC = new String[]{in1, in2, in3, in4, in5, in6, in7};
                            outC = new String[]{out1, out2, out3, out4, out5, out6, out7};

                            // Price extras are added only for the sides the flags mark as
                            // supported, so outside prices read when both flags are 0 are not
                            // sent.
                            if (flag1 != 0) {
                                intent.putExtra("insidePrice", inC);
                                intent.putExtra("insidePriceGte8", in8);
                            }

                            if (flag2 != 0) {
                                intent.putExtra("outsidePrice", outC);
                                intent.putExtra("outsidePriceGte8", out8);
                            }
                            intent.putExtra("parkNumber", p.getParkNumber());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // Any failure while building or starting the intent is printed, and
                            // the tap then has no visible effect.
                            e.printStackTrace();
                        }
                    }
                }
            });
            Button editButton = (Button) view.findViewById(R.id.btn_edit);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stale position returns without opening the settings screen.
                    if (parks == null || parks.size() <= position) {
                        return;
                    }
                    Intent intent = new Intent(context, ParkSettingActivity.class);
                    // ParkSettingActivity reads the parks as a {"parks":[...]} text; this row's park.
                    intent.putExtra("allMerchantParkDetailStr", "{\"parks\":[" + JSONObject.toJSONString(parks.get(position)) + "]}");
                    // The park number is also sent as its own extra, next to the JSON text.
                    intent.putExtra("parkNumber", parks.get(position).getParkNumber());
                    context.startActivity(intent);
                }
            });
        }


        return view;
    }

    public void setOnImgItemClickListener(OnImgItemClickListener onImgItemClickListener){
        this.onImgItemClickListener = onImgItemClickListener;
    }

    /**
     * Callback type with a single no-argument method, registered through
     * setOnImgItemClickListener.
     */
    public interface OnImgItemClickListener{
        public void setOnImgItemClick();
    }
}
