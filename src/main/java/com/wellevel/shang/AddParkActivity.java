/*
 * Collects the first step of a parking-lot listing, posts it to the server, and on success opens
 * the second step with the record id the server returns. The user first picks a parking type from
 * a bottom sheet, and that type decides whether the station picker offers the airport tables or
 * the train-station tables. Picking a station copies the name, city and two abbreviations at the
 * chosen index into shared fields, which submission then sends. Submitting validates the form,
 * shows a progress mask and enqueues an OkHttp POST whose callbacks run off the main thread, so
 * their UI changes go through main-thread Handlers or runOnUiThread.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wellevel.shang.contorl.LVCircularRing;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.AgentApplication;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AddParkActivity extends AppCompatActivity {

    private TextView tv_tcclx;
    private TextView tv_jcgtz;
    private TextView srtccmc;
    private CheckBox checkShiwai;
    private CheckBox checkShinei;
    private EditText srdhdz;
    private RadioButton radio24xh;
    private RadioButton radiozrr;

    /**
     * Airport names; the three arrays that follow are read at the same index, so entry i of each
     * describes the same airport, and adding or removing an airport means editing all four arrays
     * at the same position.
     */
    private String[] airports = new String[]{"北京大兴机场", "北京首都机场", "成都双流机场", "成都天府机场", "重庆江北机场", "长春龙嘉机场", "长沙黄花机场", "福州长乐机场", "广州白云机场", "桂林两江机场",
            "贵阳龙洞堡机场", "合肥新桥机场", "哈尔滨太平机场", "惠州平潭机场", "杭州萧山机场", "海口美兰机场", "济南遥墙机场", "昆明长水机场", "兰州中川机场", "南京禄口机场", "南宁吴圩机场",
            "南昌昌北机场", "南通兴东机场", "宁波栎社机场", "青岛胶东机场", "三亚凤凰机场", "上海浦东机场", "上海虹桥机场", "沈阳桃仙机场", "深圳宝安机场", "石家庄正定机场", "天津滨海机场",
            "太原武宿机场", "无锡苏南硕放机场", "武汉天河机场", "温州龙湾机场", "厦门高崎机场", "徐州观音机场", "西安咸阳机场", "扬州泰州机场", "烟台蓬莱机场", "银川河东机场",
            "珠海金湾机场", "郑州新郑机场",};
    String[] airportsCityNames = new String[]{"北京", "北京", "成都", "成都", "重庆", "长春", "长沙", "福州", "广州", "桂林", "贵阳", "合肥", "哈尔滨", "惠州", "杭州", "海口", "济南", "昆明",
            "兰州", "南京", "南宁", "南昌", "南通", "宁波", "青岛", "三亚", "上海", "上海", "沈阳", "深圳", "石家庄", "天津", "太原", "无锡", "武汉", "温州", "厦门", "徐州", "西安",
            "扬州", "烟台", "银川", "珠海", "郑州"};
    /**
     * City abbreviations aligned with the airports by index, sent as cityNameAbbreviate; several
     * entries share a value, such as BJ for both entries at index 0 and 1.
     */
    String[] airportsCityAllAbbrevate = new String[]{"BJ", "BJ", "CD", "CD", "CQ", "CC", "CS", "FZ", "GZ", "GL", "GY", "HF", "HEB", "HZ", "HZ", "HK", "JN", "KM", "LZ", "NJ", "NN", "NC", "NT", "NB", "QD", "SY", "SH", "SH", "SY", "SZ", "SJZ", "TJ", "TY", "WX", "WH", "WZ", "XM", "XZ", "XA", "YZ", "YT", "YC", "ZH", "ZZ"};
    /**
     * Single-letter keys aligned with the airports by index, sent as the abbreviate parameter.
     */
    String[] airportsNameFirstAbbrevate = new String[]{"B", "B", "C", "C", "C", "C", "C", "F", "G", "G", "G", "H", "H", "H", "H", "H", "J", "K", "L", "N", "N", "N", "N", "N", "Q", "S", "S", "S", "S", "S", "S", "T", "T", "W", "W", "W", "X", "X", "X", "Y", "Y", "Y", "Z", "Z"};
    /**
     * Train stations, with the three arrays below aligned to it by index in the same way as the
     * airport tables.
     */
    private String[] trains = new String[]{"北京东站", "北京南站", "北京朝阳站", "北京西站", "成都东站", "重庆北站", "长春龙嘉站", "长沙南站", "广州南站", "广州站", "济南西站", "南京南站", "三亚凤凰机场站", "上海虹桥站", "深圳北站", "天津站", "太原南站", "无锡新区站", "西安北站", "珠海站", "郑州东站"};
    String[] trainsCityNames = new String[]{"北京", "北京", "北京", "北京", "成都", "重庆", "长春", "长沙", "广州", "广州", "济南", "南京", "三亚", "上海", "深圳", "天津", "太原", "无锡", "西安", "珠海", "郑州"};
    String[] trainsCityAllAbbrevate = new String[]{"BJ", "BJ", "BJ", "BJ", "CD", "CQ", "CC", "CS", "GZ", "GZ", "JN", "NJ", "SY", "SH", "SZ", "TJ", "TY", "WX", "XA", "ZH", "ZZ"};
    String[] trainsNameFirstAbbrevate = new String[]{"B", "B", "B", "B", "C", "C", "C", "C", "G", "G", "J", "N", "S", "S", "S", "T", "T", "W", "X", "Z", "Z"};
    /**
     * Filled from the picked station's row and sent on submit as cityName, abbreviate and
     * cityNameAbbreviate; they stay empty strings until the picker fires.
     */
    private String choosedJCGTZName = "";
    private String choosedJCGTZCityName = "";
    private String choosedJCGTZNameCityAllAbbrevate = "";
    private String choosedJCGTZNameFirstAbbrevate = "";
    /**
     * Full-screen mask and spinner that the start and end progress Handlers show and hide
     * together.
     */
    private FrameLayout newProgressBar;
    private LVCircularRing lvCircularRing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_addpark);
        AgentApplication.getInstance().addActivity(this);

        View imageBack = this.findViewById(R.id.image_back_button);
        TextView stepView = this.findViewById(R.id.tv_head_title);
        stepView.setText("1/3基本信息");
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddParkActivity.this.finish();
            }
        });

        tv_tcclx = findViewById(R.id.tv_tcclx);
        tv_jcgtz = findViewById(R.id.tv_jcgtz);
        srtccmc = findViewById(R.id.srtccmc);
        checkShiwai = findViewById(R.id.checkShiwai);
        checkShinei = findViewById(R.id.checkShinei);
        srdhdz = findViewById(R.id.srdhdz);
        radio24xh = findViewById(R.id.radio24xh);
        radiozrr = findViewById(R.id.radiozrr);
        newProgressBar = findViewById(R.id.mask_view);
        lvCircularRing = findViewById(R.id.lv_circularring);
    }

    /**
     * Shows a bottom sheet whose two options write the parking type into tv_tcclx. That text is
     * read later by xuanzeJCGTZ and posted as type on submit, so these exact strings decide which
     * station table is offered. The View argument is unused.
     */
    public void xuanzeTCCLX(View v) {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AddParkActivity.this, R.style.BottomSheetDialog);
        View bottomSheetView = LayoutInflater.from(AddParkActivity.this).inflate(R.layout.bottom_sheet_layout_tcclx, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        // 注册事件，并且关闭底部sheet
        bottomSheetDialog.show();
        bottomSheetView.findViewById(R.id.jctc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//机场停车
                AddParkActivity.this.tv_tcclx.setText("机场停车");
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetView.findViewById(R.id.gttc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//高铁停车
                AddParkActivity.this.tv_tcclx.setText("高铁停车");
                bottomSheetDialog.dismiss();
            }
        });
        // Cancel only closes the sheet and leaves any earlier type text unchanged.
        bottomSheetView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Opens a single-column picker over the station table that matches the current parking type
     * and stores the chosen row. Only the text 机场停车, compared ignoring case, selects the airport
     * tables. Any other text, including whatever tv_tcclx shows before a type is picked, falls
     * through to the train tables.
     */
    public void xuanzeJCGTZ(View v) {
        List<String> xuanzeJCGTZList = new ArrayList<>();
        List<String> xuanzeJCGTZCityNameList = new ArrayList<>();
        List<String> xuanzeJCGTZCityAllAbbrevateList = new ArrayList<>();
        List<String> xuanzeJCGTZNameFirstAbbrevateList = new ArrayList<>();
        if ("机场停车".equalsIgnoreCase(tv_tcclx.getText().toString())) {
            xuanzeJCGTZList = Arrays.asList(airports);
            xuanzeJCGTZCityNameList = Arrays.asList(airportsCityNames);
            xuanzeJCGTZCityAllAbbrevateList = Arrays.asList(airportsCityAllAbbrevate);
            xuanzeJCGTZNameFirstAbbrevateList = Arrays.asList(airportsNameFirstAbbrevate);
        } else {
            xuanzeJCGTZList = Arrays.asList(trains);
            xuanzeJCGTZCityNameList = Arrays.asList(trainsCityNames);
            xuanzeJCGTZCityAllAbbrevateList = Arrays.asList(trainsCityAllAbbrevate);
            xuanzeJCGTZNameFirstAbbrevateList = Arrays.asList(trainsNameFirstAbbrevate);
        }
        // Final copies let the anonymous listener capture the lists chosen above.
        final List<String> finalXuanzeJCGTZList = xuanzeJCGTZList;
        final List<String> finalXuanzeJCGTZCityNameList = xuanzeJCGTZCityNameList;
        final List<String> finalXuanzeJCGTZCityAllAbbrevateList = xuanzeJCGTZCityAllAbbrevateList;
        final List<String> finalXuanzeJCGTZNameFirstAbbrevateList = xuanzeJCGTZNameFirstAbbrevateList;

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in the list given to setPicker, and the same index is
                // read from all four lists. For example, row 1 of the airport tables yields
                // 北京首都机场, 北京, BJ and B.
                AddParkActivity.this.choosedJCGTZName = finalXuanzeJCGTZList.get(options1);
                AddParkActivity.this.choosedJCGTZCityName = finalXuanzeJCGTZCityNameList.get(options1);
                AddParkActivity.this.choosedJCGTZNameCityAllAbbrevate = finalXuanzeJCGTZCityAllAbbrevateList.get(options1);
                AddParkActivity.this.choosedJCGTZNameFirstAbbrevate = finalXuanzeJCGTZNameFirstAbbrevateList.get(options1);
                Log.d("AAAAAAAA选择的机场高铁站的名字", choosedJCGTZName);
                Log.d("AAAAAAAA选择机场高铁站所在城市的中文名", choosedJCGTZCityName);
                Log.d("AAAAAAAA选择机场高铁站所在城市的全部缩写", choosedJCGTZNameCityAllAbbrevate);
                Log.d("AAAAAAAA选择机场高铁站的名字的第一个字缩写", choosedJCGTZNameFirstAbbrevate);
                // The station text set here is what submission validates and posts as
                // destinationName.
                AddParkActivity.this.tv_jcgtz.setText(choosedJCGTZName);
            }
        })
                .setTitleText("选择")
                .setTitleColor(Color.GRAY)
                .setTitleSize(15)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setLineSpacingMultiplier(2)
                .build();
        // Only the names are shown; the listener reads the other three lists back by index.
        pvOptions.setPicker(xuanzeJCGTZList);//添加数据
        pvOptions.show();
    }

    /**
     * Validates the form, then posts the step-one data. The first failing check shows a dialog and
     * returns without sending any request. The checks run in this order: station, park name, at
     * least one of indoor or outdoor, then navigation address.
     */
    public void addDSHParkRecordFirst(View v) {

        User userInfo = SharedPreUtil.getUserInfo(AddParkActivity.this);

        // Every whitespace run is removed, so a name made only of spaces becomes empty and fails
        // the check below; for example, " A B " becomes "AB".
        String parkName = srtccmc.getText().toString().replaceAll("\\s+", "");
        String parkTel = userInfo.getTel();
        String type = tv_tcclx.getText().toString();
        String cityName = choosedJCGTZCityName;
        String dhAddress = srdhdz.getText().toString();
        String billingType = "";
        // Billing type is 0 when the 24-hour radio button is checked and 1 otherwise, so 1 is
        // posted even when neither button is checked.
        if (radio24xh.isChecked()) {
            billingType = "0";  //24小时停车
        } else {
            billingType = "1";  //自然日停车
        }
        String destinationName = tv_jcgtz.getText().toString();
        String supportOutside = "";
        // Each checkbox becomes a "1" or "0" string; both being "0" is rejected below.
        if (checkShiwai.isChecked()) {
            supportOutside = "1";
        } else {
            supportOutside = "0";
        }
        String supportInside = "";
        if (checkShinei.isChecked()) {
            supportInside = "1";
        } else {
            supportInside = "0";
        }
        String abbreviate = choosedJCGTZNameFirstAbbrevate;
        String cityNameAbbreviate = choosedJCGTZNameCityAllAbbrevate;
        if (destinationName == null || "".equalsIgnoreCase(destinationName)) {
            // Tips go through myTipDiaHandler, so the dialog is shown from the main thread's queue
            // after this method has returned.
            Message message = new Message();
            message.obj = "请选择机场高铁站";
            myTipDiaHandler.sendMessage(message);
            return;
        }

        if (parkName == null || "".equalsIgnoreCase(parkName)) {
            Message message = new Message();
            message.obj = "请输入停车场名称";
            myTipDiaHandler.sendMessage(message);
            return;
        }

        if ("0".equalsIgnoreCase(supportOutside) && "0".equalsIgnoreCase(supportInside)) {
            Message message = new Message();
            message.obj = "请选择室内外停车";
            myTipDiaHandler.sendMessage(message);
            return;
        }

        // The address is checked without trimming, so an address of spaces alone passes.
        if (dhAddress == null || "".equalsIgnoreCase(dhAddress)) {
            Message message = new Message();
            message.obj = "请输入导航能到达的地址";
            myTipDiaHandler.sendMessage(message);
            return;
        }


        // Shows the mask before the request is built; both callbacks below send the matching end
        // message before doing anything else with the result.
        startShowProgressHandler.sendEmptyMessage(-1);

        // Parameters and the URL are set on the instance from getInstance, and createPOSTMethod3
        // then builds the request from them, so the calls must come in this order.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.addParam("parkName", parkName);
        okHttpUtils.addParam("parkTel", parkTel);
        okHttpUtils.addParam("type", type);
        okHttpUtils.addParam("cityName", cityName);
        okHttpUtils.addParam("dhAddress", dhAddress);
        okHttpUtils.addParam("billingType", billingType);
        okHttpUtils.addParam("destinationName", destinationName);
        okHttpUtils.addParam("supportOutside", supportOutside);
        okHttpUtils.addParam("supportInside", supportInside);
        okHttpUtils.addParam("abbreviate", abbreviate);
        okHttpUtils.addParam("cityNameAbbreviate", cityNameAbbreviate);
        okHttpUtils.addParam("uniqueid", userInfo.getUseruniqueid());
        okHttpUtils.setUrl(Constants.BASE_URL + "/addDSHParkRecordFirst");
        Request request = okHttpUtils.createPOSTMethod3();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread rather than the main thread,
        // which is why they reach views only through Handlers and runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try {
                    // The 200 ms pause blocks only the worker thread and delays when the mask is
                    // hidden.
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                AddParkActivity.this.endShowProgressHandler.sendEmptyMessage(-1);
                // A failure ends with a toast sent through showMessageHandler.
                AddParkActivity.this.showMessageHandlerUser("网络开小差了，请稍后再试");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AddParkActivity.this.endShowProgressHandler.sendEmptyMessage(-1);
                // Only status 200 counts as success, and the raw body text is taken as the pending
                // record id.
                if (response.code() == 200) {
                    String user = response.body().string();
                    // The id is kept in the static Constants.DSHUID and is also passed in the
                    // intent below.
                    Constants.DSHUID = user;
                    Log.d("AAAAAA第一步提交的待审核ID是：", Constants.DSHUID);

                    final String dshUid = user;
                    // Starting the next activity is posted to the main thread. This activity is
                    // not finished, so the filled form stays on the back stack.
                    AddParkActivity.this.runOnUiThread(() -> {
                        Intent jumpIntent = new Intent(AddParkActivity.this, AddParkSecondActivity.class);
                        jumpIntent.putExtra("dshParkUid", dshUid);
                        jumpIntent.putExtra("parkName", parkName);
                        AddParkActivity.this.startActivity(jumpIntent);
                    });
                } else {
                    // Any other status only closes the response; the mask was already hidden above
                    // and no message is shown.
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A Handler built without arguments binds to the Looper of the creating thread. These fields
     * are initialized while the activity is constructed on the main thread, so every handleMessage
     * here runs on the main thread.
     */
    private Handler myTipDiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String; every sender in this class puts one there.
            String dialogString = (String) msg.obj;
            AddParkActivity.this.myTipDialog(dialogString);
        }
    };

    /**
     * Builds a non-cancelable dialog with one button. The content view is set on the window after
     * show because AlertDialog installs its own layout when it is first shown. The cancel button
     * is hidden, so only OK closes the dialog.
     */
    private void myTipDialog(String message) {
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(AddParkActivity.this).inflate(R.layout.dialog_style_one, null);
        Dialog dialog = new AlertDialog.Builder(AddParkActivity.this).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(diaView);
        Button okButton = diaView.findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button cancelButton = diaView.findViewById(R.id.dialog_cancel);
        cancelButton.setVisibility(View.GONE);
        ((TextView) diaView.findViewById(R.id.dialog_msg)).setText(message);
        okButton.setText("确认");
    }

    /**
     * Shows the mask and starts the ring animation; endShowProgressHandler undoes both, so the two
     * must be sent in pairs.
     */
    private Handler startShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AddParkActivity.this.newProgressBar.setVisibility(View.VISIBLE);
            lvCircularRing.startAnim();
        }
    };
    private Handler endShowProgressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AddParkActivity.this.newProgressBar.setVisibility(View.GONE);
            lvCircularRing.stopAnim();
        }
    };
    private Handler showMessageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String message = (String) msg.obj;
            ToastUtil.showMessage(AddParkActivity.this, message);
        }
    };

    /**
     * Wraps the text in a Message so a toast can be requested from the OkHttp worker thread.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }
}
