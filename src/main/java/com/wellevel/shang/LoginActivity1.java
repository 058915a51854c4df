/*
 * Signs a user in with a phone number and an SMS verification code. The phone field is checked, a
 * code is requested through SMSSDK, and a background thread counts the shared TIME field down
 * while posting messages to handler, which redraws the send button each second. The EventHandler
 * registered in init forwards SMSSDK results into the same handler. A verified code leads to
 * doLogin, which posts the number and code to the server, saves the returned user, calls
 * synchronize, and then opens either ParkSelectActivity or, after doGetParkDetail, IndexActivity.
 * Network callbacks run off the main thread, so their toasts go through showMessageHandler.
 * Leaving with back returns the phone number and remaining seconds, and onCreate accepts the same
 * extras to resume a countdown without sending a new code.
 */
package com.wellevel.shang;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSONArray;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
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
 * 验证码登录
 */
public class LoginActivity1 extends AppCompatActivity implements View.OnClickListener{

    private EditText log_username, log_password;
    private TextView tv_head_title, register;
    private TextView log_sms;
    private Button login;
    private TextView login_privacy;
    private TextView login_lisense;
    private ImageView img_lisense_check;
    private TextView forgetPassword;
    private ImageView cleanUserInfo;
    private ImageView cleanPassword;
    private ImageView agree;
    //是否同意协议
    private boolean lisense_check = false;
    //是否显示密码
    private boolean eyestate = false;
    private static final int REQUEST_PHONE_STATE = 1;
    /**
     * Starts as "0"; synchronize overwrites it with the device model just before uploading it.
     */
    String unittype = "0";
    String locationStr = null;
    /**
     * Sent as-is by synchronize; nothing in this class changes it from "0".
     */
    String mobile_imei = "0";
    /**
     * Filled from the stored user after a successful login and passed to synchronize.
     */
    String useruniqueid;
    ProgressBar mProgressBar;

    boolean isRegist = false;
    String usernameStr = null;
    String passwordStr = null;
    private boolean ceshi = false;
    /**
     * The send button; it shows the countdown and stays unclickable until a countdown loop posts
     * -8.
     */
    private TextView regist_mobilecode_reget;
    //开启短信验证
    EventHandler eventHandler;
    /**
     * Seconds left in the countdown. It is volatile because countdown threads decrement it while
     * the main thread reads it for the button text and the back-navigation extra. onDestroy sets
     * it to 0 so a running loop stops at its next check.
     */
    volatile int TIME;

    /**
     * Created with the activity on the main thread, so all its branches may touch views. It is
     * dispatched by msg.what: -9 shows the current TIME, -8 restores the button, and any other
     * message is an SMSSDK result packed by init, which leaves what at 0 and puts the event in
     * arg1, the result in arg2 and the payload in obj.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            /**倒计时*/
            if (msg.what == -9){
                regist_mobilecode_reget.setText(TIME+"s");
                Drawable bg = ContextCompat.getDrawable(LoginActivity1.this, R.color.white);
                regist_mobilecode_reget.setBackground(bg);

            }else if (msg.what == -8){
                // -8 is posted once a countdown loop ends, so the button becomes usable again.
                regist_mobilecode_reget.setText("发送验证码");
                regist_mobilecode_reget.setClickable(true);
                Drawable bg = ContextCompat.getDrawable(LoginActivity1.this, R.color.white);
                regist_mobilecode_reget.setBackground(bg);

            }else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;

                Log.e("event", "event=" + event);

                // On success the event says which call finished: a submitted code leads to the
                // server login, while a requested code only confirms that the SMS went out.
                if (result == SMSSDK.RESULT_COMPLETE) {

                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功,验证通过

                        String name = log_username.getText().toString();
                        if (log_password.getText().toString() == null || name == null){
                            Toast.makeText(LoginActivity1.this, "参数出错", Toast.LENGTH_SHORT).show();
                        }else {

                            // doLogin reads both fields again, so the server gets whatever number
                            // and code are in the fields when this message is handled.
                            doLogin();

                        }

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//服务器验证码发送成功
                        Toast.makeText(LoginActivity1.this, "验证码已经发送", Toast.LENGTH_SHORT).show();

                    } else {
                        // Any other completed event is handled as a failure; its payload is
                        // treated as a Throwable, and its text is matched against two known
                        // messages to pick a more specific toast.
                        Toast.makeText(LoginActivity1.this, "验证失败", Toast.LENGTH_SHORT).show();
                        ((Throwable) data).printStackTrace();

                        String error = data.toString();

                        if(error.equalsIgnoreCase("Code is too long.")){
                            Toast.makeText(LoginActivity1.this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
                        }else if(error.equalsIgnoreCase("The user submits the validation verification code error.")){
                            Toast.makeText(LoginActivity1.this, "提交验证码错误", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(LoginActivity1.this, "提交验证码出错", Toast.LENGTH_SHORT).show();
                        }


                    }
                } else if (result == 0) {
                    // A result of 0 is handled as a failure whose Throwable message is parsed as
                    // JSON holding a numeric status and an error text.
                    try {
                        Throwable throwable = (Throwable) data;
                        throwable.printStackTrace();
                        JSONObject object = new JSONObject(throwable.getMessage());
                        String des = object.optString("error");//错误描述
                        int status = object.optInt("status");//错误代码
                        Toast.makeText(LoginActivity1.this, object.toString(), Toast.LENGTH_SHORT).show();

                        // A status is only mapped when it is positive and comes with a
                        // description. For example, status 462 with any error text shows the
                        // per-minute limit message, while a status not listed here shows nothing
                        // beyond the raw JSON toast above.
                        if (status > 0 && !TextUtils.isEmpty(des)) {

                            if (status == 457){
                                showMessage("手机号码格式错误");
                            }else if (status == 458){
                                showMessage("手机号码在黑名单中");
                            }else if (status == 461){
                                showMessage("不支持该地区发送短信");
                            }else if (status == 462){
                                showMessage("每分钟发送短信次数超过限制");
                            }else if (status == 463){
                                showMessage("手机号码每天发送短信次数超限");
                            }else if (status == 464){
                                showMessage("此手机每天发送短信次数超限");
                            }else if (status == 465){
                                showMessage("手机号码在APP中每天发送短信的数量超限");
                            }else if (status == 466){
                                showMessage("提交的校验验证码为空");
                            }else if (status == 467){
                                showMessage("5分钟内校验错误超过3次，验证码失效");
                            }else if (status == 468){
                                showMessage("用户提交校验的验证码错误");
                            }else if (status == 472){
                                showMessage("客户端请求发送短信验证过于频繁");
                            }else if (status == 476){
                                showMessage("发送短信的数量超过限额");
                            }else if (status == 477){
                                showMessage("当前手机号发送短信的数量超过限额");
                            }else if (status == 478){
                                showMessage("当前手机号在当前应用内发送超过限额");
                            }else if (status == 500){
                                showMessage("服务器内部错误");
                            }else if (status == 600){
                                showMessage("请求太频繁，API使用受限制");
                            }else if (status == 601){
                                showMessage("短信发送受限");
                            }else if (status == 602){
                                showMessage("无法发送此地区短信");
                            }else if (status == 603){
                                showMessage("请填写正确的手机号码");
                            }else if (status == 604){
                                showMessage("当前服务暂不支持此国家");
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the payload is not a Throwable or its message is not JSON,
                        // so a generic send failure is shown instead.
                        showMessage("验证码发送失败");
                    }
                }
            }
        }
    };

    /**
     * Lets the OkHttp callbacks, which run on OkHttp's own threads, show a toast: the text arrives
     * in msg.obj and is shown on the main thread.
     */
    private android.os.Handler showMessageHandler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(LoginActivity1.this, message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);

        //状态栏
        Window window = getWindow();
        // The layout is drawn under a transparent status bar; the stable fullscreen flags are
        // OR-ed into the existing visibility bits so other bits are kept.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);

        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        mProgressBar = (ProgressBar)this.findViewById(R.id.face_progressBar);
        log_username = findViewById(R.id.log_username);
        log_password = findViewById(R.id.log_password);
        cleanUserInfo = findViewById(R.id.log_clear_state);
        login = findViewById(R.id.log_login);

        cleanUserInfo.setOnClickListener(this);
        login.setOnClickListener(this);

        regist_mobilecode_reget = findViewById(R.id.regist_mobilecode_reget);
        regist_mobilecode_reget.setOnClickListener(this);
        tv_head_title = findViewById(R.id.tv_head_title);
        tv_head_title.setText("短信验证登录");

        // back_tel prefills the phone field, so a number entered earlier survives a round trip to
        // the caller.
        Intent intent01 = getIntent();
        String tel = intent01.getStringExtra("back_tel");
        log_username.setText(tel);
        // Must run before any code is requested, so that SMSSDK results reach handler.
        init();

        // The back arrow returns result code 3 with the phone number and TIME-1 as the remaining
        // seconds, then closes. For example, with TIME at 40 the caller gets "39". onKeyDown sets
        // the same result for the hardware back key.
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了返回");
                Intent intent = new Intent();
                intent.putExtra("time",String.valueOf(TIME-1));
                intent.putExtra("back_tel",log_username.getText().toString());
                LoginActivity1.this.setResult(3, intent);
                finish();
            }
        });

        // A time extra resumes an earlier countdown: "39" sets TIME to 39 and starts
        // notsendMobileCode at once, while no extra sets 90 and waits for a tap. An extra of
        // exactly "90" behaves like no extra. Integer.valueOf throws on a non-numeric extra.
        if (getIntent().getStringExtra("time")!=null){
            TIME = Integer.valueOf(getIntent().getStringExtra("time"));
            System.out.println("拿到的时间"+TIME);
        }else {
            TIME = 90;
        }
        if (TIME != 90){
            notsendMobileCode();
            System.out.println("不发短信，并继续倒计时!!");
        }else {
            System.out.println("发短信!!!!");
        }

        //清空输入框
        cleanUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log_username.setText("");
                log_password.setText("");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMSSDK callbacks into a finished activity, setting TIME to 0 ends
        // any countdown loop at its next check, and clearing handler drops queued countdown and
        // SMS messages.
        AgentApplication.getInstance().removeActivity(this);
        SMSSDK.unregisterEventHandler(eventHandler);
        TIME = 0;
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * 发送短信验证
     */
    private void sendMobileCode(){
        // The number must be non-empty, numeric and pass ValidateUtil.isChinaPhoneLegal; spaces
        // are removed only for the checks, and the text as typed is what goes to SMSSDK.
        if (log_username.length() == 0) {
            showMessage("请正确输入电话号码");
            return;
        }
        if (!ValidateUtil.isNumeric1(log_username.getText().toString().replace(" ",""))) {
            showMessage("电话号码格式不正确");
            return;
        }
        if (!ValidateUtil.isChinaPhoneLegal(log_username.getText().toString().replace(" ",""))) {
            showMessage("电话号码格式不正确");
            return;
        }
        Intent intent = getIntent();
        // Here the country code comes from the area_code extra, while onClick always sends +86.
        String area_code = intent.getStringExtra("area_code");
        SMSSDK.getVerificationCode(area_code, log_username.getText().toString());
        regist_mobilecode_reget.setClickable(false);
        regist_mobilecode_reget.setText(TIME + "s");
        // Posts -9 once per second while TIME stays positive, decrementing after each sleep, then
        // posts -8. Starting from 90 that gives 90 ticks, showing 90s down to 1s.
        new Thread(new Runnable() {
            public void run() {
                for (; TIME > 0; TIME--) {
                    handler.sendEmptyMessage(-9);
                    if (TIME <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }


    /**
     * 不发送短信，继续倒计时
     */
    private void notsendMobileCode(){
        // Runs the same countdown loop from the current TIME without requesting a code; onCreate
        // uses it to resume a countdown passed in through the time extra.
        regist_mobilecode_reget.setClickable(false);
        regist_mobilecode_reget.setText(TIME + "s");
        new Thread(new Runnable() {
            public void run() {
                for (; TIME > 0; TIME--) {
                    handler.sendEmptyMessage(-9);
                    if (TIME <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only the login button and the send button are handled here, because the clear icon's
        // listener is replaced in onCreate.
        int id = v.getId();

        if (id == R.id.log_login) {
            checkNumber();
        }

        // The send button repeats the phone checks, requests a code for +86 and always restarts
        // the countdown from 90. The resend label first shows the old TIME, because TIME is only
        // reset inside the thread, and the first -9 message then replaces it with "90s".
        if (id == R.id.regist_mobilecode_reget) {

            if (log_username.length() == 0) {
                showMessage("请正确输入电话号码");
                return;
            }
            if (!ValidateUtil.isNumeric1(log_username.getText().toString().replace(" ", ""))) {
                showMessage("电话号码格式不正确");
                return;
            }
            if (!ValidateUtil.isChinaPhoneLegal(log_username.getText().toString().replace(" ", ""))) {
                showMessage("电话号码格式不正确");
                return;
            }

            SMSSDK.getVerificationCode("+86", log_username.getText().toString());
            regist_mobilecode_reget.setClickable(false);
            regist_mobilecode_reget.setText("重新发送(" + TIME + ")");
            new Thread(new Runnable() {
                public void run() {
                    // 重新从 90 秒开始倒计时
                    TIME = 90;
                    while (TIME > 0) {
                        handler.sendEmptyMessage(-9);
                        if (TIME <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Decrementing after the sleep keeps each shown value on screen for about
                        // a second, ending with 1s before -8 resets the button.
                        TIME--;
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }

    /**
     * Connects SMSSDK to this screen: each afterEvent callback is copied into a new Message and
     * sent to handler, which runs it on the main thread. The policy grant is submitted to MobSDK
     * before the handler is registered.
     */
    void init() {

        // 创建EventHandler对象
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        MobSDK.submitPolicyGrantResult(true, null);
        SMSSDK.registerEventHandler(eventHandler);

    }



    /**
     * Shows a toast directly, so it must be called on the main thread; OkHttp callbacks use
     * showMessageHandlerUser instead.
     */
    void showMessage(String tx) {
        Toast.makeText(this, tx, Toast.LENGTH_SHORT).show();
    }

    /**
     * 验证验证码
     */
    private void checkNumber(){
        // Validates the number the same way as sending, requires a non-empty code, then submits
        // both to SMSSDK for +86. The outcome returns through handler, which calls doLogin only
        // when the code is accepted.
        if (log_username.length() == 0) {
            showMessage("请正确输入电话号码");
            return;
        }
        if (!ValidateUtil.isNumeric1(log_username.getText().toString().replace(" ",""))) {
            showMessage("电话号码格式不正确");
            return;
        }
        if (!ValidateUtil.isChinaPhoneLegal(log_username.getText().toString().replace(" ",""))) {
            showMessage("电话号码格式不正确");
            return;
        }
        if (log_password.length()<=0) {
            showMessage("验证码不能为空");
            return;
        }
        SMSSDK.submitVerificationCode("+86", log_username.getText().toString(),
                log_password.getText().toString());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the same result as the back arrow is set before default handling takes
        // over; other keys go straight to the default.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            System.out.println("点击了返回");
            Intent intent = new Intent();
            intent.putExtra("time",String.valueOf(TIME-1));
            intent.putExtra("back_tel",log_username.getText().toString());
            LoginActivity1.this.setResult(3, intent);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends the phone number and the verified code as path segments of a POST to /user/loginByCode
     * and handles the JSON reply on an OkHttp thread.
     */
    private void doLogin() {
        String merchantName = log_username.getText().toString();
        String merchantPassword = log_password.getText().toString();

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/loginByCode/" + merchantName + "/" + merchantPassword);

        Request request = okHttpUtils.createPOSTMethod1();

        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);


                    // A state of success carries a user object. It replaces the stored user and
                    // sets Constants.if_login, and the stored copy is read back to get the unique
                    // id passed to synchronize.
                    if (jsonObject.getString("state").equalsIgnoreCase("success")) {
                        User user = jsonObject.getJSONObject("user").toJavaObject(User.class);
                        SharedPreUtil.cleanUserInfo(LoginActivity1.this);
                        SharedPreUtil.saveUserInfo(LoginActivity1.this, user);
                        Constants.if_login = true;
                        User u = SharedPreUtil.getUserInfo(LoginActivity1.this);
                        useruniqueid = u.getUseruniqueid();
                        synchronize(useruniqueid);
                        Constants.mandatory_notification=true;

                        // A second park number that is non-empty and not "0" sends the user to
                        // ParkSelectActivity. Otherwise, for example when it is null or "0", the
                        // single park number goes to doGetParkDetail, which opens IndexActivity.
                        if (u.getMerchantParkNumber2() != null && !u.getMerchantParkNumber2().equals("") && !u.getMerchantParkNumber2().equals("0")) {
                            Intent intent = new Intent(LoginActivity1.this, ParkSelectActivity.class);
                            startActivity(intent);

                            showMessageHandlerUser("登录成功");
                        } else {

                            String parkNumber = u.getMerchantParkNumber();
                            doGetParkDetail(parkNumber);

                        }

                    } else {

                        // Any other state is a login failure; one known state text gets its own
                        // toast, and every other state gets a generic failure toast.
                        if (jsonObject.getString("state").equalsIgnoreCase("此用户已注销")){

                            showMessageHandlerUser("用户已注销");

                        }else {

                            showMessageHandlerUser("用户状态异常，登录失败");

                        }
                    }
                } else {
                    // A non-200 reply is closed unread and reported as a network problem.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Wraps the text in a Message for showMessageHandler, so the toast appears on the main thread
     * whatever thread calls this.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    /**
     * Uploads the device model, the saved location, mobile_imei and the user's unique id as
     * parameters of a POST to /user/info/upload. Only a 200 reply whose body equals success has an
     * effect: it closes this login screen. Network failures are only logged.
     */
    private void synchronize(String useruniqueid) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        unittype = Build.MODEL;
        String location = SharedPreUtil.getSysSet(this).getLocation();
        okHttpUtils.addParam("useruniqueid", useruniqueid);
        okHttpUtils.addParam("locationStr", location);
        okHttpUtils.addParam("mobile_imei", mobile_imei);
        okHttpUtils.addParam("unittype", unittype);
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/info/upload");
        Request request = okHttpUtils.createPOSTMethod3();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String str = response.body().string();
                    if (str.equalsIgnoreCase("success")) {
                        LoginActivity1.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        // finish is called directly from the OkHttp thread once the success body
                        // is seen.
                        finish();
                    }
                } else {
                    response.close();

                    LoginActivity1.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the park list for one park number with a GET. When the parks array has a first
     * entry, it opens IndexActivity with the whole response text and that entry's park number; a
     * missing or empty array ends the login with a failure toast.
     */
    private void doGetParkDetail(String parkNumber) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/getMerchantParkByParkNumber/" + parkNumber);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMessageHandlerUser("网络波动，请稍后再试");
                Log.d("okhttp:", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String allMerchantParkDetailStr = response.body().string();
                    // fastjson's getJSONArray returns null when parks is absent, which the
                    // following check turns into the failure toast.
                    JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(allMerchantParkDetailStr).getJSONArray("parks");

                    if (jsonArray != null && !jsonArray.isEmpty() && jsonArray.getJSONObject(0) != null) {
                        Park merchantParkDetail = jsonArray.getJSONObject(0).toJavaObject(Park.class);
                        Intent intent = new Intent(LoginActivity1.this, IndexActivity.class);
                        intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                        // Only the first park is read; the full response text is passed along so
                        // IndexActivity can use the whole list.
                        intent.putExtra("parkNumber",merchantParkDetail.getParkNumber());
                        startActivity(intent);
                        showMessageHandlerUser("登录成功");
                    } else {
                        showMessageHandlerUser("未获取到车场信息，登录失败");
                    }

                } else {
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }
}
