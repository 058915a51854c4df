/*
 * Resets a user's password in two network steps. The button handler first checks that the
 * new-password field is not empty and reads the phone number from the launching intent's "tel"
 * extra. It then asks the server whether that number is registered. Only when that response body
 * is not "first" does it send the new password in a second GET. On HTTP 200 it opens MainActivity
 * and closes itself. Both requests go through the shared OkHttpUtils instance and are enqueued, so
 * their callbacks run on OkHttp's background threads rather than the main thread.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RemakePswActivity1 extends AppCompatActivity implements View.OnClickListener {

    private EditText et_inviteCode, et_password;
    private Button register;

    ProgressBar mProgressBar;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_regist1);
        super.onCreate(savedInstanceState);
        // Adds this screen to the application's activity list; onDestroy removes it again, so the
        // two calls must stay paired.
        AgentApplication.getInstance().addActivity(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.l_code);
        ((LinearLayout) findViewById(R.id.LinearLayout1)).setVisibility(View.GONE);
        View button_back = findViewById(R.id.image_back_button);
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemakePswActivity1.this.finish();
            }
        });
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setText("重置密码");


        et_password = (EditText) findViewById(R.id.regist_mobilemystery_input);
        et_password.setHint("请输入新密码");
        et_inviteCode = (EditText) findViewById(R.id.regist_mobilecode);

        register = (Button) findViewById(R.id.regist_mobilecode_button);
        register.setText("重置密码");
        register.setOnClickListener(this);
    }

    private TextView tv_head_title;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Releases the application's registration-flow activities, then re-adds this one so it stays
     * tracked until its own onDestroy removes it, and only then opens MainActivity and finishes.
     */
    void finishRegist() {
        AgentApplication.getInstance().releaseAfterRegists();
        AgentApplication.getInstance().addActivity(this);

        Intent intent = new Intent(RemakePswActivity1.this, com.wellevel.shang.MainActivity.class);
        startActivity(intent);

        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_mobilecode_button:
                // Only emptiness is checked, so any non-empty text, even a single character, goes
                // on to checkRegister.
                if (et_password.length() == 0) {
                    showMessage("请正确输入密码");
                    break;
                }
                Intent intent = getIntent();
                // If the starting intent has no "tel" extra this is null, and string concatenation
                // puts the text "null" into the request URLs.
                String mobile_number = intent.getStringExtra("tel");
                checkRegister(mobile_number, et_password.getText().toString());

                break;
        }
    }

    //验证是否注册
    private void checkRegister(final String mobile_number, final String password) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The path is BASE_URL + "/user/checktel/" + number + "/1"; for number 123 that is
        // BASE_URL/user/checktel/123/1.
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/checktel/" + mobile_number + "/1");
        Request mRequest = okHttpUtils.createGET();
        OkHttpClient okHttpClient = okHttpUtils.getOkHttpClient();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                ToastUtil.showMessage(RemakePswActivity1.this, "网络波动，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // The body can be read only once. A body equal to "first" in any letter case
                    // means the number is not registered; any other body goes on to updatePWD with
                    // the same number and password.
                    if (response.body().string().equalsIgnoreCase("first")) {
                        ToastUtil.showMessage(RemakePswActivity1.this, "用户未注册");
                    } else {
                        //重置密码
                        updatePWD(mobile_number, password);
                    }

                } else {
                    // On a non-200 status the body is closed and a network-problem toast is shown,
                    // with no retry.
                    response.close();
                    ToastUtil.showMessage(RemakePswActivity1.this, "网络波动，请稍后再试");
                }

            }
        });
    }

    private void updatePWD(String mobileNumber, String password) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The tel and password are also set as params on the shared OkHttpUtils instance; the URL
        // built below carries both values in its path as well.
        okHttpUtils.addParam("password", password);
        okHttpUtils.addParam("tel", mobileNumber);
        // Uri.encode escapes the password so characters such as '/' or spaces cannot split the
        // path, e.g. "a/b c" becomes "a%2Fb%20c".
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/update/password/" + mobileNumber + "/" + Uri.encode(password) + "/1");
        Request mRequest = okHttpUtils.createGET();
        OkHttpClient okHttpClient = okHttpUtils.getOkHttpClient();
        Call mCall = okHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                ToastUtil.showMessage(RemakePswActivity1.this, "网络波动，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body does not affect the status code, which is kept on the Response
                // object. Only 200 leads to navigation; other codes show no message.
                response.close();
                if (response.code() == 200) {
                    //跳转首页
                    Intent intent = new Intent(RemakePswActivity1.this, MainActivity.class);
                    startActivity(intent);
                    ToastUtil.showMessage(RemakePswActivity1.this, "密码重置成功");
                    RemakePswActivity1.this.finish();
                }

            }
        });
    }
}
