/*
 * Shows the settings of a merchant's parks, each with its review status, and sends edits off to
 * separate setting screens. onCreate builds the park list from a JSON extra, binds the views and
 * wires a park picker plus one button per setting. onResume, and each new pick, start ten
 * asynchronous OkHttp checks, one per section. Each check caches a 200 body in SharedPreUtil under
 * the park number and a section key, and replays that cache when the network fails. On the UI
 * thread it switches the section's no-record, pending or passed labels and copies record values
 * into the selected Park or into fields. Most edit buttons refuse to open while their section's
 * pending label is visible.
 */
package com.wellevel.shang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.entity.SJDSHRecord;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;
import com.wellevel.shang.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one block of status views per setting section, plus content rows, buttons and the selected
 * park's state. In each section that a check method handles, the five status views are switched as
 * a set, so only the no-record label, the pending pair or the passed pair shows at a time.
 * parkList and choosedParkPosition pick the Park that fills the screen. The check callbacks write
 * pending or passed record values back into that Park, so later button clicks forward the newest
 * submitted values rather than only the values from the start extras.
 */
public class ParkSettingActivity extends AppCompatActivity {
    private TextView choose_park_name;

    /**
     * Status views for the shineiwaikg section. NoShRecord shows when there is no review record,
     * Sh1 and Sh2 show a pending record, and PassSh1 and PassSh2 show a passed one. The same
     * five-view pattern repeats for most sections below. The visibility of each section's Sh1 view
     * is what its edit button tests before it allows a change, so these views act as both display
     * and edit lock.
     */
    private TextView tv_shineiwaikg_NoShRecord;
    private TextView tv_showShineiwaikgSh1;
    private TextView tv_showShineiwaikgSh2;
    private TextView tv_showShineiwaikgPassSh1;
    private TextView tv_showShineiwaikgPassSh2;

    private TextView tv_wenxintishi_NoShRecord;
    private TextView tv_showWenxintishiSh1;
    private TextView tv_showWenxintishiSh2;
    private TextView tv_showWenxintishiPassSh1;
    private TextView tv_showWenxintishiPassSh2;

    private TextView tv_stop_accept_NoShRecord;
    private TextView tv_showStopAcceptSh1;
    private TextView tv_showStopAcceptSh2;
    private TextView tv_showStopAcceptPassSh1;
    private TextView tv_showStopAcceptPassSh2;

    private TextView tv_parkSpaceCount_NoShRecord;
    private  TextView  tv_showParkSpaceCountSh1;
    private TextView tv_showParkSpaceCountSh2;
    private TextView tv_showParkSpaceCountPassSh1;
    private TextView tv_showParkSpaceCountPassSh2;

    private TextView tv_parktelNoShRecord;
    private TextView tv_showParktelSh1;
    private TextView tv_showParktelSh2;
    private TextView tv_showParktelPassSh1;
    private TextView tv_showParktelPassSh2;

    /**
     * No method in this class changes the visibility of these five full-reduction status views;
     * only manjianContent gets new text, from checkAuditPriceTable. Whatever visibility the layout
     * gives showManjianSh1 therefore decides whether btn_manjian_setting is blocked.
     */
    private TextView manjian_NoShRecord;
    private TextView showManjianSh1;
    private TextView showManjianSh2;

    private TextView showManjianPassSh1;
    private TextView showManjianPassSh2;

    /**
     * Review status of the price table, shared by the inside and outside tables. A pending record
     * shows Sh1 and Sh2 for both sides at once, and shzPriceTableType then tells the inside and
     * outside buttons which of them to block.
     */
    private TextView tv_priceTableNoShRecord;
    private TextView tv_showPriceTableSh1;
    private TextView tv_showPriceTableSh2;
    private TextView tv_showPriceTablePassSh1;
    private TextView tv_showPriceTablePassSh2;


    private TextView tvImgNoShRecord;
    private TextView tv_showImgSh1;
    private TextView tv_showImgSh2;
    private TextView tv_showImgPassSh1;
    private TextView tv_showImgPassSh2;

    private TextView tvVideoNoShRecord;
    private TextView tv_showVideoSh1;
    private TextView tv_showVideoSh2;

    private TextView tv_showVideoPassSh1;
    private TextView tv_showVideoPassSh2;


    private TextView tv_holidayNoShRecord;
    private TextView tv_showHolidaySh1;
    private TextView tv_showHolidaySh2;
    private TextView tv_showHolidayPassSh1;
    private TextView tv_showHolidayPassSh2;


    private TextView tv_freeTimeNoShRecord;
    private TextView tv_showFreetimeSh1;
    private TextView tv_showFreetimeSh2;
    private TextView tv_showFreetimePassSh1;
    private TextView tv_showFreetimePassSh2;


    private TextView btn_uploadParkImage;
    private TextView btn_uploadParkVideo;


    /**
     * The two charge tables and the pricetable3333 and pricetable4444 layouts are shown or hidden
     * in pairs, inside with inside and outside with outside. They follow the selected park's
     * supportInside and supportOutside flags, both in onResume and after a park is picked.
     */
    private TableLayout charge_tableLayoutInside;
    private TableLayout charge_tableLayoutOutside;
    private LinearLayout pricetable3333;
    private LinearLayout pricetable4444;
    /**
     * Inside price cells. The seven views take in1 to in7 as plain text, and tv_inside_gte81 wraps
     * in8 in a sentence giving the daily price from day 8 onward. The outside block below mirrors
     * this with out1 to out8.
     */
    private TextView tv_inside_zongji_yi1;
    private TextView tv_inside_zongji_er1;
    private TextView tv_inside_zongji_san1;
    private TextView tv_inside_zongji_si1;
    private TextView tv_inside_zongji_wu1;
    private TextView tv_inside_zongji_liu1;
    private TextView tv_inside_zongji_qi1;
    private TextView tv_inside_gte81;

    private TextView tv_outside_zongji_yi1;
    private TextView tv_outside_zongji_er1;
    private TextView tv_outside_zongji_san1;
    private TextView tv_outside_zongji_si1;
    private TextView tv_outside_zongji_wu1;
    private TextView tv_outside_zongji_liu1;
    private TextView tv_outside_zongji_qi1;
    private TextView tv_outside_gte81;

    /**
     * Edit buttons, one per section. Each handler either shows the under-review toast or opens a
     * setting screen with the selected park's current values.
     */
    private TextView btn_inside_pricetable_setting;
    private TextView btn_outside_pricetable_setting;
    private TextView btn_parktel_setting;
    private TextView btn_parkSpaceCount_setting;
    private TextView btn_shineiwaikg_setting;
    private TextView btn_wenxintishi_setting;
    private TextView btn_stop_accept_setting;
    private TextView btn_holiay_setting;
    private TextView btn_freeTime_setting;
    private TextView btn_manjian_setting;


    /**
     * Park number of the selected park. It is the request parameter or URL path segment for all
     * ten checks and the cache key given to SharedPreUtil. Each success callback also compares it
     * with the number it captured at send time, so results for a park that is no longer selected
     * are dropped.
     */
    private String choosedParkNumber;
    /**
     * Price table type of a pending review record, read from the data's priceTableType, for
     * example "inside", "outside" or "inside|outside". It is assigned only when the state is "0",
     * and nothing here clears it, so it keeps the last pending type seen.
     */
    private String shzPriceTableType;

    /**
     * Content rows and their text views show the current value of each setting, taken from the
     * Park after a check has merged in any record. Each check decides whether its row is shown.
     */
    private TextView wenxintishiContent;
    private TextView parktelContent;

    private TextView stop_acceptContent;
    private TextView manjianContent;
    private TextView parkSpaceCountContent;

    private TextView holidayContent;
    private TextView tv_freeTimeEditText;

    private TextView shineiwaikgContent;
    private LinearLayout ll_holidayContent;
    private LinearLayout ll_shineiwaikg_setting_first;
    private LinearLayout ll_wenxintishiContent;
    private LinearLayout ll_shineiwaikgContent;
    private LinearLayout ll_stop_acceptContent;
    private LinearLayout ll_parktelContent;
    private LinearLayout ll_parkSpaceCountContent;
    private LinearLayout rl_manjianContent;


    /**
     * Parks parsed from the "parks" array of the start extras, in array order. The picker index,
     * choosedParkPosition and this list all share that order. The check callbacks change the
     * selected Park in place with record values, so this list, not the original extra, holds the
     * values that buttons forward.
     */
    private List<Park> parkList=new ArrayList<>();


    /**
     * Image review state from the last image check: "-1" when there is no record, otherwise the
     * record's state string. It is null until the first response or cache replay. It is forwarded
     * to ParkImageSetting together with shimgs_path, the pending image path.
     */
    private String shimgs_state;
    private String shimgs_path;
    private String shvideo_state;
    private String shvideo_path;

    /**
     * Gate for the free-time submission. At 1 the OK button may send once, and a press lowers it
     * to 0. Only a failed or non-200 reply raises it back, on the UI thread. After a successful
     * submit it stays at 0, so later OK presses in this activity instance return at once.
     */
    private int clickCount=1;

    /**
     * Index of the selected park in parkList and in the picker names. It stays 0 when no park
     * number in the list matches the extra.
     */
    private int choosedParkPosition;


    private String shmanjian_state;
    /**
     * Full-reduction tiers as strings, inside first and then outside: manN is the threshold and
     * manNoff the amount off for tier N. checkAuditPriceTable reloads them from the Park and then
     * from a review record if there is one, turning null or empty into "0". A threshold of "0"
     * marks an unused tier.
     */
    private String man1="0",man2="0",man3="0",man1off="0",man2off="0", man3off="0";
    private String man1Out="0",man2Out="0",man3Out="0",man1offOut="0",man2offOut="0", man3offOut="0";
    /**
     * True once checkAuditPriceTable has loaded the tiers from a review record; the price setting
     * buttons then send the man fields instead of the Park's own discount values. It is set back
     * to false synchronously when a new check starts, before any reply arrives.
     */
    private boolean getManjianSJDSHRecordFlag=false;
    /**
     * True when the price table record is pending (state "0"); the price setting buttons then add
     * a manjianSHZ extra. It is reset together with getManjianSJDSHRecordFlag at the start of each
     * price table check.
     */
    private  boolean manjianSHZ=false;


    /**
     * Static reference to the live instance. showSubmitFreeTimeTipDialog uses it to inflate and
     * build its dialog. It is set in onCreate and cleared in onDestroy, but only while it still
     * points at the instance being destroyed.
     */
    static Context CONTEXT;

    // Shows the String carried in msg.obj as a toast
    private Handler showMessageHandler = new Handler(){

        // The Handler is created during field initialisation on the main thread with the
        // no-argument constructor, so it binds to the main Looper. OkHttp callbacks on background
        // threads can therefore post text here, and the toast is shown on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String showMessage=(String) msg.obj;
            ToastUtil.showMessage(ParkSettingActivity.this,showMessage);
        }

    };

    /**
     * Sets up the screen: window flags, view binding, the park list from the extras and every
     * click listener. No check request is sent here; onResume, which follows onCreate, starts the
     * first round of checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_setting);

        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //布局保持稳定并延伸到状态栏下
        int flag = window.getDecorView().getSystemUiVisibility();
        // OR-ing keeps whatever system UI flags the decor view already had and only adds the
        // stable and full-screen layout bits, so no flag set elsewhere is cleared. The status bar
        // colour is then set to 0, which is fully transparent in ARGB.
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(flag);
        //设置状态栏颜色
        window.setStatusBarColor(0);


        // Stored before any dialog can open, because showSubmitFreeTimeTipDialog builds its dialog
        // from CONTEXT rather than from this.
        CONTEXT=this;

        // The back arrow just finishes the activity; nothing is saved, since every edit is
        // submitted from its own screen or dialog.
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        ((TextView)findViewById(R.id.tv_head_title)).setText("车场设置");


        // Every view used by the check callbacks is bound here, before onResume starts the
        // requests, so the Runnables those callbacks post find their fields set.
        tvImgNoShRecord = (TextView) findViewById(R.id.img_NoShRecord);
        tv_showImgSh1 = (TextView) findViewById(R.id.showImgSh1);
        tv_showImgSh2 = (TextView) findViewById(R.id.showImgSh2);
        tv_showImgPassSh1 = (TextView) findViewById(R.id.showImgPassSh1);
        tv_showImgPassSh2 = (TextView) findViewById(R.id.showImgPassSh2);
        tvVideoNoShRecord = (TextView) findViewById(R.id.video_NoShRecord);
        tv_showVideoSh1 = (TextView) findViewById(R.id.showVideoSh1);
        tv_showVideoSh2 = (TextView) findViewById(R.id.showVideoSh2);
        tv_showVideoPassSh1 = (TextView) findViewById(R.id.showVideoPassSh1);
        tv_showVideoPassSh2 = (TextView) findViewById(R.id.showVideoPassSh2);
        tv_priceTableNoShRecord = (TextView) findViewById(R.id.priceTable_NoShRecord);
        tv_showPriceTableSh1 = (TextView) findViewById(R.id.showPriceTableSh1);
        tv_showPriceTableSh2 = (TextView) findViewById(R.id.showPriceTableSh2);
        tv_showPriceTablePassSh1 = (TextView) findViewById(R.id.showPriceTablePassSh1);
        tv_showPriceTablePassSh2 = (TextView) findViewById(R.id.showPriceTablePassSh2);

        pricetable3333 = (LinearLayout) findViewById(R.id.pricetable3333);
        pricetable4444= (LinearLayout) findViewById(R.id.pricetable4444);


        charge_tableLayoutInside = (TableLayout) findViewById(R.id.charge_tableLayoutInside);
        charge_tableLayoutOutside = (TableLayout) findViewById(R.id.charge_tableLayoutOutside);

        //内场收费信息展示
        tv_inside_zongji_yi1 = (TextView) findViewById(R.id.tv_inside_zongji_yi1);
        tv_inside_zongji_er1 = (TextView) findViewById(R.id.tv_inside_zongji_er1);
        tv_inside_zongji_san1 = (TextView) findViewById(R.id.tv_inside_zongji_san1);
        tv_inside_zongji_si1 = (TextView) findViewById(R.id.tv_inside_zongji_si1);
        tv_inside_zongji_wu1 = (TextView) findViewById(R.id.tv_inside_zongji_wu1);
        tv_inside_zongji_liu1 = (TextView) findViewById(R.id.tv_inside_zongji_liu1);
        tv_inside_zongji_qi1 = (TextView) findViewById(R.id.tv_inside_zongji_qi1);
        tv_inside_gte81 = (TextView) findViewById(R.id.inside_gte81);



        //外场收费信息展示
        tv_outside_zongji_yi1 = (TextView) findViewById(R.id.tv_outside_zongji_yi1);
        tv_outside_zongji_er1 = (TextView) findViewById(R.id.tv_outside_zongji_er1);
        tv_outside_zongji_san1 = (TextView) findViewById(R.id.tv_outside_zongji_san1);
        tv_outside_zongji_si1 = (TextView) findViewById(R.id.tv_outside_zongji_si1);
        tv_outside_zongji_wu1 = (TextView) findViewById(R.id.tv_outside_zongji_wu1);
        tv_outside_zongji_liu1 = (TextView) findViewById(R.id.tv_outside_zongji_liu1);
        tv_outside_zongji_qi1 = (TextView) findViewById(R.id.tv_outside_zongji_qi1);
        tv_outside_gte81= (TextView) findViewById(R.id.outside_gte81);



        tv_holidayNoShRecord = (TextView) findViewById(R.id.holiday_NoShRecord);
        tv_showHolidaySh1 = (TextView) findViewById(R.id.showHolidaySh1);
        tv_showHolidaySh2 = (TextView) findViewById(R.id.showHolidaySh2);
        tv_showHolidayPassSh1 = (TextView) findViewById(R.id.showHolidayPassSh1);
        tv_showHolidayPassSh2 = (TextView) findViewById(R.id.showHolidayPassSh2);
        ll_holidayContent = (LinearLayout) findViewById(R.id.rl_holidayContent);
        holidayContent = (TextView) findViewById(R.id.holidayContent);


        tv_parktelNoShRecord = (TextView) findViewById(R.id.parktel_NoShRecord);
        tv_showParktelSh1 = (TextView) findViewById(R.id.showParktelSh1);
        tv_showParktelSh2 = (TextView) findViewById(R.id.showParktelSh2);
        tv_showParktelPassSh1 = (TextView) findViewById(R.id.showParktelPassSh1);
        tv_showParktelPassSh2 = (TextView) findViewById(R.id.showParktelPassSh2);
        ll_parktelContent= (LinearLayout) findViewById(R.id.rl_parktelContent);
        parktelContent = (TextView) findViewById(R.id.parktelContent);

        tv_freeTimeNoShRecord = (TextView) findViewById(R.id.freeTime_NoShRecord);
        tv_showFreetimeSh1 = (TextView) findViewById(R.id.showFreeTimeSh1);
        tv_showFreetimeSh2 = (TextView) findViewById(R.id.showFreeTimeSh2);
        tv_showFreetimePassSh1 = (TextView) findViewById(R.id.showFreeTimePassSh1);
        tv_showFreetimePassSh2 = (TextView) findViewById(R.id.showFreeTimePassSh2);
        tv_freeTimeEditText= (TextView) findViewById(R.id.freeTimeEditText);

        tv_stop_accept_NoShRecord = (TextView) findViewById(R.id.stop_accept_NoShRecord);
        tv_showStopAcceptSh1 = (TextView) findViewById(R.id.showStopAcceptSh1);
        tv_showStopAcceptSh2 = (TextView) findViewById(R.id.showStopAcceptSh2);
        tv_showStopAcceptPassSh1 = (TextView) findViewById(R.id.showStopAcceptPassSh1);
        tv_showStopAcceptPassSh2 = (TextView) findViewById(R.id.showStopAcceptPassSh2);
        ll_stop_acceptContent= (LinearLayout) findViewById(R.id.rl_stop_acceptContent);
        stop_acceptContent= (TextView) findViewById(R.id.stop_acceptContent);

        tv_parkSpaceCount_NoShRecord = (TextView) findViewById(R.id.parkSpaceCount_NoShRecord);
        tv_showParkSpaceCountSh1 = (TextView) findViewById(R.id.showParkSpaceCountSh1);
        tv_showParkSpaceCountSh2 = (TextView) findViewById(R.id.showParkSpaceCountSh2);
        tv_showParkSpaceCountPassSh1 = (TextView) findViewById(R.id.showParkSpaceCountPassSh1);
        tv_showParkSpaceCountPassSh2 = (TextView) findViewById(R.id.showParkSpaceCountPassSh2);
        ll_parkSpaceCountContent= (LinearLayout) findViewById(R.id.ll_parkSpaceCountContent);
        parkSpaceCountContent = (TextView) findViewById(R.id.parkSpaceCountContent);

        manjian_NoShRecord = (TextView) findViewById(R.id.manjian_NoShRecord);
        showManjianSh1 = (TextView) findViewById(R.id.showManjianSh1);
        showManjianSh2 = (TextView) findViewById(R.id.showManjianSh2);
        showManjianPassSh1 = (TextView) findViewById(R.id.showManjianPassSh1);
        showManjianPassSh2 = (TextView) findViewById(R.id.showManjianPassSh2);
        rl_manjianContent= (LinearLayout) findViewById(R.id.rl_manjianContent);
        manjianContent = (TextView) findViewById(R.id.manjianContent);


        btn_uploadParkImage= (TextView) findViewById(R.id.btn_uploadParkImage);
        btn_uploadParkVideo= (TextView) findViewById(R.id.btn_uploadParkVideo);
        btn_inside_pricetable_setting= (TextView) findViewById(R.id.btn_inside_pricetable_setting);
        btn_outside_pricetable_setting= (TextView) findViewById(R.id.btn_outside_pricetable_setting);
        btn_holiay_setting= (TextView) findViewById(R.id.btn_holiay_setting);
        btn_parktel_setting= (TextView) findViewById(R.id.btn_parktel_setting);
        btn_freeTime_setting= (TextView) findViewById(R.id.btn_freeTime_setting);
        btn_stop_accept_setting= (TextView) findViewById(R.id.btn_stop_accept_setting);
        btn_parkSpaceCount_setting= (TextView) findViewById(R.id.btn_parkSpaceCount_setting);
        btn_manjian_setting= (TextView) findViewById(R.id.btn_manjian_setting);

        tv_wenxintishi_NoShRecord = (TextView) findViewById(R.id.wenxintishi_NoShRecord);
        tv_showWenxintishiSh1 = (TextView) findViewById(R.id.showWenxintishiSh1);
        tv_showWenxintishiSh2 = (TextView) findViewById(R.id.showWenxintishiSh2);
        tv_showWenxintishiPassSh1 = (TextView) findViewById(R.id.showWenxintishiPassSh1);
        tv_showWenxintishiPassSh2 = (TextView) findViewById(R.id.showWenxintishiPassSh2);
        ll_wenxintishiContent = (LinearLayout) findViewById(R.id.ll_wenxintishiContent);
        wenxintishiContent= (TextView) findViewById(R.id.wenxintishiContent);
        btn_wenxintishi_setting= (TextView) findViewById(R.id.btn_wenxintishi_setting);


        tv_shineiwaikg_NoShRecord = (TextView) findViewById(R.id.shineiwaikg_NoShRecord);
        tv_showShineiwaikgSh1 = (TextView) findViewById(R.id.showShineiwaikgSh1);
        tv_showShineiwaikgSh2= (TextView) findViewById(R.id.showShineiwaikgSh2);
        tv_showShineiwaikgPassSh1 = (TextView) findViewById(R.id.showShineiwaikgPassSh1);
        tv_showShineiwaikgPassSh2 = (TextView) findViewById(R.id.showShineiwaikgPassSh2);
        ll_shineiwaikgContent = (LinearLayout) findViewById(R.id.ll_shineiwaikgContent);
        shineiwaikgContent= (TextView) findViewById(R.id.shineiwaikgContent);
        btn_shineiwaikg_setting= (TextView) findViewById(R.id.btn_shineiwaikg_setting);

        // Bound once and hidden at first. It becomes visible only when the selected park supports
        // both inside and outside, and nothing in this class hides it again afterwards.
        ll_shineiwaikg_setting_first= (LinearLayout) findViewById(R.id.ll_shineiwaikg_setting_first);
        ll_shineiwaikg_setting_first.setVisibility(View.GONE);


        TextView tv_park_image_setting,tv_park_video_setting,tv_park_priceTable_setting,tv_park_holiday_setting,tv_parktel_setting,tv_freeTime_setting,tv_stop_accept_setting,tv_parkSpaceCount_setting;
        tv_park_image_setting=(TextView)findViewById(R.id.tv_park_image_setting);
        tv_park_video_setting=(TextView)findViewById(R.id.tv_park_video_setting);
        tv_park_priceTable_setting=(TextView)findViewById(R.id.tv_park_priceTable_setting);
        tv_park_holiday_setting=(TextView)findViewById(R.id.tv_park_holiday_setting);
        tv_parktel_setting=(TextView)findViewById(R.id.tv_parktel_setting);
        tv_freeTime_setting=(TextView)findViewById(R.id.tv_freeTime_setting);
        tv_stop_accept_setting=(TextView)findViewById(R.id.tv_stop_accept_setting);
        tv_parkSpaceCount_setting=(TextView)findViewById(R.id.tv_parkSpaceCount_setting);
        // getPaint returns each TextView's own paint, so setting fake bold on it makes these eight
        // section headers draw bold without a typeface change.
        TextPaint image_paint = tv_park_image_setting.getPaint();
        TextPaint video_paint=tv_park_video_setting.getPaint();
        TextPaint priceTable_paint=tv_park_priceTable_setting.getPaint();
        TextPaint holiday_paint=tv_park_holiday_setting.getPaint();
        TextPaint parktel_paint=tv_parktel_setting.getPaint();
        TextPaint freeTime_paint=tv_freeTime_setting.getPaint();
        TextPaint stopAccept_paint=tv_stop_accept_setting.getPaint();
        TextPaint parkSpace_paint=tv_parkSpaceCount_setting.getPaint();
        image_paint.setFakeBoldText(true);
        video_paint.setFakeBoldText(true);
        priceTable_paint.setFakeBoldText(true);
        holiday_paint.setFakeBoldText(true);
        parktel_paint.setFakeBoldText(true);
        freeTime_paint.setFakeBoldText(true);
        stopAccept_paint.setFakeBoldText(true);
        parkSpace_paint.setFakeBoldText(true);



        //选择车场
        choose_park_name=(TextView)findViewById(R.id.choose_park_name);
        // The start intent must carry extras with allMerchantParkDetailStr, a JSON object holding
        // a "parks" array, and parkNumber, the park to preselect.
        Bundle bundle = ParkSettingActivity.this.getIntent().getExtras();
        String allMerchantParkDetailStr = bundle.getString("allMerchantParkDetailStr");
        choosedParkNumber=bundle.getString("parkNumber");


        JSONObject allMerchantParkDetail = JSONObject.parseObject(allMerchantParkDetailStr);
        JSONArray parks = allMerchantParkDetail.getJSONArray("parks");


        // Each park object is turned into a Park with fastjson. A park whose number matches the
        // extra, ignoring case, becomes the selection. With duplicate numbers the last match wins;
        // with no match the selection stays at index 0.
        if (parks != null) {
            parkList = new ArrayList<>();
            for (int i = 0; i < parks.size(); i++) {
                JSONObject jsonObject = parks.getJSONObject(i);
                Park parkInfo = jsonObject.toJavaObject(Park.class);
                parkList.add(parkInfo);
                if(parkInfo.getParkNumber().equalsIgnoreCase(choosedParkNumber)){
                    choosedParkPosition=i;
                }

            }
        }



        // Park names in list order feed both the header text and the picker. For example, parks
        // [A, B] with the extra matching B give position 1, and the header shows B.
        final List<String> dataset = new LinkedList<>();
        for(int i=0;i<parkList.size();i++){
            dataset.add(parkList.get(i).getParkName());
        }
        choose_park_name.setText(dataset.get(choosedParkPosition));

        choose_park_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reports options1 as an index into dataset, which has the same order
                // as parkList, so the same index selects the Park. A pick updates
                // choosedParkNumber first and then starts all ten checks, so every section reloads
                // for the new park.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(ParkSettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String tx = dataset.get(options1);
                        choose_park_name.setText(tx);

                        choosedParkPosition=options1;
                        choosedParkNumber=parkList.get(choosedParkPosition).getParkNumber();
                        //重新查询所选车场各项设置的审核记录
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


                        // Visibility follows the flags exactly: "0" hides a side's header and
                        // table, and "1" shows them. Any other value leaves that side as it was.
                        // onResume repeats this block.
                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("0")){
                            pricetable3333.setVisibility(View.GONE);
                            charge_tableLayoutInside.setVisibility(View.GONE);
                        }
                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("0")){
                            pricetable4444.setVisibility(View.GONE);
                            charge_tableLayoutOutside.setVisibility(View.GONE);
                        }


                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")){
                            pricetable3333.setVisibility(View.VISIBLE);
                            charge_tableLayoutInside.setVisibility(View.VISIBLE);
                        }
                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1")){
                            pricetable4444.setVisibility(View.VISIBLE);
                            charge_tableLayoutOutside.setVisibility(View.VISIBLE);
                        }


                        // The shineiwaikg setting row is offered only for parks that support both
                        // sides. For other parks it keeps whatever visibility it already had. The
                        // null check rebinds the view if the field is empty.
                        if("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())&&"1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())){
                            if(ll_shineiwaikg_setting_first==null) {
                                ll_shineiwaikg_setting_first = (LinearLayout) findViewById(R.id.ll_shineiwaikg_setting_first);
                            }
                            ll_shineiwaikg_setting_first.setVisibility(View.VISIBLE);

                        }



                    }
                }).build();
                // A new picker is built on every tap and filled with the name list; the selection
                // callback above does the real work.
                pvOptions.setPicker(dataset);
                pvOptions.show();
            }
        });



        //选择车场结束


        btn_uploadParkVideo= (TextView) findViewById(R.id.btn_uploadParkVideo);
        btn_inside_pricetable_setting= (TextView) findViewById(R.id.btn_inside_pricetable_setting);
        btn_outside_pricetable_setting= (TextView) findViewById(R.id.btn_outside_pricetable_setting);
        btn_holiay_setting= (TextView) findViewById(R.id.btn_holiay_setting);
        btn_parktel_setting= (TextView) findViewById(R.id.btn_parktel_setting);
        btn_freeTime_setting= (TextView) findViewById(R.id.btn_freeTime_setting);
        btn_stop_accept_setting= (TextView) findViewById(R.id.btn_stop_accept_setting);
        btn_parkSpaceCount_setting= (TextView) findViewById(R.id.btn_parkSpaceCount_setting);
        btn_manjian_setting= (TextView) findViewById(R.id.btn_manjian_setting);




        // Opens ParkImageSetting for the selected park with its current image, plus the review
        // state and pending path from the last image check. This button is not blocked while a
        // review is pending; the state is passed along instead.
        btn_uploadParkImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkSettingActivity.this, ParkImageSetting.class);
                intent.putExtra("parkNumber", choosedParkNumber);
                intent.putExtra("parkId", String.valueOf(parkList.get(choosedParkPosition).getId()));
                intent.putExtra("parkName", parkList.get(choosedParkPosition).getParkName());
                intent.putExtra("shimgs_state", shimgs_state);
                intent.putExtra("imagePath", parkList.get(choosedParkPosition).getImage());
                intent.putExtra("shimgs_path", shimgs_path);
                startActivity(intent);
            }
        });


        btn_uploadParkVideo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Video upload is not done on this screen. The button only opens a one-button tip
                // dialog with a fixed message.
                toTipDialog("请前往飞鱼泊车商家版微信小程序上传视频");


            }
        });

        btn_inside_pricetable_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {


                // Editing is refused only when the price table review is pending and its type
                // names this side. "inside|outside" contains both words and so blocks both
                // buttons, while a pending "outside" record leaves the inside button usable.
                // shzPriceTableType is read only when the visibility test has already passed.
                if(tv_showPriceTableSh1.getVisibility()==View.VISIBLE && shzPriceTableType.contains("inside") ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkInsidePriceSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("parkId", String.valueOf(parkList.get(choosedParkPosition).getId()));
                    intent.putExtra("parkName", parkList.get(choosedParkPosition).getParkName());

                    // The eight inside prices and the Park's three inside discount tiers are sent
                    // as extras. The man keys are filled from the Park first.
                    intent.putExtra("in1", parkList.get(choosedParkPosition).getIn1());
                    intent.putExtra("in2", parkList.get(choosedParkPosition).getIn2());
                    intent.putExtra("in3", parkList.get(choosedParkPosition).getIn3());
                    intent.putExtra("in4", parkList.get(choosedParkPosition).getIn4());
                    intent.putExtra("in5", parkList.get(choosedParkPosition).getIn5());
                    intent.putExtra("in6", parkList.get(choosedParkPosition).getIn6());
                    intent.putExtra("in7", parkList.get(choosedParkPosition).getIn7());
                    intent.putExtra("in8", parkList.get(choosedParkPosition).getIn8());
                    intent.putExtra("man1", parkList.get(choosedParkPosition).getOverPrice1());
                    intent.putExtra("man2", parkList.get(choosedParkPosition).getOverPrice2());
                    intent.putExtra("man3", parkList.get(choosedParkPosition).getOverPrice3());
                    intent.putExtra("man1off", parkList.get(choosedParkPosition).getDiscountPrice1());
                    intent.putExtra("man2off", parkList.get(choosedParkPosition).getDiscountPrice2());
                    intent.putExtra("man3off", parkList.get(choosedParkPosition).getDiscountPrice3());
                    // When a review record supplied the tiers, the same keys are put again with
                    // the man fields, and putExtra replaces the earlier values. manjianSHZ is
                    // added only for a pending record.
                    if (getManjianSJDSHRecordFlag) {
                        intent.putExtra("man1", man1);
                        intent.putExtra("man2", man2);
                        intent.putExtra("man3", man3);
                        intent.putExtra("man1off", man1off);
                        intent.putExtra("man2off", man2off);
                        intent.putExtra("man3off", man3off);
                        if(manjianSHZ) {
                            intent.putExtra("manjianSHZ", true);
                        }
                    }

                    startActivity(intent);
                }

            }
        });

        btn_outside_pricetable_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Outside counterpart of the inside button. It is refused when the pending type
                // contains "outside"; otherwise ParkOutsidePriceSetting gets out1 to out8 and the
                // outside tiers.
                if(tv_showPriceTableSh1.getVisibility()==View.VISIBLE && shzPriceTableType.contains("outside") ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkOutsidePriceSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("parkId", String.valueOf(parkList.get(choosedParkPosition).getId()));
                    intent.putExtra("parkName", parkList.get(choosedParkPosition).getParkName());

                    intent.putExtra("out1", parkList.get(choosedParkPosition).getOut1());
                    intent.putExtra("out2", parkList.get(choosedParkPosition).getOut2());
                    intent.putExtra("out3", parkList.get(choosedParkPosition).getOut3());
                    intent.putExtra("out4", parkList.get(choosedParkPosition).getOut4());
                    intent.putExtra("out5", parkList.get(choosedParkPosition).getOut5());
                    intent.putExtra("out6", parkList.get(choosedParkPosition).getOut6());
                    intent.putExtra("out7", parkList.get(choosedParkPosition).getOut7());
                    intent.putExtra("out8", parkList.get(choosedParkPosition).getOut8());
                    intent.putExtra("man1Out", parkList.get(choosedParkPosition).getOutsideOverPrice1());
                    intent.putExtra("man2Out", parkList.get(choosedParkPosition).getOutsideOverPrice2());
                    intent.putExtra("man3Out", parkList.get(choosedParkPosition).getOutsideOverPrice3());
                    intent.putExtra("man1offOut", parkList.get(choosedParkPosition).getOutsideDiscountPrice1());
                    intent.putExtra("man2offOut", parkList.get(choosedParkPosition).getOutsideDiscountPrice2());
                    intent.putExtra("man3offOut", parkList.get(choosedParkPosition).getOutsideDiscountPrice3());

                    // Outside tiers from the review record replace the Park's outside values under
                    // the same keys, as the inside button does.
                    if (getManjianSJDSHRecordFlag) {
                        intent.putExtra("man1Out", man1Out);
                        intent.putExtra("man2Out", man2Out);
                        intent.putExtra("man3Out", man3Out);
                        intent.putExtra("man1offOut", man1offOut);
                        intent.putExtra("man2offOut", man2offOut);
                        intent.putExtra("man3offOut", man3offOut);
                        if(manjianSHZ) {
                            intent.putExtra("manjianSHZ", true);
                        }
                    }
                    startActivity(intent);
                }

            }
        });

        btn_holiay_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Blocked while the holiday record is pending, since tv_showHolidaySh1 becomes
                // visible only for state "0".
                if(tv_showHolidaySh1.getVisibility()==View.VISIBLE ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkHolidaySettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // An empty increase_price is sent as "0"; any other value is sent as it is.
                    // The value may be a pending record's increase that checkDSHHolidayDateRecord
                    // copied into the Park.
                    if(parkList.get(choosedParkPosition).getIncrease_price().equalsIgnoreCase("")){
                        intent.putExtra("increase_price", "0");
                    }else{
                        intent.putExtra("increase_price", parkList.get(choosedParkPosition).getIncrease_price());
                    }
                    startActivity(intent);
                }

            }
        });

        btn_parktel_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Both phone numbers come from the Park. checkDSHParkTelRecord overwrites them
                // with the latest record's numbers when that record is pending or passed.
                if(tv_showParktelSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkTelSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("parktel1", parkList.get(choosedParkPosition).getParkTel());
                    intent.putExtra("parktel2", parkList.get(choosedParkPosition).getParkTel2());
                    startActivity(intent);
                }
            }
        });

        btn_freeTime_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(tv_showFreetimeSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    // Free time is chosen from four fixed minute values, 30, 60, 90 or 120, in a
                    // picker rather than on a separate screen. The chosen string goes to a
                    // confirmation dialog before anything is sent.
                    final List<String> data1List = new ArrayList<>();
                    data1List.add("30");
                    data1List.add("60");
                    data1List.add("90");
                    data1List.add("120");

                    OptionsPickerView pvChooseFreeTime = new OptionsPickerBuilder(ParkSettingActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tx = data1List.get(options1);
                            showSubmitFreeTimeTipDialog(tx);
                        }
                    }).build();
                    pvChooseFreeTime.setPicker(data1List);
                    pvChooseFreeTime.show();
                }

            }
        });

        btn_stop_accept_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(tv_showStopAcceptSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    // Only the park number is passed; the stop-accept screen gets no current dates
                    // from here.
                    Intent intent = new Intent(ParkSettingActivity.this, StopAcceptSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    startActivity(intent);
                }
            }
        });

        btn_parkSpaceCount_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(tv_showParkSpaceCountSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkSpaceCountSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // Forwards the Park's space count, which checkDSHParkSpaceSettingRecord
                    // replaces with the record's count when a record exists.
                    intent.putExtra("parkSpaceCount", parkList.get(choosedParkPosition).getParkSpaceCount());
                    startActivity(intent);
                }
            }
        });


        btn_manjian_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tests showManjianSh1, whose visibility comes only from the layout, unlike the
                // other sections whose Sh1 views the check methods switch.
                if(showManjianSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkManjianSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // Sends the Park's inside tiers under the off and offman keys. Unlike the
                    // price buttons, it does not use the man fields loaded from a review record.
                    Park thisPark = parkList.get(choosedParkPosition);
                    intent.putExtra("off1", thisPark.getDiscountPrice1());
                    intent.putExtra("off2", thisPark.getDiscountPrice2());
                    intent.putExtra("off3", thisPark.getDiscountPrice3());
                    intent.putExtra("off1man", thisPark.getOverPrice1());
                    intent.putExtra("off2man", thisPark.getOverPrice2());
                    intent.putExtra("off3man", thisPark.getOverPrice3());
                    startActivity(intent);
                }
            }
        });

        btn_wenxintishi_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(tv_showWenxintishiSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, WenxintishiSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // Passes the Park's notice as the current wenxintishi. This may be a pending
                    // text that checkDSHWenxintishiSettingRecord copied in.
                    intent.putExtra("wenxintishi", parkList.get(choosedParkPosition).getNotice());
                    startActivity(intent);
                }
            }
        });

        btn_shineiwaikg_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(tv_showShineiwaikgSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ShineiwaikgSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // Passes the Park's insideSwitch and outsideSwitch as shineikg and shiwaikg.
                    // checkDSHShineiwaikgSettingRecord keeps both in step with the latest record.
                    intent.putExtra("shineikg", parkList.get(choosedParkPosition).getInsideSwitch());
                    intent.putExtra("shiwaikg", parkList.get(choosedParkPosition).getOutsideSwitch());
                    startActivity(intent);
                }
            }
        });

    }

    //获取当前停车场的图片审核记录，失败时使用缓存
    private void doGetCurParkImgsShRecord(){
        // Requests the image review record for the selected park. The request is built on the
        // instance returned by OkHttpUtils.getInstance: the URL and parameter are set first, and
        // createPOSTMethod3 must come after them.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditParkImage");
        // Captured before sending, so the reply is cached under, and compared against, the park
        // that was selected when the request left.
        final String requestParkNumber = choosedParkNumber;
        okHttpUtils.addParam("parkNumber",choosedParkNumber);
        Request request = okHttpUtils.createPOSTMethod3();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                // On a network failure the last cached image reply is replayed. The cache is read
                // with the park number selected when the failure arrives. The try covers only the
                // cache read and the parse done here; the posted Runnable runs later on the UI
                // thread, outside this catch.
                try{
                    JSONObject jo = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"image"));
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
                                // "-1" marks the no-record case, so ParkImageSetting can tell it
                                // apart from pending "0" and passed "1".
                                shimgs_state = "-1";
                            } else {
                                JSONObject joo = jo.getJSONObject("data");
                                SJDSHRecord sjdshRecord = joo.toJavaObject(SJDSHRecord.class);
                                String state = sjdshRecord.getState();//获取是否审核经过
                                // The pending image path and state are stored before the state is
                                // tested. A state other than "0" or "1" still updates these two
                                // fields but leaves all five views as they were.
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
                // Only HTTP 200 is parsed. The body is cached first, so a later failure can replay
                // exactly this reply.
                if (response.code() == 200) {
                    String json = response.body().string();
                    // The cache is written under requestParkNumber with the key "image", even if
                    // the user has switched parks since the request left.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this,json,requestParkNumber,"image");
                    JSONObject jo = JSONObject.parseObject(json);
                    final String count = jo.getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result when another park was picked while the request was
                            // in flight, so one park's status does not land on another park's
                            // views. The cache was already written under the park that made the
                            // request.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                    // Non-200 replies are closed without being read and reported by toast; the
                    // views keep their previous state.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }

            }
        });
    }

    private void doGetCurParkVideoShRecord(){
        // Video counterpart of the image check: same request shape against checkAuditParkVideo,
        // cache key "video", and shvideo_state and shvideo_path in place of the image fields. "-1"
        // again stands for no record.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditParkVideo");
        final String requestParkNumber = choosedParkNumber;
        okHttpUtils.addParam("parkNumber",choosedParkNumber);
        Request request = okHttpUtils.createPOSTMethod3();
        Call call = okHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());
                try{
                    // Failure path: replays the cached "video" reply for the park selected now. A
                    // missing or unparsable cache throws here, which the catch reports as a
                    // network toast.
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
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this,json,requestParkNumber,"video");
                    JSONObject jo = JSONObject.parseObject(json);
                    final String count = jo.getString("count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-reply guard: the reply is dropped if the selection moved to
                            // another park while the request was in flight.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Loads the price table review record and rebuilds both price grids and the full-reduction
     * text. The flags are cleared synchronously before the request, so until a reply arrives the
     * price buttons send the Park's own tier values.
     */
    private void checkAuditPriceTable() {
        getManjianSJDSHRecordFlag = false;
        manjianSHZ = false;

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/checkAuditPriceTable");
        final String requestParkNumber = choosedParkNumber;
        okHttpUtils.addParam("parkNumber", choosedParkNumber);

        Request request = okHttpUtils.createPOSTMethod3();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                try {
                    // Failure path: replays the cached "priceTable" reply. count and data are read
                    // before posting; data may be null when count is "0".
                    JSONObject jsonRoot = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "priceTable"));
                    String count = jsonRoot.getString("count");
                    JSONObject jsonData = jsonRoot.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The grids are first filled from the Park, so a reply without a
                            // record still shows the park's stored prices.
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
                            // The tiers start from the Park; if a record is present, the block
                            // further down replaces them with the record's tiers.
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

                            // Null or empty tier values become "0", so the code below can treat
                            // "0" as an unused tier and compare the strings without null checks.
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

                            // Builds the tier text, inside first, with tiers separated by spaces.
                            // Example: man1 "100" and man1off "10", man2 "200" and man2off "30",
                            // man3 "0" give "满100减10元 满200减30元". If man1 is "0" but man2 is set,
                            // the text starts with a space.
                            String Single = "";
                            String finalSingle = "";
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
                                // A newline separates the inside text from the outside tiers, but
                                // only when the inside part is not empty.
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
                                // When no outside tier was added, the text ends with the separator
                                // newline and replace removes it; at that point it is the only
                                // newline in the text. Example: inside "满100减10元" with every
                                // outside threshold "0" ends as "满100减10元".
                                if (Single.endsWith("\n")) {
                                    Single = Single.replace("\n", "");
                                }
                            }

                            // "暂无设置" (not set) is shown when neither supported side has a non-zero
                            // threshold.
                            if (Single.equalsIgnoreCase("")) {
                                Single = "暂无设置";
                            }
                            finalSingle = Single;

                            manjianContent.setText(finalSingle);

                            // priceTableType未进行提交
                            if (count.equalsIgnoreCase("0")) {
                                // A count of "0" means there is no record, so only the no-record
                                // label is shown.
                                tv_priceTableNoShRecord.setVisibility(View.VISIBLE);
                                tv_showPriceTableSh1.setVisibility(View.GONE);
                                tv_showPriceTableSh2.setVisibility(View.GONE);
                                tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                tv_showPriceTablePassSh2.setVisibility(View.GONE);
                            } else {
                                // A record exists: state "0" is pending and "1" is passed. Any
                                // other state leaves all five labels as they were.
                                String state = jsonData.getString("state");

                                // 审核中状态
                                if (state.equalsIgnoreCase("0")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTableSh2.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh2.setVisibility(View.GONE);

                                    // Remembered so the inside and outside buttons can tell which
                                    // side is locked. manjianSHZ marks the tiers as pending for
                                    // the extras.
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

                            // With a record present, pending or passed, its prices are written
                            // into the Park and onto the grid for the side or sides named by
                            // priceTableType, so later edits start from the record's values.
                            if (null != jsonData) {
                                //jsonData存在sjdshRecord信息
                                SJDSHRecord sjdshRecord = jsonData.toJavaObject(SJDSHRecord.class);
                                // Only the exact types "inside", "outside" and "inside|outside",
                                // ignoring case, copy prices. Any other type skips the copy, but
                                // the tiers below are still taken from the record.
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

                                // Tiers from the record replace the ones loaded from the Park,
                                // then get the same null-or-empty to "0" normalisation.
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

                                // This failure path rebuilds the text in the same unlabelled form
                                // as above, now from the record's tiers.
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

                                // Marks that the man fields now hold record tiers, which switches
                                // the price buttons over to them.
                                getManjianSJDSHRecordFlag = true;
                            }
                        }
                    });
                } catch (Exception e1) {
                    // Only errors thrown while reading the cache, before posting, reach this
                    // catch; they are reported as a network toast.
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {
                    // Success path: the body is cached under the requesting park with the key
                    // "priceTable", then parsed on the OkHttp thread. Only the view and field work
                    // is posted to the UI thread.
                    String responseData = response.body().string();

                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, responseData, requestParkNumber, "priceTable");

                    JSONObject jsonRoot = JSONObject.parseObject(responseData);
                    String count = jsonRoot.getString("count");
                    JSONObject jsonData = jsonRoot.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-reply guard, as in the other checks. It runs before the Park
                            // or any view is touched, so a late reply cannot overwrite another
                            // park's grids.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
                            // Same two-step fill as the failure path: the Park values first, then
                            // the record's values further down when a record exists.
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
                                String state = jsonData.getString("state");

                                // 审核中状态
                                if (state.equalsIgnoreCase("0")) {
                                    tv_priceTableNoShRecord.setVisibility(View.GONE);
                                    tv_showPriceTableSh1.setVisibility(View.VISIBLE);
                                    tv_showPriceTableSh2.setVisibility(View.VISIBLE);
                                    tv_showPriceTablePassSh1.setVisibility(View.GONE);
                                    tv_showPriceTablePassSh2.setVisibility(View.GONE);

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
                            // With a record, pending or passed, its prices become the Park's and
                            // the grid's values for the side or sides named by priceTableType.
                            if (null != jsonData) {
                                //jsonData存在sjdshRecord信息
                                SJDSHRecord sjdshRecord = jsonData.toJavaObject(SJDSHRecord.class);
                                // The type match ignores case and must be exact; an unknown type
                                // leaves the grids with the Park's values, but the tiers are still
                                // replaced below.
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

                                // The record's tiers replace the Park's and are normalised so that
                                // null or empty becomes "0".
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

                                // The success path labels each side: the inside text starts with
                                // "室内：", the outside text with "室外：", and the two parts are built
                                // separately.
                                Single = "";
                                String outsideStr = "";
                                finalSingle = "";
                                // Example: man1 "100"/"10" and man2 "0" give "室内：满100减10元". With
                                // man1 "0" and man2 "200"/"30", the bare prefix stays and the
                                // result is "室内： 满200减30元".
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
                                    // A prefix with no tier after it means there are no inside
                                    // tiers, so the inside part becomes empty.
                                    if (Single.equalsIgnoreCase("室内：")) {
                                        Single = "";
                                    }
                                }
                                // The outside part follows the same rules with its own prefix and
                                // the Out tier fields.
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
                                // The parts are joined with a newline only when both are
                                // non-empty, for example "室内：满100减10元" and "室外：满50减5元" on two
                                // lines. If only one side has tiers, it stands alone.
                                if (!outsideStr.equalsIgnoreCase("")) {
                                    if (Single.equalsIgnoreCase("")) {
                                        Single = Single + outsideStr;
                                    } else {
                                        Single = Single + "\n" + outsideStr;
                                    }
                                }

                                // Still empty after both sides, for example for a park supporting
                                // neither side or with every threshold "0", the text shows "暂无设置".
                                if (Single.equalsIgnoreCase("")) {
                                    Single = "暂无设置";
                                }
                                finalSingle = Single;

                                manjianContent.setText(finalSingle);

                                // From here on the price buttons send the record's tiers, and
                                // manjianSHZ, if set above, adds the pending marker.
                                getManjianSJDSHRecordFlag = true;
                            }
                        }
                    });
                } else {
                    // A non-200 reply is closed and reported; the grids, tiers and flags keep what
                    // they had, except that both flags were already cleared when the check
                    // started.
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

/***************************************************************************************直接记录一个审核记录，显示到相应位置******************************************************************/

    /**************************************验证节假日**********************************/
    private void checkDSHHolidayDateRecord() {
        // Loads the holiday surcharge review record with a GET whose path ends in the park number.
        // It then shows the status labels and the surcharge period text. The cache key is
        // "holiday".
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHHolidayDateRecord/"+choosedParkNumber);
        final String requestParkNumber = choosedParkNumber;
        Request request = okHttpUtils.createGET();

        okHttpUtils.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        Log.d("okhttp:","onFailure: "+e.getMessage());
                        try {
                            // Failure path: replays the cached holiday reply for the park selected
                            // now; count and data are read before posting.
                            String responseData= SharedPreUtil.getParkSetting(ParkSettingActivity.this,choosedParkNumber,"holiday");
                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");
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
                                        // Pending and passed records both copy the start date, end
                                        // date and increase price into the Park. The period text
                                        // below and the holiday button therefore show the latest
                                        // submitted values.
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
                                        // The period row is hidden when either date is empty or
                                        // the increase is "0". These reads expect the Park's three
                                        // strings to be non-null.
                                        ll_holidayContent.setVisibility(View.GONE);
                                    }else{
                                        ll_holidayContent.setVisibility(View.VISIBLE);
                                        // Builds, for example, "S 00:00:00 至 E
                                        // 23:59:59期间，室内加价¥20/天，室外加价¥20/天" for start S, end E and
                                        // increase 20 when both sides are supported. The same
                                        // increase is shown for each side.
                                        String content=parkList.get(choosedParkPosition).getStartDate()+" 00:00:00 至 "+parkList.get(choosedParkPosition).getEndDate()+" 23:59:59期间，";
                                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")){
                                            //支持车位内 显示车位内加价
                                            content+="室内加价¥"+parkList.get(choosedParkPosition).getIncrease_price()+"/天";
                                        }
                                        // The Chinese comma is added only when both sides are
                                        // supported, so a single side leaves no trailing
                                        // separator.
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
                        // On 200 the body is cached under the requesting park before parsing, so
                        // the failure path can later replay it.
                        if (response.code() == 200) {
                            String responseData = response.body().string();

                            //保存本地
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this,responseData,requestParkNumber,"holiday");
                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops a reply for a park that is no longer selected before
                                    // the Park or any view is changed.
                                    if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    /**************************************验证车场停车电话**********************************/
    private void checkDSHParkTelRecord() {
        // Loads the park phone review record. The status handling matches the other checks, the
        // cache key is "parktel", and the Park's two numbers are replaced with the record's when
        // it is pending or passed.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHParkTelRecord/"+choosedParkNumber);
        final String requestParkNumber = choosedParkNumber;
        Request request = okHttpUtils.createGET();

        okHttpUtils.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:","onFailure: "+e.getMessage());
                        try {
                            // Failure path: replays the cached "parktel" reply for the park
                            // selected now.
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
                                        // No phone row when the first number is empty or "0".
                                        ll_parktelContent.setVisibility(View.GONE);
                                    }else{
                                        ll_parktelContent.setVisibility(View.VISIBLE);
                                        String content="电话："+parkList.get(choosedParkPosition).getParkTel();
                                        // The second number is appended after a comma only when it
                                        // is neither empty nor "0", giving for example "电话：A,B" or
                                        // just "电话：A".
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


                        if (response.code() == 200) {
                            String responseData = response.body().string();

                            //停车场设置信息，保存本地
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this,responseData,requestParkNumber,"parktel");

                            JSONObject object = JSONObject.parseObject(responseData);
                            String count=object.getString("count");
                            JSONObject json = object.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale-reply guard; the cached copy under requestParkNumber
                                    // has already been written.
                                    if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

//---------------------------------设置免费时长超停---------------------------------------------------

    /**
     * 查询设置免费时长超时审核记录，default：默认状态，0：申请中，1：申请成功
     */
    private void checkDSHFreetimeRecord() {
        // Loads the free-time review record; the cache key is "freeTime". A record's
        // getDshFreeChaoshiTime replaces the Park's free time when the record is pending or
        // passed.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL + "/getSJDSHFreetimeRecord/" + choosedParkNumber;
        final String requestParkNumber = choosedParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        //没有网络时使用本地缓存的设置
                        try {
                            JSONObject parkSetting = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "freeTime"));
                            final String count = parkSetting.getString("count");
                            // data is read before posting. For count "0" it can be null, but it is
                            // only used in the branch where a record exists.
                            final JSONObject temp = parkSetting.getJSONObject("data");//这一层可能出现异常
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
                                            // The pending value is shown and stored like a passed
                                            // one, so the free-time text reflects what was last
                                            // submitted.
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
                                    // The text is written in every case. For example, free time
                                    // "60" shows "超停 60 分钟内免费"; with no record it shows the Park's
                                    // own value.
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
                        if (response.code() == 200) {
                            String json = response.body().string();
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this, json, requestParkNumber, "freeTime");
                            JSONObject parkSetting = JSONObject.parseObject(json);
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale-reply guard for a park switched away from during the
                                    // request.
                                    if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    //---------------------------------设置停止接单时段---------------------------------------------------
    private void checkDSHStopAcceptRecord() {
        // Loads the stop-accept review record; the cache key is "stopAccept". A record's stop
        // start date and accept start date replace the Park's when it is pending or passed.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String url = Constants.BASE_URL + "/getSJDSHStopAcceptRecord/" + choosedParkNumber;
        final String requestParkNumber = choosedParkNumber;
        okHttpUtils.setUrl(url);
        Request request = okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("okhttp:", "onFailure: " + e.getMessage());
                        //没有网络时使用本地缓存的设置
                        try {
                            // Failure path: replays the cached "stopAccept" reply for the park
                            // selected now.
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

                                    // The period row is shown only when both dates are non-empty
                                    // and neither is "0"; otherwise it is hidden. For example,
                                    // dates A and B give "A 00:00:00 至 B 23:59:59期间，停止接单".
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
                                        ll_stop_acceptContent.setVisibility(View.GONE);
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
                            SharedPreUtil.saveParkSetting(ParkSettingActivity.this, json, requestParkNumber, "stopAccept");
                            JSONObject parkSetting = JSONObject.parseObject(json);
                            final String count = parkSetting.getString("count");
                            final JSONObject temp = parkSetting.getJSONObject("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale-reply guard; a reply for another park does not touch
                                    // this park's row.
                                    if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                                        ll_stop_acceptContent.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            response.close();
                            showMessageHandlerUser("网络波动，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Loads the space count review record; the cache key is "parkSpaceCount". A record's count
     * replaces the Park's when the record is pending or passed.
     */
    private void checkDSHParkSpaceSettingRecord()
    {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHParkSpaceSettingRecord/"+choosedParkNumber);
        final String requestParkNumber = choosedParkNumber;
        Request request= okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
                try {
                    // fall back to the cached result of the last successful request
                    JSONObject   object = JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "parkSpaceCount"));
                    // Failure path: count and data come from the cached reply and are read before
                    // posting.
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
                            // Unlike the phone and holiday rows, this row is made visible on every
                            // run. It shows "车位总数：" plus the Park's count, which may be a pending
                            // value.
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
                if (response.code()==200) {//网络请求成功
                    String body=response.body().string();
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, body, requestParkNumber, "parkSpaceCount");
                    JSONObject   object = JSONObject.parseObject(body);
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-reply guard, run before the Park's count is changed.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Loads the notice review record from getSJDSHWenxinHintRecord; the cache key is
     * "wenxintishi". A record's getParkWenxinHint replaces the Park's notice when the record is
     * pending or passed.
     */
    private void checkDSHWenxintishiSettingRecord()
    {
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL+"/getSJDSHWenxinHintRecord/"+choosedParkNumber);
        final String requestParkNumber = choosedParkNumber;
        Request request= okHttpUtils.createGET();
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("okhttp:", "onFailure: "+e.getMessage());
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
                            // The notice row is shown regardless of its content, with whatever
                            // notice the Park holds.
                            ll_wenxintishiContent.setVisibility(View.VISIBLE);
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
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, body, requestParkNumber, "wenxintishi");
                    JSONObject   object = JSONObject.parseObject(body);
                    final String  count = object.getString("count");
                    JSONObject object3 = object.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-reply guard, run before the notice is written into the Park.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Loads the shineiwaikg review record from getSJDSHParkSpaceRecord; the cache key is
     * "shineiwaikg". A record's insideSwitch and outsideSwitch replace the Park's when the record
     * is pending or passed.
     */
    private void checkDSHShineiwaikgSettingRecord() {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.setUrl(Constants.BASE_URL + "/getSJDSHParkSpaceRecord/" + this.choosedParkNumber);
        final String requestParkNumber = choosedParkNumber;
        Request request = okHttpUtils.createGET();
        okhttp3.OkHttpClient client = okHttpUtils.getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("okhttp:", "onFailure: " + e.getMessage());

                try {
                    // fall back to the cached setting when the request fails
                    JSONObject recordsResp =  JSONObject.parseObject(SharedPreUtil.getParkSetting(ParkSettingActivity.this, choosedParkNumber, "shineiwaikg"));
                    final String count = recordsResp.getString("count");
                    final JSONObject dataMap = recordsResp.getJSONObject("data");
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
                            // Starts from both closed; the inner try keeps that default if
                            // building the text throws. A switch shows 开启 only for "1", ignoring
                            // case, so null or any other value reads as 关闭.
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
                if (response.code() == 200) {
                    final String resp = response.body().string();// json

                    // Cached under the requesting park before parsing, as in the other checks.
                    SharedPreUtil.saveParkSetting(ParkSettingActivity.this, resp, requestParkNumber, "shineiwaikg");
                    JSONObject recordsResp = JSONObject.parseObject(resp);
                    final String count = recordsResp.getString("count");
                    final JSONObject dataMap = recordsResp.getJSONObject("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-reply guard, run before the switch values are written into the
                            // Park.
                            if (!TextUtils.equals(requestParkNumber, choosedParkNumber)) return;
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
                            // Same default and mapping as the failure path: "1" gives 开启, anything
                            // else gives 关闭.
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
                    response.close();
                    showMessageHandlerUser("网络波动，请稍后再试");
                }
            }
        });
    }

    /**
     * Confirms and submits a free time value. The dialog is built from CONTEXT. On OK it posts to
     * addFreeTime with the user id, park number, park id, park name and minutes, and on success it
     * shows the pending labels straight away without waiting for the next check.
     */
    private void showSubmitFreeTimeTipDialog(final String freeTime) {
        RelativeLayout toTipDialog = (RelativeLayout) LayoutInflater.from(CONTEXT).inflate(R.layout.dialog_style_one, null);// 得到加载view
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(CONTEXT).create();// 创建对话框
        // The dialog can be cancelled. The key listener dismisses it on any key event and returns
        // false, so the event still gets its default handling.
        alertDialog.setCancelable(true);
        alertDialog.show();// 显示对话框
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        // The content is set after show(), once the dialog has its window, and replaces the
        // default dialog content with the inflated layout.
        Window window = alertDialog.getWindow();
        window.setContentView(toTipDialog);// 设置布局view
        TextView Message = (TextView) toTipDialog.findViewById(R.id.dialog_msg);
        Button ok = (Button) toTipDialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickCount guards against a second submit: a press while the count is 0 is
                // ignored.
                if (clickCount <= 0) {
                    return;
                }
                clickCount--;
                alertDialog.dismiss();
                // User info comes from SharedPreUtil; its useruniqueid is the first parameter
                // added to the request.
                User user = SharedPreUtil.getUserInfo(ParkSettingActivity.this);

                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
                // Parameters and URL are all set on the instance from OkHttpUtils.getInstance
                // before createPOSTMethod3 builds the request.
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
                        // clickCount is changed only on the UI thread, so the restore is posted
                        // there; the toast goes through the main-thread handler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clickCount++;
                            }
                        });
                        showMessageHandlerUser("网络波动，请稍后再试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            // The body is read and discarded, which also releases the response.
                            // Only the status code decides success.
                            response.body().string();
                            showMessageHandlerUser("提交成功，将在审核通过后生效");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the new value as pending at once and stores it in the
                                    // Park. The free-time button is then blocked until a later
                                    // check reports another state.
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
                            response.close();
                            // A non-200 reply restores the gate on the UI thread so the user can
                            // try again from a new dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clickCount++;
                                }
                            });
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

        // The message asks the user to confirm the chosen free time, and the buttons read 确认 and
        // 取消.
        String tip = "确认提交选择的超停免费时间？";
        Message.setText(tip);
        ok.setText("确认");
        _return.setText("取消");
    }

    /**
     * Lets background OkHttp callbacks show a toast: the text travels in msg.obj to
     * showMessageHandler, which runs on the main thread.
     */
    private void showMessageHandlerUser(String message) {
        Message msg = new Message();
        msg.obj = message;
        showMessageHandler.sendMessage(msg);
    }

    /**
     * Runs after onCreate and each time the screen comes back to the front, for example after a
     * setting screen finishes. All ten sections are reloaded, so edits show up with their new
     * review state.
     */
    @Override
    protected void onResume() {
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

        // Same visibility rules as after a pick: "0" hides a side, "1" shows it, and any other
        // value leaves it unchanged.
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

        // The shineiwaikg setting row is shown for parks supporting both sides; it is rebound
        // first if the field is null.
        if ("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())
                && "1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())) {
            if (ll_shineiwaikg_setting_first == null) {
                ll_shineiwaikg_setting_first = findViewById(R.id.ll_shineiwaikg_setting_first);
            }
            ll_shineiwaikg_setting_first.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that already replaced it keeps its value.
        if (CONTEXT == this) {
            CONTEXT = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a one-button tip: the message is set from tip, OK and cancel both just dismiss the
     * dialog, and the cancel button is hidden.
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
        // The cancel button is hidden, so OK or a key press is the only way to close the tip.
        _return.setVisibility(View.GONE);
    }

}
