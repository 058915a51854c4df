/*
 * Lets a merchant request a withdrawal to an Alipay account. The amount comes from the calling
 * screen. onCreate reads the period dates, amount, park number and permission switch from the
 * Intent, prefills the account and name from shared preferences, and wires up the apply button.
 * That button checks the switch and the inputs, then opens a confirm dialog whose confirm button
 * posts the request through OkHttpUtils. Network callbacks run off the main thread, so they report
 * back only through the two Handlers, which show a toast or a dialog that finishes the activity.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class TixianActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used by toTipDialog to inflate and build its dialog. onDestroy clears it
     * only while it still points at this instance, so a newer instance's reference is kept.
     */
    static Context CONTEXT;

    private TextView tixian_type_val;
    private EditText zhanghao_val;
    private TextView xingming_val;
    private TextView tixian_total_money;

    private String startDate;
    private String endDate;
    private String tixian_total_moneyStr;
    private String parkNumber;
    /**
     * A value of "0" blocks withdrawal in the apply handler. onCreate replaces this default with
     * the Intent extra, so it falls back to "1" only through the null-or-empty check there.
     */
    private String merchantTixianSwitch = "1";

    private TextView tishi2;

    /**
     * 消息处理
     */
    private Handler showMessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            ToastUtil.showMessage(TixianActivity.this, str);
        }
    };

    /**
     * 用来弹出自定义提示框
     */
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            myTipDialog(str);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);

        CONTEXT = TixianActivity.this;

        //设置状态栏透明
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        //第一步:获取Intent传送过来的数值
        Intent intent = getIntent();
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        tixian_total_moneyStr = intent.getStringExtra("tixian_total_money");
        parkNumber = intent.getStringExtra("parkNumber");
        merchantTixianSwitch = intent.getStringExtra("merchantTixianSwitch");

        // A missing or empty extra is treated as "allowed".
        if (null == merchantTixianSwitch || "".equalsIgnoreCase(merchantTixianSwitch)) {
            merchantTixianSwitch = "1";
        }

        //第二步，给后退键添加功能
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //第三步，给标题添加内容
        TextView tv_title = (TextView) this.findViewById(R.id.tv_head_title);
        tv_title.setText("提现");
        //第四步，获取提现方式
        tixian_type_val = (TextView) this.findViewById(R.id.tixian_type_val);
        // Disabled here, so the picker listener set further down only runs if something enables
        // the field again.
        tixian_type_val.setEnabled(false); //  设置这个下拉框不可用
        //第五步，显示总金额数值
        tixian_total_money = (TextView) this.findViewById(R.id.tixian_total_money);
        //第六步，显示默认姓名和账号
        xingming_val = (TextView) this.findViewById(R.id.xingming_val);
        zhanghao_val = (EditText) this.findViewById(R.id.zhanghao_val);

        // Prefilled with whatever the apply button last saved under the same keys.
        String zh_text = SharedPreUtil.getMyString(this, "ZFBZH");
        String xm_text = SharedPreUtil.getMyString(this, "ZFBXM");

        zhanghao_val.setText(zh_text);
        xingming_val.setText(xm_text);

        //第七步，给提现提示信息添加内容
        tishi2 = (TextView) this.findViewById(R.id.tishi2);
        String tishi2Str = tishi2.getText().toString();
        SpannableString sp = new SpannableString(tishi2Str);
        // Colours the text from the start of the first phrase up to, but not including, the start
        // of the second phrase. Both phrases must be present in the layout's text, with the first
        // one before the second.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(255, 92, 23)),
                tishi2Str.indexOf("支付宝通过手机号向我转账功能打开"),
                tishi2Str.indexOf("，才能转账：依次"),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tishi2.setText(sp);
        //第八步，添加提现总金额
        tixian_total_money.setText(tixian_total_moneyStr + "元");
        //第九步，添加弹出窗点击事件
        final View frame_layout_tixian_type = this.findViewById(R.id.frame_layout_tixian_type);
        final View view_mask = this.findViewById(R.id.view_mask);
        final RelativeLayout rl_alipay = (RelativeLayout) this.findViewById(R.id.rl_alipay);

        //第十步，添加申请提现按钮点击事件
        Button btn_add_car_num = (Button) this.findViewById(R.id.btn_add_car_num);
        btn_add_car_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before anything is saved or validated, so a blocked merchant sees only
                // the tip dialog.
                if ("0".equalsIgnoreCase(merchantTixianSwitch)) {
                    myTipDialog("提现权限未开，请联系运营");
                    return;
                }

                String zhanghaoStr = zhanghao_val.getText().toString();
                String xingmingStr = xingming_val.getText().toString();

                if (null == zhanghaoStr) {
                    zhanghaoStr = "";
                }
                if (null == xingmingStr) {
                    xingmingStr = "";
                }
                // Saved before validation, so even input that is then rejected is prefilled the
                // next time this screen opens.
                SharedPreUtil.saveMyString(TixianActivity.this, "ZFBZH", zhanghaoStr);
                SharedPreUtil.saveMyString(TixianActivity.this, "ZFBXM", xingmingStr);

                // The checks run in order (zero balance, empty account, empty name) and the first
                // failure shows one toast. The amount is compared as a double, so "0.00" parses to
                // 0.0 and is rejected like "0".
                if (Double.valueOf(tixian_total_moneyStr) == (double) 0) {
                    showMessageHandlerUser("余额不足，无法提现");
                } else if (zhanghao_val.getText().toString().equalsIgnoreCase("")) {
                    showMessageHandlerUser("请输入支付宝账号");
                } else if (xingming_val.getText().toString().equalsIgnoreCase("")) {
                    showMessageHandlerUser("请输入姓名");
                } else {
                    toTipDialog();
                }
            }
        });

        //第十一步，给弹出框添加点击事件
        tixian_type_val.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置弹出框可见
                frame_layout_tixian_type.setVisibility(View.VISIBLE);
                view_mask.setVisibility(View.VISIBLE);
                //添加点击屏幕取消弹出框
                view_mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        frame_layout_tixian_type.setVisibility(View.GONE);
                        view_mask.setVisibility(View.GONE);
                    }
                });
                //添加弹出框的点击事件
                rl_alipay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        frame_layout_tixian_type.setVisibility(View.GONE);
                        view_mask.setVisibility(View.GONE);
                        TextView text_alipay = (TextView) findViewById(R.id.text_alipay);
                        // Choosing the Alipay row copies that row's label into the type field.
                        tixian_type_val.setText(text_alipay.getText());
                    }
                });
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 消息中间处理(用来发消息)
     */
    private void showMessageHandlerUser(String str) {
        // Goes through the main-thread handler so it can also be called from OkHttp's background
        // callbacks.
        Message msg = new Message();
        msg.obj = str;
        showMessageHandler.sendMessage(msg);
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
     * 定义一个提示对话框
     */
    private void toTipDialog() {
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);//这里设置的点别的地方退出这一段代码生效
        // The custom layout is installed after show(), once the AlertDialog has built its own
        // content, so the layout replaces that content.
        dialog.show();

        //按任意键关闭提示框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event closes the dialog. Returning false still lets the event go on to
                // normal handling.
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
                // The dialog closes before the request is sent, so tapping confirm again cannot
                // send a second request from this dialog.
                dialog.dismiss();

                User user = SharedPreUtil.getUserInfo(TixianActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("realname", xingming_val.getText().toString());
                okHttpUtils.addParam("alipay_account", zhanghao_val.getText().toString());
                okHttpUtils.addParam("totalPrice", tixian_total_moneyStr);
                // The park number, period dates and amount are passed through exactly as received
                // in the Intent extras.
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("startDate", startDate);
                okHttpUtils.addParam("endDate", endDate);
                okHttpUtils.setUrl(Constants.BASE_URL + "/user/ApplyTransfer");

                Request request = okHttpUtils.createPOSTMethod3();

                //如果执行同步方法，不能放在主线程中

                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // On a 200 response the body text decides the result. "fail" (exact match)
                        // shows the already-submitted notice, and "success" (any case) shows the
                        // success notice. Any other body shows nothing.
                        if (response.code() == 200) {
                            String message = response.body().string();
                            if (message.equals("fail")) {
                                Message msg = new Message();
                                msg.obj = "您已提交提现申请，请勿重复提交";
                                myTipDiaHandler.sendMessage(msg);
                            } else if (message.equalsIgnoreCase("success")) {
                                Message msg = new Message();
                                msg.obj = "申请提现成功, 24小时到账, 遇节假日顺延, 您可以在提现明细中查看到账情况";
                                myTipDiaHandler.sendMessage(msg);
                            }
                        } else {
                            // A non-200 response is closed without being read, and the user sees
                            // the generic network message.
                            response.close();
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
        tipMsg.setText("确认提现吗？");
        button_true.setText("确认");
        button_false.setText("取消");
    }


    /**
     * 自定义提示框
     *
     * @param msgStr 提示内容
     */
    private void myTipDialog(String msgStr) {
        // Shows a single-button notice that cannot be dismissed by tapping outside or pressing
        // back. Its confirm button closes the dialog and finishes the activity, so every result
        // shown here ends the screen.
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(TixianActivity.this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(TixianActivity.this).create();
        dialog.setCancelable(false);//该方法用来设置不允许点击其他部分或返回退出提示框
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(toTipDialog);
        final TextView tipMsg = (TextView) toTipDialog.findViewById(R.id.dialog_msg);
        Button button_true = (Button) toTipDialog.findViewById(R.id.dialog_ok);
        button_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        /**
         * 设置按钮消失
         */
        Button button_false = (Button) toTipDialog.findViewById(R.id.dialog_cancel);
        // Hidden because this notice offers only the confirm choice.
        button_false.setVisibility(View.GONE);

        tipMsg.setText(msgStr);
        button_true.setText("确认");
    }
}
