/*
 * Lets a user pick a holiday start date, end date and increase price for one park, then submit
 * them to the server after a confirm dialog. onCreate wires two date pickers whose listeners write
 * zero-padded year-month-day text into the date views. The submit button checks both dates before
 * toTipDialog opens the confirm dialog. Confirming posts the dates, price, park number and stored
 * user id; the network callback runs off the main thread, so every user message goes through
 * showMessageHandlerUser to a Handler that shows the toast. The static CONTEXT is set in onCreate
 * and cleared in onDestroy.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ParkHolidaySettingActivity extends AppCompatActivity {

    private TextView tv_park_holiday_start_date;
    private TextView tv_park_holiday_end_date;
    private Button btn_submit;
    private EditText et_park_holiday_increase_price;
    private String parkNumber;
    private int mYear;
    private int mMonth;
    private int mDay;

    static Context CONTEXT;  // 全局可访问

    /**
     * Starts at 1 and is decremented before sending, so the confirm button sends one request at a
     * time; a failed request restores it.
     */
    private int clickCount = 1;

    /**
     * Takes the zero-based month from the picker, adds one and pads month and day to two digits,
     * so month index 2 with day 5 becomes 03 and 05; the stored mYear, mMonth and mDay are also
     * what the next picker of either kind opens on.
     */
    private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;

            String strDateTmp = "";
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    strDateTmp = mYear + "-0" + (mMonth + 1) + "-0" + mDay;
                } else {
                    strDateTmp = mYear + "-0" + (mMonth + 1) + "-" + mDay;
                }
            } else {
                if (mDay < 10) {
                    strDateTmp = mYear + "-" + (mMonth + 1) + "-0" + mDay;
                } else {
                    strDateTmp = mYear + "-" + (mMonth + 1) + "-" + mDay;
                }
            }
            tv_park_holiday_start_date.setText(strDateTmp);
        }
    };

    /**
     * Same formatting as the start listener but writes the end view; it shares mYear, mMonth and
     * mDay, so after an end date is picked the start picker also opens on that date.
     */
    private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;

            String strDateTmp = "";
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    strDateTmp = mYear + "-0" + (mMonth + 1) + "-0" + mDay;
                } else {
                    strDateTmp = mYear + "-0" + (mMonth + 1) + "-" + mDay;
                }
            } else {
                if (mDay < 10) {
                    strDateTmp = mYear + "-" + (mMonth + 1) + "-0" + mDay;
                } else {
                    strDateTmp = mYear + "-" + (mMonth + 1) + "-" + mDay;
                }
            }
            tv_park_holiday_end_date.setText(strDateTmp);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Seeds the shared picker fields with today's date, so the first picker opened starts on
        // the current day.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_holiday_setting);

        CONTEXT = this;  // 获取上下文

        // Clears translucent status and lets the window draw the system bar background, so the
        // transparent colour set below takes effect while layout extends under the bar.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //使状态栏完全透明
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        TextView tv_title = (TextView) findViewById(R.id.tv_head_title);
        tv_title.setText("车场设置");

        tv_park_holiday_start_date = (TextView) findViewById(R.id.park_holiday_start_date);
        tv_park_holiday_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ParkHolidaySettingActivity.this,
                        onStartDateSetListener,
                        mYear,
                        mMonth,
                        mDay).show();
            }
        });

        tv_park_holiday_end_date = (TextView) findViewById(R.id.park_holiday_end_date);
        tv_park_holiday_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(ParkHolidaySettingActivity.this,
                        onEndDateSetListener,
                        mYear,
                        mMonth,
                        mDay).show();
            }
        });

        et_park_holiday_increase_price = (EditText) findViewById(R.id.park_holiday_increase_price);
        // The price field starts with the increase_price extra; parkNumber is kept only to be sent
        // with the request.
        String increasePrice = getIntent().getStringExtra("increase_price");
        et_park_holiday_increase_price.setText(increasePrice);

        parkNumber = getIntent().getStringExtra("parkNumber");

        View back = findViewById(R.id.image_back_button);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit = (Button) findViewById(R.id.submitParkHoliday);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String start = tv_park_holiday_start_date.getText().toString();
                String end = tv_park_holiday_end_date.getText().toString();

                // Rejects either text that contains 日期; a formatted pick never contains it, so
                // this passes only once both dates have been picked.
                if (start.contains("日期") || end.contains("日期")) {
                    showMessageHandlerUser("请输入正确日期");
                    return;
                }

                // Plain string comparison follows date order because both values are zero-padded
                // year-month-day strings; equal dates pass, so a one-day range is allowed.
                if (start.compareTo(end) > 0) {
                    showMessageHandlerUser("请选择正确的时间段");
                    return;
                }

                toTipDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points to this instance, so a newer
        // instance that already replaced it keeps its context.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * 弹出Dialog提示
     */
    private void toTipDialog() {
        // Inflater and dialog both use the static CONTEXT, which onCreate set to this activity.
        final RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(ParkHolidaySettingActivity.this.CONTEXT).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(ParkHolidaySettingActivity.this.CONTEXT).create();
        dialog.setCancelable(true);
        dialog.show();
        // Any key event dismisses the dialog; returning false leaves the event to normal handling.
        dialog.setOnKeyListener((DialogInterface dialog2, int keyCode, KeyEvent event) -> {
            dialog2.dismiss();
            return false;
        });
        // The custom layout replaces the dialog content only after show(), on the created dialog
        // window.
        dialog.getWindow().setContentView(mRelativeLayout);
        TextView tv_msg = (TextView) mRelativeLayout.findViewById(R.id.dialog_msg);
        Button btn_ok = (Button) mRelativeLayout.findViewById(R.id.dialog_ok);
        btn_ok.setOnClickListener(view -> {
            //防止出现并发事件多次执行对应点击事件，设置点击次数判断
            if (clickCount <= 0) {
                return;
            } else {
                clickCount--;
            }

            dialog.dismiss();

            // The unique id comes from the stored user info and is sent with the park number,
            // dates and price; all are added to the shared OkHttpUtils instance before the URL is
            // set and the request is built.
            User user = SharedPreUtil.getUserInfo(ParkHolidaySettingActivity.this);

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
            okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
            okHttpUtils.addParam("parkNumber", parkNumber);
            okHttpUtils.addParam("dshStartDate", tv_park_holiday_start_date.getText().toString());
            okHttpUtils.addParam("dshEndDate", tv_park_holiday_end_date.getText().toString());
            okHttpUtils.addParam("dshIncreasePrice", et_park_holiday_increase_price.getText().toString());
            okHttpUtils.setUrl(Constants.BASE_URL + "/addHolidayDate");
            Request request = okHttpUtils.createPOSTMethod3();
            // enqueue runs the callbacks on a background thread, which is why results go through
            // showMessageHandlerUser rather than toasting directly.
            okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call gives the tap back and tells the user.
                    Log.d("okhttp:", "onFailure: " + e.getMessage());
                    clickCount = 1;
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // On 200 the body is read in full, the success toast is queued and the
                    // activity finishes; clickCount stays at zero, so no second submit can be
                    // sent.
                    if (response.code() == 200) {
                        response.body().string();

                        showMessageHandlerUser("提交成功，将在审核通过后生效");

                        ParkHolidaySettingActivity.this.finish();
                    } else {
                        // Any other status closes the response and restores clickCount so the user
                        // can confirm again.
                        response.close();
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }
                }
            });
        });

        Button btn_cancel = (Button) mRelativeLayout.findViewById(R.id.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Texts are set after the listeners, while the dialog is already showing.
        tv_msg.setText("确认提交吗？");
        btn_ok.setText("确认");
        btn_cancel.setText("取消");
    }

    /**
     * Toast提示信息
     */
    private void showMessageHandlerUser(String msg) {
        // Wraps the text in a Message so showMessageHandler shows the toast on its own thread,
        // whichever thread calls this.
        Message message = new Message();
        message.obj = msg;
        showMessageHandler.sendMessage(message);
    }

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper; it shows each message's String obj as a toast.
     */
    private Handler showMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String resultMsg = (String) msg.obj;
            ToastUtil.showMessage(ParkHolidaySettingActivity.this, resultMsg);
        }
    };
}
