/*
 * Lets the user view and change up to two phone numbers for the park whose parkNumber comes from
 * the launching intent. onCreate fills both fields from the "parktel1" and "parktel2" extras. The
 * submit button checks both numbers, then opens a confirmation dialog through toTipDialog.
 * Confirming posts useruniqueid, parkNumber and both numbers to addParkTel; a 200 response
 * finishes the activity. The OkHttp callbacks run off the main thread, so every toast is routed
 * through showMessageHandlerUser. The static CONTEXT is set in onCreate, used by toTipDialog to
 * inflate and build the dialog, and cleared in onDestroy.
 */
package com.wellevel.shang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 停车场电话设置
 */
public class ParkTelSettingActivity extends AppCompatActivity {
    /**
     * Holds the running instance for toTipDialog; onDestroy clears it only while it still refers
     * to this instance, so a newer instance's value is not wiped.
     */
    static Context CONTEXT;//上下文
    /**
     * Starts at 1, and the OK button decrements it before sending. So at most one addParkTel
     * request is in flight at a time, even if the dialog is opened again; a failed request
     * restores it.
     */
    private int clickCount = 1;

    /**
     * Input for the required first number; read again when the user confirms, not only on submit.
     */
    private EditText et_parktel1;
    /**
     * Input for the optional second number; an empty value is sent as an empty string.
     */
    private EditText et_parktel2;

    /**
     * Read once from the intent and sent unchanged with the addParkTel request.
     */
    private String parkNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_tel_setting);
        CONTEXT = this;

        // Clears the translucent flag and lets the window draw the bar background, so the
        // transparent color set below takes effect over a layout that extends under the status
        // bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);//状态栏背景透明
        ((TextView) findViewById(R.id.tv_head_title)).setText("车场设置");

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View submitToAuditActivity) {
                finish();
            }
        });

        et_parktel1 = findViewById(R.id.parktel1);
        et_parktel2 = findViewById(R.id.parktel2);

        // equalsIgnoreCase is called on both extras below, so the launching intent must supply
        // "parktel1" and "parktel2" or onCreate throws.
        String parktel1 = getIntent().getStringExtra("parktel1");
        String parktel2 = getIntent().getStringExtra("parktel2");

        parkNumber = getIntent().getStringExtra("parkNumber");
        // "0" and "" both mean no number is stored yet, so the field is left blank rather than
        // showing "0".
        if(!parktel1.equalsIgnoreCase("0") && !parktel1.equalsIgnoreCase(""))
            et_parktel1.setText(parktel1);
        if(!parktel2.equalsIgnoreCase("0") && !parktel2.equalsIgnoreCase(""))
            et_parktel2.setText(parktel2);

        Button submit = findViewById(R.id.submitParkTel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String parktel1 = et_parktel1.getText().toString();
                String parktel2 = et_parktel2.getText().toString();

                // Only the first number is required; an empty first field stops here with a toast.
                if(parktel1.equalsIgnoreCase("")){
                    showMessageHandlerUser("接送机电话1不能为空");
                    return;
                }

                // The pattern accepts exactly 11 digits starting with 1 ([0-9][0-9]{9} is ten more
                // digits). For example, "13800000000" passes, while a 10-digit "1380000000" or an
                // 11-digit number starting with 2 fails.
                if (!Pattern.matches("^1[0-9][0-9]{9}$", parktel1)) {
                    showMessageHandlerUser("手机号码格式错误");
                    return;
                }

                // The second number goes through the same format check, but only when it is
                // non-empty.
                if(!parktel2.equalsIgnoreCase("")){

                    if (!Pattern.matches("^1[0-9][0-9]{9}$", parktel2)) {
                        showMessageHandlerUser("手机号码格式错误");
                        return;
                    }

                }


                // Nothing is sent yet; the request goes out only when the dialog's OK button is
                // tapped.
                toTipDialog();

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

    private void toTipDialog() {

        // The view is inflated with no parent because it becomes the dialog window's whole
        // content.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);
        // show() comes before the window's setContentView below, because AlertDialog installs its
        // own layout when first shown and would otherwise replace the custom view.
        dialog.show();
        // Any key event dismisses the dialog. Returning false lets the event go on to the default
        // handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                arg0.dismiss();
                return false;
            }
        });

        Window window = dialog.getWindow();
        window.setContentView(dialogView);

        TextView dialog_msg = dialogView.findViewById(R.id.dialog_msg);
        Button dialog_ok = dialogView.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {//按钮OKbutton的监听
            @Override
            public void onClick(View v) {

                // When clickCount is already 0, a tap does nothing and leaves the dialog open.
                if(clickCount > 0){

                    clickCount--;

                    //点击按钮后关闭掉提示框
                    dialog.dismiss();

                    // The stored user is read at confirmation time, and its useruniqueid is sent
                    // as the first parameter.
                    User user = SharedPreUtil.getUserInfo(ParkTelSettingActivity.this);

                    // Each parameter and the URL are set before createPOSTMethod3 builds the
                    // request.
                    OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
                    okHttpUtils.addParam("useruniqueid",user.getUseruniqueid());
                    okHttpUtils.addParam("parkNumber",parkNumber);
                    // Both numbers are read from the fields now. They match what submit validated
                    // only if they were not edited in between.
                    okHttpUtils.addParam("parktel",et_parktel1.getText().toString());
                    okHttpUtils.addParam("parktel2",et_parktel2.getText().toString());
                    okHttpUtils.setUrl(Constants.BASE_URL + "/addParkTel");
                    Request request = okHttpUtils.createPOSTMethod3();
                    // The callbacks run on an OkHttp thread, so all UI feedback goes through
                    // showMessageHandler. On failure the error is logged and shown, and clickCount
                    // is restored so this screen can resend.
                    okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("okhttp:","onFailure: "+e.getMessage());
                            clickCount = 1;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // Only status 200 counts as success, and the body is not read. Any
                                // other status restores clickCount, the same as a network failure.
                                if(response.code()==200){
                                    showMessageHandlerUser("提交成功，将在审核通过后生效");
                                    finish();
                                }else{
                                    clickCount = 1;
                                    showMessageHandlerUser("网络波动，请稍后再试");
                                }
                            } finally {
                                // The response is closed in both branches, whatever the status
                                // code.
                                response.close();
                            }
                        }
                    });

                }

            }
        });

        // Cancel only dismisses the dialog, and clickCount is untouched, so a later confirm can
        // still send.
        Button dialog_cancel = dialogView.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {//取消按钮的监听
            @Override
            public void onClick(View v) {

                //点击按钮后关闭掉提示框
                dialog.dismiss();

            }
        });

        //设置提示框的信息
        dialog_msg.setText("确认提交吗？");
        // The button and message texts are set here, on the inflated layout.
        dialog_ok.setText("确认");
        dialog_cancel.setText("取消");

    }

    //相应UI工作
    private Handler showMessageHandler = new Handler() {
        // The no-argument Handler is created while the activity is constructed on the main thread,
        // so it binds to the main looper and the toast runs there.
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(ParkTelSettingActivity.this, message);

        }
    };

    /**
     * The text rides in msg.obj, and handleMessage casts it back to String.
     */
    private void showMessageHandlerUser(String msgstr) {
        Message msg = new Message();
        msg.obj = msgstr;
        showMessageHandler.sendMessage(msg);
    }



}
