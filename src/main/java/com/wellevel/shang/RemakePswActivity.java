/*
 * Lets a user reset a forgotten password by SMS verification of the phone number passed in the
 * "tel" extra. Tapping the resend control asks the server whether that number may reset; if so,
 * the SMS SDK sends a code and a background thread counts down the shared TIME, posting -9 and -8
 * messages to handler to redraw the control. Tapping the reset button submits the typed code to
 * the SDK, whose callback is routed through eventHandler into handler; a successful check calls
 * updatePWD, which sends the new password to the server and opens MainActivity on HTTP 200. TIME
 * and isTiming are shared by the countdown thread, the handlers and back navigation, which hands
 * the remaining seconds to the caller (result code 2) so a later instance can resume through the
 * "time" and "isTiming" extras.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.ToastUtil;
import com.wellevel.shang.util.ValidateUtil;
import com.mob.MobSDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Reuses the registration layout, relabelling its controls for a password reset and hiding the
 * parts it does not need.
 */
public class RemakePswActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in init and registered with the SMS SDK; unregistered in onDestroy and after a
     * successful reset.
     */
    EventHandler eventHandler;

    private TextView tv_head_title;
    private TextView regist_mobile_tip;//提示信息

    private EditText et_inviteCode;//邀请码输入框
    private EditText et_password;//密码输入
    private EditText regist_mobilecode_input;//验证码输入框
    private TextView regist_mobilecode_reget;//获取验证码
    private Button register;//注册按钮
    /**
     * Seconds left before the code can be requested again; volatile because the countdown thread
     * decrements it while the main thread reads and resets it.
     */
    volatile int TIME=90;
    /**
     * True while a countdown is running; sent back to the caller so the countdown can resume on
     * return.
     */
    private boolean isTiming = false;

    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_regist);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AgentApplication.getInstance().addActivity(this);
        // Registers the SMS callback before any click can start an SDK request.
        init();
        LinearLayout l_verifyCode = (LinearLayout)this.findViewById(R.id.l_code);
        LinearLayout LinearLayout1 = (LinearLayout)this.findViewById(R.id.LinearLayout1);
        regist_mobile_tip = (TextView) this.findViewById(R.id.regist_mobile_tip);
        regist_mobile_tip.setText("验证短信已发送至："+getIntent().getStringExtra("tel"));
        // The row holding LinearLayout1 and the "code sent to" tip are hidden for the reset flow.
        LinearLayout1.setVisibility(View.GONE);
        regist_mobile_tip.setVisibility(View.GONE);
        // Returns result code 2 with the phone under "back_tel", plus TIME-1 and isTiming while
        // counting; e.g. TIME 37 is returned as "36".
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击了返回");
                Intent intent = new Intent();
                if(isTiming){
                    intent.putExtra("time",String.valueOf(TIME-1));
                    intent.putExtra("isTiming",isTiming);
                }
                intent.putExtra("back_tel",getIntent().getStringExtra("tel"));
                setResult(2, intent);
                finish();
            }
        });
        regist_mobilecode_reget = (TextView) this.findViewById(R.id.regist_mobilecode_reget);
        tv_head_title = (TextView) this.findViewById(R.id.tv_head_title);
        tv_head_title.setText("重置密码");

        //设置密码内容
        et_password = (EditText) this.findViewById(R.id.regist_mobilemystery_input);
        et_password.setHint("请输入新密码");


        et_inviteCode = (EditText) this.findViewById(R.id.regist_mobilecode);
        register = (Button) this.findViewById(R.id.regist_mobilecode_button);
        register.setText("重置密码");

        regist_mobilecode_input = (EditText) this.findViewById(R.id.regist_mobilecode_input);



        register.setOnClickListener(this);
        regist_mobilecode_reget.setOnClickListener(this);

        // A resumed countdown arrives as a string; Integer.valueOf throws NumberFormatException if
        // it is not a number.
        if(getIntent().getStringExtra("time")!=null){
            TIME = Integer.valueOf(getIntent().getStringExtra("time"));
            System.out.println("拿到的时间"+TIME);
        }else{
            TIME = 90;
        }
        isTiming = getIntent().getBooleanExtra("isTiming",false);
        // Resumes only a countdown the caller reports as running; e.g. time "45" with isTiming
        // true counts on from 45 without sending a new SMS, while 90 or more starts nothing.
        if(isTiming && TIME<90){
            System.out.println("不发短信，继续倒计时!!");
            notsendMobileCode();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
        SMSSDK.unregisterEventHandler(eventHandler);
        // Setting TIME to 0 makes a running countdown loop stop at its next check, and removing
        // callbacks drops -9/-8 messages still queued.
        TIME = 0;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * OkHttp callbacks run off the main thread, so toasts are posted through showMessageHandler to
     * be shown on the main thread.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    private Handler showMessageHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(RemakePswActivity.this,message);
        }
    };

    /**
     * Reached only after the server check accepts the number; any message starts it, and msg.what
     * is ignored.
     */
    private Handler sendMobileCodeAndTimingHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isTiming = true;
            String tel = getIntent().getStringExtra("tel");
            // The SMS request uses the "area_code" extra as the country code; its outcome arrives
            // later through eventHandler.
            SMSSDK.getVerificationCode(getIntent().getStringExtra("area_code"), getIntent().getStringExtra("tel"));
            regist_mobilecode_reget.setClickable(false);
            regist_mobilecode_reget.setText(TIME + "s");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass posts -9 to show TIME, sleeps a second and decrements; e.g. from 3
                    // it shows 3, 2, 1, then the loop ends at 0 and -8 is posted.
                    while (TIME > 0) {
                        // 发送验证码倒计时，通过Handler来更新按钮上倒计时显示
                        handler.sendEmptyMessage(-9);
                        // Catches TIME having been set to 0 on another thread (as onDestroy does)
                        // between the loop test and this point.
                        if (TIME <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TIME--;
                    }
                    // 倒计时完毕，通过Handler重置验证码状态
                    handler.sendEmptyMessage(-8);
                }
            });
            thread.start();
        }
    };

    /*倒计时更新及短信SDK回调结果处理*/
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                regist_mobilecode_reget.setText(TIME + "s");
                ContextCompat.getDrawable(RemakePswActivity.this, R.drawable.login_button_round_enable);
            } else if (msg.what == -8) {
                regist_mobilecode_reget.setText("再次发送");
                regist_mobilecode_reget.setClickable(true);
                ContextCompat.getDrawable(RemakePswActivity.this, R.drawable.login_button_round_enable);
                // Ends the countdown and makes the control clickable again; the next countdown
                // starts from 91.
                TIME = 91;
                isTiming = false;
            } else {
                // Set up in init: arg1 holds the SDK event, arg2 its result and obj the data, a
                // Throwable on failure.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // The code was accepted, so the new password typed now is the one sent to the
                    // server.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                        String phone = getIntent().getStringExtra("tel");
                        String password = et_password.getText().toString();

                        if (password != null && phone!=null) {
                            updatePWD(phone, password);
                        } else {
                            Toast.makeText(RemakePswActivity.this, "参数出错", Toast.LENGTH_SHORT).show();
                        }
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(RemakePswActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                        isTiming = true;
                    } else {
                        // Any other completed event is treated as a failure, and its data is read
                        // as a Throwable whose text picks the toast.
                        Toast.makeText(RemakePswActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                        ((Throwable) data).printStackTrace();
                        String str = data.toString();
                        if (str.equalsIgnoreCase("Code is too long.")) {
                            Toast.makeText(RemakePswActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
                        }else if(str.equalsIgnoreCase("The user submits the validation verification code error.")){
                            Toast.makeText(RemakePswActivity.this, "提交验证码错误", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(RemakePswActivity.this, "提交验证码出错", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (result == SMSSDK.RESULT_ERROR) {
                    try {
                        Throwable e = (Throwable) data;
                        e.printStackTrace();
                        JSONObject obj = new JSONObject(e.getMessage());
                        String des = obj.optString("error");
                        int status = obj.optInt("status");
                        Toast.makeText(RemakePswActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
                        // Unknown status codes show only the raw JSON; a message that is not JSON
                        // throws and is swallowed by the catch below.
                        if (status > 0 && !TextUtils.isEmpty(des)) {
                            if(status==457){
                                showMessage("手机号码格式错误");
                            }else if(status==458){
                                showMessage("手机号码在黑名单中");
                            }else if(status==461){
                                showMessage("不支持该地区发送短信");
                            }else if(status==462){
                                showMessage("每分钟发送短信次数超过限制");
                            }else if(status==463){
                                showMessage("手机号码每天发送短信次数超限");
                            }else if(status==464){
                                showMessage("此手机每天发送短信次数超限");
                            }else if(status==465){
                                showMessage("手机号码在APP中每天发送短信的数量超限");
                            }else if(status==466){
                                showMessage("提交的校验验证码为空");
                            }else if(status==467){
                                showMessage("5分钟内校验错误超过3次，验证码失效");
                            }else if(status==468){
                                showMessage("用户提交校验的验证码错误");
                            }else if(status==472){
                                showMessage("客户端请求发送短信验证过于频繁");
                            }else if(status==476){
                                showMessage("发送短信的数量超过限额");
                            }else if(status==477){
                                showMessage("当前手机号发送短信的数量超过限额");
                            }else if(status==478){
                                showMessage("当前手机号在当前应用内发送超过限额");
                            }else if(status==500){
                                showMessage("服务器内部错误");
                            }else if(status==600){
                                showMessage("请求太频繁，API使用受限制");
                            }else if(status==601){
                                showMessage("短信发送受限");
                            }else if(status==602){
                                showMessage("无法发送此地区短信");
                            }else if(status==603){
                                showMessage("请填写正确的手机号码");
                            }else if(status==604){
                                showMessage("当前服务暂不支持此国家");
                            }
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    };


    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void finishRegist() {
        SMSSDK.unregisterEventHandler(eventHandler);
        AgentApplication.getInstance().releaseAfterRegists();
        AgentApplication.getInstance().addActivity(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void sendMobileCode() {
        final String tel = getIntent().getStringExtra("tel");
        String verifyCode = regist_mobilecode_input.getText().toString();
        String password = et_password.getText().toString();
        checkTelNumber(tel);
        OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance();
        mOkHttpUtils.setUrl(Constants.BASE_URL+"/user/checktel/"+ getIntent().getStringExtra("tel")+"/1");
        Request request = mOkHttpUtils.createGET();
        mOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    if ("lock".equalsIgnoreCase(str)) {
                        showMessageHandlerUser("您已被锁定");
                    } else if("first".equalsIgnoreCase(str)){
                        //用户没有注册
                        showMessageHandlerUser("用户未注册");
                    }else if("logout".equalsIgnoreCase(str)){
                        //用户已注销
                        showMessageHandlerUser("用户已注销");
                    } else {
                        //用户存在
                        //发送短信
                        sendMobileCodeAndTimingHandler.sendEmptyMessage(0);
                    }
                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Reports problems only through toasts and returns nothing, so the caller goes on either way;
     * a null number throws on length().
     */
    private void checkTelNumber(String telString) {
        if (telString.length() == 0) {
            showMessage("请正确输入电话号码");
            return;
        }
        // Spaces are removed before the numeric and mainland mobile format checks, e.g. "138 1234
        // 5678" becomes "13812345678".
        String standardizedtelString = telString.replace(" ", "");// 格式化后的电话号码
        if (!ValidateUtil.isNumeric1(standardizedtelString)) {
            showMessage("电话号码格式不正确");
            return;
        }
        if (!ValidateUtil.isChinaPhoneLegal(standardizedtelString)) {
            showMessage("电话号码格式不正确");
            return;
        }
    }

    /**
     * 不重新发送短信，继续倒计时
     */
    private void notsendMobileCode() {
        regist_mobilecode_reget.setClickable(false);
        regist_mobilecode_reget.setText(TIME + "s");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (TIME > 0) {
                    // 发送验证码倒计时，通过Handler来更新按钮上倒计时显示
                    handler.sendEmptyMessage(-9);
                    if (TIME <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TIME--;
                }
                // 倒计时完毕，通过Handler重置验证码状态
                handler.sendEmptyMessage(-8);
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //重发短信获取验证码
        if (id == R.id.regist_mobilecode_reget) {

            // The server replies in the body with "lock", "first" or "logout" to refuse, and
            // anything else lets the SMS go out; network failures are only logged.
            final String tel = getIntent().getStringExtra("tel");
            String verifyCode = regist_mobilecode_input.getText().toString();
            String password = et_password.getText().toString();
            checkTelNumber(tel);
            OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance();
            mOkHttpUtils.setUrl(Constants.BASE_URL+"/user/checktel/"+ getIntent().getStringExtra("tel")+"/1");
            Request request = mOkHttpUtils.createGET();
            mOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("okhttp:", "onFailure: "+e.getMessage());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any non-200 status closes the response and shows a retry message.
                    if (response.code() == 200) {
                        String str = response.body().string();
                        if ("lock".equalsIgnoreCase(str)) {
                            showMessageHandlerUser("您已被锁定");
                        } else if("first".equalsIgnoreCase(str)){
                            //用户没有注册
                            showMessageHandlerUser("用户未注册");
                        }else if("logout".equalsIgnoreCase(str)){
                            //用户已注销
                            showMessageHandlerUser("用户已注销");
                        } else {
                            //用户存在
                            //发送短信
                            sendMobileCodeAndTimingHandler.sendEmptyMessage(0);
                        }
                    } else {
                        response.close();
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }
                }
            });
        }
        //点击重置按钮
        if (id == R.id.regist_mobilecode_button) {
            // The code must be non-empty and numeric and the password non-empty before anything is
            // sent.
            if (regist_mobilecode_input.length() == 0) {
                showMessage("请正确输入验证码");
                return;
            }
            if (!ValidateUtil.isNumeric1(regist_mobilecode_input.getText().toString())) {
                showMessage("请正确输入验证码");
                return;
            }
            if (et_password.length() == 0) {
                showMessage("请正确输入密码");
                return;
            }
            final String tel = getIntent().getStringExtra("tel");
            String verifyCode = regist_mobilecode_input.getText().toString();
            String password = et_password.getText().toString();
            // The country code is fixed at "+86" here; the result comes back through eventHandler
            // to handler, which calls updatePWD on success.
            SMSSDK.submitVerificationCode("+86", tel, verifyCode);

        }

    }

    @Deprecated
    private void checkRegister(final String mobile_number , final String password){


        OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance();
        mOkHttpUtils.setUrl(Constants.BASE_URL+"/user/checktel/"+mobile_number+"/1");
        Request request = mOkHttpUtils.createGET();
        mOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code()==200) {
                    String str = response.body().string();
                    if ("first".equalsIgnoreCase(str)) {
                        ToastUtil.showMessage(RemakePswActivity.this, "用户未注册");
                        return;
                    }
                    updatePWD(mobile_number,password);

                }else{
                    response.close();
                    ToastUtil.showMessage(RemakePswActivity.this, "网络波动，请稍后再试");
                }

            }
        });
    }

    /**
     * Puts the phone and the URI-encoded password in the GET path, e.g. "a b" becomes "a%20b"; the
     * params added on the shared OkHttpUtils instance go along with it.
     */
    private void updatePWD(final String tel,final String password){

        OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance();
        mOkHttpUtils.addParam("password",password);
        mOkHttpUtils.addParam("tel",tel);
        mOkHttpUtils.setUrl(Constants.BASE_URL+"/user/update/password/"+tel+"/"+Uri.encode(password)+"/1");
        Request request = mOkHttpUtils.createGET();
        mOkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                // On 200 the SMS callback is dropped, MainActivity opens and this screen closes;
                // other statuses and network failures only end the request, with failures logged.
                if(response.code()==200) {
                    SMSSDK.unregisterEventHandler(eventHandler);
                    Intent intent = new Intent(RemakePswActivity.this, MainActivity.class);
                    startActivity(intent);
                    showMessageHandlerUser("密码重置成功");
                    finish();
                }
            }
        });
    }


    /**
     * Forwards each SDK callback as a Message to handler, so results are handled on the main
     * thread.
     */
    void init() {
        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // Reports privacy policy consent to the SDK before the callback is registered.
        MobSDK.submitPolicyGrantResult(true, null);
        //注册短信回调


        SMSSDK.registerEventHandler(eventHandler);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            System.out.println("点击了返回");
            Intent intent = new Intent();
            if(isTiming){
                intent.putExtra("time",String.valueOf(TIME-1));
                intent.putExtra("isTiming",isTiming);
            }
            intent.putExtra("back_tel",getIntent().getStringExtra("tel"));
            setResult(2, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
