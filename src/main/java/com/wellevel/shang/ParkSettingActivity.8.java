package com.wellevel.shang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.SJDSHRecord;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings screen for the park at choosedParkPosition in parkList; it loads each setting's review
 * state and submits changes for review.
 */
public class ParkSettingActivity extends AppCompatActivity {

    /**
     * Static context used to build the free-time dialog; it must be a live activity context for
     * that dialog to show.
     */
    static Context CONTEXT;
    private List<Park> parkList = new ArrayList<>();

    private String choosedParkNumber;
    private int choosedParkPosition;

    private TextView tv_shineiwaikg_NoShRecord;
    private TextView tv_showShineiwaikgSh1;
    private TextView tv_showShineiwaikgSh2;

    private TextView tv_showShineiwaikgPassSh1;
    private TextView tv_showShineiwaikgPassSh2;

    private TextView shineiwaikgContent;
    private LinearLayout ll_shineiwaikgContent;

    private TextView tv_freeTimeEditText;
    private TextView tv_freeTimeNoShRecord;
    private TextView tv_showFreetimeSh1;
    private TextView tv_showFreetimeSh2;
    private TextView tv_showFreetimePassSh1;
    private TextView tv_showFreetimePassSh2;

    /**
     * Starts at 1, so the free-time confirm button sends at most one request per activity
     * instance. It is never restored, even when the request fails.
     */
    private int clickCount = 1;

    /**
     * Created on the main thread, so it shows toasts there no matter which thread posts to it.
     * msg.obj must be a String.
     */
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            String tip = (String) msg.obj;
            ToastUtil.showMessage(ParkSettingActivity.this, tip);
        }
    };

    /**
     * Loads the review record for the indoor/outdoor space switches. On a network failure it
     * redraws from the last response cached for this park.
     */
    private void checkDSHShineiwaikgSettingRecord() {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/getSJDSHParkSpaceRecord/" + this.choosedParkNumber);
        Request request = okHttpUtils.createGET();
        okhttp3.OkHttpClient client = okHttpUtils.getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());

                // A missing or unparsable cached value, or one without "count", throws here and
                // only shows the retry toast. The try does not cover the posted Runnable.
                try {
                    // fall back to the cached setting when the request fails
                    JSONObject recordsResp =  JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "shineiwaikg"));
                    final String count = recordsResp.getString("count");
                    final JSONObject dataMap = recordsResp.getJSONObject("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // count "0" means no record is under review, so only the "no record"
                            // text is shown.
                            if (count.equalsIgnoreCase("0")) {
                                tv_shineiwaikg_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showShineiwaikgSh1.setVisibility(View.GONE);
                                tv_showShineiwaikgSh2.setVisibility(View.GONE);
                                tv_showShineiwaikgPassSh1.setVisibility(View.GONE);
                                tv_showShineiwaikgPassSh2.setVisibility(View.GONE);
                            } else {
                                SJDSHRecord sjdshRecord = dataMap.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();
                                // State "0" shows the pending-review text and "1" the approved
                                // text. Any other state leaves all five views as they were and
                                // keeps the park's switches.
                                if (state.equalsIgnoreCase("0")) {
                                    tv_shineiwaikg_NoShRecord.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh1.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgSh2.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgPassSh1.setVisibility(View.GONE);
                                    tv_showShineiwaikgPassSh2.setVisibility(View.GONE);

                                    // The park's switches take the record's values even while the
                                    // record is still pending, so the summary below shows the
                                    // submitted state.
                                    parkList.get(choosedParkPosition).setInsideSwitch(sjdshRecord.getInsideSwitch());
                                    parkList.get(choosedParkPosition).setOutsideSwitch(sjdshRecord.getOutsideSwitch());
                                } else if (state.equalsIgnoreCase("1")) {
                                    tv_shineiwaikg_NoShRecord.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh1.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh2.setVisibility(View.GONE);
                                    tv_showShineiwaikgPassSh1.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgPassSh2.setVisibility(View.VISIBLE);

                                    parkList.get(choosedParkPosition).setInsideSwitch(sjdshRecord.getInsideSwitch());
                                    parkList.get(choosedParkPosition).setOutsideSwitch(sjdshRecord.getOutsideSwitch());
                                }
                            }
                            ll_shineiwaikgContent.setVisibility(View.VISIBLE);
                            // This default text stays if the park lookup throws. A switch counts
                            // as open only when it is exactly "1"; null or any other value reads
                            // as closed.
                            String content = "室内车位：关闭；室外车位：关闭";
                            try {
                                content = "室内车位：" + (("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getInsideSwitch())) ? "开启" : "关闭") + "；室外车位："
                                        + (("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getOutsideSwitch())) ? "开启" : "关闭");
                            } catch (Exception npe) {
                            }
                            shineiwaikgContent.setText(content);
                        }
                    });
                } catch (Exception npe) {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 is cached and shown. Any other code shows the toast and keeps the
                // earlier cache for the next failure.
                if (response.code() == 200) {
                    final String resp = response.body().string();// json

                    // The raw body is cached before parsing, so even a body that fails to parse
                    // below replaces the last good copy.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, resp, choosedParkNumber, "shineiwaikg");
                    JSONObject recordsResp = JSONObject.parseObject(resp);
                    final String count = recordsResp.getString("count");
                    final JSONObject dataMap = recordsResp.getJSONObject("data");
                    // OkHttp calls back on a worker thread, so views are touched only inside
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count.equalsIgnoreCase("0")) {
                                tv_shineiwaikg_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showShineiwaikgSh1.setVisibility(View.GONE);
                                tv_showShineiwaikgSh2.setVisibility(View.GONE);
                                tv_showShineiwaikgPassSh1.setVisibility(View.GONE);
                                tv_showShineiwaikgPassSh2.setVisibility(View.GONE);
                            } else {
                                SJDSHRecord sjdshRecord = dataMap.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();
                                if (state.equalsIgnoreCase("0")) {
                                    tv_shineiwaikg_NoShRecord.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh1.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgSh2.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgPassSh1.setVisibility(View.GONE);
                                    tv_showShineiwaikgPassSh2.setVisibility(View.GONE);

                                    parkList.get(choosedParkPosition).setInsideSwitch(sjdshRecord.getInsideSwitch());
                                    parkList.get(choosedParkPosition).setOutsideSwitch(sjdshRecord.getOutsideSwitch());
                                } else if (state.equalsIgnoreCase("1")) {
                                    tv_shineiwaikg_NoShRecord.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh1.setVisibility(View.GONE);
                                    tv_showShineiwaikgSh2.setVisibility(View.GONE);
                                    tv_showShineiwaikgPassSh1.setVisibility(View.VISIBLE);
                                    tv_showShineiwaikgPassSh2.setVisibility(View.VISIBLE);

                                    parkList.get(choosedParkPosition).setInsideSwitch(sjdshRecord.getInsideSwitch());
                                    parkList.get(choosedParkPosition).setOutsideSwitch(sjdshRecord.getOutsideSwitch());
                                }
                            }
                            ll_shineiwaikgContent.setVisibility(View.VISIBLE);
                            String content = "室内车位：关闭；室外车位：关闭";
                            try {
                                content = "室内车位：" + (("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getInsideSwitch())) ? "开启" : "关闭") + "；室外车位："
                                        + (("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getOutsideSwitch())) ? "开启" : "关闭");
                            } catch (Exception npe) {
                            }
                            shineiwaikgContent.setText(content);
                        }
                    });
                } else {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Confirms and submits a new free overtime in minutes. freeTime is sent as given and later
     * shown in "超停 N 分钟内免费".
     */
    private void showSubmitFreeTimeTipDialog(final String freeTime) {
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);// 得到加载view
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(CONTEXT).create();// 创建对话框
        alertDialog.setCancelable(true);
        alertDialog.show();// 显示对话框
        // Any key dismisses the dialog. Returning false lets the key event go on to normal
        // handling.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        Window window = alertDialog.getWindow();
        // The custom layout is set only after show(), so the dialog's own content does not replace
        // it.
        window.setContentView(toTipDialog);// 设置布局view
        TextView Message = (TextView) toTipDialog.findViewById(R.id.dialog_msg);
        Button ok = (Button) toTipDialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This blocks repeated taps once the single allowed submission is used.
                if (clickCount <= 0) {
                    return;
                }
                clickCount--;
                alertDialog.dismiss();
                // Parameters are read when the user taps, so a park chosen after the dialog opened
                // is the one submitted.
                User user = SharedPreUtil.getUserInfo(ParkSettingActivity.this);

                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                okHttpUtils.addParam("useruniqueid", user.getUseruniqueid());
                okHttpUtils.addParam("parkNumber", choosedParkNumber);
                okHttpUtils.addParam("parkId",
                        String.valueOf(parkList.get(choosedParkPosition).getId()));
                okHttpUtils.addParam("parkName", parkList.get(choosedParkPosition).getParkName());
                okHttpUtils.addParam("freeTime", freeTime);
                okHttpUtils.setUrl(Constants.BASE_URL + "/addFreeTime");
                Request request = okHttpUtils.createPOSTMethod3();
                okhttp3.OkHttpClient client = okHttpUtils.getOkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            response.body().string();
                            // A 200 means the request was accepted, not applied. The UI switches
                            // to pending review and the park keeps the new value locally.
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_freeTimeEditText.setText("超停 " + freeTime + " 分钟内免费");
                                    tv_freeTimeNoShRecord.setVisibility(View.GONE);
                                    tv_showFreetimeSh1.setVisibility(View.VISIBLE);
                                    tv_showFreetimeSh2.setVisibility(View.VISIBLE);
                                    tv_showFreetimePassSh1.setVisibility(View.GONE);
                                    tv_showFreetimePassSh2.setVisibility(View.GONE);

                                    parkList.get(choosedParkPosition).setFreeTime(freeTime);
                                }
                            });
                        } else {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
            }
        });
        Button _return = (Button) toTipDialog.findViewById(R.id.dialog_cancel);
        _return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        String tip = "确认提交选择的超停免费时间？";
        Message.setText(tip);
        ok.setText("确认");
        _return.setText("取消");
    }

    /**
     * Safe to call from OkHttp worker threads, because the toast is shown through the main-thread
     * handler.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    private LinearLayout pricetable3333;
    private LinearLayout pricetable4444;
    private TableLayout charge_tableLayoutInside;
    private TableLayout charge_tableLayoutOutside;

    private LinearLayout ll_shineiwaikg_setting_first;
    @Override
    protected void onResume() {
        // Every resume re-requests all review states, so changes made on other screens show up
        // when the user returns.
        super.onResume();
        doGetCurParkImgsShRecord();
        doGetCurParkVideoShRecord();
        checkAuditPriceTable();
        checkDSHHolidayDateRecord();
        checkDSHParkTelRecord();
        checkDSHFreetimeRecord();
        checkDSHStopAcceptRecord();
        checkDSHParkSpaceSettingRecord();
        checkDSHWenxintishiSettingRecord();
        checkDSHShineiwaikgSettingRecord();

        // "0" hides and "1" shows each price table. Any other value, including null on these
        // calls, leaves the current visibility as it is.
        if (parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("0")) {
            pricetable3333.setVisibility(View.GONE);
            charge_tableLayoutInside.setVisibility(View.GONE);
        }
        if (parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("0")) {
            pricetable4444.setVisibility(View.GONE);
            charge_tableLayoutOutside.setVisibility(View.GONE);
        }
        if (parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")) {
            pricetable3333.setVisibility(View.VISIBLE);
            charge_tableLayoutInside.setVisibility(View.VISIBLE);
        }
        if (parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1")) {
            pricetable4444.setVisibility(View.VISIBLE);
            charge_tableLayoutOutside.setVisibility(View.VISIBLE);
        }

        // The indoor/outdoor switch section appears only when the park supports both kinds of
        // space. Once shown, nothing here hides it again.
        if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())
                && "1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
            // The view is looked up only once and then kept in the field.
            if (ll_shineiwaikg_setting_first == null) {
                ll_shineiwaikg_setting_first = findViewById(R.id.ll_shineiwaikg_setting_first);
            }
            ll_shineiwaikg_setting_first.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-button notice dialog. The cancel button is hidden, and both buttons or any key just
     * close it.
     */
    private void toTipDialog(String tip) {
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(ParkSettingActivity.this).inflate(R.layout.dialog_style_one, null);// 得到加载view
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(ParkSettingActivity.this).create();// 创建对话框
        alertDialog.setCancelable(true);
        alertDialog.show();// 显示对话框
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        Window window = alertDialog.getWindow();
        window.setContentView(toTipDialog);// 设置布局view
        TextView Message = (TextView) toTipDialog.findViewById(R.id.dialog_msg);
        Button ok = (Button) toTipDialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button _return = (Button) toTipDialog.findViewById(R.id.dialog_cancel);
        _return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        String tipMessage = tip;
        Message.setText(tipMessage);
        ok.setText("确认");
        _return.setText("取消");
        _return.setVisibility(View.GONE);
    }

}
