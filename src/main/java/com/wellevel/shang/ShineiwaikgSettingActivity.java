/*
 * Lets the user change the two switches (shinei and shiwai) for one parking number and submit the
 * change for review. The launching intent supplies parkNumber and the current value of each
 * switch. The submit button rejects an unchanged pair and a pair with both switches off, then
 * opens a confirm dialog. That dialog's OK button posts useruniqueid, parkNumber and both switch
 * values to /addParkSpace. clickCount guards OK against repeated submits, and toasts are routed
 * through a main-thread Handler so the network callbacks can post them.
 */
package com.wellevel.shang;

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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShineiwaikgSettingActivity extends AppCompatActivity {

    /**
     * Starts at 1 so only one submit can be in flight. Pressing OK lowers it to 0, and later
     * presses return at once until a failure or a non-200 response raises it back to 1. After a
     * successful submit it stays 0 and the activity finishes.
     */
    private int clickCount = 1;
    /**
     * Static holder of the most recently created instance; it is used as the dialog's context in
     * toTipDialog.
     */
    static Context CONTEXT;

    private String parkNumber;

    private Switch switch_shinei;
    private Switch switch_shiwai;
    /**
     * These start as "" but onCreate replaces them with the intent extras, which are null when an
     * extra is missing.
     */
    private String old_shineikg = "";
    private String old_shiwaikg = "";
    private Button btn_submit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shineiwaikg_setting);
        CONTEXT = this;
        Window window = getWindow();
        //全透明实现
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //系统状态栏透明
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);


        TextView tv_setShineiwaikg = findViewById(R.id.tv_setShineiwaikg);
        tv_setShineiwaikg.getPaint().setFakeBoldText(true);

        switch_shinei = findViewById(R.id.switch_shinei);
        switch_shiwai = findViewById(R.id.switch_shiwai);
        btn_submit = findViewById(R.id.submitShineiwaikg);

        parkNumber = getIntent().getStringExtra("parkNumber");

        old_shineikg =  getIntent().getStringExtra("shineikg");
        old_shiwaikg =  getIntent().getStringExtra("shiwaikg");
        // Only "1" turns a switch on; null, "0" or any other value leaves it off, because
        // "1".equalsIgnoreCase(null) returns false.
        if ("1".equalsIgnoreCase(old_shineikg)) {
            switch_shinei.setChecked(true);
        } else {
            switch_shinei.setChecked(false);
        }
        if ("1".equalsIgnoreCase(old_shiwaikg)) {
            switch_shiwai.setChecked(true);
        } else {
            switch_shiwai.setChecked(false);
        }


        TextView tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText("室内外车位开关设置");
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShineiwaikgSettingActivity.this.finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch maps to "1" when checked and "0" otherwise.
                String shineikg = "0";
                if (switch_shinei.isChecked()) {
                    shineikg = "1";
                }
                String shiwaikg = "0";
                if (switch_shiwai.isChecked()) {
                    shiwaikg = "1";
                }
                // If either original value is null, the equalsIgnoreCase call below throws and the
                // catch block shows its message instead of submitting.
                try {
                    // Values are compared as strings, so an original "" never matches "0" and
                    // counts as changed even when the switch was not touched.
                    if (old_shineikg.equalsIgnoreCase(shineikg) && old_shiwaikg.equalsIgnoreCase(shiwaikg)) {
                        showMessageHandlerUser("室内外开关未修改，无法提交");
                        return;
                    }
                    // Both switches off ("0" and "0") is rejected; one switch on is enough to
                    // submit.
                    if ("0".equalsIgnoreCase(shineikg) && "0".equalsIgnoreCase(shiwaikg)) {
                        showMessageHandlerUser("不能同时关闭室内外车位");
                        return;
                    }
                    //提交
                    toTipDialog(shineikg, shiwaikg);
                } catch (Exception e) {
                    showMessageHandlerUser("请输入正确的车位数");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still points to this instance, so a newer instance
        // created in the meantime keeps its reference.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    private void toTipDialog(final String shineikg, final String shiwaikg) {
        LayoutInflater factory = LayoutInflater.from(CONTEXT);
        RelativeLayout layout = (RelativeLayout) factory.inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);
        dialog.show();
        // Any key event dismisses the dialog; returning false leaves the key unconsumed, so it is
        // still handled normally.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                dialogInterface.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(layout);
        TextView dialog_msg = layout.findViewById(R.id.dialog_msg);
        Button ok = (Button) layout.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is the only protection against double submits; the dialog is
                // dismissed only after it passes.
                if (clickCount > 0) {
                    clickCount--;
                } else {
                    return;
                }
                dialog.dismiss();
                User user = SharedPreUtil.getUserInfo(ShineiwaikgSettingActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                // All four params are set on the shared OkHttpUtils instance before the request is
                // built and enqueued.
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("insideSwitch", shineikg);
                okHttpUtils.addParam("outsideSwitch", shiwaikg);
                okHttpUtils.setUrl(Constants.BASE_URL + "/addParkSpace");
                Request mRequest = okHttpUtils.createPOSTMethod3();
                OkHttpClient okHttpClient = okHttpUtils.getOkHttpClient();
                Call mCall = okHttpClient.newCall(mRequest);
                mCall.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        // Raising the counter again re-enables OK so the user can retry after a
                        // failure.
                        clickCount++;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // Any 200 response counts as success whatever its body; reading the
                            // body also releases it.
                            String s = response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            finish();

                        } else {
                            // A non-200 response closes the body and re-enables OK by raising the
                            // counter.
                            response.close();
                            clickCount++;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }


                    }
                });
            }
        });
        Button cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The texts are set after show(), so the dialog is already visible when they change.
        dialog_msg.setText("确认提交吗？");
        ok.setText("确认");
        cancel.setText("取消");
    }

    /**
     * Built during construction on the main thread, so toasts from the OkHttp callbacks are shown
     * on the main looper; msg.obj must be a String.
     */
    private Handler showMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = (String) msg.obj;
            ToastUtil.showMessage(ShineiwaikgSettingActivity.this, obj);
        }
    };

    private void showMessageHandlerUser(String msg) {

        Message message = new Message();

        message.obj = msg;

        showMessageHandler.sendMessage(message);

    }
}
