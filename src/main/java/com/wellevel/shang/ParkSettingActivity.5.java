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
 * Shows the review state of the selected park's holiday surcharge and parking phone numbers. Each
 * check fetches one record from the server and caches the raw response per park and kind. If the
 * request fails, it replays the cached copy through the same display logic.
 */
public class ParkSettingActivity extends AppCompatActivity {
    private TextView tv_holidayNoShRecord,tv_showHolidaySh1,tv_showHolidaySh2, tv_showHolidayPassSh1,tv_showHolidayPassSh2;
    private TextView tv_parktelNoShRecord,tv_showParktelSh1,tv_showParktelSh2, tv_showParktelPassSh1,tv_showParktelPassSh2;
    /**
     * Entries are updated in place by both checks. Later displays read the merged values from
     * here.
     */
    private List<Park> parkList=new ArrayList<>();
    private String choosedParkNumber;//选中停车场ID
    private int choosedParkPosition;//选中列表中的第几个停车场
    private LinearLayout ll_holidayContent,ll_parktelContent;
    private TextView holidayContent,parktelContent;






/***************************************************************************************直接记录一个审核记录，显示到相应位置******************************************************************/

    /**************************************验证节假日**********************************/
    private void checkDSHHolidayDateRecord() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The park number is the last path segment, so choosedParkNumber must be set before this
        // is called.
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHHolidayDateRecord/"+choosedParkNumber);
        Request request = okHttpUtils.createGET();

        // The request is asynchronous. The method returns at once, and the views change only when
        // a callback runs.
        okHttpUtils.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.d("okhttp:","onFailure: "+e.getMessage());
                        try {
                            // The cached copy was stored by onResponse under this park number and
                            // the "holiday" key. It has the same JSON shape as a live response, so
                            // the branches below match onResponse exactly.
                            String responseData= SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"holiday");
                            JSONObject object = JSONObject.parseObject(responseData);
                            // A count of "0" means no record exists. Any other value means "data"
                            // holds a single record.
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(count.equalsIgnoreCase("0")){
                                        //当前没有审核节假日记录
                                        tv_holidayNoShRecord.setVisibility(View.VISIBLE);
                                        // The five views act as one group: exactly one of "no
                                        // record", pending, or approved is visible after each
                                        // branch.
                                        tv_showHolidaySh1.setVisibility(View.GONE);
                                        tv_showHolidaySh2.setVisibility(View.GONE);
                                        tv_showHolidayPassSh1.setVisibility(View.GONE);
                                        tv_showHolidayPassSh2.setVisibility(View.GONE);
                                    }else{
                                        //有数据 判断是需要审核的数据还是已经通过审核的数据
                                        SJDSHRecord dshRecord = json.toJavaObject(SJDSHRecord.class);
                                        String state=dshRecord.getState();
                                        // A state other than "0" or "1" changes no view and leaves
                                        // parkList untouched, so the previous display stays.
                                        if(state.equalsIgnoreCase("0")){
                                            //待审核数据
                                            tv_holidayNoShRecord.setVisibility(View.GONE);
                                            tv_showHolidaySh1.setVisibility(View.VISIBLE);
                                            tv_showHolidaySh2.setVisibility(View.VISIBLE);
                                            tv_showHolidayPassSh1.setVisibility(View.GONE);
                                            tv_showHolidayPassSh2.setVisibility(View.GONE);
                                            // The write goes to the entry at choosedParkPosition,
                                            // while the request was made with choosedParkNumber.
                                            // These callbacks run later, so both fields must still
                                            // point at the same park when the response arrives.
                                            parkList.get(choosedParkPosition).setStartDate(dshRecord.getStartDate());
                                            parkList.get(choosedParkPosition).setEndDate(dshRecord.getEndDate());
                                            // Pending and approved records both copy their dates
                                            // and price into the park, so the summary below
                                            // includes values still awaiting review.
                                            parkList.get(choosedParkPosition).setIncrease_price(dshRecord.getIncrease_price());
                                        }else if(state.equalsIgnoreCase("1")){
                                            //审核通过
                                            tv_holidayNoShRecord.setVisibility(View.GONE);
                                            tv_showHolidaySh1.setVisibility(View.GONE);
                                            tv_showHolidaySh2.setVisibility(View.GONE);
                                            tv_showHolidayPassSh1.setVisibility(View.VISIBLE);
                                            tv_showHolidayPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setStartDate(dshRecord.getStartDate());
                                            parkList.get(choosedParkPosition).setEndDate(dshRecord.getEndDate());
                                            parkList.get(choosedParkPosition).setIncrease_price(dshRecord.getIncrease_price());
                                        }
                                    }
                                    //直接显示该车场在该时间段的加价信息（包含审核通过的和待审核的）
                                    if(parkList.get(choosedParkPosition).getStartDate().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getEndDate().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getIncrease_price().equalsIgnoreCase("0")){
                                        ll_holidayContent.setVisibility(View.GONE);
                                    }else{
                                        ll_holidayContent.setVisibility(View.VISIBLE);
                                        // The range covers whole days inclusive: the start date
                                        // plus 00:00:00 through the end date plus 23:59:59. With
                                        // price "20" and both kinds supported, the text ends
                                        // "期间，室内加价¥20/天，室外加价¥20/天".
                                        String content=parkList.get(choosedParkPosition).getStartDate()+" 00:00:00 至 "+parkList.get(choosedParkPosition).getEndDate()+" 23:59:59期间，";
                                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")){
                                            //支持车位内 显示车位内加价
                                            content+="室内加价¥"+parkList.get(choosedParkPosition).getIncrease_price()+"/天";
                                        }
                                        // The same increase price is shown for indoor and outdoor.
                                        // The separator is added only when both are supported. If
                                        // neither is, the text stops after the date range.
                                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1") && parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1"))content+="，";
                                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1")){
                                            //支持车位外 显示车位外加价
                                            content+="室外加价¥"+parkList.get(choosedParkPosition).getIncrease_price()+"/天";
                                        }
                                        holidayContent.setText(content);
                                    }
                                }
                            });
                        }catch (Exception e1){
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only status 200 updates the views or the cache. Any other code shows the
                        // message and does not fall back to the cached copy.
                        if (response.code() == 200) {
                            // The body can be read only once, so the string is kept and used for
                            // both the cache and the parse.
                            String responseData = response.body().string();

                            //保存本地
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this,responseData,choosedParkNumber,"holiday");
                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");

                            // OkHttp delivers callbacks on a background thread, so every view
                            // change goes through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(count.equalsIgnoreCase("0")){
                                        //当前没有审核节假日记录
                                        tv_holidayNoShRecord.setVisibility(View.VISIBLE);
                                        tv_showHolidaySh1.setVisibility(View.GONE);
                                        tv_showHolidaySh2.setVisibility(View.GONE);
                                        tv_showHolidayPassSh1.setVisibility(View.GONE);
                                        tv_showHolidayPassSh2.setVisibility(View.GONE);
                                    }else{
                                        //有数据 判断是需要审核的数据还是已经通过审核的数据
                                        SJDSHRecord dshRecord = json.toJavaObject(SJDSHRecord.class);
                                        String state=dshRecord.getState();
                                        if(state.equalsIgnoreCase("0")){
                                            //待审核数据
                                            tv_holidayNoShRecord.setVisibility(View.GONE);
                                            tv_showHolidaySh1.setVisibility(View.VISIBLE);
                                            tv_showHolidaySh2.setVisibility(View.VISIBLE);
                                            tv_showHolidayPassSh1.setVisibility(View.GONE);
                                            tv_showHolidayPassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setStartDate(dshRecord.getStartDate());
                                            parkList.get(choosedParkPosition).setEndDate(dshRecord.getEndDate());
                                            parkList.get(choosedParkPosition).setIncrease_price(dshRecord.getIncrease_price());
                                        }else if(state.equalsIgnoreCase("1")){
                                            //审核通过
                                            tv_holidayNoShRecord.setVisibility(View.GONE);
                                            tv_showHolidaySh1.setVisibility(View.GONE);
                                            tv_showHolidaySh2.setVisibility(View.GONE);
                                            tv_showHolidayPassSh1.setVisibility(View.VISIBLE);
                                            tv_showHolidayPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setStartDate(dshRecord.getStartDate());
                                            parkList.get(choosedParkPosition).setEndDate(dshRecord.getEndDate());
                                            parkList.get(choosedParkPosition).setIncrease_price(dshRecord.getIncrease_price());
                                        }
                                    }
                                    //直接显示该车场在该时间段的加价信息（包含审核通过的和待审核的）
                                    if(parkList.get(choosedParkPosition).getStartDate().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getEndDate().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getIncrease_price().equalsIgnoreCase("0")){
                                        ll_holidayContent.setVisibility(View.GONE);
                                    }else{
                                        ll_holidayContent.setVisibility(View.VISIBLE);
                                        String content=parkList.get(choosedParkPosition).getStartDate()+" 00:00:00 至 "+parkList.get(choosedParkPosition).getEndDate()+" 23:59:59期间，";
                                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")){
                                            //支持车位内 显示车位内加价
                                            content+="室内加价¥"+parkList.get(choosedParkPosition).getIncrease_price()+"/天";
                                        }
                                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1") && parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1"))content+="，";
                                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1")){
                                            //支持车位外 显示车位外加价
                                            content+="室外加价¥"+parkList.get(choosedParkPosition).getIncrease_price()+"/天";
                                        }
                                        holidayContent.setText(content);
                                    }
                                }
                            });
                        } else {
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    /**************************************验证车场停车电话**********************************/
    private void checkDSHParkTelRecord() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        // The park number is appended to the path, so the selected park must be chosen before this
        // runs.
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHParkTelRecord/"+choosedParkNumber);
        Request request = okHttpUtils.createGET();

        okHttpUtils.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:","onFailure: "+e.getMessage());
                        try {
                            // The fallback reads the response saved under the "parktel" key for
                            // this park. It runs the same branches as onResponse.
                            String responseData= SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"parktel");
                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(count.equalsIgnoreCase("0")){
                                        //当前没有审核停车电话记录
                                        tv_parktelNoShRecord.setVisibility(View.VISIBLE);
                                        tv_showParktelSh1.setVisibility(View.GONE);
                                        tv_showParktelSh2.setVisibility(View.GONE);
                                        tv_showParktelPassSh1.setVisibility(View.GONE);
                                        tv_showParktelPassSh2.setVisibility(View.GONE);
                                    }else{
                                        //有数据 判断是需要审核的数据还是已经通过审核的数据
                                        SJDSHRecord dshRecord = json.toJavaObject(SJDSHRecord.class);
                                        String state=dshRecord.getState();
                                        if(state.equalsIgnoreCase("0")){
                                            //待审核数据
                                            tv_parktelNoShRecord.setVisibility(View.GONE);
                                            tv_showParktelSh1.setVisibility(View.VISIBLE);
                                            tv_showParktelSh2.setVisibility(View.VISIBLE);
                                            tv_showParktelPassSh1.setVisibility(View.GONE);
                                            tv_showParktelPassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setParkTel(dshRecord.getParkTel());
                                            // Both numbers come from the record, pending or
                                            // approved, and replace the park's current values,
                                            // including with empty ones.
                                            parkList.get(choosedParkPosition).setParkTel2(dshRecord.getParkTel2());
                                        }else if(state.equalsIgnoreCase("1")){
                                            //审核通过
                                            tv_parktelNoShRecord.setVisibility(View.GONE);
                                            tv_showParktelSh1.setVisibility(View.GONE);
                                            tv_showParktelSh2.setVisibility(View.GONE);
                                            tv_showParktelPassSh1.setVisibility(View.VISIBLE);
                                            tv_showParktelPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setParkTel(dshRecord.getParkTel());
                                            parkList.get(choosedParkPosition).setParkTel2(dshRecord.getParkTel2());
                                        }
                                    }
                                    //直接显示该车场的停车电话（包含审核通过的和待审核的）
                                    if(parkList.get(choosedParkPosition).getParkTel().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getParkTel().equalsIgnoreCase("0")){
                                        ll_parktelContent.setVisibility(View.GONE);
                                    }else{
                                        ll_parktelContent.setVisibility(View.VISIBLE);
                                        String content="电话："+parkList.get(choosedParkPosition).getParkTel();
                                        // The second number is appended only when it is neither
                                        // empty nor "0". With tel "12345" and tel2 "0" the text is
                                        // "电话：12345"; with tel2 "678" it is "电话：12345,678".
                                        if(!parkList.get(choosedParkPosition).getParkTel2().equalsIgnoreCase("") && !parkList.get(choosedParkPosition).getParkTel2().equalsIgnoreCase("0"))content+=","+parkList.get(choosedParkPosition).getParkTel2();
                                        parktelContent.setText(content);
                                    }
                                }
                            });
                        }catch (Exception e1){
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {


                        // Non-200 responses show the message without trying the cached copy.
                        if (response.code() == 200) {
                            String responseData = response.body().string();

                            //停车场设置信息，保存本地
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this,responseData,choosedParkNumber,"parktel");

                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");
                            // The callback runs off the main thread, so view updates and parkList
                            // writes are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(count.equalsIgnoreCase("0")){
                                        //当前没有审核停车电话记录
                                        tv_parktelNoShRecord.setVisibility(View.VISIBLE);
                                        tv_showParktelSh1.setVisibility(View.GONE);
                                        tv_showParktelSh2.setVisibility(View.GONE);
                                        tv_showParktelPassSh1.setVisibility(View.GONE);
                                        tv_showParktelPassSh2.setVisibility(View.GONE);
                                    }else{
                                        //有数据 判断是需要审核的数据还是已经通过审核的数据
                                        SJDSHRecord dshRecord = json.toJavaObject(SJDSHRecord.class);
                                        String state=dshRecord.getState();
                                        // Only "0" and "1" change anything. Any other state leaves
                                        // the views and the stored phone numbers as they were.
                                        if(state.equalsIgnoreCase("0")){
                                            //待审核数据
                                            tv_parktelNoShRecord.setVisibility(View.GONE);
                                            tv_showParktelSh1.setVisibility(View.VISIBLE);
                                            tv_showParktelSh2.setVisibility(View.VISIBLE);
                                            tv_showParktelPassSh1.setVisibility(View.GONE);
                                            tv_showParktelPassSh2.setVisibility(View.GONE);
                                            parkList.get(choosedParkPosition).setParkTel(dshRecord.getParkTel());
                                            parkList.get(choosedParkPosition).setParkTel2(dshRecord.getParkTel2());
                                        }else if(state.equalsIgnoreCase("1")){
                                            //审核通过
                                            tv_parktelNoShRecord.setVisibility(View.GONE);
                                            tv_showParktelSh1.setVisibility(View.GONE);
                                            tv_showParktelSh2.setVisibility(View.GONE);
                                            tv_showParktelPassSh1.setVisibility(View.VISIBLE);
                                            tv_showParktelPassSh2.setVisibility(View.VISIBLE);
                                            parkList.get(choosedParkPosition).setParkTel(dshRecord.getParkTel());
                                            parkList.get(choosedParkPosition).setParkTel2(dshRecord.getParkTel2());
                                        }
                                    }
                                    //直接显示该车场的停车电话（包含审核通过的和待审核的）
                                    if(parkList.get(choosedParkPosition).getParkTel().equalsIgnoreCase("") || parkList.get(choosedParkPosition).getParkTel().equalsIgnoreCase("0")){
                                        ll_parktelContent.setVisibility(View.GONE);
                                    }else{
                                        ll_parktelContent.setVisibility(View.VISIBLE);
                                        String content="电话："+parkList.get(choosedParkPosition).getParkTel();
                                        if(!parkList.get(choosedParkPosition).getParkTel2().equalsIgnoreCase("") && !parkList.get(choosedParkPosition).getParkTel2().equalsIgnoreCase("0"))content+=","+parkList.get(choosedParkPosition).getParkTel2();
                                        parktelContent.setText(content);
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
