/*
 * An Android screen for editing up to three paired discount tiers of one park, prefilled from
 * intent extras. Each tier has a "_man" field, posted as overPriceN, and a plain field, posted as
 * discountPriceN. Submit checks that every tier is either complete or empty and that each "_man"
 * value is at least its partner. Only then does it open a confirmation dialog. Confirming posts
 * all six fields asynchronously, with the clickCount field blocking repeat posts until a failure
 * re-arms it. Results from OkHttp's background thread reach the UI as toasts through a main-thread
 * Handler.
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
import okhttp3.Request;
import okhttp3.Response;

public class ParkManjianSetting extends AppCompatActivity {

    /**
     * Holds the live activity so toTipDialog can inflate the layout and build the dialog from it.
     * onDestroy clears it only while it still points at this instance, so a newer instance stays
     * referenced.
     */
    static Context CONTEXT;

    private EditText et_inside_1;
    private EditText et_inside_2;
    private EditText et_inside_3;

    private EditText et_inside_1_man;
    private EditText et_inside_2_man;
    private EditText et_inside_3_man;

    private Button btn_submit;

    private String parkNumber;
    private String parkName;
    private String parkId;

    /**
     * Submit gate: 1 lets the dialog's OK button send, and 0 blocks it. OK drops it to 0 before
     * the request, and each failure path sets it back to 1. A success finishes the activity and
     * leaves it at 0.
     */
    private int clickCount = 1;

    /**
     * Built as a field initializer during activity construction on the main thread, so it has that
     * thread's Looper and its toasts run there. Each message carries the toast text in obj.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String json  = (String) msg.obj;
            ToastUtil.showMessage(ParkManjianSetting.this, json);
        }
    };

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_manjian_setting);
        CONTEXT = this;
        Window window = ParkManjianSetting.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //让布局延伸到透明状态栏下方
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        ((TextView)findViewById(R.id.tv_setParkSpaceCount)).getPaint().setFakeBoldText(true);

        et_inside_1 = findViewById(R.id.inside_1);
        et_inside_2 = findViewById(R.id.inside_2);
        et_inside_3 = findViewById(R.id.inside_3);

        et_inside_1_man = findViewById(R.id.inside_1_man);
        et_inside_2_man = findViewById(R.id.inside_2_man);
        et_inside_3_man = findViewById(R.id.inside_3_man);

        btn_submit = findViewById(R.id.submitParkInsidePrice);

        parkNumber = getIntent().getStringExtra("parkNumber");
        parkName = getIntent().getStringExtra("parkName");
        parkId = getIntent().getStringExtra("parkId");

        String off1 = getIntent().getStringExtra("off1");
        String off2 = getIntent().getStringExtra("off2");
        String off3 = getIntent().getStringExtra("off3");
        String off1man = getIntent().getStringExtra("off1man");
        String off2man = getIntent().getStringExtra("off2man");
        String off3man = getIntent().getStringExtra("off3man");
        // A "0" in a tier's "_man" extra marks the tier as unset, so both of its fields are shown
        // blank instead of "0". For example, off2man "0" with off2 "5" shows two empty tier-2
        // fields.
        if(off1man.equalsIgnoreCase("0")){
        	off1 = "";
        	off1man = "";
        }
        if(off2man.equalsIgnoreCase("0")){
        	off2 = "";
        	off2man = "";
        }
        if(off3man.equalsIgnoreCase("0")){
        	off3 = "";
        	off3man = "";
        }

        et_inside_1.setText(off1);
        et_inside_2.setText(off2);
        et_inside_3.setText(off3);

        et_inside_1_man.setText(off1man);
        et_inside_2_man.setText(off2man);
        et_inside_3_man.setText(off3man);

        ((TextView)findViewById(R.id.tv_head_title)).setText("满减策略设置");

        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkManjianSetting.this.finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses a submit with all six fields empty, since at least one tier must be
                // filled.
                if(et_inside_1_man.length()==0&&et_inside_1.length()==0
                        &&et_inside_2_man.length()==0&&et_inside_2.length()==0
                        &&et_inside_3_man.length()==0&&et_inside_3.length()==0){
                    showMessageHandlerUser("金额不能为空");
                    return;
                }

                // This check and the next together require each tier to be both filled or both
                // empty. For example, tier 2 with "_man" "50" and an empty plain field is refused
                // here, and the reverse case is refused below.
                if(et_inside_1_man.length()>0&&et_inside_1.length()==0
                        ||et_inside_2_man.length()>0&&et_inside_2.length()==0
                        ||et_inside_3_man.length()>0&&et_inside_3.length()==0){
                    showMessageHandlerUser("金额不能为空");
                    return;
                }
                if(et_inside_1_man.length()==0&&et_inside_1.length()>0
                        ||et_inside_2_man.length()==0&&et_inside_2.length()>0
                        ||et_inside_3_man.length()==0&&et_inside_3.length()>0){
                    showMessageHandlerUser("金额不能为空");
                    return;
                }

                // A value that fails to parse as an int is refused.
                try{
                    // Each tier is tested only when both its fields are filled, because the &&
                    // short-circuits, so empty tiers never reach parseInt. For example, "_man"
                    // "10" with plain "20" gives 10 < 20 and is refused, while "100" with "20"
                    // passes.
                    if((et_inside_1_man.length()>0&&et_inside_1.length()>0&&
                            Integer.parseInt(et_inside_1_man.getText().toString())<Integer.parseInt(et_inside_1.getText().toString()))
                            ||(et_inside_2_man.length()>0&&et_inside_2.length()>0&&
                            Integer.parseInt(et_inside_2_man.getText().toString())<Integer.parseInt(et_inside_2.getText().toString()))
                            ||(et_inside_3_man.length()>0&&et_inside_3.length()>0&&
                            Integer.parseInt(et_inside_3_man.getText().toString())<Integer.parseInt(et_inside_3.getText().toString()))){
                        showMessageHandlerUser("满减金额不得大于停车费，请修改后提交");
                        return;
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    showMessageHandlerUser("满减金额格式不正确，请修改后提交");
                    return;
                }

                // Sending happens only from the dialog, so every validation error above returns
                // before anything is posted.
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

    /**
     * Builds and shows the yes/no confirmation dialog from the shared dialog layout. Its OK button
     * sends the request, and both buttons and any key press close it.
     */
    private void toTipDialog(){
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the key event unconsumed after the dialog closes.
                dialog.dismiss();  //任意按键事件都关闭提示框
                return false;
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(layout);
        TextView title = layout.findViewById(R.id.dialog_msg);
        Button ok = (Button) layout.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a request is outstanding or after a success, so the same
                // settings are not posted twice.
                if(clickCount<=0){
                    return;
                }
                clickCount--;
                dialog.dismiss();
                // Reads the signed-in user from SharedPreferences to supply the useruniqueid
                // parameter.
                User u = SharedPreUtil.getUserInfo(ParkManjianSetting.this);
                OkHttpUtils utils = OkHttpUtils.getInstance();
                utils.addParam("useruniqueid", u.getUseruniqueid());
                utils.addParam("parkNumber", parkNumber);
                // Appending "" turns each Editable into a String, so an empty tier is sent as an
                // empty string.
                utils.addParam("overPrice1", et_inside_1_man.getText()+"");
                utils.addParam("overPrice2", et_inside_2_man.getText()+"");
                utils.addParam("overPrice3", et_inside_3_man.getText()+"");
                utils.addParam("discountPrice1", et_inside_1.getText()+"");
                utils.addParam("discountPrice2", et_inside_2.getText()+"");
                utils.addParam("discountPrice3", et_inside_3.getText()+"");

                utils.setUrl(Constants.BASE_URL + "/addParkDiscount");
                final Request request = utils.createPOSTMethod3();
                // enqueue runs these callbacks on an OkHttp worker thread, which is why every
                // message goes through showMessageHandlerUser and not straight to a toast.
                utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback(){
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        // Re-arms the OK button so the user can confirm and send again after a
                        // network error.
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only HTTP 200 counts as success. Any other code shows the retry toast
                        // and leaves the screen open, as onFailure does.
                        if(response.code() == 200) {
                            // Reads the body to its end and discards it; string() also closes the
                            // response.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            // Closes the screen on success without resetting clickCount.
                            finish();
                        } else {
                            // Closes the unread body so the connection is released before the
                            // retry toast is shown.
                            response.close();
                            clickCount = 1;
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
        title.setText("确定修改满减策略吗？");
        ok.setText("确认");
        cancel.setText("取消");
    }

    //从子线程中取数据修改ui界面时需要用到此方法
    private void showMessageHandlerUser(String s){
        // Wraps the text as the message's obj, so the Handler can show it from any thread.
        Message msg = new Message();
        msg.obj = s;
        showMessageHandler.sendMessage(msg);
    }
}
