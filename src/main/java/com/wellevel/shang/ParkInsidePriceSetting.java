/*
 * Shows an indoor price table form, filled from the launching intent, checks it, asks for
 * confirmation and then sends it as a POST for approval. onCreate reads the park identity, the
 * eight prices and three threshold/discount pairs from extras, reduces each value to its digits
 * with delStrCharExceptNum, and puts them in the fields. The submit button runs the checks and
 * opens toTipDialog, whose confirm button is limited by clickCount and isFastClick before it
 * builds the request through OkHttpUtils. The network callbacks run off the main thread, so every
 * toast goes through showMessageHandler.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ParkInsidePriceSetting extends AppCompatActivity {
    /**
     * The park identity comes from the intent extras and is sent back unchanged as request
     * parameters.
     */
    private String parkId;
    private String parkNumber;
    private String parkName;
    /**
     * Holds the most recently created instance of this activity; cleared when it is destroyed.
     */
    static Context CONTEXT;
    /**
     * Three threshold/discount pairs: et_manN is the threshold and et_manNoff its discount. Each
     * pair must be both empty or both filled.
     */
    private EditText et_man1;
    private EditText et_man1off;
    private EditText et_man2;
    private EditText et_man2off;
    private EditText et_man3;
    private EditText et_man3off;
    /**
     * The eight indoor prices. All of them are required before the dialog opens.
     */
    private EditText et_inside_1;
    private EditText et_inside_2;
    private EditText et_inside_3;
    private EditText et_inside_4;
    private EditText et_inside_5;
    private EditText et_inside_6;
    private EditText et_inside_7;
    private EditText et_inside_8;
    private Button btn_submit;
    /**
     * Starts at 1, so the dialog's confirm button can send one request; later taps return early
     * unless that request fails, which gives the click back.
     */
    private int clickCount=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_inside_price_setting);
        CONTEXT=ParkInsidePriceSetting.this;
        // The window draws behind a transparent status bar and lays out fullscreen while keeping
        // stable insets.
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        systemUiVisibility |= flags;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.TRANSPARENT);
        TextView tv=findViewById(R.id.tv_setParkSpaceCount);
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);

        et_inside_1=findViewById(R.id.inside_1);
        et_inside_2=findViewById(R.id.inside_2);
        et_inside_3=findViewById(R.id.inside_3);
        et_inside_4=findViewById(R.id.inside_4);
        et_inside_5=findViewById(R.id.inside_5);
        et_inside_6=findViewById(R.id.inside_6);
        et_inside_7=findViewById(R.id.inside_7);
        et_inside_8=findViewById(R.id.inside_8);
        et_man1=findViewById(R.id.et_man1);
        et_man2=findViewById(R.id.et_man2);
        et_man3=findViewById(R.id.et_man3);
        et_man1off=findViewById(R.id.et_man1off);
        et_man2off=findViewById(R.id.et_man2off);
        et_man3off=findViewById(R.id.et_man3off);
        btn_submit=findViewById(R.id.submitParkInsidePrice);
        Intent intent = getIntent();
        parkNumber=intent.getStringExtra("parkNumber");
        parkName=intent.getStringExtra("parkName");
        parkId=intent.getStringExtra("parkId");
        String in1 = intent.getStringExtra("in1");
        String in2 = intent.getStringExtra("in2");
        String in3 = intent.getStringExtra("in3");
        String in4 = intent.getStringExtra("in4");
        String in5 = intent.getStringExtra("in5");
        String in6 = intent.getStringExtra("in6");
        String in7 = intent.getStringExtra("in7");
        String in8 = intent.getStringExtra("in8");
        String man1 = intent.getStringExtra("man1");
        String man2 = intent.getStringExtra("man2");
        String man3 = intent.getStringExtra("man3");
        String man1off = intent.getStringExtra("man1off");
        String man2off = intent.getStringExtra("man2off");
        String man3off = intent.getStringExtra("man3off");
        // Each value keeps only its digits, so an extra of "¥20" shows as "20". A missing extra
        // stays null.
        man1 = delStrCharExceptNum(man1);
        man2 = delStrCharExceptNum(man2);
        man3 = delStrCharExceptNum(man3);
        man1off = delStrCharExceptNum(man1off);
        man2off = delStrCharExceptNum(man2off);
        man3off = delStrCharExceptNum(man3off);
        in1 = delStrCharExceptNum(in1);
        in2 = delStrCharExceptNum(in2);
        in3 = delStrCharExceptNum(in3);
        in4 = delStrCharExceptNum(in4);
        in5 = delStrCharExceptNum(in5);
        in6 = delStrCharExceptNum(in6);
        in7 = delStrCharExceptNum(in7);
        in8 = delStrCharExceptNum(in8);
        et_man1.setText(man1);
        et_man2.setText(man2);
        et_man3.setText(man3);
        et_man1off.setText(man1off);
        et_man2off.setText(man2off);
        et_man3off.setText(man3off);
        et_inside_1.setText(in1);
        et_inside_2.setText(in2);
        et_inside_3.setText(in3);
        et_inside_4.setText(in4);
        et_inside_5.setText(in5);
        et_inside_6.setText(in6);
        et_inside_7.setText(in7);
        et_inside_8.setText(in8);

        TextView  tv_head_title=findViewById(R.id.tv_head_title);
        tv_head_title.setText("室内价格设置");
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The checks run in order, and the first one that fails shows a toast and stops. Only
        // input that passes every check reaches toTipDialog.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any empty price field blocks submission.
                if(et_inside_1.length()==0||et_inside_2.length()==0||et_inside_3.length()==0||et_inside_4.length()==0||et_inside_5.length()==0||et_inside_6.length()==0||et_inside_7.length()==0||et_inside_8.length()==0){
                    showMessageHandlerUser("价格不能为空");
                    return;
                }
                // At least one of the six discount fields must have text. Fully filling a pair is
                // checked by the next two tests.
                if(et_man1.length()==0&&et_man1off.length()==0&&et_man2.length()==0&&et_man2off.length()==0&&et_man3.length()==0&&et_man3off.length()==0){
                    showMessageHandlerUser("满减金额不能为空");
                    return;
                }
                // This rejects a threshold that has no discount. The next test rejects the
                // reverse, so a half-filled pair never gets as far as parsing.
                if((et_man1.length()>0&&et_man1off.length()==0)||(et_man2.length()>0&&et_man2off.length()==0)||(et_man3.length()>0&&et_man3off.length()==0)){
                    showMessageHandlerUser("满减金额不能为空");
                    return;
                }
                if((et_man1.length()==0&&et_man1off.length()>0)||(et_man2.length()==0&&et_man2off.length()>0)||(et_man3.length()==0&&et_man3off.length()>0)){
                    showMessageHandlerUser("满减金额不能为空");
                    return;
                }
                // Only a threshold strictly below its discount is rejected: 50 with 60 off fails,
                // 50 with 50 off passes. A value too large for int is refused.
                try {
                    if ((et_man1.length() > 0 && et_man1off.length() > 0) && Integer.parseInt(et_man1.getText().toString()) < Integer.parseInt(et_man1off.getText().toString())|| (et_man2.length() > 0 && et_man2off.length() > 0)&& Integer.parseInt(et_man2.getText().toString()) < Integer.parseInt(et_man2off.getText().toString())||(et_man3.length() > 0 && et_man3off.length() > 0)&& Integer.parseInt(et_man3.getText().toString()) < Integer.parseInt(et_man3off.getText().toString())) {
                        showMessageHandlerUser("满减金额不得大于停车费，请修改后提交");
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showMessageHandlerUser("满减金额格式不正确，请修改后提交");
                    return;
                }
                toTipDialog();
            }
        });

    }
    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that already replaced it is left alone.
        if (CONTEXT == this) CONTEXT = null;
        super.onDestroy();
    }
    //提交dialog
    private void toTipDialog() {
        // The custom layout is set on the window after show(), so the dialog's own content, which
        // is built when it is first shown, does not replace it.
        View view = LayoutInflater.from(ParkInsidePriceSetting.this).inflate(R.layout.dialog_style_one, null);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(ParkInsidePriceSetting.this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // Any key event, such as Back, closes the dialog. Returning false lets the event carry on
        // to normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        dialog.getWindow().setContentView(view);
        TextView tv = view.findViewById(R.id.dialog_msg);
        Button btn_ok = view.findViewById(R.id.dialog_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once clickCount reaches 0, confirm taps do nothing until a failed request sets
                // it back to 1.
                if (clickCount > 0) clickCount--;
                else return;
                // The 1.5 s throttle uses a static timestamp, so it is shared by every instance of
                // this activity.
                if (isFastClick()) return;
                dialog.dismiss();
                // The stored user supplies the useruniqueid parameter.
                User userInfo = SharedPreUtil.getUserInfo(ParkInsidePriceSetting.this);

                // Parameters are added to the shared OkHttpUtils instance first, then the URL is
                // set, and only then is the request built from them.
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", userInfo.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                okHttpUtils.addParam("parkName", parkName);
                okHttpUtils.addParam("parkId", parkId);
                okHttpUtils.addParam("priceTableType", "inside");
                okHttpUtils.addParam("in1", et_inside_1.getText().toString());
                okHttpUtils.addParam("in2", et_inside_2.getText().toString());
                okHttpUtils.addParam("in3", et_inside_3.getText().toString());
                okHttpUtils.addParam("in4", et_inside_4.getText().toString());
                okHttpUtils.addParam("in5", et_inside_5.getText().toString());
                okHttpUtils.addParam("in6", et_inside_6.getText().toString());
                okHttpUtils.addParam("in7", et_inside_7.getText().toString());
                okHttpUtils.addParam("in8", et_inside_8.getText().toString());
                // An empty pair is sent as two empty strings.
                okHttpUtils.addParam("overPrice1", et_man1.getText().toString());
                okHttpUtils.addParam("overPrice2", et_man2.getText().toString());
                okHttpUtils.addParam("overPrice3", et_man3.getText().toString());
                okHttpUtils.addParam("discountPrice1", et_man1off.getText().toString());
                okHttpUtils.addParam("discountPrice2", et_man2off.getText().toString());
                okHttpUtils.addParam("discountPrice3", et_man3off.getText().toString());
                    okHttpUtils.setUrl(Constants.BASE_URL + "/aduitPriceTableNew");
                Request request = okHttpUtils.createPOSTMethod3();
                Call call5 = okHttpUtils.getOkHttpClient().newCall(request);
                call5.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // This runs on an OkHttp thread, so the toast goes through the handler.
                        // Resetting clickCount lets the next dialog send again.
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only HTTP 200 counts as success. The body is read to use up the
                        // response, and then the activity closes.
                        if (response.code() == 200) {
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            finish();
                        } else {
                            // Closing the response frees its connection. Any status other than 200
                            // is shown to the user as a network problem.
                            response.close();
                            clickCount = 1;
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });

        Button btn_cancel = view.findViewById(R.id.dialog_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv.setText("确定修改价格表吗？");
        btn_ok.setText("确认");
        btn_cancel.setText("取消");

    }
    /**
     * This Handler is created while the activity is being built on the main thread, so
     * handleMessage shows toasts there even when messages come from network threads.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String text = (String) msg.obj;
            ToastUtil.showMessage(ParkInsidePriceSetting.this, text);
        }
    };
    /**
     * The text is wrapped in a Message so that any thread can ask for a toast.
     */
    private void showMessageHandlerUser(String msg) {
        Message message = new Message();
        message.obj = msg;
        showMessageHandler.sendMessage(message);
    }
    //只保留字符串中的数字
    private String delStrCharExceptNum(String str){
        String getNumberOnly = null;
        try {
            getNumberOnly = str.replaceAll("[^0-9]", "");
        } catch (Exception e) {
        }
        return getNumberOnly;
    }

    /**
     * This starts at 0, so the first call always counts as slow.
     */
    private static long lastClickTime;
    private static final int FAST_CLICK_DELAY_TIME = 1500;  //1.5秒
    public static boolean isFastClick() {
        boolean flag = true;
        try {
            long curClickTime = System.currentTimeMillis();
            // Example: with the last tap at 1000 ms, a tap at 2000 gives 1000 < 1500, which
            // returns true, and a tap at 3600 gives 1600, which returns false.
            if ((curClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
                flag = false;
            }
            // The timestamp is updated even for a fast tap, so steady quick tapping keeps being
            // rejected.
            lastClickTime = curClickTime;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return flag;
    }
}
