/*
 * Lets the user change a park's number of parking spaces. onCreate shows the current count taken
 * from the Intent. The submit button parses the entry, rejects it if it cannot be parsed or equals
 * the old count, and otherwise opens a confirmation dialog through toTipDialog. Confirming posts
 * the user id, park number and new count, and the callback shows a toast through
 * showMessageHandler and finishes the activity on HTTP 200. clickCount blocks another send until a
 * request fails.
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

public class ParkSpaceCountSettingActivity extends AppCompatActivity {
    /**
     * Holds the latest instance; toTipDialog uses it as its context, so onCreate must set it
     * before the dialog can open.
     */
    static Context CONTEXT;
    private EditText et_parkSpaceCount;
    private Button btn_submit;
    private String parkNumber;
    /**
     * Kept as the original text for the unchanged-value check on submit.
     */
    private String oldParkSpaceCount;

    /**
     * Allows one submit request at a time. The OK handler decrements this before sending, and a
     * failed request restores it.
     */
    private int clickCount=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_space_count_setting);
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
        // Colour 0 is fully transparent, so the layout shows beneath the status bar.
        window.setStatusBarColor(0);
        TextView tv_setParkSpaceCount = (TextView) findViewById(R.id.tv_setParkSpaceCount);
        tv_setParkSpaceCount.getPaint().setFakeBoldText(true); // Setting font bold
        et_parkSpaceCount = (EditText) findViewById(R.id.parkSpaceCount);
        btn_submit = (Button) findViewById(R.id.submitParkSpaceCount);

        Intent intent = getIntent();
        parkNumber = intent.getStringExtra("parkNumber");
        String parkSpaceCount = intent.getStringExtra("parkSpaceCount");
        oldParkSpaceCount = parkSpaceCount;
        et_parkSpaceCount.setText(parkSpaceCount);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("车位数设置");
        View backButton = findViewById(R.id.image_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkSpaceCountSettingActivity.this.finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String parkSpaceCount = et_parkSpaceCount.getText().toString();
                try {
                    // Empty, non-numeric or out-of-int-range text throws here and shows the
                    // invalid-count message.
                    int num = Integer.parseInt(parkSpaceCount);
                    // The comparison covers both the raw text and the parsed value.
                    if (oldParkSpaceCount.equalsIgnoreCase(parkSpaceCount)
                            || String.valueOf(num).equals(oldParkSpaceCount)) {
                        // Example: old "50" and typed "050" parses to 50, whose text "50" matches,
                        // so the entry is rejected as unchanged.
                        showMessageHandlerUser("车位数与原车位数不能相同");
                    } else {
                        // The parsed number, not the raw text, is passed on and sent.
                        toTipDialog(num);
                    }
                } catch (Exception e) {
                    showMessageHandlerUser("请输入正确的车位数");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points to this instance.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * Inflates and builds the dialog from the static CONTEXT; OK submits the count and Cancel only
     * dismisses.
     */
    private void toTipDialog(int num) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R
                .layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(CONTEXT).create();
        dialog.setCancelable(true);
        // show() runs before setContentView so the AlertDialog's own content does not replace the
        // custom layout.
        dialog.show();
        // Any key event closes the dialog without consuming the event.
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
                // Only the count gates this button; there is no fast-click timer here.
                if(clickCount<=0){
                    return;
                }else {
                    clickCount--;
                }
                dialog.dismiss();
                User user = SharedPreUtil.getUserInfo(ParkSpaceCountSettingActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", parkNumber);
                // String.valueOf sends the canonical decimal, e.g. typed "+7" is sent as "7".
                okHttpUtils.addParam("parkSpaceCount", String.valueOf(num));
                okHttpUtils.setUrl(Constants.BASE_URL + "/addParkSpaceCount");
                Request request = okHttpUtils.createPOSTMethod3();
                okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        // Restoring the count re-enables OK for another attempt.
                        clickCount = 1;
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // Reading the body to the end closes it; its content is ignored.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            ParkSpaceCountSettingActivity.this.finish();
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
        dialog_msg.setText("确认提交吗？");
        dialog_ok.setText("确认");
        dialog_cancel.setText("取消");
    }

    /**
     * Bound to the thread that creates the activity, so toasts requested from the network callback
     * appear there.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = (String) msg.obj;
            ToastUtil.showMessage(ParkSpaceCountSettingActivity.this, text);
        }
    };

    private void showMessageHandlerUser(String msgText) {
        Message msg = new Message();
        msg.obj = msgText;
        showMessageHandler.sendMessage(msg);
    }
}
