/*
 * Lets the user pick a start date and an end date for the car park named by the "parkNumber"
 * intent extra, then submit that range to the server after a confirmation dialog. Two date pickers
 * write zero-padded yyyy-MM-dd text into two TextViews. The submit button checks that text and
 * then opens the dialog built in toTipDialog. Confirming the dialog posts the user id, the park
 * number and both dates to "/addStopAccept" on an OkHttp worker thread. Results reach the user
 * through showMessageHandler, which turns Message objects into toasts on the main thread.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class StopAcceptSettingActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used to inflate and build the confirmation dialog.
     * onDestroy clears it only if it still points at this instance, so a newer instance's value is
     * kept.
     */
    static Context CONTEXT;
    private String oldStartDate;
    private String oldEndDate;
    private TextView tv_stop_accept_start_date;
    /**
     * Shared by both pickers: each picker opens at these values, and every pick overwrites them.
     * Opening either picker after a pick therefore starts at the last date chosen in either one.
     * onCreate sets them to today.
     */
    private int mYear, mMonth, mDay;
    /**
     * Guards the submit request; see the check in the dialog's OK handler.
     */
    private int clickCount = 1;
    private String parkNumber;
    private TextView tv_stop_accept_end_date;
    private Button btn_submit;
    /**
     * Formats the picked date as yyyy-MM-dd. DatePicker months are zero-based, hence the +1, and a
     * month or day below 10 gets a leading zero. For example, year 2024, month index 2 and day 5
     * become "2024-03-05".
     */
    private DatePickerDialog.OnDateSetListener onStartDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            mYear = i;
            mMonth = i1;
            mDay = i2;
            String value = null;
            if ((mMonth + 1) < 10) {
                if (mDay < 10) {
                    value = mYear + "-0" + (mMonth + 1) + "-0" + mDay;
                } else {
                    value = mYear + "-0" + (mMonth + 1) + "-" + mDay;
                }
            } else {
                if (mDay < 10) {
                    value = mYear + "-" + (mMonth + 1) + "-0" + mDay;
                } else {
                    value = mYear + "-" + (mMonth + 1) + "-" + mDay;
                }
            }
            tv_stop_accept_start_date.setText(value);
        }
    };

    /**
     * Same formatting as onStartDateSetListener, but the result goes into the end-date view.
     */
    private DatePickerDialog.OnDateSetListener onEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            mYear = i;
            mMonth = i1;
            mDay = i2;
            String value = null;
            if ((mMonth + 1) < 10) {
                if (mDay < 10) {
                    value = mYear + "-0" + (mMonth + 1) + "-0" + mDay;
                } else {
                    value = mYear + "-0" + (mMonth + 1) + "-" + mDay;
                }
            } else {
                if (mDay < 10) {
                    value = mYear + "-" + (mMonth + 1) + "-0" + mDay;
                } else {
                    value = mYear + "-" + (mMonth + 1) + "-" + mDay;
                }
            }
            tv_stop_accept_end_date.setText(value);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Today's date is loaded before the views exist, so the first picker opened from either
        // field starts at today.
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_accept_setting);
        CONTEXT = this;

        // Lets the layout draw under a transparent status bar. The layout flags extend the content
        // behind the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to
        // take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);

        TextView tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadTitle.setText("车场设置");

        tv_stop_accept_start_date = findViewById(R.id.stop_accept_start_date);
        tv_stop_accept_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(StopAcceptSettingActivity.this, onStartDateSetListener, mYear, mMonth, mDay).show();
            }
        });

        tv_stop_accept_end_date = findViewById(R.id.stop_accept_end_date);
        tv_stop_accept_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(StopAcceptSettingActivity.this, onEndDateSetListener, mYear, mMonth, mDay).show();
            }
        });

        Intent data = getIntent();
        // Read once here and sent unchanged as the parkNumber parameter on submit.
        parkNumber = data.getStringExtra("parkNumber");

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit = findViewById(R.id.submitParkSpaceCount);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String startDate = tv_stop_accept_start_date.getText().toString();
                String endDate = tv_stop_accept_end_date.getText().toString();

                // the placeholder text contains "日期" until a date has been picked
                if (startDate.contains("日期") || endDate.contains("日期")) {
                    showMessageHandlerUser("请输入正确日期");
                    return;
                }
                // A plain string comparison works because both dates are zero-padded yyyy-MM-dd,
                // so text order matches date order. For example, "2024-03-05" against "2024-11-01"
                // is decided at the first month digit, '0' < '1'. Equal dates pass, so a range of
                // a single day is allowed.
                if (startDate.compareTo(endDate) > 0) {
                    showMessageHandlerUser("请选择正确的时间段");
                    return;
                } else {
                    toTipDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * Builds and shows a confirmation dialog from a custom layout. OK sends the request, while
     * Cancel or any key press only closes the dialog.
     */
    private void toTipDialog() {
        RelativeLayout dialogStyle
                = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);
        // show() is called before setContentView on the dialog's window, so the custom layout
        // replaces the content the AlertDialog sets up when it is first shown.
        final Dialog alert = new AlertDialog.Builder(CONTEXT).create();
        alert.setCancelable(true);
        alert.show();

        // Any key event dismisses the dialog, and returning false leaves the event to default
        // handling.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        alert.getWindow().setContentView(dialogStyle);
        TextView dialog_msg = dialogStyle.findViewById(R.id.dialog_msg);
        Button dialog_ok = dialogStyle.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickCount starts at 1, so only one request is in flight at a time. A failed
                // request or a non-200 reply restores it so the user can retry.
                if (clickCount <= 0) {
                    return;
                }
                clickCount--;
                alert.dismiss();

                // The user id comes from the saved login info, and both dates are read from the
                // views that passed the checks in the submit handler.
                User user = SharedPreUtil.getUserInfo(StopAcceptSettingActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("dshStartDate", tv_stop_accept_start_date.getText().toString());
                okHttpUtils.addParam("dshEndDate", tv_stop_accept_end_date.getText().toString());
                okHttpUtils.setUrl(Constants.BASE_URL + "/addStopAccept");

                Request request = okHttpUtils.createPOSTMethod3();
                // enqueue runs these callbacks on an OkHttp worker thread, so toasts go through
                // showMessageHandler instead of touching the UI directly.
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is logged and reported to the user.
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // Reading the body into a string consumes and closes it; the content
                            // itself is not used.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            finish();
                        } else {
                            // The body is not read on this path, so closing the response releases
                            // the connection.
                            response.close();
                            clickCount = 1;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });
        Button dialog_cancel = dialogStyle.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        dialog_msg.setText("确认提交吗？");
        dialog_ok.setText("确认");
        dialog_cancel.setText("取消");
    }

    /**
     * Safe to call from the worker-thread callbacks: the message is delivered to
     * showMessageHandler, which was created with this activity on the main thread.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(StopAcceptSettingActivity.this, message);
        }
    };
}
