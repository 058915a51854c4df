/*
 * Shows one park's order counts and money totals in three states (price_state 1, 2 and 3), either
 * for a half-month period or for a single day, depending on the park's tixianType. OkHttp
 * callbacks fill shared count and money fields on worker threads and cache them through
 * SharedPreUtil under a date key. They then post to main-thread Handlers that write the TextViews.
 * onCreate reads the park list from the launching Intent, picks the mode, wires the pickers and
 * calls doInitData, which lets the server choose the first period; later picks request an explicit
 * year, month and day. From the summary the user can open per-state detail lists, start a
 * withdrawal, view withdrawal history, or export the period's orders to an .xls file.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wellevel.shang.contorl.LVCircularRing;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.QuanKuanTongJiData;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class QuanKuanOrderTongji extends AppCompatActivity {
    /**
     * Tappable rows. The three left-hand rows open the detail list for price_state 1, 2 and 3, and
     * line2_rl_item2 starts the withdrawal flow, which first re-fetches the totals.
     */
    RelativeLayout line1_rl_item1,line2_rl_item1,line2_rl_item2,line3_rl_item1;
    /**
     * Count and money labels for the three states. Every refresh Handler sets them from the djs,
     * ktx and ytx fields, and the withdrawal flow reads line2_item2_ktxmoney_val back as the
     * amount it passes on.
     */
    private TextView line1_item1_fenchengorder_val,line1_item2_fenchengmoney_val,line2_item1_ktxorder_val,line2_item2_ktxmoney_val,line3_item1_ytxorder_val,line3_item2_ytxmoney_val;
    /**
     * rl_fenchengbili wraps the profit-share figure and is hidden by the refresh Handlers when the
     * park's full_ratio equals 1.
     */
    RelativeLayout line1_item1_bottom,line2_item1_bottom,line3_item1_bottom,line2_item2_bottom,rl_fenchengbili;

    /**
     * tv_chooseyearmonthday is the half-month label and tv_chooseyearmonthdayforone the daily
     * label; the park's mode makes one visible and hides the other. Both labels are parsed back to
     * seed their pickers, so their text formats must stay as written here.
     */
    private TextView sjfcbl_val,choose_park_name,tv_chooseyearmonthday,quankuan_order_tongji_title,tv_chooseyearmonthdayforone;
    /**
     * Index into parkList, and into the park picker's name list, which is built in the same order;
     * it stays 0 when no park matches the Intent's parkNumber.
     */
    private int choosedParkPosition;

    LinearLayout ll_last_row,ll_last_row2;

    /**
     * Current query period, used in request URLs, cache keys and Intent extras. choosedDay holds
     * either a two-digit day such as "05" in daily mode, or the token "day_first" or "day_end" in
     * half-month mode; the park picker tests for "day" to tell the two apart.
     */
    private String choosedYear = "",choosedMonth="",choosedDay="";
    private String choosedParkNumber;
     private List<Park> parkList = new ArrayList<>();

    FrameLayout newProgressBar;
    LVCircularRing lvCircularRing;

    /**
     * First two space-separated segments of the half-month label, for example "2025年" and "03月",
     * used to preselect the year and month wheels.
     */
    private String yearFromSelect ="0年",monthFromSelect="0月",dayFromSelect="0日";

    //服务端返回的默认日期
    private String default_year;
    /**
     * The three defaults are set by the no-argument requests, or from the device clock when the
     * half-month one fails. A refresh Handler consumes them once: it writes them into the date
     * label, then sets them to null, so later redraws leave the user's own choice on screen.
     */
    private String default_month;
    private String default_day;

    /**
     * Counts kept as strings straight from JSON. They are written on OkHttp worker threads and
     * read by the Handlers on the main thread; the Handler message itself carries no data.
     */
    private String djsOrderCnt,ktxOrderCnt,ytxOrderCnt;

    /**
     * Money values for the same three states, handled like the counts, but a missing value is not
     * replaced with "0".
     */
    private String djsMoneyVal,ktxMoneyVal,ytxMoneyVal;

    /**
     * Orders for export. The list is cleared at the start of each export, then filled by three
     * chained requests for states 1, 2 and 3 in that order, so sheet rows come out grouped by
     * state.
     */
    private ArrayList<Order> qktjDetailOrders = new ArrayList<Order>();

    //该车场的提现方式是否为1（按日统计）
    private boolean choosedParkTixianTypeForOne = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_kuan_order_tongji);

        // Lets content draw under a transparent status bar: the translucent flag is removed, the
        // window draws the system-bar backgrounds itself, and the layout flags extend the decor
        // view behind the bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText("明细查询");

        line1_item1_fenchengorder_val = findViewById(R.id.line1_item1_fenchengorder_val);
        line1_item2_fenchengmoney_val = findViewById(R.id.line1_item2_fenchengmoney_val);

        line2_item1_ktxorder_val = findViewById(R.id.line2_item1_ktxorder_val);
        line2_item2_ktxmoney_val = findViewById(R.id.line2_item2_ktxmoney_val);

        line3_item1_ytxorder_val = findViewById(R.id.line3_item1_ytxorder_val);
        line3_item2_ytxmoney_val = findViewById(R.id.line3_item2_ytxmoney_val);

        rl_fenchengbili = findViewById(R.id.rl_fenchengbili);
        line1_item1_bottom = findViewById(R.id.line1_item1_bottom);
        line2_item1_bottom = findViewById(R.id.line2_item1_bottom);
        line3_item1_bottom = findViewById(R.id.line3_item1_bottom);
        line2_item2_bottom = findViewById(R.id.line2_item2_bottom);

        line1_rl_item1 = findViewById(R.id.line1_rl_item1);
        line2_rl_item1 = findViewById(R.id.line2_rl_item1);
        line2_rl_item2 = findViewById(R.id.line2_rl_item2);
        line3_rl_item1 = findViewById(R.id.line3_rl_item1);

        ll_last_row = findViewById(R.id.ll_last_row);
        ll_last_row2 = findViewById(R.id.ll_last_row2);

        sjfcbl_val = findViewById(R.id.sjfcbl_val);
        choose_park_name = findViewById(R.id.choose_park_name);
        tv_chooseyearmonthday = findViewById(R.id.tv_chooseyearmonthday);
        quankuan_order_tongji_title = findViewById(R.id.quankuan_order_tongji_title);

        tv_chooseyearmonthdayforone = findViewById(R.id.tv_chooseyearmonthdayforone);
        //初始时候设置默认当天的时间
        Long now = System.currentTimeMillis();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        // The label uses the pattern "yyyy年MM月dd日", for example "2024年03月05日". The click handler
        // parses the label back with the same pattern, so the two must match.
        String text = DateFormat.format("yyyy年MM月dd日", nowCalendar).toString();
        tv_chooseyearmonthdayforone.setText(text);

        tv_chooseyearmonthdayforone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the picker with the date currently shown. If the label can't be parsed,
                // the catch leaves nowTime at the current time.
                long nowTime = System.currentTimeMillis();
                try {
                    String theTime = tv_chooseyearmonthdayforone.getText().toString();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = format.parse(theTime);
                    nowTime = date.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Date dialog with year, month and day wheels, limited by fixed minimum and
                // maximum times. Choosing a date updates the label and the shared period fields,
                // then requests that day's totals.
                CardDatePickerDialog dialog1 = new CardDatePickerDialog.Builder(QuanKuanOrderTongji.this)
                        .setTitle("选择订单统计日期")
                        .setDisplayType(Arrays.asList(0,1,2))
                        .setDefaultTime(nowTime)
                        .setMinTime(1704038400000L)
                        .setMaxTime(1893427200000L)
                        .setWrapSelectorWheel(true)
                        .showBackNow(false)
                        .setOnChoose("确定", (millisecond) -> {
                            Calendar selectCal = Calendar.getInstance();
                            selectCal.setTimeInMillis(millisecond);
                            String resultStr = DateFormat.format("yyyy年MM月dd日", selectCal).toString();
                            tv_chooseyearmonthdayforone.setText(resultStr);


                            // Calendar.MONTH is zero-based, hence the +1. Month and day are
                            // zero-padded, so 5 March 2024 gives "2024", "03" and "05" for the URL
                            // path.
                            choosedYear = String.valueOf(selectCal.get(Calendar.YEAR));
                            choosedMonth = String.format("%02d", selectCal.get(Calendar.MONTH)+1);
                            choosedDay = String.format("%02d", selectCal.get(Calendar.DAY_OF_MONTH));
                            // The dated request does not set default_year, so its redraw leaves
                            // the label just written untouched.
                            doRequestDataForOne(choosedYear,choosedMonth,choosedDay,choosedParkNumber);
                            return null;
                        })
                        .build();
                dialog1.show();
            }
        });

        // Label shown before any data arrives: the first half of the current month, for example
        // "2024年 03月 01日-14日". The single spaces separate the segments that the picker's click
        // handler splits on.
        Calendar now1 = Calendar.getInstance();
        int year1 = now1.get(Calendar.YEAR);
        int month1 = now1.get(Calendar.MONTH)+1;
        String nowStr = year1+"年 "+(month1>=10?"":"0")+month1+"月 01日-14日";
        /**
         *   赋值默认时间
         */
        tv_chooseyearmonthday.setText(nowStr);

        tv_chooseyearmonthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three-level picker: seven years, the same twelve months under each year, and
                // under each month two half-month ranges. The second range of each month ends on
                // that month's last day.
                List<String> options1Items = Arrays.asList("2024年", "2025年", "2026年", "2027年", "2028年", "2029年", "2030年");
                List<List<String>> options2Items = new LinkedList<>();
                List<List<List<String>>> options3Items = new LinkedList<>();
                /**
                 * 添加第二层（月份）option的List
                 */
                options2Items.add(0, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(1, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(2, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(3, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(4, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(5, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));
                options2Items.add(6, Arrays.asList("01月", "02月", "03月", "04月", "05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"));

                /**
                 * 以下为设置第三层
                 */
                List<List<String>> household2024 = new LinkedList<>();
                options3Items.add(household2024);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(0).split("年")[0];
                    String monthStr = options2Items.get(0).get(i).split("月")[0];
                    household2024.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }

                List<List<String>> household2025 = new LinkedList<>();
                options3Items.add(household2025);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(1).split("年")[0];
                    String monthStr = options2Items.get(1).get(i).split("月")[0];
                    household2025.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }

                List<List<String>> household2026 = new LinkedList<>();
                options3Items.add(household2026);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(2).split("年")[0];
                    String monthStr = options2Items.get(2).get(i).split("月")[0];
                    household2026.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }
                List<List<String>> household2027 = new LinkedList<>();
                options3Items.add(household2027);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(3).split("年")[0];
                    String monthStr = options2Items.get(3).get(i).split("月")[0];
                    household2027.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }
                List<List<String>> household2028 = new LinkedList<>();
                options3Items.add(household2028);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(4).split("年")[0];
                    String monthStr = options2Items.get(4).get(i).split("月")[0];
                    household2028.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }
                List<List<String>> household2029 = new LinkedList<>();
                options3Items.add(household2029);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(5).split("年")[0];
                    String monthStr = options2Items.get(5).get(i).split("月")[0];
                    household2029.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }
                List<List<String>> household2030 = new LinkedList<>();
                options3Items.add(household2030);
                for (int i = 0; i <12 ; i++) {
                    String yearStr = options1Items.get(6).split("年")[0];
                    String monthStr = options2Items.get(6).get(i).split("月")[0];
                    household2030.add(Arrays.asList("01日-14日","15日-"+getDayOfMonth(Integer.parseInt(yearStr), Integer.parseInt(monthStr))+"日"));
                }
                // 创建一个 OptionsPickerBuilder 实例
                OptionsPickerView<String> buttons = new OptionsPickerBuilder(QuanKuanOrderTongji.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // 处理选择事件
                        String year = options1Items.get(options1);
                        String month = options2Items.get(options1).get(options2);
                        String day = options3Items.get(options1).get(options2).get(options3);
                        String theValueTv = year+" "+month+" "+day;
                        tv_chooseyearmonthday.setText(theValueTv);
                        String dayType;
                        // A range containing "01日-" is the first half and anything else is the
                        // second, so choosedDay becomes a token instead of a day number, and the
                        // server receives that token in the URL.
                        if(day.contains("01日-")) {
                            dayType = "day_first";
                        }else {
                            dayType = "day_end";
                        }
                        // Strips the unit characters, so "2025年" and "03月" become "2025" and "03"
                        // for the URL.
                        String choosedYeartemp = year.replace("年","");
                        String choosedMonthtemp = month.replace("月","");
                        choosedYear = choosedYeartemp;
                        choosedMonth = choosedMonthtemp;
                        choosedDay = dayType;
                        doRequestData(choosedYear, choosedMonth,choosedDay,choosedParkNumber);
                    }
                }).build();

                // The first list gives the year wheel, and the nested lists give the month and
                // range wheels for each position.
                buttons.setPicker(options1Items, options2Items, options3Items);

                //根据当前文本定位默认选中项
                int year = 0,month = 0,day = 0;
                // Parses a label such as "2025年 03月 15日-31日": the first segment gives "2025年", and
                // removing it leaves "03月" as the next segment. A segment not found in its list
                // maps to index 0. The range index stays 0, so the first half is always
                // preselected.
                try{
                    String text = tv_chooseyearmonthday.getText().toString();
                    try{
                        yearFromSelect = text.split(" ")[0];
                        monthFromSelect = text.replace(yearFromSelect+" ","").split(" ")[0];
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    year = getIdxFromListByStr(options1Items,yearFromSelect);
                    // The month lookup uses the selected year's own list; all seven lists are
                    // identical.
                    month = getIdxFromListByStr(options2Items.get(year),monthFromSelect);
                }catch (Exception e){
                    e.printStackTrace();
                }
                buttons.setSelectOptions(year,month,day);
                buttons.show();

            }
        });

        //price_state 为1的订单明细页面
        line1_rl_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current period, the park, the price_state and the mode flag so the
                // detail screen can repeat the query. choosedDay is a day or a half-month token
                // depending on that flag.
                Intent intent_to = new Intent(QuanKuanOrderTongji.this, QuanKuanTongjiDetail.class);
                intent_to.putExtra("year",choosedYear);
                intent_to.putExtra("month",choosedMonth);
                intent_to.putExtra("dayType",choosedDay);
                intent_to.putExtra("parkNumber",choosedParkNumber);
                intent_to.putExtra("price_state","1");
                intent_to.putExtra("choosedParkTixianTypeForOne",choosedParkTixianTypeForOne);
                startActivity(intent_to);
            }
        });

        //price_state 为2的订单明细页面
        line2_rl_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_to = new Intent(QuanKuanOrderTongji.this, QuanKuanTongjiDetail.class);
                intent_to.putExtra("year",choosedYear);
                intent_to.putExtra("month",choosedMonth);
                intent_to.putExtra("dayType",choosedDay);
                intent_to.putExtra("parkNumber",choosedParkNumber);
                intent_to.putExtra("price_state","2");
                intent_to.putExtra("choosedParkTixianTypeForOne",choosedParkTixianTypeForOne);
                startActivity(intent_to);
            }
        });

        //price_state 为3的订单明细页面
        line3_rl_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_to = new Intent(QuanKuanOrderTongji.this, QuanKuanTongjiDetail.class);
                intent_to.putExtra("year",choosedYear);
                intent_to.putExtra("month",choosedMonth);
                intent_to.putExtra("dayType",choosedDay);
                intent_to.putExtra("parkNumber",choosedParkNumber);
                intent_to.putExtra("price_state","3");
                intent_to.putExtra("choosedParkTixianTypeForOne",choosedParkTixianTypeForOne);
                startActivity(intent_to);
            }
        });
        line2_rl_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty withdrawable-money label means no totals have been shown yet, so the
                // tap does nothing. Otherwise startShowProgressHandler shows the overlay and
                // disables this row. That keeps a second tap from starting a parallel request
                // until endShowProgressHandler re-enables it.
                String ktxVal = line2_item2_ktxmoney_val.getText().toString();
                if(ktxVal.equals("")){
                    return;
                }
                    //显示加载框，重新请求数据后跳转提现页面
                    startShowProgressHandler.sendEmptyMessage(0);
                    // Totals are fetched again before withdrawing. The matching Handler then
                    // redraws and opens TixianActivity with the amount just displayed.
                    if(choosedParkTixianTypeForOne){
                        doRequestDataNewForOne(choosedYear,choosedMonth,choosedDay, choosedParkNumber);
                    }else {
                        doRequestDataNew(choosedYear,choosedMonth,choosedDay, choosedParkNumber);
                    }
            }
        });

        ll_last_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Withdrawal history needs only the park, not the selected period.
                Intent intent_to = new Intent(QuanKuanOrderTongji.this, TiXianMingXi.class);
                intent_to.putExtra("parkNumber",choosedParkNumber);
                startActivity(intent_to);
            }
        });

        ll_last_row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export runs only after the user confirms in the dialog.
                showTipDialog();
            }
        });


        //初始化parkNumber和parkList
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching Intent must carry allMerchantParkDetailStr, a JSON object with a "parks"
        // array, and the parkNumber of the park to show first.
        String allMerchantParkDetailStr = bundle.getString("allMerchantParkDetailStr");
        choosedParkNumber = bundle.getString("parkNumber");

        JSONObject jsonObject = JSONObject.parseObject(allMerchantParkDetailStr);
        JSONArray parks = jsonObject.getJSONArray("parks");
        // Each array element becomes a Park. The one whose parkNumber matches, ignoring case, sets
        // choosedParkPosition and the mode: tixianType "1" shows the daily label and title, and
        // any other value shows the half-month ones. With no match, the position stays 0 and the
        // mode flag stays false.
        if (parks != null) {
            parkList = new ArrayList<>();
            for (int i = 0; i < parks.size(); i++) {
                Park p = parks.getJSONObject(i).toJavaObject(Park.class);
                parkList.add(p);
                if(p.getParkNumber().equalsIgnoreCase(choosedParkNumber)){
                    //车场选中之后就为这个车场绑定提现方式
                    choosedParkPosition = i;
                    if("1".equalsIgnoreCase(p.getTixianType())){
                        choosedParkTixianTypeForOne = true;
                        tv_chooseyearmonthday.setVisibility(View.GONE);
                        tv_chooseyearmonthdayforone.setVisibility(View.VISIBLE);
                        quankuan_order_tongji_title.setText("请选择订单统计日期：");
                    }else {
                        choosedParkTixianTypeForOne = false;
                        tv_chooseyearmonthday.setVisibility(View.VISIBLE);
                        tv_chooseyearmonthdayforone.setVisibility(View.GONE);
                        quankuan_order_tongji_title.setText("请选择订单统计时间段：");
                    }
                }
            }
        }
        // Park names in parkList order, so an index chosen in the picker is also a parkList index.
        List<String> dataset = new LinkedList<>();
        for (int i = 0; i < parkList.size(); i++) {
            Park p = parkList.get(i);
            dataset.add(p.getParkName());
        }
        // Shows the matched park's name; this needs at least one park in the list.
        choose_park_name.setText(dataset.get(choosedParkPosition));
        choose_park_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OptionsPickerView<String> buttons = new OptionsPickerBuilder(QuanKuanOrderTongji.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1idx, int options2idx, int options3idx, View v) {
                        // 处理选择事件
                        String choosedParkName = dataset.get(options1idx);
                        choose_park_name.setText(choosedParkName);
                        //选择车场后更新提现方式并重新请求数据
                        choosedParkPosition = options1idx;
                        // The park number comes from parkList at the picked index, and later
                        // requests and navigation use it.
                        choosedParkNumber = parkList.get(choosedParkPosition).getParkNumber();
                        if("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getTixianType())){
                            choosedParkTixianTypeForOne = true;
                            tv_chooseyearmonthday.setVisibility(View.GONE);
                            tv_chooseyearmonthdayforone.setVisibility(View.VISIBLE);
                            quankuan_order_tongji_title.setText("请选择订单统计日期：");
                        }else {
                            choosedParkTixianTypeForOne = false;
                            tv_chooseyearmonthday.setVisibility(View.VISIBLE);
                            tv_chooseyearmonthdayforone.setVisibility(View.GONE);
                            quankuan_order_tongji_title.setText("请选择订单统计时间段：");
                        }
                        // A choosedDay containing "day" means the stored period is a half-month
                        // token. A daily park can't use it, so the no-argument request fetches the
                        // server's default day, while a half-month park reuses it. A stored
                        // two-digit day works the other way round: a daily park reuses it, and a
                        // half-month park falls back to the server's default period.
                        if(choosedParkTixianTypeForOne){
                            if(choosedDay!=null&&choosedDay.contains("day")){
                                doRequestDataForOne();
                            }else {
                                doRequestDataForOne(choosedYear,choosedMonth,choosedDay,choosedParkNumber);
                            }
                        }else {
                            if(choosedDay!=null&&choosedDay.contains("day")){
                                doRequestData(choosedYear,choosedMonth,choosedDay,choosedParkNumber);
                            }else {
                                doRequestData();
                            }
                        }
                    }
                }).build();
                // Single-level picker; only the first index is used.
                buttons.setPicker(dataset);
                buttons.show();
            }
        });

        // Overlay and spinner toggled by the progress Handlers during the withdrawal re-fetch.
        newProgressBar = findViewById(R.id.mask_view);
        lvCircularRing = findViewById(R.id.lv_circularring);

        // Runs last, after every view is bound, because the response Handlers write into these
        // views.
        doInitData();
    }
    /**
     * Loads the first totals with no date in the URL, so the server chooses the period; the
     * endpoint follows the mode taken from the Intent.
     */
    private void doInitData() {
        if(choosedParkTixianTypeForOne){
            doRequestDataForOne();
        }else {
            doRequestData();
        }
    }

    /**
     * Daily-mode request with no date. The response supplies year, month and day, which become the
     * current period and the defaults that refreshDataForOneHandler writes into the label. Counts
     * are read from the keys ending in Count. On a network failure or a non-200 status only a
     * toast is shown.
     */
    private void doRequestDataForOne() {
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        // The path is BASE_URL plus /user/wallet/one/<user id>/<park number>. The URL is set on
        // the helper before createGET builds the request.
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/one/"+user.getUseruniqueid()+"/"+choosedParkNumber);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        // enqueue runs the callbacks on an OkHttp worker thread, so views are changed only through
        // the Handlers.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                showMessageHandlerUser("网络开小差了，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    // fastjson's getString returns null for a missing key, so absent fields arrive
                    // here as null.
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJSCount");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTXCount");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTXCount");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");


                    default_year = jsonObject.getString("year");
                    default_month = jsonObject.getString("month");
                    default_day = jsonObject.getString("day");
                    // Concatenating with "" turns a missing value into the text "null" rather than
                    // a null reference.
                    choosedYear = ""+default_year;
                    choosedMonth = ""+default_month;
                    choosedDay = ""+default_day;

                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + choosedDay+"日";

                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    // Caches the totals per period and park; the half-month fallbacks read such
                    // entries back through SharedPreUtil.getQuankuanTongji.
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,choosedParkNumber);

                    refreshDataForOneHandler.sendEmptyMessage(-1);
                } else {
                    // Closing releases the unread response body.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
    /**
     * Daily-mode request for an explicit date; 2024, "03", "05" gives
     * /user/wallet/one/<user>/2024/03/05/<park>. These responses use keys without the Count
     * suffix, and a missing count becomes "0", while money values are stored as received. A
     * network failure is only logged, so the figures on screen stay as they were.
     */
    private void doRequestDataForOne(String year,String month,String day,String parkId) {
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/one/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+day+"/"+parkId);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJS");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTX");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTX");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");
                    if(djsOrderCnt==null){
                        djsOrderCnt = "0";
                    }
                    if(ktxOrderCnt==null){
                        ktxOrderCnt = "0";
                    }
                    if(ytxOrderCnt==null){
                        ytxOrderCnt = "0";
                    }

                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + choosedDay;

                    // The cache key uses the current period fields rather than the parameters;
                    // both callers pass those same fields.
                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,parkId);

                    // Posts to refreshDataForOneHandler, which only redraws; the withdrawal
                    // variant below uses a Handler that also navigates.
                    refreshDataForOneHandler.sendEmptyMessage(-1);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
    /**
     * Same dated daily request, used by the withdrawal tap. Both callbacks hide the progress
     * overlay before anything else. A network failure ends there with no toast; a 200 caches the
     * totals and posts to refreshDataHandlerNewForOne, which redraws and opens TixianActivity.
     */
    private void doRequestDataNewForOne(String year,String month,String day,String parkId) {
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/one/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+day+"/"+parkId);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                //请求失败后关闭加载框
                endShowProgressHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //关闭加载框
                endShowProgressHandler.sendEmptyMessage(0);
                int code = response.code();
                if (code == 200) {
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJS");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTX");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTX");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");
                    if(djsOrderCnt==null){
                        djsOrderCnt = "0";
                    }
                    if(ktxOrderCnt==null){
                        ktxOrderCnt = "0";
                    }
                    if(ytxOrderCnt==null){
                        ytxOrderCnt = "0";
                    }

                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + choosedDay+"日";

                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,parkId);

                    refreshDataHandlerNewForOne.sendEmptyMessage(-1);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
    //传入车场ID的请求

    private void doRequestData() {
        // Half-month request with no date, /user/wallet/<user>/<park>, read with the Count keys.
        // The response's year, month and day become the current period, with day being a token.
        // The cache key maps that token to a day: "2024年03月01日" for day_first and "2024年03月15日"
        // for day_end.
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/"+user.getUseruniqueid()+"/"+choosedParkNumber);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try{
                    // Without a server answer the period comes from the device clock. getYear()
                    // counts from 1900 and getMonth() from 0, and a day of the month of 15 or more
                    // picks day_end. On 20 March 2024 this gives "2024", "03", day_end and the key
                    // "2024年03月15日", and the totals cached under that key are shown instead.
                    default_year = String.valueOf(new Date().getYear() + 1900);
                    int month = new Date().getMonth() + 1;
                    if(month<10){
                        default_month = "0"+month;
                    }else {
                        default_month = String.valueOf(month);
                    }

                    String default_day = "";
                    if(new Date().getDate()>=15){
                        default_day = "day_end";
                    }else {
                        default_day = "day_first";
                    }
                    // The local default_day shadows the field, so the field is assigned through
                    // the outer instance.
                    QuanKuanOrderTongji.this.default_day = default_day;

                    choosedYear = ""+default_year;
                    choosedMonth = ""+default_month;
                    choosedDay = ""+default_day;
                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;
                    QuanKuanTongJiData sharedData = SharedPreUtil.getQuankuanTongji(QuanKuanOrderTongji.this, key, choosedParkNumber);
                    djsOrderCnt = sharedData.getParkOrdersDJSCount();
                    ktxOrderCnt = sharedData.getParkOrdersKTXCount();
                    ytxOrderCnt =sharedData.getParkOrdersYTXCount();
                    djsMoneyVal = sharedData.getPrice_state_1();
                    ktxMoneyVal =sharedData.getPrice_state_2();
                    ytxMoneyVal =sharedData.getPrice_state_3();
                    // default_year is set here, so the Handler also rewrites the half-month label
                    // for this fallback period. Any exception in the fallback skips the redraw and
                    // ends in a toast.
                    refreshDataHandler.sendEmptyMessage(-1);
                }catch (Exception e1){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJSCount");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTXCount");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTXCount");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");

                    // The server's default period; day is expected to be day_first or day_end, as
                    // the key mapping below assumes.
                    default_year = jsonObject.getString("year");
                    default_month = jsonObject.getString("month");
                    default_day = jsonObject.getString("day");
                    choosedYear = ""+default_year;
                    choosedMonth = ""+default_month;
                    choosedDay = ""+default_day;
                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;

                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,choosedParkNumber);

                    refreshDataHandler.sendEmptyMessage(-1);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Half-month request for an explicit period,
     * /user/wallet/<user>/<year>/<month>/<token>/<park>. On a network failure it shows the cached
     * totals for the same period and park, or a toast if that fails. On success it reads keys
     * without Count, turns missing counts into "0" and refreshes the cache.
     */
    private void doRequestData(String year,String month,String day,String parkId) {
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+day+"/"+parkId);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try{
                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;
                    // Fallback data comes from the cache entry written by an earlier successful
                    // request for this period and park.
                    QuanKuanTongJiData sharedData = SharedPreUtil.getQuankuanTongji(QuanKuanOrderTongji.this, key, parkId);
                    djsOrderCnt = sharedData.getParkOrdersDJSCount();
                    ktxOrderCnt = sharedData.getParkOrdersKTXCount();
                    ytxOrderCnt =sharedData.getParkOrdersYTXCount();
                    djsMoneyVal = sharedData.getPrice_state_1();
                    ktxMoneyVal =sharedData.getPrice_state_2();
                    ytxMoneyVal =sharedData.getPrice_state_3();

                    refreshDataHandler.sendEmptyMessage(-1);
                }catch (Exception e1){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJS");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTX");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTX");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");
                    if(djsOrderCnt==null){
                        djsOrderCnt = "0";
                    }
                    if(ktxOrderCnt==null){
                        ktxOrderCnt = "0";
                    }
                    if(ytxOrderCnt==null){
                        ytxOrderCnt = "0";
                    }

                    // Same token-to-day mapping as in the other half-month requests, so all of
                    // them read and write the same key for a period.
                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;

                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,parkId);

                    refreshDataHandler.sendEmptyMessage(-1);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
    /**
     * Withdrawal variant of the dated half-month request. Both callbacks hide the overlay first. A
     * network failure falls back to cached totals, and success or fallback both post to
     * refreshDataHandlerNew, so cached figures can also lead to the withdrawal screen.
     */
    private void doRequestDataNew(String year,String month,String day,String parkId) {
        User user = SharedPreUtil.getUserInfo(this);
        OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
        not_uploaded.setUrl(Constants.BASE_URL + "/user/wallet/"+user.getUseruniqueid()+"/"+year+"/"+month+"/"+day+"/"+parkId);
        Request build = not_uploaded.createGET();
        Call call = not_uploaded.getOkHttpClient().newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                //请求失败后关闭加载框
                endShowProgressHandler.sendEmptyMessage(0);
                try{
                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;
                    QuanKuanTongJiData sharedData = SharedPreUtil.getQuankuanTongji(QuanKuanOrderTongji.this, key, parkId);
                    djsOrderCnt = sharedData.getParkOrdersDJSCount();
                    ktxOrderCnt = sharedData.getParkOrdersKTXCount();
                    ytxOrderCnt =sharedData.getParkOrdersYTXCount();
                    djsMoneyVal = sharedData.getPrice_state_1();
                    ktxMoneyVal =sharedData.getPrice_state_2();
                    ytxMoneyVal =sharedData.getPrice_state_3();

                    // Cached totals still go through the navigating Handler, not the plain redraw.
                    refreshDataHandlerNew.sendEmptyMessage(-1);
                }catch (Exception e1){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //关闭加载框
                endShowProgressHandler.sendEmptyMessage(0);
                int code = response.code();
                if (code == 200) {
                    String item = response.body().string();
                    JSONObject jsonObject = JSONObject.parseObject(item);
                    djsOrderCnt = jsonObject.getString("parkOrdersDJS");
                    ktxOrderCnt = jsonObject.getString("parkOrdersKTX");
                    ytxOrderCnt = jsonObject.getString("parkOrdersYTX");
                    djsMoneyVal = jsonObject.getString("price_state_1");
                    ktxMoneyVal = jsonObject.getString("price_state_2");
                    ytxMoneyVal = jsonObject.getString("price_state_3");
                    if(djsOrderCnt==null){
                        djsOrderCnt = "0";
                    }
                    if(ktxOrderCnt==null){
                        ktxOrderCnt = "0";
                    }
                    if(ytxOrderCnt==null){
                        ytxOrderCnt = "0";
                    }

                    String theDayStr = "";
                    if(choosedDay.equalsIgnoreCase("day_first")){
                        theDayStr = "01"+"日";
                    }
                    if(choosedDay.equalsIgnoreCase("day_end")){
                        theDayStr = "15"+"日";
                    }
                    //加存储用key
                    String key = choosedYear + "年" + choosedMonth + "月" + theDayStr;

                    QuanKuanTongJiData quanKuanTongJiData = new QuanKuanTongJiData(djsOrderCnt, ktxOrderCnt, ytxOrderCnt,djsMoneyVal,ktxMoneyVal,ytxMoneyVal);
                    SharedPreUtil.saveQuankuanTongji(QuanKuanOrderTongji.this,quanKuanTongJiData,key,parkId);

                    refreshDataHandlerNew.sendEmptyMessage(-1);
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Wraps the text in a Message so callbacks on worker threads can have showMessageHandler show
     * a toast on the main thread.
     */
    private void showMessageHandlerUser(String message){
        Message message1 = new Message();
        message1.obj = message;
        showMessageHandler.sendMessage(message1);
    }

    //按日统计的数据刷新
    private Handler refreshDataForOneHandler = new Handler() {
        // A Handler built with the no-argument constructor binds to the Looper of the thread that
        // creates it. These fields are initialised with the activity on the main thread, so
        // handleMessage runs there and may touch views. The message's what value is ignored.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            line1_item1_fenchengorder_val.setText(djsOrderCnt);
            line1_item2_fenchengmoney_val.setText(djsMoneyVal);

            line2_item1_ktxorder_val.setText(ktxOrderCnt);
            line2_item2_ktxmoney_val.setText(ktxMoneyVal);

            line3_item1_ytxorder_val.setText(ytxOrderCnt);
            line3_item2_ytxmoney_val.setText(ytxMoneyVal);

            // The profit-share label shows 1 minus the park's full_ratio to two decimals, so "0.8"
            // shows "0.20". A null or empty ratio counts as 0 and shows "1.00", and a ratio of
            // exactly 1 hides the row.
            String fullRatioStr = parkList.get(choosedParkPosition).getFull_ratio();
            //分成比例为空时默认0
            String fullratio1 = "0";
            if(!"".equals(fullRatioStr)&&null != fullRatioStr){
                fullratio1 = fullRatioStr;
            }
            double fullRatio = Double.parseDouble(fullratio1);
            rl_fenchengbili.setVisibility(fullRatio == 1 ? View.GONE : View.VISIBLE);
            sjfcbl_val.setText(String.format("%.2f",1-fullRatio));
            //设置默认日历
            if(default_year!=null){
                // Writes the server's default day once, for example "2024年03月05日", then clears the
                // defaults so later redraws keep the user's pick.
                String theValueTv = default_year+"年"+default_month+"月"+default_day+"日";
                tv_chooseyearmonthdayforone.setText(theValueTv);
                default_year = null;default_month = null;default_day = null;
            }
        }
    };

    //按半月统计的数据刷新
    private Handler refreshDataHandler = new Handler() {
        // Half-month redraw. It matches the daily one except for how the pending default period is
        // labelled.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            line1_item1_fenchengorder_val.setText(djsOrderCnt);
            line1_item2_fenchengmoney_val.setText(djsMoneyVal);

            line2_item1_ktxorder_val.setText(ktxOrderCnt);
            line2_item2_ktxmoney_val.setText(ktxMoneyVal);

            line3_item1_ytxorder_val.setText(ytxOrderCnt);
            line3_item2_ytxmoney_val.setText(ytxMoneyVal);

            String fullRatioStr = parkList.get(choosedParkPosition).getFull_ratio();
            //分成比例为空时默认0
            String fullratio1 = "0";
            if(!"".equals(fullRatioStr)&&null != fullRatioStr){
                fullratio1 = fullRatioStr;
            }
            double fullRatio = Double.parseDouble(fullratio1);
            rl_fenchengbili.setVisibility(fullRatio == 1 ? View.GONE : View.VISIBLE);
            sjfcbl_val.setText(String.format("%.2f",1-fullRatio));
            //设置默认日历
            if(default_year!=null){
                // Rebuilds the label in the picker's spaced format, for example "2024年 02月
                // 15日-29日" for day_end, so that reopening the picker finds the same year and
                // month. Any default_day other than day_first is labelled as the second half.
                String theValueTv = default_year+"年"+" "+default_month+"月"+" ";
                int dayoftheMonth = getDayOfMonth(Integer. parseInt(default_year), Integer.parseInt(default_month));
                String theDay = "day_first".equalsIgnoreCase(default_day)?"01日-14日":"15日-"+dayoftheMonth+"日";
                theValueTv = theValueTv+theDay;
                tv_chooseyearmonthday.setText(theValueTv);
                default_year = null;default_month = null;default_day = null;
            }
        }
    };
    //按半月统计：刷新数据后跳转提现页面
    private Handler refreshDataHandlerNew = new Handler() {
        // Redraws like refreshDataHandler, then turns the current half-month period into dates and
        // opens TixianActivity.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            line1_item1_fenchengorder_val.setText(djsOrderCnt);
            line1_item2_fenchengmoney_val.setText(djsMoneyVal);

            line2_item1_ktxorder_val.setText(ktxOrderCnt);
            line2_item2_ktxmoney_val.setText(ktxMoneyVal);

            line3_item1_ytxorder_val.setText(ytxOrderCnt);
            line3_item2_ytxmoney_val.setText(ytxMoneyVal);

            Park park = parkList.get(choosedParkPosition);

            String fullRatioStr = park.getFull_ratio();
            //分成比例为空时默认0
            String fullratio1 = "0";
            if(!"".equals(fullRatioStr)&&null != fullRatioStr){
                fullratio1 = fullRatioStr;
            }
            double fullRatio = Double.parseDouble(fullratio1);
            rl_fenchengbili.setVisibility(fullRatio == 1 ? View.GONE : View.VISIBLE);
            sjfcbl_val.setText(String.format("%.2f",1-fullRatio));
            //设置默认日历
            if(default_year!=null){
                String theValueTv = default_year+"年"+" "+default_month+"月"+" ";
                int dayoftheMonth = getDayOfMonth(Integer. parseInt(default_year), Integer.parseInt(default_month));
                String theDay = "day_first".equalsIgnoreCase(default_day)?"01日-14日":"15日-"+dayoftheMonth+"日";
                theValueTv = theValueTv+theDay;
                tv_chooseyearmonthday.setText(theValueTv);
                default_year = null;default_month = null;default_day = null;
            }

            //根据半月类型计算起止日期
            int dayoftheMonth = getDayOfMonth(Integer. parseInt(choosedYear), Integer.parseInt(choosedMonth));
            String theDay,theDay2 = "";
            theDay = "";theDay2= "";
            if(choosedDay.equalsIgnoreCase("day_first")){
                theDay = "01日";
                theDay2 = "14日";
            }
            if(choosedDay.equalsIgnoreCase("day_end")){
                theDay = "15日";
                theDay2 = dayoftheMonth+"日";
            }


            // A merchant_tixian_switch of "0" shows a notice and stops before navigation. Null or
            // any other value goes on, and TixianActivity also receives the switch value.
            String merchant_tixian_switch = park.getMerchant_tixian_switch();
            if("0".equalsIgnoreCase(merchant_tixian_switch)){
                myTipDialog("提现权限未开，请联系运营");
                return;
            }
            //跳转提现页面
            Intent intent_to = new Intent(QuanKuanOrderTongji.this, TixianActivity.class);
            intent_to.putExtra("startDate",choosedYear+"年"+choosedMonth+"月"+theDay);
            intent_to.putExtra("endDate",choosedYear+"年"+choosedMonth+"月"+theDay2);
            // The amount is read from the label that was just set from ktxMoneyVal.
            intent_to.putExtra("tixian_total_money",line2_item2_ktxmoney_val.getText().toString());
            intent_to.putExtra("parkNumber",choosedParkNumber);
            intent_to.putExtra("merchantTixianSwitch",merchant_tixian_switch);
            startActivity(intent_to);
        }
    };
    //按日统计：刷新数据后跳转提现页面
    private Handler refreshDataHandlerNewForOne = new Handler() {
        // Daily-mode redraw followed by navigation. The start and end dates are the same day, for
        // example "2024年03月05日" for both.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            line1_item1_fenchengorder_val.setText(djsOrderCnt);
            line1_item2_fenchengmoney_val.setText(djsMoneyVal);

            line2_item1_ktxorder_val.setText(ktxOrderCnt);
            line2_item2_ktxmoney_val.setText(ktxMoneyVal);

            line3_item1_ytxorder_val.setText(ytxOrderCnt);
            line3_item2_ytxmoney_val.setText(ytxMoneyVal);

            Park park = parkList.get(choosedParkPosition);

            String fullRatioStr = park.getFull_ratio();
            //分成比例为空时默认0
            String fullratio1 = "0";
            if(!"".equals(fullRatioStr)&&null != fullRatioStr){
                fullratio1 = fullRatioStr;
            }
            double fullRatio = Double.parseDouble(fullratio1);
            rl_fenchengbili.setVisibility(fullRatio == 1 ? View.GONE : View.VISIBLE);
            sjfcbl_val.setText(String.format("%.2f",1-fullRatio));
            //设置默认日历
            if(default_year!=null){
                String theValueTv = default_year+"年"+default_month+"月"+default_day+"日";
                tv_chooseyearmonthdayforone.setText(theValueTv);
                default_year = null;default_month = null;default_day = null;
            }

            // Same permission check as the half-month flow: a switch of "0" blocks the withdrawal
            // screen.
            String merchant_tixian_switch = park.getMerchant_tixian_switch();
            if("0".equalsIgnoreCase(merchant_tixian_switch)){
                myTipDialog("提现权限未开，请联系运营");
                return;
            }
            //跳转提现页面
            Intent intent_to = new Intent(QuanKuanOrderTongji.this, TixianActivity.class);
            intent_to.putExtra("startDate",choosedYear+"年"+choosedMonth+"月"+choosedDay+"日");
            intent_to.putExtra("endDate",choosedYear+"年"+choosedMonth+"月"+choosedDay+"日");
            intent_to.putExtra("tixian_total_money",line2_item2_ktxmoney_val.getText().toString());
            intent_to.putExtra("parkNumber",choosedParkNumber);
            intent_to.putExtra("merchantTixianSwitch",merchant_tixian_switch);
            startActivity(intent_to);
        }
    };



    //Toast统一处理类
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String, as showMessageHandlerUser sends.
            String messageStr = (String) msg.obj;
            ToastUtil.showMessage(QuanKuanOrderTongji.this, messageStr);

        }
    };

    //显示加载框
    private Handler startShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Shows the mask and spinner and disables the withdrawal row. endShowProgressHandler
            // undoes all three, and both callbacks of each withdrawal request send to it first.
            super.handleMessage(msg);
            //发请求之前开启
            newProgressBar.setVisibility(View.VISIBLE);
            lvCircularRing.startAnim();
            line2_rl_item2.setEnabled(false);
        }
    };

    //关闭加载框
    private Handler endShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //发起请求结束关闭
            newProgressBar.setVisibility(View.GONE);
            lvCircularRing.stopAnim();
            line2_rl_item2.setEnabled(true);
        }
    };

    //Dialog统一处理类
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Lets a worker thread show myTipDialog, since dialogs must be created on the main
            // thread; msg.obj carries the text.
            super.handleMessage(msg);
            String messageStr = (String) msg.obj;
            myTipDialog(messageStr);
        }
    };
    /**
     * Returns the number of days in a month given as 1 to 12. Calendar months are zero-based, so
     * passing the one-based month selects the following month, and day 0 then rolls back to the
     * last day of the wanted one. For example (2024, 2) gives 29, and (2023, 12) rolls into
     * January 2024 and back to 31 December, giving 31.
     */
    public int getDayOfMonth(int year, int month) {
// year expected in yyyy format, and month 1-12
        Calendar mycal = Calendar. getInstance();
        mycal.set(year, month, 0); //0 will adjust to last day of previous month
        return mycal.get(Calendar. DAY_OF_MONTH);
    }

    /**
     * Asks for confirmation, then exports the current period's orders in all three states. Each
     * request is started from the previous one's success callback, with 1, 2 or 3 as the last path
     * segment. Any failure or non-200 status shows a toast and stops the chain, leaving the list
     * partly filled until the next export clears it.
     */
    private void showTipDialog() {
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.show();
        //按任意键关闭对话框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on any key; returning false leaves the key event unconsumed.
                dialog.dismiss();
                return false;
            }
        });

        dialog.getWindow().setContentView(linearLayout);
        TextView dialog_msg = linearLayout.findViewById(R.id.dialog_msg);
        Button dialog_ok = linearLayout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cleared before the first request, so a repeated export doesn't keep the previous
                // orders.
                qktjDetailOrders.clear();
                //依次请求三种状态的订单后导出
                User user = SharedPreUtil.getUserInfo(QuanKuanOrderTongji.this);
                OkHttpUtils not_uploaded = OkHttpUtils.getInstance();
                if(choosedParkTixianTypeForOne){
                    // Daily mode uses the /user/one/orderDetail/ path and half-month mode
                    // /user/orderDetail/; the day segment is the stored day or token as it stands.
                    not_uploaded.setUrl(Constants.BASE_URL + "/user/one/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/1");
                }else {
                    not_uploaded.setUrl(Constants.BASE_URL + "/user/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/1");
                }
                Request build = not_uploaded.createGET();
                Call call = not_uploaded.getOkHttpClient().newCall(build);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("TAG", "onFailure: ");
                        showMessageHandlerUser("网络开小差了，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.code()==200) {
                            String res = response.body().string();
                            JSONObject jsonObject = JSONObject.parseObject(res);
                            // parkOrders is read as a string and parsed again as an array, and
                            // each element becomes an Order.
                            String parkOrders = jsonObject.getString("parkOrders");
                            JSONArray parkOrdersArr = JSONArray.parseArray(parkOrders);
                            for (int i = 0; i < parkOrdersArr.size(); i++) {
                                JSONObject jsonObject1 = parkOrdersArr.getJSONObject(i);
                                Order order = JSONObject.toJavaObject(jsonObject1, Order.class);
                                qktjDetailOrders.add(order);
                            }
                            // The second request is only built inside the first one's success
                            // path, so the three states are fetched one after another and never in
                            // parallel.
                            OkHttpUtils not_uploaded2 = OkHttpUtils.getInstance();
                            if(choosedParkTixianTypeForOne){
                                not_uploaded2.setUrl(Constants.BASE_URL + "/user/one/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/2");
                            }else {
                                not_uploaded2.setUrl(Constants.BASE_URL + "/user/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/2");
                            }
                            Request build2 = not_uploaded2.createGET();
                            Call call1 = not_uploaded2.getOkHttpClient().newCall(build2);
                            call1.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.d("TAG", "onFailure: ");
                                    showMessageHandlerUser("网络开小差了，请稍后再试");
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    if(response.code()==200) {
                                        String res = response.body().string();
                                        JSONObject jsonObject = JSONObject.parseObject(res);
                                        String parkOrders = jsonObject.getString("parkOrders");
                                        JSONArray parkOrdersArr = JSONArray.parseArray(parkOrders);
                                        for (int i = 0; i < parkOrdersArr.size(); i++) {
                                            JSONObject jsonObject1 = parkOrdersArr.getJSONObject(i);
                                            Order order = JSONObject.toJavaObject(jsonObject1, Order.class);
                                            qktjDetailOrders.add(order);
                                        }
                                        OkHttpUtils not_uploaded3 = OkHttpUtils.getInstance();
                                        if(choosedParkTixianTypeForOne){
                                            not_uploaded3.setUrl(Constants.BASE_URL + "/user/one/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/3");
                                        }else {
                                            not_uploaded3.setUrl(Constants.BASE_URL + "/user/orderDetail/" +user.getUseruniqueid()+"/"+choosedYear+"/"+choosedMonth+"/"+choosedDay+"/"+choosedParkNumber+"/3");
                                        }
                                        Request build3 = not_uploaded3.createGET();
                                        Call call3 = not_uploaded3.getOkHttpClient().newCall(build3);
                                        call3.enqueue(new Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                showMessageHandlerUser("网络开小差了，请稍后再试");
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                if(response.code()==200) {
                                                    String res = response.body().string();
                                                    JSONObject jsonObject = JSONObject.parseObject(res);
                                                    String parkOrders = jsonObject.getString("parkOrders");
                                                    JSONArray parkOrdersArr = JSONArray.parseArray(parkOrders);
                                                    for (int i = 0; i < parkOrdersArr.size(); i++) {
                                                        JSONObject jsonObject1 = parkOrdersArr.getJSONObject(i);
                                                        Order order = JSONObject.toJavaObject(jsonObject1, Order.class);
                                                        qktjDetailOrders.add(order);
                                                    }
                                                } else {
                                                    response.close();
                                                    showMessageHandlerUser("网络波动，请稍后再试");
                                                    // Returning here skips the file, so no partial
                                                    // export is written after a failed third request.
                                                    return;
                                                }
                                                // Reached only after a 200 for state 3. The file is
                                                // named after the current time, for example
                                                // "2024-03-05-14-30-00.xls", in the public Downloads
                                                // folder, so exports made in different seconds don't
                                                // overwrite each other.
                                                Date date = new Date();
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                                String formattedDate = sdf.format(date);
                                                try {
                                                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), formattedDate+".xls");
                                                    WritableWorkbook workbook = Workbook.createWorkbook(file);
                                                    // Row 0 holds 30 headers in columns 0 to 29, and
                                                    // each order fills row i+1 in the same column order.
                                                    // A new column needs its header and its data cell at
                                                    // the same index, plus a wider loop bound for column
                                                    // widths.
                                                    WritableSheet sheet = workbook.createSheet("Order Sheet 1", 0);
                                                    Label label = new Label(0, 0, "订单创建时间");
                                                    sheet.addCell(label);
                                                    Label label0 = new Label(1, 0, "订单号");
                                                    sheet.addCell(label0);
                                                    Label label1 = new Label(2, 0, "用户电话");
                                                    sheet.addCell(label1);
                                                    Label label2 = new Label(3, 0, "预计停放天数");
                                                    sheet.addCell(label2);
                                                    Label label3 = new Label(4, 0, "实际停放天数");
                                                    sheet.addCell(label3);
                                                    Label label4 = new Label(5, 0, "车牌号");
                                                    sheet.addCell(label4);
                                                    Label label5 = new Label(6, 0, "预计停车总额");
                                                    sheet.addCell(label5);
                                                    Label label6 = new Label(7, 0, "首付款");
                                                    sheet.addCell(label6);
                                                    Label label7 = new Label(8, 0, "余额支付费用");
                                                    sheet.addCell(label7);
                                                    Label label8 = new Label(9, 0, "实际停车总额");
                                                    sheet.addCell(label8);
                                                    Label label9 = new Label(10, 0, "超停费");
                                                    sheet.addCell(label9);
                                                    Label label10 = new Label(11, 0, "预计停车时间");
                                                    sheet.addCell(label10);
                                                    Label label11 = new Label(12, 0, "预计取车时间");
                                                    sheet.addCell(label11);
                                                    Label label12 = new Label(13, 0, "实际入场时间");
                                                    sheet.addCell(label12);
                                                    Label label13 = new Label(14, 0, "实际出场时间");
                                                    sheet.addCell(label13);
                                                    Label label14 = new Label(15, 0, "订单状态");
                                                    sheet.addCell(label14);
                                                    Label label15 = new Label(16, 0, "车场名");
                                                    sheet.addCell(label15);

                                                    Label label16 = new Label(17, 0, "出行人数");
                                                    sheet.addCell(label16);
                                                    Label label17 = new Label(18, 0, "违约取消时间");
                                                    sheet.addCell(label17);
                                                    Label label18 = new Label(19, 0, "加价费");
                                                    sheet.addCell(label18);
                                                    Label label19 = new Label(20, 0, "优惠金额");
                                                    sheet.addCell(label19);
                                                    Label label20 = new Label(21, 0, "订单提现时间");
                                                    sheet.addCell(label20);
                                                    Label label21 = new Label(22, 0, "全款资金状态");
                                                    sheet.addCell(label21);
                                                    Label label22 = new Label(23, 0, "全款商家分成金额");
                                                    sheet.addCell(label22);
                                                    Label label23 = new Label(24, 0, "全款平台抽成金额");
                                                    sheet.addCell(label23);
                                                    Label label24 = new Label(25, 0, "超停费实收金额");
                                                    sheet.addCell(label24);
                                                    Label label25 = new Label(26, 0, "超停费支付时间");
                                                    sheet.addCell(label25);
                                                    Label label26 = new Label(27, 0, "超停费商家分成金额");
                                                    sheet.addCell(label26);
                                                    Label label27 = new Label(28, 0, "超停费平台抽成金额");
                                                    sheet.addCell(label27);
                                                    Label label28= new Label(29, 0, "订单备注");
                                                    sheet.addCell(label28);

                                                    for (int i = 0; i < 30; i++) {
                                                        sheet.setColumnView(i, 20); // 设置列宽为20个字符宽度
                                                    }
                                                    for (int i = 0; i < qktjDetailOrders.size(); i++) {
                                                        Order o = qktjDetailOrders.get(i);
                                                        // Every value becomes text by concatenating "", so a
                                                        // null field is written as the text "null", and
                                                        // numbers appear as text cells.
                                                        Label labeldata = new Label(0, i+1, o.getCreateTime()+"");
                                                        sheet.addCell(labeldata);

                                                        Label labeldata0 = new Label(1, i+1, o.getOrderid()+"");
                                                        sheet.addCell(labeldata0);

                                                        Label labeldata1 = new Label(2, i+1, o.getUserTel()+"");
                                                        sheet.addCell(labeldata1);

                                                        Label labeldata2 = new Label(3, i+1, o.getTotalDay()+"");
                                                        sheet.addCell(labeldata2);
                                                        Label labeldata3 = new Label(4, i+1, o.getRealTotalDay()+"");
                                                        sheet.addCell(labeldata3);
                                                        Label labeldata4 = new Label(5, i+1, o.getCarNumber()+"");
                                                        sheet.addCell(labeldata4);
                                                        Label labeldata5 = new Label(6, i+1, o.getTotalPrice()+"");
                                                        sheet.addCell(labeldata5);
                                                        Label labeldata6 = new Label(7, i+1, o.getFirst_price()+"");
                                                        sheet.addCell(labeldata6);
                                                        Label labeldata7 = new Label(8, i+1, o.getBanlancePrice()+"");
                                                        sheet.addCell(labeldata7);
                                                        Label labeldata8 = new Label(9, i+1, o.getRealTotalPrice()+"");
                                                        sheet.addCell(labeldata8);
                                                        Label labeldata9 = new Label(10, i+1, o.getTail_price()+"");
                                                        sheet.addCell(labeldata9);
                                                        Label labeldata10 = new Label(11, i+1, o.getPreParkTime()+"");
                                                        sheet.addCell(labeldata10);
                                                        Label labeldata11 = new Label(12, i+1, o.getPreTakeTime()+"");
                                                        sheet.addCell(labeldata11);
                                                        Label labeldata12 = new Label(13, i+1, o.getRealParkTime()+"");
                                                        sheet.addCell(labeldata12);
                                                        Label labeldata13 = new Label(14, i+1, o.getRealTakeTime()+"");
                                                        sheet.addCell(labeldata13);
                                                        Label labeldata14 = new Label(15, i+1, o.getCarMessage()+"");
                                                        sheet.addCell(labeldata14);
                                                        Label labeldata15 = new Label(16, i+1, o.getParkName()+"");
                                                        sheet.addCell(labeldata15);

                                                        Label labeldata17 = new Label(17, i+1, o.getPeopleNum()+"");
                                                        sheet.addCell(labeldata17);
                                                        Label labeldata18 = new Label(18, i+1, o.getWeiyueCancelledTime()+"");
                                                        sheet.addCell(labeldata18);
                                                        Label labeldata19 = new Label(19, i+1, o.getIncreasePrice()+"");
                                                        sheet.addCell(labeldata19);
                                                        Label labeldata20 = new Label(20, i+1, o.getCouponPrice()+"");
                                                        sheet.addCell(labeldata20);
                                                        Label labeldata21 = new Label(21, i+1, o.getTX_time()+"");
                                                        sheet.addCell(labeldata21);
                                                        Label labeldata22 = new Label(22, i+1, o.getPrice_state_message()+"");
                                                        sheet.addCell(labeldata22);
                                                        Label labeldata23 = new Label(23, i+1, o.getPrice_to_merchant()+"");
                                                        sheet.addCell(labeldata23);
                                                        Label labeldata24 = new Label(24, i+1, o.getPrice_to_server()+"");
                                                        sheet.addCell(labeldata24);
                                                        Label labeldata25 = new Label(25, i+1, o.getTail_wx_price()+"");
                                                        sheet.addCell(labeldata25);
                                                        Label labeldata26 = new Label(26, i+1, o.getTail_price_payedTime()+"");
                                                        sheet.addCell(labeldata26);
                                                        Label labeldata27 = new Label(27, i+1, o.getTail_price_to_merchant()+"");
                                                        sheet.addCell(labeldata27);
                                                        Label labeldata28 = new Label(28, i+1, o.getTail_price_to_server()+"");
                                                        sheet.addCell(labeldata28);
                                                        Label labeldata29 = new Label(29, i+1, o.getMerchant_remark()+"");
                                                        sheet.addCell(labeldata29);
                                                    }

                                                    // Write the workbook and close the resources
                                                    workbook.write();
                                                    // write() must come before close(); the file is
                                                    // complete only after both.
                                                    workbook.close();
                                                    // The authority passed to getUriForFile must match a
                                                    // FileProvider declared for this folder in the
                                                    // manifest. Otherwise it throws, and the catch below
                                                    // prints the trace and tells the user.
                                                    Intent intent = new Intent("android.intent.action.VIEW");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // 直接使用file://的Uri会报错，需通过FileProvider生成content://的Uri
                                                    Uri contentUri =
                                                            FileProvider.getUriForFile(QuanKuanOrderTongji.this,
                                                                    "com.wellevel.shang.fileprovider",
                                                                    file);
                                                    // 读取权限
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    // The read grant lets the app that opens the content
                                                    // URI read the file, and the Excel MIME type lets
                                                    // the system offer spreadsheet apps.
                                                    intent.setDataAndType(contentUri,
                                                            "application/vnd.ms-excel");
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    showMessageHandlerUser("导出失败，请稍后再试");
                                                }
                                            }
                                        });

                                    }else {
                                        response.close();
                                        showMessageHandlerUser("网络波动，请稍后再试");
                                    }
                                }

                            });

                        }else {
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });
        Button dialog_cancel = linearLayout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is requested.
                dialog.dismiss();
            }
        });

        // The shared dialog layout is reused, so its texts are set here for this confirmation.
        dialog_msg.setText("确认将订单导出吗？");
        dialog_ok.setText("确认");
        dialog_cancel.setText("取消");
    }
    /**
     * Case-insensitive linear search that returns the first matching index. When nothing matches
     * it returns 0, so an unparsed label preselects the first item.
     */
    private int getIdxFromListByStr(List<String> list,String str){
        for (int i = 0; i < list.size(); i++) {
            if(str.equalsIgnoreCase(list.get(i))){
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Single-button notice that can't be cancelled by the back key or an outside touch, only
     * closed with OK; the shared layout's cancel button is hidden.
     */
    private void myTipDialog(String msg) {
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        TextView dialog_msg = linearLayout.findViewById(R.id.dialog_msg);
        Button dialog_ok = linearLayout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button dialog_cancel = linearLayout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setVisibility(View.GONE);
        dialog_msg.setText(msg);
        dialog_ok.setText("确认");
    }
}
