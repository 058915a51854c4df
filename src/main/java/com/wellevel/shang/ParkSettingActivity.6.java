package com.wellevel.shang;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.SJDSHRecord;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Page for one park's free-time and stop-accepting review state. choosedParkNumber and
 * choosedParkPosition must point to the same park in parkList before either check runs, since the
 * results are written into parkList.get(choosedParkPosition).
 */
public class ParkSettingActivity extends AppCompatActivity {//商家中心中的修改停车场参数设置页面
    /**
     * Entries are changed in place by the review checks, always at index choosedParkPosition.
     */
    private List<Park> parkList = new ArrayList<>();
    private String choosedParkNumber;//记录编辑的是这哪一个停车场的
    private int choosedParkPosition;//记录该停车场在父类数组中的位置索引
    private TextView tv_freeTimeNoShRecord;//在目标停车场没有申请免费时长超停记录-文字
    private TextView tv_freeTimeEditText;//免费时长内允许免费停-文字
    private TextView tv_showFreetimeSh1;//免费时长待审核1-文字
    private TextView tv_showFreetimeSh2;//免费时长待审核2-文字
    private TextView tv_showFreetimePassSh1;//免费时长审核通过1-文字
    private TextView tv_showFreetimePassSh2;//免费时长审核通过2-文字

    private TextView tv_showStopAcceptSh1;//停止接单待审核1-文字
    private TextView tv_showStopAcceptSh2;//停止接单待审核2-文字
    private TextView tv_showStopAcceptPassSh1;//停止接单审核通过1-文字
    private TextView tv_showStopAcceptPassSh2;//停止接单审核通过2-文字
    private LinearLayout ll_stop_acceptContent;//停止接单时段布局
    private TextView stop_acceptContent;//停止接单时段，文字显示
    private TextView tv_stop_accept_NoShRecord;//没有申请停止接单时段记录-文字


//---------------------------------设置免费时长超停---------------------------------------------------

    /**
     * 查询设置免费时长超时审核记录，default：默认状态，0：申请中，1：申请成功
     */
    private void checkDSHFreetimeRecord() {
        // Loads the chosen park's free-time review record and updates the views from the server
        // answer, or from the last saved answer when the request fails.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL + "/getSJDSHFreetimeRecord/" + choosedParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        //没有网络时使用本地缓存的设置
                        try {
                            // Without a network, the last body passed to saveParkSetting under
                            // this park number and the "freeTime" key is used. A missing or
                            // malformed cached body throws while it is parsed here and ends in the
                            // retry message instead of a view update.
                            JSONObject parkSetting = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "freeTime"));
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");//这一层可能出现异常
                            // OkHttp calls back on a worker thread, so views are touched only
                            // inside runOnUiThread. The surrounding try covers only the parsing
                            // done on this thread, not the Runnable, which runs later on the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Count "0" means the park has no review record. Only the
                                    // no-record text stays visible, and the park's free time keeps
                                    // the value it already had.
                                    if (count.equalsIgnoreCase("0")) {
                                        tv_freeTimeNoShRecord.setVisibility(View.VISIBLE);
                                        tv_showFreetimeSh1.setVisibility(View.GONE);
                                        tv_showFreetimeSh2.setVisibility(View.GONE);
                                        tv_showFreetimePassSh1.setVisibility(View.GONE);
                                        tv_showFreetimePassSh2.setVisibility(View.GONE);
                                    } else {
                                        SJDSHRecord record = temp.toJavaObject(SJDSHRecord.class);
                                        String state = record.getState();
                                        // State "0" shows the pending texts and "1" the approved
                                        // texts. Both copy the requested minutes into the park, so
                                        // the label shows them while still pending. Any other
                                        // state changes neither the views nor the park.
                                        if (state.equalsIgnoreCase("0")) {
                                            tv_freeTimeNoShRecord.setVisibility(View.GONE);
                                            tv_showFreetimeSh1.setVisibility(View.VISIBLE);
                                            tv_showFreetimeSh2.setVisibility(View.VISIBLE);
                                            tv_showFreetimePassSh1.setVisibility(View.GONE);
                                            tv_showFreetimePassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setFreeTime(record.getDshFreeChaoshiTime());
                                        } else if (state.equalsIgnoreCase("1")) {
                                            tv_freeTimeNoShRecord.setVisibility(View.GONE);
                                            tv_showFreetimeSh1.setVisibility(View.GONE);
                                            tv_showFreetimeSh2.setVisibility(View.GONE);
                                            tv_showFreetimePassSh1.setVisibility(View.VISIBLE);
                                            tv_showFreetimePassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setFreeTime(record.getDshFreeChaoshiTime());
                                        }
                                    }
                                    // Built from the park entry, not from the record, so with no
                                    // record it shows the value already held. A free time of 15
                                    // gives "超停 15 分钟内免费".
                                    String content = "超停 " + parkList.get(choosedParkPosition).getFreeTime() + " 分钟内免费";
                                    tv_freeTimeEditText.setText(content);
                                }
                            });
                        } catch (Exception e1) {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a 200 answer is cached and shown. Any other code shows the retry
                        // message and leaves the views and parkList as they were.
                        if (response.code() == 200) {
                            // string() consumes the body, so it is read once and the same text is
                            // used for both the cache and the parsing.
                            String json = response.body().string();
                            // The raw body is handed to saveParkSetting before it is parsed, under
                            // the same park number and key that onFailure reads with
                            // getParkSetting.
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this, json, choosedParkNumber, "freeTime");
                            JSONObject parkSetting = JSONObject.parseObject(json);
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (count.equalsIgnoreCase("0")) {
                                        tv_freeTimeNoShRecord.setVisibility(View.VISIBLE);
                                        tv_showFreetimeSh1.setVisibility(View.GONE);
                                        tv_showFreetimeSh2.setVisibility(View.GONE);
                                        tv_showFreetimePassSh1.setVisibility(View.GONE);
                                        tv_showFreetimePassSh2.setVisibility(View.GONE);
                                    } else {
                                        SJDSHRecord record = temp.toJavaObject(SJDSHRecord.class);
                                        String state = record.getState();
                                        if (state.equalsIgnoreCase("0")) {
                                            tv_freeTimeNoShRecord.setVisibility(View.GONE);
                                            tv_showFreetimeSh1.setVisibility(View.VISIBLE);
                                            tv_showFreetimeSh2.setVisibility(View.VISIBLE);
                                            tv_showFreetimePassSh1.setVisibility(View.GONE);
                                            tv_showFreetimePassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setFreeTime(record.getDshFreeChaoshiTime());
                                        } else if (state.equalsIgnoreCase("1")) {
                                            tv_freeTimeNoShRecord.setVisibility(View.GONE);
                                            tv_showFreetimeSh1.setVisibility(View.GONE);
                                            tv_showFreetimeSh2.setVisibility(View.GONE);
                                            tv_showFreetimePassSh1.setVisibility(View.VISIBLE);
                                            tv_showFreetimePassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setFreeTime(record.getDshFreeChaoshiTime());
                                        }
                                    }
                                    String content = "超停 " + parkList.get(choosedParkPosition).getFreeTime() + " 分钟内免费";
                                    tv_freeTimeEditText.setText(content);
                                }
                            });
                        } else {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    //---------------------------------设置停止接单时段---------------------------------------------------
    private void checkDSHStopAcceptRecord() {
        // Loads the chosen park's stop-accepting review record, with the same saved-answer
        // fallback as checkDSHFreetimeRecord.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL + "/getSJDSHStopAcceptRecord/" + choosedParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        //没有网络时使用本地缓存的设置
                        try {
                            // Same fallback as the free-time check, but read under the
                            // "stopAccept" key, which must match the key used when saving in
                            // onResponse.
                            JSONObject parkSetting = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "stopAccept"));
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");//这一层可能出现异常
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (count.equalsIgnoreCase("0")) {
                                        tv_stop_accept_NoShRecord.setVisibility(View.VISIBLE);
                                        tv_showStopAcceptSh1.setVisibility(View.GONE);
                                        tv_showStopAcceptSh2.setVisibility(View.GONE);
                                        tv_showStopAcceptPassSh1.setVisibility(View.GONE);
                                        tv_showStopAcceptPassSh2.setVisibility(View.GONE);
                                    } else {
                                        SJDSHRecord record = temp.toJavaObject(SJDSHRecord.class);
                                        String state = record.getState();
                                        if (state.equalsIgnoreCase("0")) {//待审核，0：申请中，1：申请成功
                                            tv_stop_accept_NoShRecord.setVisibility(View.GONE);
                                            tv_showStopAcceptSh1.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptSh2.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptPassSh1.setVisibility(View.GONE);
                                            tv_showStopAcceptPassSh2.setVisibility(View.GONE);
                                            // Pending and approved records both copy the two days
                                            // into the park entry, so the range shown below
                                            // follows the latest record in either state.
                                            parkList.get(choosedParkPosition).setStopAcceptStartDate(record.getStopAcceptStartDate());
                                            parkList.get(choosedParkPosition).setAcceptStartDate(record.getAcceptStartDate());
                                        } else if (state.equalsIgnoreCase("1")) {//申请成功
                                            tv_stop_accept_NoShRecord.setVisibility(View.GONE);
                                            tv_showStopAcceptSh1.setVisibility(View.GONE);
                                            tv_showStopAcceptSh2.setVisibility(View.GONE);
                                            tv_showStopAcceptPassSh1.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setStopAcceptStartDate(record.getStopAcceptStartDate());
                                            parkList.get(choosedParkPosition).setAcceptStartDate(record.getAcceptStartDate());
                                        }
                                    }

                                    // The range is shown only when both days are set, with "" and
                                    // "0" both meaning unset. The start day counts from 00:00:00
                                    // and the end day to 23:59:59, so both days are included
                                    // whole. Start A and end B read "A 00:00:00 至 B
                                    // 23:59:59期间，停止接单".
                                    if (!parkList.get(choosedParkPosition).getStopAcceptStartDate().equalsIgnoreCase("") &&
                                            !parkList.get(choosedParkPosition).getAcceptStartDate().equalsIgnoreCase("") &&
                                            !parkList.get(choosedParkPosition).getStopAcceptStartDate().equalsIgnoreCase("0") &&
                                            !parkList.get(choosedParkPosition).getAcceptStartDate().equalsIgnoreCase("0")) {

                                        ll_stop_acceptContent.setVisibility(View.VISIBLE);
                                        String content = parkList.get(choosedParkPosition).getStopAcceptStartDate() + " 00:00:00 至 " +
                                                parkList.get(choosedParkPosition).getAcceptStartDate() + " 23:59:59" +
                                                "期间，停止接单";
                                        stop_acceptContent.setText(content);
                                    } else {
                                        stop_acceptContent.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            String json = response.body().string();
                            // Saved under "stopAccept", the key onFailure reads back when the
                            // request fails.
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this, json, choosedParkNumber, "stopAccept");
                            JSONObject parkSetting = JSONObject.parseObject(json);
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (count.equalsIgnoreCase("0")) {
                                        tv_stop_accept_NoShRecord.setVisibility(View.VISIBLE);
                                        tv_showStopAcceptSh1.setVisibility(View.GONE);
                                        tv_showStopAcceptSh2.setVisibility(View.GONE);
                                        tv_showStopAcceptPassSh1.setVisibility(View.GONE);
                                        tv_showStopAcceptPassSh2.setVisibility(View.GONE);
                                    } else {
                                        SJDSHRecord record = temp.toJavaObject(SJDSHRecord.class);
                                        String state = record.getState();
                                        if (state.equalsIgnoreCase("0")) {//待审核，0：申请中，1：申请成功
                                            tv_stop_accept_NoShRecord.setVisibility(View.GONE);
                                            tv_showStopAcceptSh1.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptSh2.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptPassSh1.setVisibility(View.GONE);
                                            tv_showStopAcceptPassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setStopAcceptStartDate(record.getStopAcceptStartDate());
                                            parkList.get(choosedParkPosition).setAcceptStartDate(record.getAcceptStartDate());
                                        } else if (state.equalsIgnoreCase("1")) {//申请成功
                                            tv_stop_accept_NoShRecord.setVisibility(View.GONE);
                                            tv_showStopAcceptSh1.setVisibility(View.GONE);
                                            tv_showStopAcceptSh2.setVisibility(View.GONE);
                                            tv_showStopAcceptPassSh1.setVisibility(View.VISIBLE);
                                            tv_showStopAcceptPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setStopAcceptStartDate(record.getStopAcceptStartDate());
                                            parkList.get(choosedParkPosition).setAcceptStartDate(record.getAcceptStartDate());
                                        }
                                    }

                                    if (!parkList.get(choosedParkPosition).getStopAcceptStartDate().equalsIgnoreCase("") &&
                                            !parkList.get(choosedParkPosition).getAcceptStartDate().equalsIgnoreCase("") &&
                                            !parkList.get(choosedParkPosition).getStopAcceptStartDate().equalsIgnoreCase("0") &&
                                            !parkList.get(choosedParkPosition).getAcceptStartDate().equalsIgnoreCase("0")) {
                                        ll_stop_acceptContent.setVisibility(View.VISIBLE);
                                        String content = parkList.get(choosedParkPosition).getStopAcceptStartDate() + " 00:00:00 至 " +
                                                parkList.get(choosedParkPosition).getAcceptStartDate() + " 23:59:59" +
                                                "期间，停止接单";
                                        stop_acceptContent.setText(content);
                                    } else {
                                        stop_acceptContent.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

}
