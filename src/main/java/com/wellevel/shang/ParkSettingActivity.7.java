package com.wellevel.shang;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Shows the review status of two settings for the chosen park: the park space count and the
 * wenxintishi notice. It uses the live server answer when it arrives and the last cached answer
 * when the request fails.
 */
public class ParkSettingActivity extends AppCompatActivity {
    /**
     * The number is used in request paths and cache keys. The position indexes parkList; both must
     * refer to the same park.
     */
    private String choosedParkNumber;
    private List<Park> parkList=new ArrayList<>();
    private int choosedParkPosition;

    private TextView parkSpaceCountContent;
    private LinearLayout ll_wenxintishiContent, ll_parkSpaceCountContent;
    private TextView  tv_parkSpaceCount_NoShRecord,tv_showParkSpaceCountSh1,tv_showParkSpaceCountSh2,tv_showParkSpaceCountPassSh1,tv_showParkSpaceCountPassSh2;
    private TextView  tv_wenxintishi_NoShRecord,tv_showWenxintishiSh1,tv_showWenxintishiSh2,tv_showWenxintishiPassSh1,tv_showWenxintishiPassSh2;

    private TextView wenxintishiContent;

    /**
     * Fetches the review record for the park space count setting and updates its status labels and
     * the shown count.
     */
    private void checkDSHParkSpaceSettingRecord()
    {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        // The park number is the last path segment, so it must be set before this is called.
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHParkSpaceSettingRecord/"+choosedParkNumber);
        Request request= okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                // Only exceptions thrown before runOnUiThread land in this catch. If nothing was
                // cached for this park, the parse or the field reads throw and the user sees the
                // network message. Anything thrown inside the Runnable happens later on the UI
                // thread and is not caught here.
                try {
                    // fall back to the cached result of the last successful request
                    JSONObject   object = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "parkSpaceCount"));
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    // Views may only be touched on the UI thread, so every visibility and text
                    // change is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // count is compared as text, and "0" means no review record. In that
                            // branch data is never read and the park's current count stays as it
                            // was.
                            if(count.equalsIgnoreCase("0"))//无审核记录
                            {
                                tv_parkSpaceCount_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showParkSpaceCountSh1.setVisibility(View.GONE);
                                tv_showParkSpaceCountSh2.setVisibility(View.GONE);
                                tv_showParkSpaceCountPassSh1.setVisibility(View.GONE);
                                tv_showParkSpaceCountPassSh2.setVisibility(View.GONE);
                            }else{
                                SJDSHRecord sjdshRecord=object3.toJavaObject(SJDSHRecord.class);
                                String state=sjdshRecord.getState();
                                // State "0" is pending and "1" is passed. Any other state changes
                                // no visibility and no value, but the park's current count is
                                // still shown below.
                                if(state.equalsIgnoreCase("0"))//待审核
                                {
                                    tv_parkSpaceCount_NoShRecord.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh1.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountSh2.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountPassSh1.setVisibility(View.GONE);
                                    tv_showParkSpaceCountPassSh2.setVisibility(View.GONE);
                                    // The pending value is written into the park entry, so the
                                    // count shown below is the submitted one, not the previously
                                    // approved one.
                                    parkList.get(choosedParkPosition).setParkSpaceCount(sjdshRecord.getParkSpaceCount());
                                }else if(state.equalsIgnoreCase("1"))//通过审核
                                {
                                    tv_parkSpaceCount_NoShRecord.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh1.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh2.setVisibility(View.GONE);
                                    tv_showParkSpaceCountPassSh1.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountPassSh2.setVisibility(View.VISIBLE);
                                    parkList.get(choosedParkPosition).setParkSpaceCount(sjdshRecord.getParkSpaceCount());
                                }
                            }
                            // Runs for every outcome and reads from parkList, so
                            // choosedParkPosition must be a valid index into parkList.
                            ll_parkSpaceCountContent.setVisibility(View.VISIBLE);
                            String showParkSpaceCount="车位总数："+parkList.get(choosedParkPosition).getParkSpaceCount();
                            parkSpaceCountContent.setText(showParkSpaceCount);
                        }
                    });
                } catch (Exception error) {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only a 200 counts as success. Any other code leaves the cache untouched and
                // shows the network message.
                if (response.code()==200) {//网络请求成功
                    // The body can be read only once, so the string is kept and reused for both
                    // caching and parsing.
                    String body=response.body().string();
                    // The raw body is cached before it is parsed, so onFailure later replays
                    // whatever the last 200 response held. The key pairs the park number with
                    // "parkSpaceCount", and the fallback reads it back with that exact pair.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, body, choosedParkNumber, "parkSpaceCount");
                    JSONObject   object = JSONObject.parseObject(body);
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(count.equalsIgnoreCase("0"))//无审核记录
                            {
                                tv_parkSpaceCount_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showParkSpaceCountSh1.setVisibility(View.GONE);
                                tv_showParkSpaceCountSh2.setVisibility(View.GONE);
                                tv_showParkSpaceCountPassSh1.setVisibility(View.GONE);
                                tv_showParkSpaceCountPassSh2.setVisibility(View.GONE);
                            }else{
                                SJDSHRecord sjdshRecord=object3.toJavaObject(SJDSHRecord.class);
                                String state=sjdshRecord.getState();
                                if(state.equalsIgnoreCase("0"))//待审核
                                {
                                    tv_parkSpaceCount_NoShRecord.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh1.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountSh2.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountPassSh1.setVisibility(View.GONE);
                                    tv_showParkSpaceCountPassSh2.setVisibility(View.GONE);
                                    parkList.get(choosedParkPosition).setParkSpaceCount(sjdshRecord.getParkSpaceCount());
                                }else if(state.equalsIgnoreCase("1"))//通过审核
                                {
                                    tv_parkSpaceCount_NoShRecord.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh1.setVisibility(View.GONE);
                                    tv_showParkSpaceCountSh2.setVisibility(View.GONE);
                                    tv_showParkSpaceCountPassSh1.setVisibility(View.VISIBLE);
                                    tv_showParkSpaceCountPassSh2.setVisibility(View.VISIBLE);
                                    parkList.get(choosedParkPosition).setParkSpaceCount(sjdshRecord.getParkSpaceCount());
                                }
                            }
                            ll_parkSpaceCountContent.setVisibility(View.VISIBLE);
                            String showParkSpaceCount="车位总数："+parkList.get(choosedParkPosition).getParkSpaceCount();
                            parkSpaceCountContent.setText(showParkSpaceCount);
                        }
                    });


                }else {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Same flow as checkDSHParkSpaceSettingRecord, but for the wenxintishi notice. It uses its own
     * endpoint and the cache key "wenxintishi", and writes into the park's notice instead of its
     * count.
     */
    private void checkDSHWenxintishiSettingRecord()
    {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHWenxinHintRecord/"+choosedParkNumber);
        Request request= okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                // A missing or unparsable cache entry throws here and ends in the catch below.
                try {
                    // fall back to the cached result of the last successful request
                    JSONObject   object = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "wenxintishi"));
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(count.equalsIgnoreCase("0"))//无审核记录
                            {
                                tv_wenxintishi_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showWenxintishiSh1.setVisibility(View.GONE);
                                tv_showWenxintishiSh2.setVisibility(View.GONE);
                                tv_showWenxintishiPassSh1.setVisibility(View.GONE);
                                tv_showWenxintishiPassSh2.setVisibility(View.GONE);
                            }else{
                                SJDSHRecord sjdshRecord=object3.toJavaObject(SJDSHRecord.class);
                                String state=sjdshRecord.getState();
                                // A state other than "0" or "1" leaves visibility unchanged but
                                // still shows the current notice.
                                if(state.equalsIgnoreCase("0"))//待审核
                                {
                                    tv_wenxintishi_NoShRecord.setVisibility(View.GONE);
                                    tv_showWenxintishiSh1.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiSh2.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiPassSh1.setVisibility(View.GONE);
                                    tv_showWenxintishiPassSh2.setVisibility(View.GONE);
                                    // The pending notice replaces the park's notice, so the text
                                    // shown is the submitted one.
                                    parkList.get(choosedParkPosition).setNotice(sjdshRecord.getParkWenxinHint());
                                }else if(state.equalsIgnoreCase("1"))//通过审核
                                {
                                    tv_wenxintishi_NoShRecord.setVisibility(View.GONE);
                                    tv_showWenxintishiSh1.setVisibility(View.GONE);
                                    tv_showWenxintishiSh2.setVisibility(View.GONE);
                                    tv_showWenxintishiPassSh1.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiPassSh2.setVisibility(View.VISIBLE);
                                    parkList.get(choosedParkPosition).setNotice(sjdshRecord.getParkWenxinHint());
                                }
                            }
                            ll_wenxintishiContent.setVisibility(View.VISIBLE);
                            // The notice is shown as is, with no label prefix, unlike the count,
                            // which is prefixed.
                            String showNotice=parkList.get(choosedParkPosition).getNotice();
                            wenxintishiContent.setText(showNotice);
                        }
                    });
                } catch (Exception error) {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.code()==200) {//网络请求成功
                    String body = response.body().string();
                    // This cache key must stay equal to the one read back in onFailure.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, body, choosedParkNumber, "wenxintishi");
                    JSONObject   object = JSONObject.parseObject(body);
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(count.equalsIgnoreCase("0"))//无审核记录
                            {
                                tv_wenxintishi_NoShRecord.setVisibility(View.VISIBLE);
                                tv_showWenxintishiSh1.setVisibility(View.GONE);
                                tv_showWenxintishiSh2.setVisibility(View.GONE);
                                tv_showWenxintishiPassSh1.setVisibility(View.GONE);
                                tv_showWenxintishiPassSh2.setVisibility(View.GONE);
                            }else{
                                SJDSHRecord sjdshRecord=object3.toJavaObject(SJDSHRecord.class);
                                String state=sjdshRecord.getState();
                                if(state.equalsIgnoreCase("0"))//待审核
                                {
                                    tv_wenxintishi_NoShRecord.setVisibility(View.GONE);
                                    tv_showWenxintishiSh1.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiSh2.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiPassSh1.setVisibility(View.GONE);
                                    tv_showWenxintishiPassSh2.setVisibility(View.GONE);
                                    parkList.get(choosedParkPosition).setNotice(sjdshRecord.getParkWenxinHint());
                                }else if(state.equalsIgnoreCase("1"))//通过审核
                                {
                                    tv_wenxintishi_NoShRecord.setVisibility(View.GONE);
                                    tv_showWenxintishiSh1.setVisibility(View.GONE);
                                    tv_showWenxintishiSh2.setVisibility(View.GONE);
                                    tv_showWenxintishiPassSh1.setVisibility(View.VISIBLE);
                                    tv_showWenxintishiPassSh2.setVisibility(View.VISIBLE);
                                    parkList.get(choosedParkPosition).setNotice(sjdshRecord.getParkWenxinHint());
                                }
                            }
                            ll_wenxintishiContent.setVisibility(View.VISIBLE);
                            String showNotice=parkList.get(choosedParkPosition).getNotice();
                            wenxintishiContent.setText(showNotice);
                        }
                    });
                }else {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

}
