/*
 * Edits and submits a parking lot's outdoor price table together with up to three spend-and-save
 * tiers. onCreate reads the park identity and current values from the launching Intent, strips
 * each value down to its digits, fills the fourteen fields and wires the submit button. The submit
 * button validates the fields and then opens a confirmation dialog through toTipDialog. Confirming
 * posts every field to the audit endpoint, and the asynchronous callback reports through
 * showMessageHandler and finishes the activity on HTTP 200. clickCount and the static isFastClick
 * timer both gate the dialog's confirm button.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class ParkOutsidePriceSetting extends AppCompatActivity {
    /**
     * Holds the most recently created instance; onDestroy clears it only while it still points to
     * that instance.
     */
    static Context CONTEXT;
    /**
     * The eight outdoor price fields are all required and are sent as out1 through out8.
     */
    private EditText et_outside_1, et_outside_2, et_outside_3, et_outside_4
            , et_outside_5, et_outside_6, et_outside_7, et_outside_8;
    /**
     * Each et_manN holds a tier's spend threshold, sent as outsideOverPriceN, and et_manNoff holds
     * its discount, sent as outsideDiscountPriceN; a tier must be either fully filled or fully
     * empty.
     */
    private EditText et_man1, et_man2, et_man3, et_man1off, et_man2off, et_man3off;
    private Button btn_submit;
    /**
     * parkId, parkName and parkNumber come from Intent extras and are sent back unchanged with the
     * submission.
     */
    private String parkId;
    private String parkName;
    private String parkNumber;

    /**
     * Allows one submit request at a time. The dialog's OK handler decrements this before sending,
     * so later taps return early until a failed request restores it.
     */
    private int clickCount=1;

    private static final int FAST_CLICK_DELAY_TIME = 1500; //快速点击时间间隔
    /**
     * Static, so it is shared by every instance; it starts at 0, so the first call never counts as
     * a fast click.
     */
    private static long lastClickTime;   //上次点击时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_outside_price_setting);
        CONTEXT = this;
        Window window = getWindow();
        // Clear the translucent status bar flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // To make the layout extend into the status bar area
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Colour 0 is fully transparent ARGB, so with LAYOUT_FULLSCREEN the layout shows beneath
        // the status bar.
        window.setStatusBarColor(0);

        TextView tv_setParkSpaceCount = (TextView) findViewById(R.id.tv_setParkSpaceCount);
        tv_setParkSpaceCount.getPaint().setFakeBoldText(true); // Setting font bold

        et_outside_1 = (EditText) findViewById(R.id.outside_1);
        et_outside_2 = (EditText) findViewById(R.id.outside_2);
        et_outside_3 = (EditText) findViewById(R.id.outside_3);
        et_outside_4 = (EditText) findViewById(R.id.outside_4);
        et_outside_5 = (EditText) findViewById(R.id.outside_5);
        et_outside_6 = (EditText) findViewById(R.id.outside_6);
        et_outside_7 = (EditText) findViewById(R.id.outside_7);
        et_outside_8 = (EditText) findViewById(R.id.outside_8);
        et_man1 = (EditText) findViewById(R.id.et_man1);
        et_man2 = (EditText) findViewById(R.id.et_man2);
        et_man3 = (EditText) findViewById(R.id.et_man3);
        et_man1off= (EditText) findViewById(R.id.et_man1off);
        et_man2off = (EditText) findViewById(R.id.et_man2off);
        et_man3off = (EditText) findViewById(R.id.et_man3off);
        btn_submit = (Button) findViewById(R.id.submitParkOutsidePrice);

        Intent intent = getIntent();
        parkNumber = intent.getStringExtra("parkNumber");
        parkName = intent.getStringExtra("parkName");
        parkId = intent.getStringExtra("parkId");

        String out1 = intent.getStringExtra("out1");
        String out2 = intent.getStringExtra("out2");
        String out3 = intent.getStringExtra("out3");
        String out4 = intent.getStringExtra("out4");
        String out5 = intent.getStringExtra("out5");
        String out6 = intent.getStringExtra("out6");
        String out7 = intent.getStringExtra("out7");
        String out8 = intent.getStringExtra("out8");

        // Each value is reduced to its digits, e.g. "15元" becomes "15"; an absent extra stays null
        // and the field then shows empty.
        out1=delStrCharExceptNum(out1);
        out2=delStrCharExceptNum(out2);
        out3=delStrCharExceptNum(out3);
        out4=delStrCharExceptNum(out4);
        out5=delStrCharExceptNum(out5);
        out6=delStrCharExceptNum(out6);
        out7=delStrCharExceptNum(out7);
        out8=delStrCharExceptNum(out8);

        String man1 = intent.getStringExtra("man1Out");
        String man2 = intent.getStringExtra("man2Out");
        String man3 = intent.getStringExtra("man3Out");
        man1=delStrCharExceptNum(man1);
        man2=delStrCharExceptNum(man2);
        man3=delStrCharExceptNum(man3);

        String man1off = intent.getStringExtra("man1offOut");
        String man2off = intent.getStringExtra("man2offOut");
        String man3off = intent.getStringExtra("man3offOut");
        man1off=delStrCharExceptNum(man1off);
        man2off=delStrCharExceptNum(man2off);
        man3off=delStrCharExceptNum(man3off);

        et_man1.setText(man1);
        et_man2.setText(man2);
        et_man3.setText(man3);

        et_man1off.setText(man1off);
        et_man2off.setText(man2off);
        et_man3off.setText(man3off);

        et_outside_1.setText(out1);
        et_outside_2.setText(out2);
        et_outside_3.setText(out3);
        et_outside_4.setText(out4);
        et_outside_5.setText(out5);
        et_outside_6.setText(out6);
        et_outside_7.setText(out7);
        et_outside_8.setText(out8);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("室外价格设置");
        View backButton = findViewById(R.id.image_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkOutsidePriceSetting.this.finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked for the eight outdoor prices; their number format is
                // not checked here.
                if (et_outside_1.length() == 0 || et_outside_2.length() == 0 || et_outside_3.length() == 0 ||
                        et_outside_4.length() == 0 || et_outside_5.length() == 0 || et_outside_6.length() == 0 ||
                        et_outside_7.length() == 0 || et_outside_8.length() == 0) {
                    showMessageHandlerUser("价格不能为空");
                } else {
                    // The three branches share one message: all six tier fields empty is rejected,
                    // so at least one tier is needed, and within a tier a threshold without a
                    // discount or a discount without a threshold is rejected; && binds tighter
                    // than ||, so each tier is tested on its own.
                    if (et_man1.length() == 0 && et_man1off.length() == 0 && et_man2.length() == 0 &&
                            et_man2off.length() == 0 && et_man3.length() == 0 && et_man3off.length() == 0) {
                        showMessageHandlerUser("满减金额不能为空");
                    } else if (et_man1.length() > 0 && et_man1off.length() == 0 || et_man2.length() > 0 &&
                            et_man2off.length() == 0 || et_man3.length() > 0 && et_man3off.length() == 0) {
                        showMessageHandlerUser("满减金额不能为空");
                    } else if (et_man1.length() == 0 && et_man1off.length() > 0 || et_man2.length() == 0 &&
                            et_man2off.length() > 0 || et_man3.length() == 0 && et_man3off.length() > 0) {
                        showMessageHandlerUser("满减金额不能为空");
                    } else {
                        try {
                            // A tier fails when its threshold is below its discount, e.g. 100 with
                            // 120 off; 100 with 20 off, or equal values, pass. Empty tiers are
                            // never parsed because the length checks short-circuit first.
                            if (et_man1.length() > 0 && et_man1off.length() > 0 && Integer.parseInt(et_man1.getText
                                    ().toString()) < Integer.parseInt(et_man1off.getText().toString())
                                    || et_man2.length() > 0 && et_man2off.length() > 0 && Integer.parseInt(et_man2
                                    .getText().toString()) < Integer.parseInt(et_man2off.getText().toString())
                                    || et_man3.length() > 0 && et_man3off.length() > 0 && Integer.parseInt(et_man3
                                    .getText().toString()) < Integer.parseInt(et_man3off.getText().toString())
                                    ) {
                                showMessageHandlerUser("满减金额不得大于停车费，请修改后提交");
                                return;
                            }
                        } catch (Exception e) {
                            // A parseInt failure, such as a value too large for int, ends here and
                            // the dialog is not opened.
                            e.printStackTrace();
                            showMessageHandlerUser("满减金额格式不正确，请修改后提交");
                            return;
                        }
                        // Reached only when every check passes; nothing is sent until the dialog's
                        // OK button is tapped.
                        toTipDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference from being wiped when an older one
        // is destroyed.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
    }

    /**
     * Shows a confirmation dialog with a custom layout; OK sends the whole price table and Cancel
     * only dismisses.
     */
    private void toTipDialog() {
        // Uses this activity instance as the context for the dialog.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ParkOutsidePriceSetting.this).inflate(R
                .layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(ParkOutsidePriceSetting.this).create();
        dialog.setCancelable(true);
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown, which would replace a layout set earlier.
        dialog.show();
        // Any key event, Back included, closes the dialog; returning false leaves the event
        // unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(layout);
        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is used up before the fast-click check, so this guard passes at most
                // once per request.
                if(clickCount<=0){
                    return;
                }else {
                    clickCount--;
                }
                // isFastClick returns true if less than 1500 ms have passed since its last call
                // from any instance, and it records the time on every call.
                if(isFastClick())
                    return;
                dialog.dismiss();
                // The current user's unique id is sent along with the park fields.
                User user = SharedPreUtil.getUserInfo(ParkOutsidePriceSetting.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("parkName", parkName);
                okHttpUtils.addParam("parkId", parkId);
                // Marks the columns as the outdoor table; unused tier fields are sent as empty
                // strings.
                okHttpUtils.addParam("priceTableType", "outside");
                okHttpUtils.addParam("out1", et_outside_1.getText().toString());
                okHttpUtils.addParam("out2", et_outside_2.getText().toString());
                okHttpUtils.addParam("out3", et_outside_3.getText().toString());
                okHttpUtils.addParam("out4", et_outside_4.getText().toString());
                okHttpUtils.addParam("out5", et_outside_5.getText().toString());
                okHttpUtils.addParam("out6", et_outside_6.getText().toString());
                okHttpUtils.addParam("out7", et_outside_7.getText().toString());
                okHttpUtils.addParam("out8", et_outside_8.getText().toString());
                okHttpUtils.addParam("outsideOverPrice1", et_man1.getText().toString());
                okHttpUtils.addParam("outsideOverPrice2", et_man2.getText().toString());
                okHttpUtils.addParam("outsideOverPrice3", et_man3.getText().toString());
                okHttpUtils.addParam("outsideDiscountPrice1", et_man1off.getText().toString());
                okHttpUtils.addParam("outsideDiscountPrice2", et_man2off.getText().toString());
                okHttpUtils.addParam("outsideDiscountPrice3", et_man3off.getText().toString());

                okHttpUtils.setUrl(Constants.BASE_URL + "/aduitPriceTableNew");
                Request request = okHttpUtils.createPOSTMethod3();
                // The callback runs off the main thread, so messages go through
                // showMessageHandler.
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        // Restoring the count lets OK send again after a failure; on success it
                        // stays at zero because the activity finishes.
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // string() reads the body to the end and closes it; the content itself
                            // is not used.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            ParkOutsidePriceSetting.this.finish();
                        } else {
                            // Closing the unread body releases the connection.
                            response.close();
                            clickCount = 1;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_msg.setText("确定修改价格表吗？");
        dialog_ok.setText("确认");
        dialog_cancel.setText("取消");
    }

    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, and
     * each toast in handleMessage is shown on that thread.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = (String) msg.obj;
            ToastUtil.showMessage(ParkOutsidePriceSetting.this, text);
        }
    };

    /**
     * Wraps the text in a Message so that code on any thread can request a toast.
     */
    private void showMessageHandlerUser(String msgText) {
        Message msg = new Message();
        msg.obj = msgText;
        showMessageHandler.sendMessage(msg);
    }

    /**
     * Removes every non-digit character; for null, replaceAll throws, the exception is swallowed
     * and null is returned.
     */
    private String delStrCharExceptNum(String str) {
        try {
            str = str.replaceAll("[^0-9]", "");
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * Compares against the static lastClickTime: after a long idle, calls at t, t+1000 and t+3000
     * ms return false, true and false, because every call updates the time even when it returns
     * true.
     */
    public static boolean isFastClick() {
        boolean isFastClick = true;
        try {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            isFastClick= !(timeD >= FAST_CLICK_DELAY_TIME);
            lastClickTime = time;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isFastClick;
    }
}
