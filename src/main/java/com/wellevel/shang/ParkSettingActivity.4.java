package com.wellevel.shang;
import android.util.Log;
import android.view.View;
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
 * Shows the selected park's price table and its tiered discounts (满X减Y) along with the audit state
 * of the last submitted price table. If a submitted record is returned, its values replace the
 * park's values on screen.
 */
public class ParkSettingActivity extends AppCompatActivity {
    /**
     * This must index the entry in parkList that belongs to choosedParkNumber. Every read and
     * write of the park's values goes through it.
     */
    private int choosedParkPosition;
    private String choosedParkNumber;
    private TextView tv_inside_zongji_yi1, tv_inside_zongji_er1, tv_inside_zongji_san1,
            tv_inside_zongji_si1, tv_inside_zongji_wu1, tv_inside_zongji_liu1, tv_inside_zongji_qi1,
            tv_inside_gte81, tv_outside_zongji_yi1, tv_outside_zongji_er1, tv_outside_zongji_san1,
            tv_outside_zongji_si1, tv_outside_zongji_wu1, tv_outside_zongji_liu1, tv_outside_zongji_qi1, tv_outside_gte81,
            tv_showPriceTableSh1, tv_showPriceTableSh2, tv_showPriceTablePassSh1, tv_showPriceTablePassSh2, manjianContent,
            tv_priceTableNoShRecord;
    private List<Park> parkList = new ArrayList<>();
    /**
     * These hold the three inside thresholds with their discounts, and the same three for outside.
     * They are stored as strings, where "0" marks an unset tier.
     */
    private String man1 = "0", man2 = "0", man3 = "0", man1off = "0", man2off = "0", man3off = "0",
            man1Out = "0", man2Out = "0", man3Out = "0", man1offOut = "0", man2offOut = "0", man3offOut = "0";
    private boolean getManjianSJDSHRecordFlag = false;//是否成功获取到SJDSHRecord记录
    /**
     * This is true only after a response whose state is "0" has been applied on the UI thread.
     */
    private boolean manjianSHZ = false;
    private String shzPriceTableType;

    /**
     * Fetches the audit state of the selected park's price table, falling back to the last cached
     * answer when the call fails. It then refreshes the price rows, the discount text and the
     * audit labels on the UI thread.
     */
    private void checkAuditPriceTable() {
        // Both flags are cleared on the calling thread before the request is sent. Readers then
        // see false until a UI-thread update from a callback sets them again.
        getManjianSJDSHRecordFlag = false;
        manjianSHZ = false;

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditPriceTable");
        okHttpUtils.addParam("parkNumber", choosedParkNumber);

        Request request = okHttpUtils.createPOSTMethod3();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                try {
                    // This reads the raw body that onResponse stored on an earlier 200, so without
                    // a network the screen reproduces the last server answer. If that text can't
                    // be parsed or lacks the keys read here, the exception is caught below and
                    // only the network message is shown. In that case the labels keep whatever
                    // they showed before.
                    JSONObject jsonRoot = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "priceTable"));
                    String count = jsonRoot.getString("count");
                    JSONObject jsonData = jsonRoot.getJSONObject("data");

                    // The surrounding try only covers the cache read and parsing. Code in this
                    // Runnable runs later on the UI thread, so an exception thrown in it is not
                    // caught by the catch below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // choosedParkPosition must be a valid index into parkList when this
                            // Runnable runs. The rows first show parkList values, and a record may
                            // then overwrite them.
                            tv_inside_zongji_yi1.setText(parkList.get(choosedParkPosition).getIn1());
                            tv_inside_zongji_er1.setText(parkList.get(choosedParkPosition).getIn2());
                            tv_inside_zongji_san1.setText(parkList.get(choosedParkPosition).getIn3());
                            tv_inside_zongji_si1.setText(parkList.get(choosedParkPosition).getIn4());
                            tv_inside_zongji_wu1.setText(parkList.get(choosedParkPosition).getIn5());
                            tv_inside_zongji_liu1.setText(parkList.get(choosedParkPosition).getIn6());
                            tv_inside_zongji_qi1.setText(parkList.get(choosedParkPosition).getIn7());
                            // This row shows the flat daily inside price that applies from day 8
                            // on.
                            tv_inside_gte81.setText("室内第8天起，每天"+parkList.get(choosedParkPosition).getIn8()+"元");
                            tv_outside_zongji_yi1.setText(parkList.get(choosedParkPosition).getOut1());
                            tv_outside_zongji_er1.setText(parkList.get(choosedParkPosition).getOut2());
                            tv_outside_zongji_san1.setText(parkList.get(choosedParkPosition).getOut3());
                            tv_outside_zongji_si1.setText(parkList.get(choosedParkPosition).getOut4());
                            tv_outside_zongji_wu1.setText(parkList.get(choosedParkPosition).getOut5());
                            tv_outside_zongji_liu1.setText(parkList.get(choosedParkPosition).getOut6());
                            tv_outside_zongji_qi1.setText(parkList.get(choosedParkPosition).getOut7());
                            // This row shows the flat daily outside price that applies from day 8
                            // on.
                            tv_outside_gte81.setText("室外第8天起，每天"+parkList.get(choosedParkPosition).getOut8()+"元");
                            man1 = parkList.get(choosedParkPosition).getOverPrice1();
                            man2 = parkList.get(choosedParkPosition).getOverPrice2();
                            man3 = parkList.get(choosedParkPosition).getOverPrice3();
                            man1off = parkList.get(choosedParkPosition).getDiscountPrice1();
                            man2off = parkList.get(choosedParkPosition).getDiscountPrice2();
                            man3off = parkList.get(choosedParkPosition).getDiscountPrice3();
                            man1Out = parkList.get(choosedParkPosition).getOutsideOverPrice1();
                            man2Out = parkList.get(choosedParkPosition).getOutsideOverPrice2();
                            man3Out = parkList.get(choosedParkPosition).getOutsideOverPrice3();
                            man1offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice1();
                            man2offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice2();
                            man3offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice3();

                            // A null or empty value becomes "0". This keeps the equalsIgnoreCase
                            // calls below off null and hides the unset tier. Only exactly "0"
                            // counts as unset, so a value like "0.0" is still printed as a tier.
                            if (null == man1 || "".equalsIgnoreCase(man1)) {
                                man1 = "0";
                            }
                            if (null == man2 || "".equalsIgnoreCase(man2)) {
                                man2 = "0";
                            }
                            if (null == man3 || "".equalsIgnoreCase(man3)) {
                                man3 = "0";
                            }
                            if (null == man1off || "".equalsIgnoreCase(man1off)) {
                                man1off = "0";
                            }
                            if (null == man2off || "".equalsIgnoreCase(man2off)) {
                                man2off = "0";
                            }
                            if (null == man3off || "".equalsIgnoreCase(man3off)) {
                                man3off = "0";
                            }
                            if (null == man1Out || "".equalsIgnoreCase(man1Out)) {
                                man1Out = "0";
                            }
                            if (null == man2Out || "".equalsIgnoreCase(man2Out)) {
                                man2Out = "0";
                            }
                            if (null == man3Out || "".equalsIgnoreCase(man3Out)) {
                                man3Out = "0";
                            }
                            if (null == man1offOut || "".equalsIgnoreCase(man1offOut)) {
                                man1offOut = "0";
                            }
                            if (null == man2offOut || "".equalsIgnoreCase(man2offOut)) {
                                man2offOut = "0";
                            }
                            if (null == man3offOut || "".equalsIgnoreCase(man3offOut)) {
                                man3offOut = "0";
                            }

                            String Single = "";
                            String finalSingle = "";
                            // Inside tiers are listed only when supportInside is "1". For example,
                            // man1="100", man1off="10", man2="0", man3="300" and man3off="50" give
                            // "满100减10元 满300减50元". If tier 1 is unset but tier 2 is set, the text
                            // starts with a space.
                            if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())) {
                                if (!man1.equalsIgnoreCase("0")) {
                                    Single = "满" + man1 + "减" + man1off + "元";
                                }
                                if (!man2.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man2 + "减" + man2off + "元";
                                }
                                if (!man3.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man3 + "减" + man3off + "元";
                                }
                            }
                            // Outside tiers are listed only when supportOutside is "1". They start
                            // on a new line if inside text exists. An outside tier 1 is never
                            // preceded by a space, while tiers 2 and 3 are.
                            if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
                                if (!Single.equalsIgnoreCase("")) {
                                    Single = Single + "\n";
                                }
                                if (!man1Out.equalsIgnoreCase("0")) {
                                    Single = Single + "满" + man1Out + "减" + man1offOut + "元";
                                }
                                if (!man2Out.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man2Out + "减" + man2offOut + "元";
                                }
                                if (!man3Out.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man3Out + "减" + man3offOut + "元";
                                }
                                // The only newline that can be in Single at this point is the
                                // separator added above, because inside tiers never contain one.
                                // Replacing every newline therefore removes just that separator
                                // when no outside tier followed it. For example, inside "满100减10元"
                                // with no outside tiers becomes "满100减10元\n" and then "满100减10元".
                                if (Single.endsWith("\n")) {
                                    Single = Single.replace("\n", "");
                                }
                            }

                            // The text is empty only when neither section produced a tier. In that
                            // case the placeholder is shown.
                            if (Single.equalsIgnoreCase("")) {
                                Single = "暂无设置";
                            }
                            finalSingle = Single;

                            manjianContent.setText(finalSingle);

                            // priceTableType未进行提交
                            if (count.equalsIgnoreCase("0")) {
                                tv_priceTableNoShRecord.setVisibility(View.VISIBLE);
                                tv_showPriceTableSh1.setVisibility(View.GONE);
                                tv_showPriceTableSh2.setVisibility(View.GONE);
                                tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                tv_showPriceTablePassSh2.setVisibility(View.GONE);
                            } else {
                                // A count other than "0" requires data to be present with a state.
                                // A state other than "0" or "1" leaves every audit label as it
                                // was.
                                String state = jsonData.getString("state");

                                // 审核中状态
                                if (state.equalsIgnoreCase("0")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTableSh2.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh2.setVisibility(View.GONE);

                                    // This is written only in the pending state and is not cleared
                                    // when a new check starts. It can therefore still hold an
                                    // earlier value, so read it only while manjianSHZ is true.
                                    shzPriceTableType = jsonData.getString("priceTableType");
                                    manjianSHZ = true;
                                }
                                // 审核通过状态
                                else if (state.equalsIgnoreCase("1")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.GONE);
                                    tv_showPriceTableSh2.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh2.setVisibility(View.VISIBLE);
                                }
                            }

                            // This runs whenever data is present, whatever count and state said.
                            // That means a pending record's values replace the approved ones on
                            // screen. Prices are also written into parkList, so every later call
                            // for this park starts from them.
                            if (null != jsonData) {
                                //jsonData存在sjdshRecord信息
                                SJDSHRecord sjdshRecord = jsonData.toJavaObject(SJDSHRecord.class);
                                // The record must carry a priceTableType. The match ignores case
                                // but is otherwise exact. "inside|outside" is a literal string,
                                // not a pattern. Any other type leaves the price rows showing the
                                // parkList values written above.
                                if (sjdshRecord.getPriceTableType().equalsIgnoreCase("inside")) {
                                    parkList.get(choosedParkPosition).setIn1(sjdshRecord.getDshin1());
                                    parkList.get(choosedParkPosition).setIn2(sjdshRecord.getDshin2());
                                    parkList.get(choosedParkPosition).setIn3(sjdshRecord.getDshin3());
                                    parkList.get(choosedParkPosition).setIn4(sjdshRecord.getDshin4());
                                    parkList.get(choosedParkPosition).setIn5(sjdshRecord.getDshin5());
                                    parkList.get(choosedParkPosition).setIn6(sjdshRecord.getDshin6());
                                    parkList.get(choosedParkPosition).setIn7(sjdshRecord.getDshin7());
                                    parkList.get(choosedParkPosition).setIn8(sjdshRecord.getDshin8());

                                    tv_inside_zongji_yi1.setText(sjdshRecord.getDshin1());
                                    tv_inside_zongji_er1.setText(sjdshRecord.getDshin2());
                                    tv_inside_zongji_san1.setText(sjdshRecord.getDshin3());
                                    tv_inside_zongji_si1.setText(sjdshRecord.getDshin4());
                                    tv_inside_zongji_wu1.setText(sjdshRecord.getDshin5());
                                    tv_inside_zongji_liu1.setText(sjdshRecord.getDshin6());
                                    tv_inside_zongji_qi1.setText(sjdshRecord.getDshin7());
                                    tv_inside_gte81.setText("室内第8天起，每天"+sjdshRecord.getDshin8()+"元");
                                } else if (sjdshRecord.getPriceTableType().equalsIgnoreCase("outside")) {
                                    parkList.get(choosedParkPosition).setOut1(sjdshRecord.getDshout1());
                                    parkList.get(choosedParkPosition).setOut2(sjdshRecord.getDshout2());
                                    parkList.get(choosedParkPosition).setOut3(sjdshRecord.getDshout3());
                                    parkList.get(choosedParkPosition).setOut4(sjdshRecord.getDshout4());
                                    parkList.get(choosedParkPosition).setOut5(sjdshRecord.getDshout5());
                                    parkList.get(choosedParkPosition).setOut6(sjdshRecord.getDshout6());
                                    parkList.get(choosedParkPosition).setOut7(sjdshRecord.getDshout7());
                                    parkList.get(choosedParkPosition).setOut8(sjdshRecord.getDshout8());
                                    tv_outside_zongji_yi1.setText(sjdshRecord.getDshout1());
                                    tv_outside_zongji_er1.setText(sjdshRecord.getDshout2());
                                    tv_outside_zongji_san1.setText(sjdshRecord.getDshout3());
                                    tv_outside_zongji_si1.setText(sjdshRecord.getDshout4());
                                    tv_outside_zongji_wu1.setText(sjdshRecord.getDshout5());
                                    tv_outside_zongji_liu1.setText(sjdshRecord.getDshout6());
                                    tv_outside_zongji_qi1.setText(sjdshRecord.getDshout7());
                                    tv_outside_gte81.setText("室外第8天起，每天"+sjdshRecord.getDshout8()+"元");
                                } else if (sjdshRecord.getPriceTableType().equalsIgnoreCase("inside|outside")) {
                                    parkList.get(choosedParkPosition).setIn1(sjdshRecord.getDshin1());
                                    parkList.get(choosedParkPosition).setIn2(sjdshRecord.getDshin2());
                                    parkList.get(choosedParkPosition).setIn3(sjdshRecord.getDshin3());
                                    parkList.get(choosedParkPosition).setIn4(sjdshRecord.getDshin4());
                                    parkList.get(choosedParkPosition).setIn5(sjdshRecord.getDshin5());
                                    parkList.get(choosedParkPosition).setIn6(sjdshRecord.getDshin6());
                                    parkList.get(choosedParkPosition).setIn7(sjdshRecord.getDshin7());
                                    parkList.get(choosedParkPosition).setIn8(sjdshRecord.getDshin8());
                                    parkList.get(choosedParkPosition).setOut1(sjdshRecord.getDshout1());
                                    parkList.get(choosedParkPosition).setOut2(sjdshRecord.getDshout2());
                                    parkList.get(choosedParkPosition).setOut3(sjdshRecord.getDshout3());
                                    parkList.get(choosedParkPosition).setOut4(sjdshRecord.getDshout4());
                                    parkList.get(choosedParkPosition).setOut5(sjdshRecord.getDshout5());
                                    parkList.get(choosedParkPosition).setOut6(sjdshRecord.getDshout6());
                                    parkList.get(choosedParkPosition).setOut7(sjdshRecord.getDshout7());
                                    parkList.get(choosedParkPosition).setOut8(sjdshRecord.getDshout8());

                                    tv_inside_zongji_yi1.setText(sjdshRecord.getDshin1());
                                    tv_inside_zongji_er1.setText(sjdshRecord.getDshin2());
                                    tv_inside_zongji_san1.setText(sjdshRecord.getDshin3());
                                    tv_inside_zongji_si1.setText(sjdshRecord.getDshin4());
                                    tv_inside_zongji_wu1.setText(sjdshRecord.getDshin5());
                                    tv_inside_zongji_liu1.setText(sjdshRecord.getDshin6());
                                    tv_inside_zongji_qi1.setText(sjdshRecord.getDshin7());
                                    tv_inside_gte81.setText("室内第8天起，每天"+sjdshRecord.getDshin8()+"元");
                                    tv_outside_zongji_yi1.setText(sjdshRecord.getDshout1());
                                    tv_outside_zongji_er1.setText(sjdshRecord.getDshout2());
                                    tv_outside_zongji_san1.setText(sjdshRecord.getDshout3());
                                    tv_outside_zongji_si1.setText(sjdshRecord.getDshout4());
                                    tv_outside_zongji_wu1.setText(sjdshRecord.getDshout5());
                                    tv_outside_zongji_liu1.setText(sjdshRecord.getDshout6());
                                    tv_outside_zongji_qi1.setText(sjdshRecord.getDshout7());
                                    tv_outside_gte81.setText("室外第8天起，每天"+sjdshRecord.getDshout8()+"元");
                                }

                                // Discount tiers are always taken from the record, whatever its
                                // priceTableType, and replace the ones read from parkList. Unlike
                                // the prices, they are not written back to parkList.
                                man1 = sjdshRecord.getOverPrice1();
                                man2 = sjdshRecord.getOverPrice2();
                                man3 = sjdshRecord.getOverPrice3();
                                man1off = sjdshRecord.getDiscountPrice1();
                                man2off = sjdshRecord.getDiscountPrice2();
                                man3off = sjdshRecord.getDiscountPrice3();
                                man1Out = sjdshRecord.getOutsideOverPrice1();
                                man2Out = sjdshRecord.getOutsideOverPrice2();
                                man3Out = sjdshRecord.getOutsideOverPrice3();
                                man1offOut = sjdshRecord.getOutsideDiscountPrice1();
                                man2offOut = sjdshRecord.getOutsideDiscountPrice2();
                                man3offOut = sjdshRecord.getOutsideDiscountPrice3();

                                // The record's null or empty tiers also become "0", for the same
                                // reason as the parkList values above.
                                if (null == man1 || "".equalsIgnoreCase(man1)) {
                                    man1 = "0";
                                }
                                if (null == man2 || "".equalsIgnoreCase(man2)) {
                                    man2 = "0";
                                }
                                if (null == man3 || "".equalsIgnoreCase(man3)) {
                                    man3 = "0";
                                }
                                if (null == man1off || "".equalsIgnoreCase(man1off)) {
                                    man1off = "0";
                                }
                                if (null == man2off || "".equalsIgnoreCase(man2off)) {
                                    man2off = "0";
                                }
                                if (null == man3off || "".equalsIgnoreCase(man3off)) {
                                    man3off = "0";
                                }
                                if (null == man1Out || "".equalsIgnoreCase(man1Out)) {
                                    man1Out = "0";
                                }
                                if (null == man2Out || "".equalsIgnoreCase(man2Out)) {
                                    man2Out = "0";
                                }
                                if (null == man3Out || "".equalsIgnoreCase(man3Out)) {
                                    man3Out = "0";
                                }
                                if (null == man1offOut || "".equalsIgnoreCase(man1offOut)) {
                                    man1offOut = "0";
                                }
                                if (null == man2offOut || "".equalsIgnoreCase(man2offOut)) {
                                    man2offOut = "0";
                                }
                                if (null == man3offOut || "".equalsIgnoreCase(man3offOut)) {
                                    man3offOut = "0";
                                }

                                Single = "";
                                finalSingle = "";
                                if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())) {
                                    if (!man1.equalsIgnoreCase("0")) {
                                        Single = "满" + man1 + "减" + man1off + "元";
                                    }
                                    if (!man2.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man2 + "减" + man2off + "元";
                                    }
                                    if (!man3.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man3 + "减" + man3off + "元";
                                    }
                                }
                                if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
                                    if (!Single.equalsIgnoreCase("")) {
                                        Single = Single + "\n";
                                    }
                                    if (!man1Out.equalsIgnoreCase("0")) {
                                        Single = Single + "满" + man1Out + "减" + man1offOut + "元";
                                    }
                                    if (!man2Out.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man2Out + "减" + man2offOut + "元";
                                    }
                                    if (!man3Out.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man3Out + "减" + man3offOut + "元";
                                    }
                                    if (Single.endsWith("\n")) {
                                        Single = Single.replace("\n", "");
                                    }
                                }
                                if (Single.equalsIgnoreCase("")) {
                                    Single = "暂无设置";
                                }
                                finalSingle = Single;

                                manjianContent.setText(finalSingle);

                                // This is set last in the Runnable, so it is true only once the
                                // record's values are on screen. It stays false when data is
                                // absent.
                                getManjianSJDSHRecordFlag = true;
                            }
                        }
                    });
                } catch (Exception e1) {
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 counts as an answer. Any other code shows the network message without
                // touching the cache or the screen. The cached fallback is used only when the call
                // itself fails.
                if (response.code() == 200) {
                    String responseData = response.body().string();

                    // The body is stored before it is parsed, so the failure path later reads
                    // exactly this text. A body that fails to parse here is still cached.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, responseData, choosedParkNumber, "priceTable");

                    JSONObject jsonRoot = JSONObject.parseObject(responseData);
                    String count = jsonRoot.getString("count");
                    // data may be absent. The count check and the null check below decide what is
                    // read from it.
                    JSONObject jsonData = jsonRoot.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // choosedParkPosition must be a valid index into parkList when this
                            // Runnable runs. The rows first show parkList values, and a record may
                            // then overwrite them.
                            tv_inside_zongji_yi1.setText(parkList.get(choosedParkPosition).getIn1());
                            tv_inside_zongji_er1.setText(parkList.get(choosedParkPosition).getIn2());
                            tv_inside_zongji_san1.setText(parkList.get(choosedParkPosition).getIn3());
                            tv_inside_zongji_si1.setText(parkList.get(choosedParkPosition).getIn4());
                            tv_inside_zongji_wu1.setText(parkList.get(choosedParkPosition).getIn5());
                            tv_inside_zongji_liu1.setText(parkList.get(choosedParkPosition).getIn6());
                            tv_inside_zongji_qi1.setText(parkList.get(choosedParkPosition).getIn7());
                            tv_inside_gte81.setText("室内第8天起，每天"+parkList.get(choosedParkPosition).getIn8()+"元");
                            tv_outside_zongji_yi1.setText(parkList.get(choosedParkPosition).getOut1());
                            tv_outside_zongji_er1.setText(parkList.get(choosedParkPosition).getOut2());
                            tv_outside_zongji_san1.setText(parkList.get(choosedParkPosition).getOut3());
                            tv_outside_zongji_si1.setText(parkList.get(choosedParkPosition).getOut4());
                            tv_outside_zongji_wu1.setText(parkList.get(choosedParkPosition).getOut5());
                            tv_outside_zongji_liu1.setText(parkList.get(choosedParkPosition).getOut6());
                            tv_outside_zongji_qi1.setText(parkList.get(choosedParkPosition).getOut7());
                            tv_outside_gte81.setText("室外第8天起，每天"+parkList.get(choosedParkPosition).getOut8()+"元");
                            man1 = parkList.get(choosedParkPosition).getOverPrice1();
                            man2 = parkList.get(choosedParkPosition).getOverPrice2();
                            man3 = parkList.get(choosedParkPosition).getOverPrice3();
                            man1off = parkList.get(choosedParkPosition).getDiscountPrice1();
                            man2off = parkList.get(choosedParkPosition).getDiscountPrice2();
                            man3off = parkList.get(choosedParkPosition).getDiscountPrice3();
                            man1Out = parkList.get(choosedParkPosition).getOutsideOverPrice1();
                            man2Out = parkList.get(choosedParkPosition).getOutsideOverPrice2();
                            man3Out = parkList.get(choosedParkPosition).getOutsideOverPrice3();
                            man1offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice1();
                            man2offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice2();
                            man3offOut = parkList.get(choosedParkPosition).getOutsideDiscountPrice3();

                            // A null or empty value becomes "0". This keeps the equalsIgnoreCase
                            // calls below off null and hides the unset tier. Only exactly "0"
                            // counts as unset.
                            if (null == man1 || "".equalsIgnoreCase(man1)) {
                                man1 = "0";
                            }
                            if (null == man2 || "".equalsIgnoreCase(man2)) {
                                man2 = "0";
                            }
                            if (null == man3 || "".equalsIgnoreCase(man3)) {
                                man3 = "0";
                            }
                            if (null == man1off || "".equalsIgnoreCase(man1off)) {
                                man1off = "0";
                            }
                            if (null == man2off || "".equalsIgnoreCase(man2off)) {
                                man2off = "0";
                            }
                            if (null == man3off || "".equalsIgnoreCase(man3off)) {
                                man3off = "0";
                            }
                            if (null == man1Out || "".equalsIgnoreCase(man1Out)) {
                                man1Out = "0";
                            }
                            if (null == man2Out || "".equalsIgnoreCase(man2Out)) {
                                man2Out = "0";
                            }
                            if (null == man3Out || "".equalsIgnoreCase(man3Out)) {
                                man3Out = "0";
                            }
                            if (null == man1offOut || "".equalsIgnoreCase(man1offOut)) {
                                man1offOut = "0";
                            }
                            if (null == man2offOut || "".equalsIgnoreCase(man2offOut)) {
                                man2offOut = "0";
                            }
                            if (null == man3offOut || "".equalsIgnoreCase(man3offOut)) {
                                man3offOut = "0";
                            }

                            String Single = "";
                            String finalSingle = "";
                            // Inside tiers are listed only when supportInside is "1". For example,
                            // man1="100", man1off="10", man2="0", man3="300" and man3off="50" give
                            // "满100减10元 满300减50元".
                            if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())) {
                                if (!man1.equalsIgnoreCase("0")) {
                                    Single = "满" + man1 + "减" + man1off + "元";
                                }
                                if (!man2.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man2 + "减" + man2off + "元";
                                }
                                if (!man3.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man3 + "减" + man3off + "元";
                                }
                            }
                            if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
                                if (!Single.equalsIgnoreCase("")) {
                                    Single = Single + "\n";
                                }
                                if (!man1Out.equalsIgnoreCase("0")) {
                                    Single = Single + "满" + man1Out + "减" + man1offOut + "元";
                                }
                                if (!man2Out.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man2Out + "减" + man2offOut + "元";
                                }
                                if (!man3Out.equalsIgnoreCase("0")) {
                                    Single = Single + " " + "满" + man3Out + "减" + man3offOut + "元";
                                }
                                if (Single.endsWith("\n")) {
                                    Single = Single.replace("\n", "");
                                }
                            }

                            if (Single.equalsIgnoreCase("")) {
                                Single = "暂无设置";
                            }
                            finalSingle = Single;

                            manjianContent.setText(finalSingle);

                            //priceTableType未进行提交
                            if (count.equalsIgnoreCase("0")) {
                                tv_priceTableNoShRecord.setVisibility(View.VISIBLE);
                                tv_showPriceTableSh1.setVisibility(View.GONE);
                                tv_showPriceTableSh2.setVisibility(View.GONE);
                                tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                tv_showPriceTablePassSh2.setVisibility(View.GONE);
                            } else {
                                // A count other than "0" requires data to be present with a state.
                                // A state other than "0" or "1" leaves every audit label as it
                                // was.
                                String state = jsonData.getString("state");

                                // 审核中状态
                                if (state.equalsIgnoreCase("0")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTableSh2.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh2.setVisibility(View.GONE);

                                    // This is written only in the pending state and is not cleared
                                    // when a new check starts. Read it only while manjianSHZ is
                                    // true.
                                    shzPriceTableType = jsonData.getString("priceTableType");
                                    manjianSHZ = true;
                                }
                                // 审核通过状态
                                else if (state.equalsIgnoreCase("1")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.GONE);
                                    tv_showPriceTableSh2.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh2.setVisibility(View.VISIBLE);
                                }
                            }
                            // This runs whenever data is present, whatever count and state said. A
                            // pending record's prices therefore replace the park's prices both on
                            // screen and in parkList. Later calls, including the cached path,
                            // start from these values.
                            if (null != jsonData) {
                                //jsonData存在sjdshRecord信息
                                SJDSHRecord sjdshRecord = jsonData.toJavaObject(SJDSHRecord.class);
                                // The record must carry a priceTableType. The match ignores case
                                // but is otherwise exact, and "inside|outside" is a literal
                                // string, not a pattern. Any other type leaves the price rows as
                                // taken from parkList.
                                if (sjdshRecord.getPriceTableType().equalsIgnoreCase("inside")) {
                                    parkList.get(choosedParkPosition).setIn1(sjdshRecord.getDshin1());
                                    parkList.get(choosedParkPosition).setIn2(sjdshRecord.getDshin2());
                                    parkList.get(choosedParkPosition).setIn3(sjdshRecord.getDshin3());
                                    parkList.get(choosedParkPosition).setIn4(sjdshRecord.getDshin4());
                                    parkList.get(choosedParkPosition).setIn5(sjdshRecord.getDshin5());
                                    parkList.get(choosedParkPosition).setIn6(sjdshRecord.getDshin6());
                                    parkList.get(choosedParkPosition).setIn7(sjdshRecord.getDshin7());
                                    parkList.get(choosedParkPosition).setIn8(sjdshRecord.getDshin8());

                                    tv_inside_zongji_yi1.setText(sjdshRecord.getDshin1());
                                    tv_inside_zongji_er1.setText(sjdshRecord.getDshin2());
                                    tv_inside_zongji_san1.setText(sjdshRecord.getDshin3());
                                    tv_inside_zongji_si1.setText(sjdshRecord.getDshin4());
                                    tv_inside_zongji_wu1.setText(sjdshRecord.getDshin5());
                                    tv_inside_zongji_liu1.setText(sjdshRecord.getDshin6());
                                    tv_inside_zongji_qi1.setText(sjdshRecord.getDshin7());
                                    tv_inside_gte81.setText("室内第8天起，每天"+sjdshRecord.getDshin8()+"元");
                                } else if (sjdshRecord.getPriceTableType().equalsIgnoreCase("outside")) {
                                    parkList.get(choosedParkPosition).setOut1(sjdshRecord.getDshout1());
                                    parkList.get(choosedParkPosition).setOut2(sjdshRecord.getDshout2());
                                    parkList.get(choosedParkPosition).setOut3(sjdshRecord.getDshout3());
                                    parkList.get(choosedParkPosition).setOut4(sjdshRecord.getDshout4());
                                    parkList.get(choosedParkPosition).setOut5(sjdshRecord.getDshout5());
                                    parkList.get(choosedParkPosition).setOut6(sjdshRecord.getDshout6());
                                    parkList.get(choosedParkPosition).setOut7(sjdshRecord.getDshout7());
                                    parkList.get(choosedParkPosition).setOut8(sjdshRecord.getDshout8());
                                    tv_outside_zongji_yi1.setText(sjdshRecord.getDshout1());
                                    tv_outside_zongji_er1.setText(sjdshRecord.getDshout2());
                                    tv_outside_zongji_san1.setText(sjdshRecord.getDshout3());
                                    tv_outside_zongji_si1.setText(sjdshRecord.getDshout4());
                                    tv_outside_zongji_wu1.setText(sjdshRecord.getDshout5());
                                    tv_outside_zongji_liu1.setText(sjdshRecord.getDshout6());
                                    tv_outside_zongji_qi1.setText(sjdshRecord.getDshout7());
                                    tv_outside_gte81.setText("室外第8天起，每天"+sjdshRecord.getDshout8()+"元");
                                } else if (sjdshRecord.getPriceTableType().equalsIgnoreCase("inside|outside")) {
                                    parkList.get(choosedParkPosition).setIn1(sjdshRecord.getDshin1());
                                    parkList.get(choosedParkPosition).setIn2(sjdshRecord.getDshin2());
                                    parkList.get(choosedParkPosition).setIn3(sjdshRecord.getDshin3());
                                    parkList.get(choosedParkPosition).setIn4(sjdshRecord.getDshin4());
                                    parkList.get(choosedParkPosition).setIn5(sjdshRecord.getDshin5());
                                    parkList.get(choosedParkPosition).setIn6(sjdshRecord.getDshin6());
                                    parkList.get(choosedParkPosition).setIn7(sjdshRecord.getDshin7());
                                    parkList.get(choosedParkPosition).setIn8(sjdshRecord.getDshin8());
                                    parkList.get(choosedParkPosition).setOut1(sjdshRecord.getDshout1());
                                    parkList.get(choosedParkPosition).setOut2(sjdshRecord.getDshout2());
                                    parkList.get(choosedParkPosition).setOut3(sjdshRecord.getDshout3());
                                    parkList.get(choosedParkPosition).setOut4(sjdshRecord.getDshout4());
                                    parkList.get(choosedParkPosition).setOut5(sjdshRecord.getDshout5());
                                    parkList.get(choosedParkPosition).setOut6(sjdshRecord.getDshout6());
                                    parkList.get(choosedParkPosition).setOut7(sjdshRecord.getDshout7());
                                    parkList.get(choosedParkPosition).setOut8(sjdshRecord.getDshout8());

                                    tv_inside_zongji_yi1.setText(sjdshRecord.getDshin1());
                                    tv_inside_zongji_er1.setText(sjdshRecord.getDshin2());
                                    tv_inside_zongji_san1.setText(sjdshRecord.getDshin3());
                                    tv_inside_zongji_si1.setText(sjdshRecord.getDshin4());
                                    tv_inside_zongji_wu1.setText(sjdshRecord.getDshin5());
                                    tv_inside_zongji_liu1.setText(sjdshRecord.getDshin6());
                                    tv_inside_zongji_qi1.setText(sjdshRecord.getDshin7());
                                    tv_inside_gte81.setText("室内第8天起，每天"+sjdshRecord.getDshin8()+"元");
                                    tv_outside_zongji_yi1.setText(sjdshRecord.getDshout1());
                                    tv_outside_zongji_er1.setText(sjdshRecord.getDshout2());
                                    tv_outside_zongji_san1.setText(sjdshRecord.getDshout3());
                                    tv_outside_zongji_si1.setText(sjdshRecord.getDshout4());
                                    tv_outside_zongji_wu1.setText(sjdshRecord.getDshout5());
                                    tv_outside_zongji_liu1.setText(sjdshRecord.getDshout6());
                                    tv_outside_zongji_qi1.setText(sjdshRecord.getDshout7());
                                    tv_outside_gte81.setText("室外第8天起，每天"+sjdshRecord.getDshout8()+"元");
                                }

                                // Discount tiers are always taken from the record, whatever its
                                // priceTableType, and replace the parkList ones. They are not
                                // written back to parkList.
                                man1 = sjdshRecord.getOverPrice1();
                                man2 = sjdshRecord.getOverPrice2();
                                man3 = sjdshRecord.getOverPrice3();
                                man1off = sjdshRecord.getDiscountPrice1();
                                man2off = sjdshRecord.getDiscountPrice2();
                                man3off = sjdshRecord.getDiscountPrice3();
                                man1Out = sjdshRecord.getOutsideOverPrice1();
                                man2Out = sjdshRecord.getOutsideOverPrice2();
                                man3Out = sjdshRecord.getOutsideOverPrice3();
                                man1offOut = sjdshRecord.getOutsideDiscountPrice1();
                                man2offOut = sjdshRecord.getOutsideDiscountPrice2();
                                man3offOut = sjdshRecord.getOutsideDiscountPrice3();

                                // The record's null or empty tiers also become "0", for the same
                                // reason as the parkList values above.
                                if (null == man1 || "".equalsIgnoreCase(man1)) {
                                    man1 = "0";
                                }
                                if (null == man2 || "".equalsIgnoreCase(man2)) {
                                    man2 = "0";
                                }
                                if (null == man3 || "".equalsIgnoreCase(man3)) {
                                    man3 = "0";
                                }
                                if (null == man1off || "".equalsIgnoreCase(man1off)) {
                                    man1off = "0";
                                }
                                if (null == man2off || "".equalsIgnoreCase(man2off)) {
                                    man2off = "0";
                                }
                                if (null == man3off || "".equalsIgnoreCase(man3off)) {
                                    man3off = "0";
                                }
                                if (null == man1Out || "".equalsIgnoreCase(man1Out)) {
                                    man1Out = "0";
                                }
                                if (null == man2Out || "".equalsIgnoreCase(man2Out)) {
                                    man2Out = "0";
                                }
                                if (null == man3Out || "".equalsIgnoreCase(man3Out)) {
                                    man3Out = "0";
                                }
                                if (null == man1offOut || "".equalsIgnoreCase(man1offOut)) {
                                    man1offOut = "0";
                                }
                                if (null == man2offOut || "".equalsIgnoreCase(man2offOut)) {
                                    man2offOut = "0";
                                }
                                if (null == man3offOut || "".equalsIgnoreCase(man3offOut)) {
                                    man3offOut = "0";
                                }

                                Single = "";
                                String outsideStr = "";
                                finalSingle = "";
                                // This path labels each section, and keeps a section only if a
                                // tier follows its label. For example, with no inside tiers,
                                // man1Out="50", man1offOut="5", man2Out="200" and man2offOut="30",
                                // the text becomes "室外：满50减5元 满200减30元". If only inside tier 2 is
                                // set, it becomes "室内： 满200减20元".
                                if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())) {
                                    if (!man1.equalsIgnoreCase("0")) {
                                        Single = "室内：满" + man1 + "减" + man1off + "元";
                                    } else {
                                        Single = "室内：";
                                    }
                                    if (!man2.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man2 + "减" + man2off + "元";
                                    }
                                    if (!man3.equalsIgnoreCase("0")) {
                                        Single = Single + " " + "满" + man3 + "减" + man3off + "元";
                                    }
                                    if (Single.equalsIgnoreCase("室内：")) {
                                        Single = "";
                                    }
                                }
                                if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
                                    if (!man1Out.equalsIgnoreCase("0")) {
                                        outsideStr = "室外：满" + man1Out + "减" + man1offOut + "元";
                                    } else {
                                        outsideStr = "室外：";
                                    }
                                    if (!man2Out.equalsIgnoreCase("0")) {
                                        outsideStr = outsideStr + " " + "满" + man2Out + "减" + man2offOut + "元";
                                    }
                                    if (!man3Out.equalsIgnoreCase("0")) {
                                        outsideStr = outsideStr + " " + "满" + man3Out + "减" + man3offOut + "元";
                                    }
                                    if (outsideStr.equalsIgnoreCase("室外：")) {
                                        outsideStr = "";
                                    }
                                }
                                // A newline is placed only between two non-empty sections. That is
                                // why no trailing newline has to be stripped on this path.
                                if (!outsideStr.equalsIgnoreCase("")) {
                                    if (Single.equalsIgnoreCase("")) {
                                        Single = Single + outsideStr;
                                    } else {
                                        Single = Single + "\n" + outsideStr;
                                    }
                                }

                                if (Single.equalsIgnoreCase("")) {
                                    Single = "暂无设置";
                                }
                                finalSingle = Single;

                                manjianContent.setText(finalSingle);

                                // This is set last in the Runnable, so it is true only once the
                                // record's values are on screen and in parkList. It stays false
                                // when data is absent.
                                getManjianSJDSHRecordFlag = true;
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
