/*
 * Handles merchant sign-in: it first picks a server and checks the app version, then logs the user
 * in online or, if the login request fails, against the user saved on the device. On creation it
 * probes MAIN_BASE_URL/checkSSKState. The reply decides whether the shared base URLs in Constants
 * point at the main or the alternate server. A /getParameter call, or the cached Parameter when
 * that fails, then supplies the newest version name and the APK URL. A newer version opens a
 * dialog that offers only the download; otherwise a device whose SystemSet is marked registered
 * refills the saved phone number and password (when both are stored) and calls doLogin, which
 * repeats the probe, posts the credentials, saves the returned user and registered flag, uploads
 * device details and routes by the user's six park-number fields to an add-park, park-select or
 * index screen. Network replies arrive on OkHttp threads, so progress, toasts and dialogs are
 * posted through Handlers created on the main thread.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Parameter;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.SystemSet;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.DensityUtil;
import com.wellevel.shang.util.DownloadUtils;
import com.wellevel.shang.util.MobSdkUtils;
import com.wellevel.shang.util.NetworkUtil;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.wellevel.shang.util.VersionUtil;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is the click listener for the five views wired to `this` in onCreate. The clear
 * icon, eye icon and forget-password link get their own listeners straight afterwards, so only the
 * login button and log_l222 reach onClick. Fields such as parameter and useruniqueid are written
 * on OkHttp callback threads and read again inside the same callback chain. The widgets are
 * changed through the Handlers declared below, which run on the main thread.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_PHONE_STATE = 1;
    private ImageView cleanUserInfo;
    private ImageView cleanPassword;
    private EditText log_username;
    private EditText log_password;
    private Button login;
    private Button log_l222;
    private RadioGroup userType;
    private ImageView agree;
    /**
     * Holds the id of the user stored after an online login succeeds. It is passed to synchronize
     * and to doGetAllMerchantParkDetail within that same callback.
     */
    String useruniqueid;
    private TextView register,forgetPassword;
    /**
     * time and back_tel are filled only by onActivityResult, and only for request code 888 with
     * result code 3.
     */
    private String time;
    private String back_tel;
    /**
     * Starts as "0" and is overwritten with Build.MODEL each time synchronize runs, just before it
     * is sent as the "unittype" parameter.
     */
    String unittype = "0";
    private ImageView img_lisense_check;
    private TextView login_lisense;
    String locationStr = null;
    /**
     * Sent unchanged as the "mobile_imei" parameter by synchronize.
     */
    String mobile_imei = "0";
    private TextView login_privacy,tv_version;
    private boolean lisense_check = false;
    /**
     * True while the password field shows plain text. The eye icon listener flips it and swaps the
     * icon and input type in the same step, so the three stay in agreement.
     */
    private boolean eyestate = false;


    /**
     * Copied from SystemSet once in onCreate and read by autoLoginHandler. A login later in the
     * same session marks the device registered in SystemSet but does not update this field.
     */
    boolean isRegist = false;
    /**
     * Filled by getUserInfo from the saved user before an automatic login. The user name slot
     * receives the saved phone number, not the saved user name.
     */
    String usernameStr = null;
    String passwordStr = null;
    ProgressBar mProgressBar;
    //定义Handler，收集消息
    private Handler autoLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A Handler built with no looper argument attaches to the looper of the thread that
            // creates it. The activity is constructed on the main thread, so this body may write
            // the EditTexts even though updateVersion posts the message from an OkHttp thread. On
            // an unregistered device nothing happens and the screen waits for input.
            if (isRegist) {
                getUserInfo();
                lisense_check=true;
            }
        }
    };
    //定义Handler，收集消息
    private Handler startShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Disabling the login button during a request blocks a second tap. The forget-password
            // listener checks login.isEnabled(), so that link is blocked as well until
            // endShowProgressHandler enables the button again.
            mProgressBar.setIndeterminate(true);
            mProgressBar.setVisibility(View.VISIBLE);
            login.setEnabled(false);
        }
    };
    //定义Handler，收集消息
    private Handler endShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every callback of a login request posts this first, whatever its outcome. The
            // offline branch of doLogin also posts it right after the start message, which cancels
            // that message's effect.
            mProgressBar.setIndeterminate(false);
            mProgressBar.setVisibility(View.GONE);
            login.setEnabled(true);
        }
    };
    /*消息提示*/
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String. showMessageHandlerUser is the sender that builds such
            // messages, and the toast is then shown on the main thread.
            String obj = (String) msg.obj;
            ToastUtil.showMessage(LoginActivity.this,obj);
        }
    };
    /**
     * Created in onCreate before getParameter runs, because a parameter callback may reach
     * sendMsg1, which posts to it. Its only action is alert(false), the download-only update
     * dialog.
     */
    private Handler handler;//更新版本handle
    /**
     * Assigned on an OkHttp thread by whichever getParameter callback completes, either from the
     * server reply or from the cached copy. getVersionFrom reads it right afterwards on that same
     * thread.
     */
    private Parameter parameter;

    private Park park;//商户类


    /**
     * Binds the views, starts the probe and version check through getParameter, and sets up the
     * controls that need no network: the version label, field clearing and the password visibility
     * toggle. The network chain completes after this method returns; nothing here waits for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mProgressBar = (ProgressBar) findViewById(R.id.face_progressBar);
        log_username = (EditText) findViewById(R.id.log_username);
        log_password = (EditText) findViewById(R.id.log_password);
        cleanUserInfo=  (ImageView) findViewById(R.id.log_clear_state);
        cleanPassword=  (ImageView) findViewById(R.id.log_eye_state);
        login = (Button) findViewById(R.id.log_login);
        log_l222 = (Button) findViewById(R.id.log_l222);
        forgetPassword=findViewById(R.id.log_forget_password);
        tv_version=findViewById(R.id.tv_version);


        // A view keeps only the last click listener set on it, so the anonymous listeners attached
        // further down replace three of these. Behaviour for the clear icon, eye icon or forget
        // link belongs in those listeners, not in onClick.
        cleanUserInfo.setOnClickListener(this);
        cleanPassword.setOnClickListener(this);
        login.setOnClickListener(this);
        log_l222.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);

        // isRegist is sampled here, before any login on this screen can change SystemSet. It later
        // decides whether the version check ends in an automatic login.
        SystemSet sysSet = SharedPreUtil.getSysSet(this);
        isRegist = sysSet.isRegisted();
        // Must be assigned before getParameter below, since a fast reply could call sendMsg1 and
        // post to this handler. msg.obj is ignored, and the dialog is shown in its "update
        // required" form for every message.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                alert(false);
            }
        };
        // Starts the chain getParameter → getVersionFrom → updateVersion. The chain ends either in
        // the update dialog or in autoLoginHandler.
        getParameter();

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset screen only while no login request is running. The two extras
                // carry a title string and the origin tag "loginactivity".
                if (login.isEnabled()){
                    Intent intent=new Intent(LoginActivity.this,ForgetPwdActivity.class);
                    intent.putExtra("toptitle","重置密码");
                    intent.putExtra("origin","loginactivity");
                    startActivity(intent);
                }
            }
        });
        // This default is kept only when VersionUtil.getVerName throws. A returned name without a
        // leading "V" gets one, so "1.2.3" is shown as "V1.2.3" and "V1.2.3" stays as it is.
        String versionName="V1.0.20";
        try {
            versionName = VersionUtil.getVerName(this);
            if (!versionName.startsWith("V")){
                versionName="V"+versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_version.setText(versionName);
        cleanUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the password together with the user name, so switching account does not
                // leave the previous password in the field.
                log_username.setText("");
                log_password.setText("");
            }
        });
        cleanPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eyestate true means the text is currently visible. Each tap moves to the other
                // state and swaps the icon to match.
                if (eyestate){
                    eyestate=false;
                    Drawable stateDrawable2 = ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye_close2);
                    cleanPassword.setImageDrawable(stateDrawable2);
                    // 129 is the text input class combined with the password variation, so
                    // characters are masked. After the type changes, the cursor is put back at the
                    // end of the text so typing continues after the last character.
                    log_password.setInputType(129);
                    Editable etable2 = log_password.getText();
                    Selection.setSelection(etable2, etable2.length());
                }else if (!eyestate){
                    eyestate=true;
                    Drawable stateDrawable1 = ContextCompat.getDrawable(LoginActivity.this, R.drawable.eye2);
                    cleanPassword.setImageDrawable(stateDrawable1);
                    // 144 is the text input class combined with the visible-password variation,
                    // which shows the characters in clear.
                    log_password.setInputType(144);
                    Editable etable1 = log_password.getText();
                    Selection.setSelection(etable1, etable1.length());
                }
            }
        });
    }

    /**
     * Chooses the server and loads the app parameters. The probe reply sets Constants.BASE_URL and
     * BASE_IMAGE_URL for later requests across the app: a body of exactly "success" keeps the main
     * server, while any other body, or a failed call while a network is present, switches to the
     * alternate pair. Every outcome of the /getParameter call (success, failure or unparsable
     * body) ends in one call to getVersionFrom. A parsed reply replaces the cached Parameter;
     * otherwise the cached one is used.
     */
    private void getParameter (){
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.MAIN_BASE_URL+"/checkSSKState");
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // A failed probe while a connection is present is treated as the main
                        // server being down, so the alternate server is tried. With no connection,
                        // the cached parameters are used at once and no further request is made.
                        if (NetworkUtil.isNetworkConnected(LoginActivity.this)){
                            Log.d("okhttp:", "onFailure: "+e.getMessage()+"服务器崩溃");
                            // Both URL fields are static in Constants, so this switch also
                            // redirects doLogin, synchronize, the spreadsheet download and the
                            // park requests made later, until another probe sets them again.
                            Constants.BASE_URL=Constants.BASE_URL1;
                            Constants.BASE_IMAGE_URL=Constants.BASE_IMAGE_URL1;
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            // BASE_URL1 is used directly here; it holds the same value that
                            // BASE_URL was just set to.
                            okHttpUtils.setUrl(Constants.BASE_URL1+"/getParameter");
                            Request request = okHttpUtils.createGET();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            Log.d("okhttp:", "onFailure: "+e.getMessage());
                                            // Falls back to the Parameter saved by an earlier
                                            // successful call, so the version check can still run
                                            // when this request fails.
                                            parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                            getVersionFrom();
                                        }
                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            // string() reads the whole body and closes it, so this
                                            // path needs no separate close of the response.
                                            String resultString = response.body().string();
                                            JSONObject parameterObject = parameterOf(resultString);
                                            if (parameterObject == null) {
                                                parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                                getVersionFrom();
                                                return;
                                            }
                                            parameter = parameterObject.toJavaObject(Parameter.class);

                                            // The cached Parameter is cleared and then replaced by
                                            // this reply, which later starts can fall back to.
                                            SharedPreUtil.cleanParameter(LoginActivity.this);
                                            SharedPreUtil.saveParameter(LoginActivity.this, parameter);
                                            getVersionFrom();
                                        }
                                    });
                        }else {
                            // No network, so neither server is tried and the cached parameters are
                            // used.
                            Log.d("okhttp:", "onFailure: "+e.getMessage()+"无网络连接");
                            parameter = SharedPreUtil.getParameter(LoginActivity.this);
                            getVersionFrom();
                        }

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        String resultString = response.body().string();
                        // The main URLs are restored before the body is checked. This undoes a
                        // switch to the alternate server left by an earlier probe in this process;
                        // the else branch below sets the alternate pair again when needed.
                        Constants.BASE_URL=Constants.MAIN_BASE_URL;
                        Constants.BASE_IMAGE_URL=Constants.MAIN_BASE_IMAGE_URL;
                        // The comparison is exact and case-sensitive. A body of "Success", or
                        // "success" followed by a newline, goes to the alternate server.
                        if (resultString.equals("success")){
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            okHttpUtils.setUrl(Constants.BASE_URL+"/getParameter");
                            Request request = okHttpUtils.createGET();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            Log.d("okhttp:", "onFailure: "+e.getMessage());
                                            // The main server passed the probe but its parameter
                                            // call failed, so the cached copy is used while the
                                            // URLs stay on the main server.
                                            parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                            getVersionFrom();
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            // Same handling as the other two branches: parse the
                                            // "parameter" object and cache it, or fall back to the
                                            // cached copy when parameterOf returns null.
                                            String resultString = response.body().string();
                                            JSONObject parameterObject = parameterOf(resultString);
                                            if (parameterObject == null) {
                                                parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                                getVersionFrom();
                                                return;
                                            }
                                            parameter = parameterObject.toJavaObject(Parameter.class);

                                            SharedPreUtil.cleanParameter(LoginActivity.this);
                                            SharedPreUtil.saveParameter(LoginActivity.this, parameter);
                                            getVersionFrom();
                                        }
                                    });

                        }else{
                            // The main server answered, but not with "success", so the alternate
                            // pair is used for this request and for later ones until the next
                            // probe.
                            Log.d("okhttp:", "数据库连接失败");
                            Constants.BASE_URL=Constants.BASE_URL1;
                            Constants.BASE_IMAGE_URL=Constants.BASE_IMAGE_URL1;
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            okHttpUtils.setUrl(Constants.BASE_URL+"/getParameter");
                            Request request = okHttpUtils.createGET();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            Log.d("okhttp:", "onFailure: "+e.getMessage());
                                            parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                            getVersionFrom();
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            String resultString = response.body().string();
                                            JSONObject parameterObject = parameterOf(resultString);
                                            if (parameterObject == null) {
                                                parameter = SharedPreUtil.getParameter(LoginActivity.this);
                                                getVersionFrom();
                                                return;
                                            }
                                            parameter = parameterObject.toJavaObject(Parameter.class);
                                            SharedPreUtil.cleanParameter(LoginActivity.this);
                                            SharedPreUtil.saveParameter(LoginActivity.this, parameter);
                                            getVersionFrom();
                                        }
                                    });
                        }
                    }
                });
    }

    void getVersionFrom(){
        // Every caller sets parameter just before calling this. The BASE_APKURL stored here is the
        // URL that the update dialog's download button reads later.
        Constants.BASE_APKURL = parameter.getUpdateMerchantApp_high_url();
        System.out.print("hhhhhhhhhhhhh" + Constants.BASE_APKURL);
        // Passes both the server's version code and its version name, but updateVersion compares
        // only the name.
        updateVersion( parameter.getAndroid_merchant_versionCode(), parameter.getAndroid_merchant_versionName());
    }


    /**
     * Chooses between the update dialog and automatic login by comparing the installed version
     * name with the server's. It runs on an OkHttp thread, so both outcomes are posted messages:
     * sendMsg1 to the update handler, or an empty message to autoLoginHandler. If either name
     * lacks a third dot-separated part, or that part is not an integer, the caught exception leads
     * to automatic login without the full comparison.
     */
    void updateVersion(String android_merchant_versionCode, String android_merchant_versionName){
        String verName = VersionUtil.getVerName(LoginActivity.this);
        // When the server's name is the literal "未知", no comparison is made and control goes
        // straight to the automatic-login step.
        if (android_merchant_versionName.equals("未知")){
            autoLoginHandler.sendEmptyMessage(0);
            return;
        }
        try{
            String[] verNameNew = android_merchant_versionName.split("\\.");
            String[] verNameLocal = verName.split("\\.");
            // Index 2 needs at least three parts. "1.0" throws ArrayIndexOutOfBoundsException and
            // "1.0.3b" throws NumberFormatException; both are caught below.
            int verNew=  Integer.valueOf(verNameNew[2]);
            int verLocal=  Integer.valueOf(verNameLocal[2]);
            // Exits early when both the third part and the full comparison find the installed
            // version older. Example: local "2.0.3", server "2.0.10". Here 3 < 10, and
            // compareVersionName returns 1 - 2 = -1 from the lengths of "3" and "10".
            if (verLocal< verNew && compareVersionName(verName, android_merchant_versionName) < 0){
                sendMsg1(null);
                return;
            }
        }catch (Exception exception){
            autoLoginHandler.sendEmptyMessage(0);
            return;
        }
        // Reached when the installed third part is not smaller, but the full comparison can still
        // find an older build. Example: local "1.1.5" against server "1.2.3". 5 is not below 3,
        // yet the second parts "1" and "2" compare to -1, so the update dialog opens.
        if (compareVersionName(verName, android_merchant_versionName) < 0){
            sendMsg1(null);
        }else {
            // Equal or newer installed versions continue to automatic login, which acts only when
            // the device is registered.
            autoLoginHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The "parameter" object of a /getParameter reply, or null when the reply is not JSON or has
     * none; the callers then fall back to the cached parameters.
     */
    static JSONObject parameterOf(String reply) {
        try {
            return JSONObject.parseObject(reply).getJSONObject("parameter");
        } catch (Exception e) {
            // The cause is only written to the debug log; the caller sees just the null.
            Log.d("okhttp:", "onResponse: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns a negative number when local is older than remote, zero when they are equal and a
     * positive number when local is newer. Parts are compared left to right. Two all-digit parts
     * of different length are ordered by length; otherwise String.compareTo decides, which for
     * digit strings of equal length matches numeric order. Example: "1.0.9" vs "1.0.10" gives 0,
     * 0, then 1 - 2 = -1.
     */
    static int compareVersionName(String local, String remote) {
        String[] localParts = local.split("\\.");
        String[] remoteParts = remote.split("\\.");
        for (int i = 0; i < Math.min(localParts.length, remoteParts.length); i++) {
            String l = localParts[i];
            String r = remoteParts[i];
            // A part that contains a letter falls back to character order. "3b" vs "10" compares
            // '3' with '1' and gives 2, so "3b" counts as newer.
            int result = (l.matches("\\d+") && r.matches("\\d+") && l.length() != r.length())
                    ? l.length() - r.length() : l.compareTo(r);
            if (result != 0) {
                return result;
            }
        }
        // When every shared part is equal, the name with more parts counts as newer. "1.2" vs
        // "1.2.1" returns 2 - 3 = -1.
        return localParts.length - remoteParts.length;
    }

    /**
     * 发送消息给版本更新Handler，弹出更新提示
     */
    public void sendMsg1(Object obj) {
        Log.e("ContentValues", "得到的信息：" + obj);
        Message msg = new Message();
        // The update handler reads nothing from msg.obj, so the argument shows up only in the log
        // line above.
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Shows a dialog that Back and outside touches cannot dismiss. With lastest true it shows only
     * the relabelled cancel button, which closes this screen. With false it shows only the
     * download button, which starts DownloadUtils on Constants.BASE_APKURL and leaves the dialog
     * open, so the user cannot get past it on this screen.
     */
    void alert(boolean lastest) {
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_style_one, null);
        Dialog noticeDialog = new AlertDialog.Builder(LoginActivity.this).create();
        noticeDialog.setCancelable(false);
        noticeDialog.show();
        // The inflated layout replaces the window's content after show(). Both buttons and the
        // message view are looked up in that layout, not in the activity.
        noticeDialog.getWindow().setContentView(linearLayout);
        TextView tv_dialogContent = (TextView) linearLayout.findViewById(R.id.dialog_msg);
        Button btn_dialog_no = (Button) linearLayout.findViewById(R.id.dialog_cancel);
        btn_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity removes the login screen, and the dialog with it.
                finish();
            }
        });
        Button btn_dialog_yes = (Button) linearLayout.findViewById(R.id.dialog_ok);
        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is saved under the name "bnsj.apk". The dialog stays open, so each
                // further tap constructs another DownloadUtils.
                new DownloadUtils(LoginActivity.this, Constants.BASE_APKURL, "bnsj.apk");
            }
        });
        if (lastest) {
            tv_dialogContent.setText("已是最新版,无需更新");
            btn_dialog_yes.setVisibility(View.GONE);
            btn_dialog_no.setText("确定");
            // The button gets LinearLayout parameters sized 200 by 48 dp, converted to pixels for
            // the screen density by DensityUtil.
            btn_dialog_no.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getApplicationContext(), 200), DensityUtil.dip2px(getApplicationContext(), 48)));
        } else {
            btn_dialog_yes.setVisibility(View.VISIBLE);
            // Hiding the cancel button, together with setCancelable(false), leaves the download
            // button as the only control.
            btn_dialog_no.setVisibility(View.GONE);
            tv_dialogContent.setText("您的版本已经不支持了！");
            btn_dialog_yes.setText("立即下载");
            btn_dialog_yes.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getApplicationContext(), 200), DensityUtil.dip2px(getApplicationContext(), 48)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the login button and log_l222 arrive here, because the other views wired to this
     * listener in onCreate were given their own listeners afterwards.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.log_login) {
            // length() counts every character, so a field holding only spaces passes both checks.
            if (log_username.length() == 0) {
                ToastUtil.showMessage(this,"用户名不能为空");
                return;
            }
            if (log_password.length() == 0) {
                ToastUtil.showMessage(this,"密码不能为空");
                return;
            }
            // The empty-field checks live only here; doLogin does not repeat them, and the
            // automatic path in getUserInfo skips them.
            doLogin();
        } else if (id == R.id.log_l222) {
            // Downloads BASE_IMAGE_URL + "/excel/1" and opens it as a spreadsheet. The base is
            // whichever server the most recent probe picked.
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
            okHttpUtils.setUrl(Constants.BASE_IMAGE_URL + "/excel/1");
            Request request = okHttpUtils.createGET();
            okHttpUtils.getOkHttpClient().newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // A failed download is only logged; no message is shown.
                            Log.d("ContentValues", "onFailure: ");
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            InputStream inputStream = response.body().byteStream();
                            // Saved in the public Downloads folder as "1.xls". FileOutputStream
                            // truncates, so each tap replaces the previous file.
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "1.xls");
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                // The inner finally closes the file and the outer one closes the
                                // network stream. Both are released even when a read or write
                                // throws, and the file is complete before the viewer is started.
                                try {
                                    byte[] buffer = new byte[2048];
                                    int length = 0;
                                    // read returns -1 at the end of the stream. Only the first
                                    // length bytes are written because the last chunk usually
                                    // fills just part of the 2048-byte buffer.
                                    while ((length = inputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, length);
                                    }
                                    fileOutputStream.flush();
                                } finally {
                                    fileOutputStream.close();
                                }
                            } finally {
                                inputStream.close();
                            }
                            // ACTION_VIEW with the Excel MIME type lets the system choose an app
                            // that opens .xls files.
                            Intent openFile = new Intent(Intent.ACTION_VIEW);
                            openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The file is handed over as a content URI from the app's FileProvider
                            // authority. FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer
                            // read it.
                            Uri photoURI = FileProvider.getUriForFile(LoginActivity.this, "com.wellevel.shang.fileprovider", file);
                            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            openFile.setDataAndType(photoURI, "application/vnd.ms-excel");
                            startActivity(openFile);
                        }
                    });
        }

    }

    /**
     * Logs in with the typed credentials after repeating getParameter's server probe, which may
     * switch Constants.BASE_URL again. There are four branches: probe failed with a network
     * (alternate server), probe failed without one (cached user only), probe answered "success"
     * (main server), and probe answered anything else (alternate server). Each online branch posts
     * to /user/merchantLogin/{name}/{encoded password}/1. A failed login call falls back to the
     * cached user; a successful one stores the user and routes by park numbers.
     */
    private void doLogin() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.MAIN_BASE_URL + "/checkSSKState");
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // The probe's failure chooses between trying the alternate server and
                        // checking the cached user without any further request.
                        if (NetworkUtil.isNetworkConnected(LoginActivity.this)) {
                            Log.d("okhttp", "onFailure: " + e.getMessage() + "服务器崩溃");
                            Constants.BASE_URL = Constants.BASE_URL1;
                            Constants.BASE_IMAGE_URL = Constants.BASE_IMAGE_URL1;
                            // The progress bar and disabled button are queued before the request.
                            // Each callback of the login call queues endShowProgressHandler first,
                            // so the button is enabled again whatever the outcome.
                            startShowProgressHandler.sendEmptyMessage(0);
                            String username = log_username.getText().toString();
                            String password = log_password.getText().toString();
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            // The user name goes into the path as typed, while the password passes
                            // through Uri.encode. A password "a/b" becomes "a%2Fb" and stays one
                            // path segment. The trailing "/1" is part of the route.
                            okHttpUtils.setUrl(Constants.BASE_URL + "/user/merchantLogin/" + username + "/" + Uri.encode(password)+"/1");
                            Request request = okHttpUtils.createPOSTMethod1();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            Log.d("okhttp:", "onFailure: " + e.getMessage());

                                            // The fallback accepts the login when the typed name
                                            // matches the cached user name ignoring case and the
                                            // password matches exactly. For example, "Shop01"
                                            // matches a cached "shop01".
                                            User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                            if (username.equalsIgnoreCase(user.getUsername()) && password.equals(user.getPassword())) {
                                                // Marks the session logged in before routing, so the
                                                // next screens see if_login set even though the
                                                // server was not reached.
                                                Constants.if_login = true;
                                                // The six nested checks reach the add-park screen
                                                // only when every park-number field is null, "" or
                                                // "0". One usable number in any field skips this
                                                // block.
                                                if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                    if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                        if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                            if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                    if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                        // startActivity for this case is wrapped in
                                                                        // runOnUiThread, and return then skips the routing
                                                                        // below.
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                startActivity(intent);
                                                                            }

                                                                        });
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // A usable second park number opens the park-select
                                                // screen. Otherwise the index opens with the first
                                                // park number and the park list cached by
                                                // doGetAllMerchantParkDetail during an earlier
                                                // online login.
                                                if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                    Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                    startActivity(intent);
                                                    // The toast is posted through the handler because
                                                    // this callback runs on an OkHttp thread.
                                                    showMessageHandlerUser("登录成功");
                                                } else {
                                                    String allMerchantParkDetailStr = SharedPreUtil.getPark(LoginActivity.this);
                                                    Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                                                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                                                    intent.putExtra("parkNumber", user.getMerchantParkNumber());
                                                    startActivity(intent);
                                                    showMessageHandlerUser("登录成功");
                                                }

                                            }
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            // Progress ends before the reply is read, so an
                                            // exception while parsing below still leaves the
                                            // button enabled.
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            // Only HTTP 200 is parsed. Any other code shows a
                                            // network message and closes the response.
                                            if (response.code() == 200) {
                                                String resultString = response.body().string();
                                                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(resultString);
                                                // The state is compared ignoring case. Only
                                                // "success" goes on to store the user; the other
                                                // states choose the message in the else branch.
                                                if (json.getString("state").equalsIgnoreCase("success")) {
                                                    com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("user");
                                                    User sysUser = jsonObject.toJavaObject(User.class);
                                                    // The cached user is replaced with the server's
                                                    // copy. That copy feeds the offline fallback and the
                                                    // credential refill on the next start.
                                                    SharedPreUtil.cleanUserInfo(LoginActivity.this);
                                                    SharedPreUtil.saveUserInfo(LoginActivity.this, sysUser);
                                                    SystemSet sysSet = SharedPreUtil.getSysSet(LoginActivity.this);
                                                    // Marking the device registered and saving it makes
                                                    // the next creation of this screen try an automatic
                                                    // login after the version check.
                                                    if (!sysSet.isRegisted()) {
                                                        sysSet.setRegisted(true);
                                                    }
                                                    SharedPreUtil.saveSysSet(LoginActivity.this, sysSet);
                                                    Constants.if_login = true;
                                                    User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                                    // useruniqueid is read from the stored user and kept
                                                    // in the field for the park-list request below.
                                                    useruniqueid = user.getUseruniqueid();
                                                    // synchronize only enqueues its upload, so routing
                                                    // below does not wait for it.
                                                    synchronize(useruniqueid);
                                                    Constants.mandatory_notification = true;

                                                    if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                        if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                            if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                                if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                    if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                        if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                    startActivity(intent);
                                                                                }

                                                                            });
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Same routing as the fallback, except that an
                                                    // account with a single park fetches and caches its
                                                    // park list online before the index opens.
                                                    if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                        Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                        startActivity(intent);
                                                        showMessageHandlerUser("登录成功");
                                                    } else {
                                                        String parkNumber = user.getMerchantParkNumber();
                                                        // doGetAllMerchantParkDetail saves the list and then
                                                        // opens the index with this park number.
                                                        doGetAllMerchantParkDetail(parkNumber, useruniqueid);
                                                    }
                                                } else {
                                                    // States other than "success" map to two messages:
                                                    // the account-cancelled notice for the matching
                                                    // state string, and the wrong-credentials notice for
                                                    // everything else.
                                                    if (json.getString("state").equalsIgnoreCase("此用户已注销")) {
                                                        showMessageHandlerUser("用户已注销");
                                                    } else {
                                                        showMessageHandlerUser("用户不存在或密码错误");
                                                    }
                                                }
                                            } else {
                                                // The body is not read on this path, so close()
                                                // releases the connection.
                                                showMessageHandlerUser("网络波动，请稍后再试");
                                                response.close();
                                            }
                                        }
                                    });

                        } else {
                            // Without a network, the start and end progress messages are queued
                            // back to back. The bar is hidden again as soon as both run, and no
                            // request is made.
                            startShowProgressHandler.sendEmptyMessage(0);
                            String username = log_username.getText().toString();
                            String password = log_password.getText().toString();

                            endShowProgressHandler.sendEmptyMessage(0);
                            Log.d("okhttp:", "onFailure: " + e.getMessage());
                            // Same cached-credential check as the online fallbacks. A match routes
                            // by the cached park numbers.
                            User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                            if (username.equalsIgnoreCase(user.getUsername()) && password.equals(user.getPassword())) {
                                Constants.if_login = true;
                                if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                    if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                        if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                            if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                    if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                startActivity(intent);
                                                            }

                                                        });
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                    Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                    startActivity(intent);
                                    showMessageHandlerUser("登录成功");
                                } else {
                                    // The park list comes from the cache written by the last
                                    // online login that used doGetAllMerchantParkDetail.
                                    String allMerchantParkDetailStr = SharedPreUtil.getPark(LoginActivity.this);
                                    Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                                    intent.putExtra("parkNumber", user.getMerchantParkNumber());
                                    startActivity(intent);
                                    showMessageHandlerUser("登录成功");
                                }

                            }
                        }
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        String resultString = response.body().string();
                        // A probe reply restores the main URLs before the body is checked, as in
                        // getParameter.
                        Constants.BASE_URL = Constants.MAIN_BASE_URL;
                        Constants.BASE_IMAGE_URL = Constants.MAIN_BASE_IMAGE_URL;
                        // Exactly "success" keeps the main server; any other body goes to the
                        // alternate branch below.
                        if (resultString.equals("success")) {
                            startShowProgressHandler.sendEmptyMessage(0);
                            String username = log_username.getText().toString();
                            // The fields are read when the probe answers, not when the button was
                            // tapped.
                            String password = log_password.getText().toString();
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            okHttpUtils.setUrl(Constants.BASE_URL + "/user/merchantLogin/" + username + "/" + Uri.encode(password)+"/1");
                            Request request = okHttpUtils.createPOSTMethod1();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            Log.d("okhttp:", "onFailure: " + e.getMessage());
                                            // On this branch the cached account state is checked
                                            // before the credentials. "locked" opens the tip
                                            // dialog and "cancelled" shows a toast; neither state
                                            // can continue with the cached login.
                                            User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                            if ("locked".equalsIgnoreCase(user.getState())) {
                                                Message msg= new Message();
                                                msg.obj = "账号异常请联系客服";
                                                // The dialog must be created on the main thread, so
                                                // the text is posted to myTipDiaHandler.
                                                myTipDiaHandler.sendMessage(msg);
                                                return;
                                            }
                                            if ("cancelled".equalsIgnoreCase(user.getState())) {
                                                showMessageHandlerUser("您已注销");
                                                return;
                                            }
                                            if (username.equalsIgnoreCase(user.getUsername()) && password.equals(user.getPassword())) {
                                                Constants.if_login = true;
                                                if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                    if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                        if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                            if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                    if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                startActivity(intent);
                                                                            }

                                                                        });
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Same park routing as the other cached-login paths.
                                                if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                    Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                    startActivity(intent);
                                                    showMessageHandlerUser("登录成功");
                                                } else {
                                                    String allMerchantParkDetailStr = SharedPreUtil.getPark(LoginActivity.this);
                                                    Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                                                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                                                    intent.putExtra("parkNumber", user.getMerchantParkNumber());
                                                    startActivity(intent);
                                                    showMessageHandlerUser("登录成功");
                                                }

                                            }
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            if (response.code() == 200) {
                                                String resultString = response.body().string();
                                                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(resultString);
                                                if (json.getString("state").equalsIgnoreCase("success")) {
                                                    com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("user");
                                                    // fastjson maps the "user" object onto User before
                                                    // it is stored.
                                                    User sysUser = jsonObject.toJavaObject(User.class);
                                                    SharedPreUtil.cleanUserInfo(LoginActivity.this);
                                                    SharedPreUtil.saveUserInfo(LoginActivity.this, sysUser);
                                                    SystemSet sysSet = SharedPreUtil.getSysSet(LoginActivity.this);
                                                    if (!sysSet.isRegisted()) {
                                                        sysSet.setRegisted(true);
                                                    }
                                                    SharedPreUtil.saveSysSet(LoginActivity.this, sysSet);
                                                    Constants.if_login = true;
                                                    User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                                    useruniqueid = user.getUseruniqueid();
                                                    // Uploads device details for the id just stored,
                                                    // while the routing below proceeds.
                                                    synchronize(useruniqueid);
                                                    Constants.mandatory_notification = true;

                                                    if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                        if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                            if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                                if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                    if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                        if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                    startActivity(intent);
                                                                                }

                                                                            });
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                        Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                        startActivity(intent);
                                                        showMessageHandlerUser("登录成功");
                                                    } else {
                                                        String parkNumber = user.getMerchantParkNumber();
                                                        // Single-park accounts load and cache their park
                                                        // list before the index opens.
                                                        doGetAllMerchantParkDetail(parkNumber, useruniqueid);
                                                    }
                                                } else {
                                                    if (json.getString("state").equalsIgnoreCase("此用户已注销")) {
                                                        showMessageHandlerUser("用户已注销");
                                                    } else if ("您已被锁定".equalsIgnoreCase(json.getString("state"))) {
                                                        Message msg= new Message();
                                                        msg.obj = "账号异常请联系客服";
                                                        myTipDiaHandler.sendMessage(msg);

                                                    } else {
                                                        showMessageHandlerUser("用户不存在或密码错误");
                                                    }
                                                }
                                            } else {
                                                showMessageHandlerUser("网络波动，请稍后再试");
                                                response.close();
                                            }
                                        }
                                    });
                        } else {
                            // The probe answered with something other than "success", so this
                            // login and later requests use the alternate pair.
                            Log.d("okhttp", "onResponse: 数据库连接失败");
                            Constants.BASE_URL = Constants.BASE_URL1;
                            Constants.BASE_IMAGE_URL = Constants.BASE_IMAGE_URL1;
                            startShowProgressHandler.sendEmptyMessage(0);
                            String username = log_username.getText().toString();
                            String password = log_password.getText().toString();
                            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                            okHttpUtils.setUrl(Constants.BASE_URL + "/user/merchantLogin/" + username + "/" + Uri.encode(password)+"/1");
                            Request request = okHttpUtils.createPOSTMethod1();
                            okHttpUtils.getOkHttpClient().newCall(request)
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            Log.d("okhttp:", "onFailure: " + e.getMessage());
                                            User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                            // This fallback has no account-state check; only the
                                            // cached credentials decide.
                                            if (username.equalsIgnoreCase(user.getUsername()) && password.equals(user.getPassword())) {
                                                Constants.if_login = true;
                                                if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                    if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                        if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                            if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                    if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                startActivity(intent);
                                                                            }

                                                                        });
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                    Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                    startActivity(intent);
                                                    showMessageHandlerUser("登录成功");
                                                } else {
                                                    String allMerchantParkDetailStr = SharedPreUtil.getPark(LoginActivity.this);
                                                    Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                                                    intent.putExtra("allMerchantParkDetailStr", allMerchantParkDetailStr);
                                                    intent.putExtra("parkNumber", user.getMerchantParkNumber());
                                                    startActivity(intent);
                                                    showMessageHandlerUser("登录成功");
                                                }

                                            }
                                        }

                                        @Override
                                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                            // Same handling as the main-server reply, except for
                                            // the locked state, which falls into the
                                            // wrong-credentials message here.
                                            endShowProgressHandler.sendEmptyMessage(0);
                                            if (response.code() == 200) {
                                                String resultString = response.body().string();
                                                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(resultString);
                                                if (json.getString("state").equalsIgnoreCase("success")) {
                                                    com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("user");
                                                    User sysUser = jsonObject.toJavaObject(User.class);
                                                    SharedPreUtil.cleanUserInfo(LoginActivity.this);
                                                    SharedPreUtil.saveUserInfo(LoginActivity.this, sysUser);
                                                    SystemSet sysSet = SharedPreUtil.getSysSet(LoginActivity.this);
                                                    if (!sysSet.isRegisted()) {
                                                        sysSet.setRegisted(true);
                                                    }
                                                    SharedPreUtil.saveSysSet(LoginActivity.this, sysSet);
                                                    Constants.if_login = true;
                                                    User user = SharedPreUtil.getUserInfo(LoginActivity.this);
                                                    useruniqueid = user.getUseruniqueid();
                                                    synchronize(useruniqueid);
                                                    Constants.mandatory_notification = true;

                                                    if (user.getMerchantParkNumber() == null || user.getMerchantParkNumber().equals("") || user.getMerchantParkNumber().equals("0")) {
                                                        if (user.getMerchantParkNumber2() == null || user.getMerchantParkNumber2().equals("") || user.getMerchantParkNumber2().equals("0")) {
                                                            if (user.getMerchantParkNumber3() == null || user.getMerchantParkNumber3().equals("") || user.getMerchantParkNumber3().equals("0")) {
                                                                if (user.getMerchantParkNumber4() == null || user.getMerchantParkNumber4().equals("") || user.getMerchantParkNumber4().equals("0")) {
                                                                    if (user.getMerchantParkNumber5() == null || user.getMerchantParkNumber5().equals("") || user.getMerchantParkNumber5().equals("0")) {
                                                                        if (user.getMerchantParkNumber6() == null || user.getMerchantParkNumber6().equals("") || user.getMerchantParkNumber6().equals("0")) {
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    Intent intent = new Intent(LoginActivity.this, AddParkKSRZActivity.class);
                                                                                    startActivity(intent);
                                                                                }

                                                                            });
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (user.getMerchantParkNumber2() != null && !user.getMerchantParkNumber2().equals("") && !user.getMerchantParkNumber2().equals("0")) {
                                                        Intent intent = new Intent(LoginActivity.this, ParkSelectActivity.class);
                                                        startActivity(intent);
                                                        showMessageHandlerUser("登录成功");
                                                    } else {
                                                        String parkNumber = user.getMerchantParkNumber();
                                                        // As in the other branches, the park list is fetched
                                                        // and cached before the index opens.
                                                        doGetAllMerchantParkDetail(parkNumber, useruniqueid);
                                                    }
                                                } else {
                                                    if (json.getString("state").equalsIgnoreCase("此用户已注销")) {
                                                        showMessageHandlerUser("用户已注销");
                                                    } else {
                                                        showMessageHandlerUser("用户不存在或密码错误");
                                                    }
                                                }
                                            } else {
                                                showMessageHandlerUser("网络波动，请稍后再试");
                                                response.close();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Can be called from any thread; the text appears as a toast once the main looper handles the
     * message.
     */
    private void showMessageHandlerUser(String message) {
        Message msg= new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    /**
     * Opens the system notification settings for the given context's app.
     * Settings.EXTRA_APP_PACKAGE is the platform extra; the plain "app_package" and "app_uid" keys
     * carry the same package plus the uid. The context must be able to start an activity without
     * FLAG_ACTIVITY_NEW_TASK, such as an Activity.
     */
    public static void openNotificationSettingsForApp(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Refills the fields from the saved user and logs in automatically. The user name field
     * receives the saved phone number. The login runs only when that number and a non-empty
     * password are both stored; with a number but no password, the number is shown and the screen
     * waits.
     */
    void getUserInfo() {
        User user = SharedPreUtil.getUserInfo(LoginActivity.this);
        usernameStr = user.getTel();
        if (usernameStr != null) {
            log_username.setText(usernameStr);
        }
        if (user.getPassword() != null && !user.getPassword().equalsIgnoreCase("")) {
            passwordStr = user.getPassword();
            // passwordStr is non-null at this point, so this returns only when no phone number is
            // stored.
            if (usernameStr == null || passwordStr == null) {
                return;
            }
            log_username.setText(usernameStr);
            log_password.setText(passwordStr);
            // Runs on the main thread from autoLoginHandler. It takes the same path as tapping the
            // login button, but without the empty-field toasts.
            doLogin();
        }
    }

    /**
     * 显示提示信息
     *
     * @param msg
     */
    void showMessage(String msg) {
        // Must be called on the main thread; messages from OkHttp callbacks go through
        // showMessageHandlerUser instead.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles only request code 888 with result code 3, and assumes data is non-null in that case.
     * super is still called afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888) {
            if (resultCode == 3) {
                time = data.getStringExtra("time");
                back_tel = data.getStringExtra("back_tel");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the user id, saved location, mobile_imei and device model to /user/info/upload on
     * the current BASE_URL. The parameters are added to the shared OkHttpUtils instance before the
     * URL is set and the POST is built from it. A failed call is only logged.
     */
    private void synchronize(final String useruniqueid) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        unittype = Build.MODEL;
        // The location comes from the saved SystemSet, not from the locationStr field.
        String location=SharedPreUtil.getSysSet(LoginActivity.this).getLocation();
        okHttpUtils.addParam("useruniqueid",useruniqueid);
        okHttpUtils.addParam("locationStr",location);
        okHttpUtils.addParam("mobile_imei",mobile_imei);
        okHttpUtils.addParam("unittype",unittype);
        okHttpUtils.setUrl(Constants.BASE_URL + "/user/info/upload");
        Request request = okHttpUtils.createPOSTMethod3();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                    }
                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // Only a 200 reply has its body read; any other reply is closed without
                        // reading it.
                        if (response.code() == 200) {
                            String resultString = response.body().string();
                            if (resultString.equalsIgnoreCase("success")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        } else {
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                });
    }
    /**
     * 监听Back键按下事件：两秒内连按两次返回键退出应用
     */
    private long lastTime = 0;
    /**
     * Returns true for Back so the system does not also close the screen on the first press. The
     * exit path resets MobSdkUtils.inited, then finishAffinity closes this activity and those
     * below it in the task that share its affinity. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            long newTime = System.currentTimeMillis();
            // Presses at 10 000 ms and 11 500 ms are 1 500 ms apart, so the app exits. Presses at
            // 10 000 ms and 12 500 ms only restart the window. lastTime starts at 0, so the first
            // press always shows the hint.
            if(newTime - lastTime < 2000){
                MobSdkUtils.inited=false;
                finishAffinity();
            } else {
                lastTime = newTime;
                Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Fetches /getMerchantParkByParkNumber/{parkNumber} and opens the index for the first entry of
     * the "parks" array, passing the whole reply as the park list. A failed call or a non-200
     * reply shows the network message.
     */
    private void doGetParkDetail(String parkNumber) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/getMerchantParkByParkNumber/" + parkNumber);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        showMessageHandlerUser("网络波动，请稍后再试");
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        if (response.code() == 200) {
                            String resultString = response.body().string();
                            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(resultString);
                            JSONArray allParks = jsonObject.getJSONArray("parks");
                            // When the first entry is a JSON null, nothing is opened and no
                            // message is shown.
                            if (allParks.getJSONObject(0)!=null){
                                Park park = allParks.getJSONObject(0).toJavaObject(Park.class);
                                Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                                intent.putExtra("allMerchantParkDetailStr", resultString);
                                // The index receives the park number from the reply's first entry,
                                // not the argument.
                                intent.putExtra("parkNumber", park.getParkNumber());
                                startActivity(intent);
                                showMessageHandlerUser("登录成功");
                            }
                        } else {
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Fetches all of the user's parks from /getAllMerchantPark/{useruniqueid}, caches the raw
     * reply with SharedPreUtil.savePark and opens the index with the parkNumber given by the
     * caller. The offline login paths pass this cached string to the index later.
     */
    private void doGetAllMerchantParkDetail(final String parkNumber, String useruniqueid) {
        OkHttpUtils[] okHttpUtils = {OkHttpUtils.getInstance()};
        okHttpUtils[0].setUrl(Constants.BASE_URL + "/getAllMerchantPark/" + useruniqueid);
        Request request = okHttpUtils[0].createGET();
        okHttpUtils[0].getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        showMessageHandlerUser("网络波动，请稍后再试");
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        if (response.code() == 200) {
                            String resultString = response.body().string();
                            // Saved before the index starts, so a later cached login finds this
                            // same list.
                            SharedPreUtil.savePark(LoginActivity.this,resultString);
                            Intent intent = new Intent(LoginActivity.this, IndexActivity.class);
                            intent.putExtra("allMerchantParkDetailStr", resultString);
                            // The park number comes from the caller, the user's first park number,
                            // not from the reply.
                            intent.putExtra("parkNumber", parkNumber);
                            startActivity(intent);
                            showMessageHandlerUser("登录成功");
                        } else {
                            // A non-200 reply is closed with no message and no navigation.
                            response.close();
                        }
                    }
                });
    }

    ///我的弹窗初始
    private void  myTipDialog(String tip){
        // Reuses the update dialog's layout but hides the cancel button, so the single confirm
        // button, which only dismisses, is the way out. The dialog cannot be cancelled with Back.
        RelativeLayout linearLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.dialog_style_one, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        TextView tv_dialogContent = (TextView) linearLayout.findViewById(R.id.dialog_msg);
        Button btn_dialog_yes = (Button) linearLayout.findViewById(R.id.dialog_ok);

        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button  btn_dialog_no = (Button) linearLayout.findViewById(R.id.dialog_cancel);
        btn_dialog_no.setVisibility(View.GONE);

        tv_dialogContent.setText(tip);
        btn_dialog_yes.setText("确认");
    }
    //定义Handler，收集消息
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Posted from OkHttp callbacks when an account is locked. msg.obj must be a String,
            // and the dialog is built here on the main thread.
            String obj = (String) msg.obj;
            myTipDialog(obj);
        }
    };
}
