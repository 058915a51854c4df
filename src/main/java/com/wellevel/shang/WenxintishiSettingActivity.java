/*
 * Edits the notice text for one parking spot, passed in with the park number through the Intent.
 * Submit compares the edit with the original text and, if it changed, opens a confirm dialog.
 * Confirm posts useruniqueid, parkNumber and the new text through OkHttpUtils. A 200 response
 * shows a pending-review toast and finishes the screen. Failures show a network toast and re-arm
 * the confirm button through clickCount. Callbacks run off the main thread, so toasts go through
 * showMessageHandler.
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class WenxintishiSettingActivity extends AppCompatActivity {
    private EditText et_wenxintishi;
    private Button btn_submit;

    /**
     * Set in onCreate and used by toTipDialog to build its dialog. onDestroy clears it only while
     * it still refers to this instance.
     */
    static Context CONTEXT;

    private String parkNumber;
    private String oldWenxintishi;

    /**
     * Confirm sends one request at a time; a failed request restores the count. Confirms while it
     * is spent return without closing their dialog, though cancel, back or an outside tap still
     * close it.
     */
    private int clickCount = 1;
    /**
     * 消息处理
     */
    private Handler showMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            ToastUtil.showMessage(WenxintishiSettingActivity.this, str);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenxintishi_setting);

        CONTEXT = WenxintishiSettingActivity.this;

        //设置状态栏透明
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        //第一步，将设置温馨提示进行加粗
        TextView tv_set_wenxintishi = (TextView) this.findViewById(R.id.tv_setWenxintishi);
        tv_set_wenxintishi.getPaint().setFakeBoldText(true);

        //第二步，获取温馨提示输入框
        et_wenxintishi = (EditText) findViewById(R.id.et_wenxintishi);

        //第三步，获取提交按钮
        btn_submit = (Button) findViewById(R.id.submitWenxintishi);

        //第三步，设置停车泊位标号
        parkNumber = getIntent().getStringExtra("parkNumber");

        //第四步，获取上一界面传递过来的温馨提示内容，并在EditText中显示出来。
        oldWenxintishi = getIntent().getStringExtra("wenxintishi");
        et_wenxintishi.setText(oldWenxintishi);

        //第五步，给标题添加内容
        TextView tv_title = (TextView) this.findViewById(R.id.tv_head_title);
        tv_title.setText("温馨提示设置");

        //第六步，给后退键添加功能
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //  定义提交按钮点击事件
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wenxintishiStr = et_wenxintishi.getText().toString();
                try {
                    // The comparison ignores case, so changing only letter case counts as
                    // unchanged. If the "wenxintishi" extra was missing, oldWenxintishi is null
                    // and this call throws; the catch turns that into the "enter a correct notice"
                    // toast.
                    if (oldWenxintishi.equalsIgnoreCase(wenxintishiStr)) {
                        showMessageHandlerUser("温馨提示未修改，无法提交");
                    } else {
                        toTipDialog(wenxintishiStr);
                    }
                } catch (Exception e) {
                    showMessageHandlerUser("请输入正确的温馨提示");
                }
            }
        });
    }


    /**
     * 定义一个提示对话框
     */
    private void toTipDialog(final String wenxintishi) {
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);//这里设置的点别的地方退出这一段代码生效
        dialog.show();

        //按任意键关闭提示框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });

        Window window = dialog.getWindow();
        window.setContentView(toTipDialog);

        final TextView tipMsg = (TextView) toTipDialog.findViewById(R.id.dialog_msg);
        Button button_true = (Button) toTipDialog.findViewById(R.id.dialog_ok);
        button_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is 1 when idle. It is spent here before the request is sent and is
                // restored only by a failure callback, so a second confirm during an in-flight
                // request does nothing.
                if (clickCount <=0){
                    return;
                }
                clickCount--;
                dialog.dismiss();

                User user = SharedPreUtil.getUserInfo(WenxintishiSettingActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("wenxinHint", wenxintishi);
                okHttpUtils.setUrl(Constants.BASE_URL + "/addDSHParkWenxinHint");

                Request request = okHttpUtils.createPOSTMethod3();

                //如果执行同步方法，不能放在主线程中

                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // The body is read only to consume it. Its content does not affect the
                            // outcome, since any 200 is treated as success.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            // The count is not restored on success because the activity finishes
                            // here.
                            finish();
                        } else {
                            response.close();
                            // Any non-200 status is reported as a network problem and re-arms
                            // confirm, so the user can try again.
                            clickCount = 1;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });
        Button button_false = (Button) toTipDialog.findViewById(R.id.dialog_cancel);
        button_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tipMsg.setText("确认提交吗？");
        button_true.setText("确认");
        button_false.setText("取消");
    }

    @Override
    protected void onDestroy() {
        // Another instance may already have replaced CONTEXT, and this check keeps that newer
        // reference.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * 消息中间处理(用来发消息)
     */
    private void showMessageHandlerUser(String str) {
        // Posts to the main-thread handler so it can be called from both UI code and OkHttp
        // callbacks.
        Message msg = new Message();
        msg.obj = str;
        showMessageHandler.sendMessage(msg);
    }
}
