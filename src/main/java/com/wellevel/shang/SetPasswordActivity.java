/*
 * Changes the logged-in user's password. The username is read once from saved user info in
 * onCreate. The confirm button compares the two entry fields, then sends a GET whose path holds
 * the username and the URL-encoded new password. Messages go through a Handler so the OkHttp
 * callbacks, which run on a background thread, can queue toasts for the main thread. On HTTP 200
 * the activity closes; a failure or any other code shows a network-problem message.
 */
package com.wellevel.shang;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class SetPasswordActivity extends AppCompatActivity {
    private EditText password_1;
    private EditText password_2;
    private Button btn_sure;

    String username;
    String password1;
    String password2;

    /**
     * Built during construction on the main thread, so it is bound to the main looper; each
     * message's obj must be a String or the cast throws.
     */
    private Handler showMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String obj = (String) msg.obj;
            ToastUtil.showMessage(SetPasswordActivity.this, obj);
        }
    };

    /**
     * Wraps the text in a Message so callers on any thread, including OkHttp callbacks, can
     * request a toast.
     */
    private void showMessageHandlerUser(String msg) {

        Message message = new Message();

        message.obj = msg;

        showMessageHandler.sendMessage(message);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        Window window = getWindow();
        //全透明实现
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //系统状态栏透明
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Together with the flags above, this lays the content out beneath a transparent status
        // bar.
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
        View button_back = findViewById(R.id.image_back_button);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPasswordActivity.this.finish();
            }
        });
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("修改密码");

        password_1 = (EditText) findViewById(R.id.password_1);
        password_2 = (EditText) findViewById(R.id.password_2);
        btn_sure = (Button) findViewById(R.id.btn_sure);

        // The username is captured once here and reused for every press of the confirm button.
        User user = SharedPreUtil.getUserInfo(this);
        username = user.getUsername();
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password1 = password_1.getText().toString();
                password2 = password_2.getText().toString();
                // Only the first field is checked for emptiness; an empty second field then fails
                // the equality test and shows the mismatch message instead.
                if (password1.isEmpty()) {
                    showMessageHandlerUser("密码不能为空");
                    return;
                }
                // The comparison is exact and case sensitive, so "abc" and "ABC" count as
                // different.
                if (password1.equals(password2)) {
                    OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

                    // For user u1 and password "p w" this builds
                    // BASE_URL/user/update/password/u1/p%20w/1.
                    okHttpUtils.setUrl(Constants.BASE_URL + "/user/update/password/" + username + "/" + Uri.encode(password2) + "/1");
                    Request mRequest = okHttpUtils.createGET();
                    OkHttpClient okHttpClient = okHttpUtils.getOkHttpClient();
                    Call mCall = okHttpClient.newCall(mRequest);
                    mCall.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("okhttp:", "onFailure: " + e.getMessage());
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.code() == 200) {
                                showMessageHandlerUser("修改成功");
                                // The success message is queued to the handler before finish is
                                // requested from the callback thread.
                                SetPasswordActivity.this.finish();

                            } else {
                                showMessageHandlerUser("网络波动，请稍后再试");
                            }
                            // The body is closed after both branches, so every response is
                            // released.
                            response.close();


                        }
                    });
                } else {
                    showMessageHandlerUser("两次输入的密码不一致，请重新输入");
                }
            }
        });


    }
}
