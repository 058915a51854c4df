package com.wellevel.shang;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.entity.SJDSHRecord;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows whether the chosen park's image and video submissions have an audit record, and whether it
 * is pending or passed. The image and video paths run in parallel, each with its own views, fields
 * and cache slot.
 */
public class ParkSettingActivity extends AppCompatActivity {

    /**
     * Sent as "parkNumber" with each request and also used as the key for the cached responses.
     */
    private String choosedParkNumber;
    private TextView tvVideoNoShRecord,tv_showVideoSh1,tv_showVideoSh2,tv_showVideoPassSh1,tv_showVideoPassSh2;//视频：无审核记录；视频：待审核；视频：审核通过
    private TextView tvImgNoShRecord,tv_showImgSh1,tv_showImgSh2,tv_showImgPassSh1,tv_showImgPassSh2;//图片：同上
    //审核状态，小于0是没有审核；0--待审核；1通过
    private String shimgs_path ,shvideo_path;
    /**
     * Set only inside runOnUiThread blocks, so they change on the main thread together with the
     * views they match.
     */
    private String shimgs_state,shvideo_state;
    //获取当前停车场的图片审核记录，失败时使用缓存
    private void doGetCurParkImgsShRecord(){
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditParkImage");
        okHttpUtils.addParam("parkNumber",choosedParkNumber);
        // The callbacks below run on an OkHttp background thread, so every view change is posted
        // through runOnUiThread.
        Request request = okHttpUtils.createPOSTMethod3();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try{
                    // Offline fallback: replays the last 200 response cached under this park and
                    // "image". If nothing is cached, or the cache cannot be parsed or has no
                    // "count", the catch below shows the network message and the views stay as
                    // they were.
                    JSONObject jo = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"image"));
                    final String count = jo.getString("count");
                    // Code inside run executes later on the main thread, outside the surrounding
                    // try, so the catch does not cover it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count.equalsIgnoreCase("0")) {//没有审核记录
                                tvImgNoShRecord.setVisibility(View.VISIBLE);
                                tv_showImgSh1.setVisibility(View.GONE);
                                tv_showImgSh2.setVisibility(View.GONE);
                                tv_showImgPassSh1.setVisibility(View.GONE);
                                tv_showImgPassSh2.setVisibility(View.GONE);
                                // The path field is left as it was when there is no record; only
                                // the state is reset to -1.
                                shimgs_state = "-1";
                            } else {
                                JSONObject joo = jo.getJSONObject("data");
                                SJDSHRecord sjdshRecord = joo.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();//获取是否审核经过
                                // The state is stored even when it is neither "0" nor "1". In that
                                // case no view visibility changes.
                                shimgs_path = sjdshRecord.getDshImgPath();
                                shimgs_state = state;
                                if (state.equalsIgnoreCase("0")) {//待审核
                                    tvImgNoShRecord.setVisibility(View.GONE);
                                    tv_showImgSh1.setVisibility(View.VISIBLE);
                                    tv_showImgSh2.setVisibility(View.VISIBLE);
                                    tv_showImgPassSh1.setVisibility(View.GONE);
                                    tv_showImgPassSh2.setVisibility(View.GONE);
                                } else if (state.equalsIgnoreCase("1")) {//审核已通过
                                    tvImgNoShRecord.setVisibility(View.GONE);
                                    tv_showImgSh1.setVisibility(View.GONE);
                                    tv_showImgSh2.setVisibility(View.GONE);
                                    tv_showImgPassSh1.setVisibility(View.VISIBLE);
                                    tv_showImgPassSh2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }catch (Exception ex){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // The body can be read only once, so the same string is used both for the
                    // cache and for parsing.
                    String json = response.body().string();
                    // The raw body is cached before it is parsed, so the next failed request
                    // replays exactly this response.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this,json,choosedParkNumber,"image");
                    JSONObject jo = JSONObject.parseObject(json);
                    // "count" is compared as a string. For example, a count of "0" means no record
                    // and "2" means a record exists. It is final so the Runnable can capture it.
                    final String count = jo.getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count.equalsIgnoreCase("0")) {//没有审核记录
                                tvImgNoShRecord.setVisibility(View.VISIBLE);
                                tv_showImgSh1.setVisibility(View.GONE);
                                tv_showImgSh2.setVisibility(View.GONE);
                                tv_showImgPassSh1.setVisibility(View.GONE);
                                tv_showImgPassSh2.setVisibility(View.GONE);
                                shimgs_state = "-1";
                            } else {
                                JSONObject joo = jo.getJSONObject("data");
                                SJDSHRecord sjdshRecord = joo.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();//获取是否审核经过
                                shimgs_path = sjdshRecord.getDshImgPath();
                                shimgs_state = state;
                                if (state.equalsIgnoreCase("0")) {//待审核
                                    tvImgNoShRecord.setVisibility(View.GONE);
                                    tv_showImgSh1.setVisibility(View.VISIBLE);
                                    tv_showImgSh2.setVisibility(View.VISIBLE);
                                    tv_showImgPassSh1.setVisibility(View.GONE);
                                    tv_showImgPassSh2.setVisibility(View.GONE);
                                } else if (state.equalsIgnoreCase("1")) {//审核已通过
                                    tvImgNoShRecord.setVisibility(View.GONE);
                                    tv_showImgSh1.setVisibility(View.GONE);
                                    tv_showImgSh2.setVisibility(View.GONE);
                                    tv_showImgPassSh1.setVisibility(View.VISIBLE);
                                    tv_showImgPassSh2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }else{
                    // On a non-200 reply the cache is not overwritten and the views keep their
                    // current state.
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }
        });
    }

    /**
     * Video counterpart of doGetCurParkImgsShRecord. It uses its own endpoint, cache slot "video",
     * video views, and shvideo_* fields.
     */
    private void doGetCurParkVideoShRecord(){
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditParkVideo");
        okHttpUtils.addParam("parkNumber",choosedParkNumber);
        Request request = okHttpUtils.createPOSTMethod3();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try{
                    // Reads the cache saved under "video" by onResponse below. Any failure to read
                    // or parse it falls through to the catch and shows the message.
                    JSONObject jo = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"video"));
                    final String count = jo.getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count.equalsIgnoreCase("0")) {//没有审核记录
                                tvVideoNoShRecord.setVisibility(View.VISIBLE);
                                tv_showVideoSh1.setVisibility(View.GONE);
                                tv_showVideoSh2.setVisibility(View.GONE);
                                tv_showVideoPassSh1.setVisibility(View.GONE);
                                tv_showVideoPassSh2.setVisibility(View.GONE);
                                shvideo_state = "-1";
                            } else {
                                JSONObject joo = jo.getJSONObject("data");
                                SJDSHRecord sjdshRecord = joo.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();//获取是否审核经过
                                // The video path comes from getDshvideoPath, not from the image
                                // getter.
                                shvideo_path = sjdshRecord.getDshvideoPath();
                                shvideo_state = state;
                                if (state.equalsIgnoreCase("0")) {//待审核
                                    tvVideoNoShRecord.setVisibility(View.GONE);
                                    tv_showVideoSh1.setVisibility(View.VISIBLE);
                                    tv_showVideoSh2.setVisibility(View.VISIBLE);
                                    tv_showVideoPassSh1.setVisibility(View.GONE);
                                    tv_showVideoPassSh2.setVisibility(View.GONE);
                                } else if (state.equalsIgnoreCase("1")) {//审核已通过
                                    tvVideoNoShRecord.setVisibility(View.GONE);
                                    tv_showVideoSh1.setVisibility(View.GONE);
                                    tv_showVideoSh2.setVisibility(View.GONE);
                                    tv_showVideoPassSh1.setVisibility(View.VISIBLE);
                                    tv_showVideoPassSh2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }catch (Exception ex){
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    String json = response.body().string();
                    // Caches under "video" so it does not overwrite the image response for the
                    // same park.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this,json,choosedParkNumber,"video");
                    JSONObject jo = JSONObject.parseObject(json);
                    final String count = jo.getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (count.equalsIgnoreCase("0")) {//没有审核记录
                                tvVideoNoShRecord.setVisibility(View.VISIBLE);
                                tv_showVideoSh1.setVisibility(View.GONE);
                                tv_showVideoSh2.setVisibility(View.GONE);
                                tv_showVideoPassSh1.setVisibility(View.GONE);
                                tv_showVideoPassSh2.setVisibility(View.GONE);
                                shvideo_state = "-1";
                            } else {
                                JSONObject joo = jo.getJSONObject("data");
                                SJDSHRecord sjdshRecord = joo.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();//获取是否审核经过
                                shvideo_path = sjdshRecord.getDshvideoPath();
                                shvideo_state = state;
                                if (state.equalsIgnoreCase("0")){//待审核
                                    tvVideoNoShRecord.setVisibility(View.GONE);
                                    tv_showVideoSh1.setVisibility(View.VISIBLE);
                                    tv_showVideoSh2.setVisibility(View.VISIBLE);
                                    tv_showVideoPassSh1.setVisibility(View.GONE);
                                    tv_showVideoPassSh2.setVisibility(View.GONE);
                                }else if (state.equalsIgnoreCase("1")){//审核已通过
                                    tvVideoNoShRecord.setVisibility(View.GONE);
                                    tv_showVideoSh1.setVisibility(View.GONE);
                                    tv_showVideoSh2.setVisibility(View.GONE);
                                    tv_showVideoPassSh1.setVisibility(View.VISIBLE);
                                    tv_showVideoPassSh2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }else{
                    // The video views and the shvideo_* fields are left unchanged.
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

}
