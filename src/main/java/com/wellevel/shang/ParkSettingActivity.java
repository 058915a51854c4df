package com.wellevel.shang;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views and state for the park settings screen. Most settings share one layout: a
 * NoShRecord text, two Sh texts and two PassSh texts, plus a setting button and a content view.
 */
public class ParkSettingActivity extends AppCompatActivity {
    private TextView choose_park_name;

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

    private TextView manjian_NoShRecord;
    private TextView showManjianSh1;
    private TextView showManjianSh2;

    private TextView showManjianPassSh1;
    private TextView showManjianPassSh2;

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


    private TableLayout charge_tableLayoutInside;
    private TableLayout charge_tableLayoutOutside;
    private LinearLayout pricetable3333;
    private LinearLayout pricetable4444;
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


    private String choosedParkNumber;
    private String shzPriceTableType;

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
     * Created empty at construction, so code reading the list never sees null before it is filled.
     */
    private List<Park> parkList=new ArrayList<>();


    private String shimgs_state;
    private String shimgs_path;
    private String shvideo_state;
    private String shvideo_path;

    /**
     * Starts at 1, not 0.
     */
    private int clickCount=1;

    private int choosedParkPosition;


    private String shmanjian_state;
    /**
     * Each of these values starts as "0", so a tier that is never filled in reads as zero instead
     * of null. The Out names keep a second set of the same six values apart from the first.
     */
    private String man1="0",man2="0",man3="0",man1off="0",man2off="0", man3off="0";
    private String man1Out="0",man2Out="0",man3Out="0",man1offOut="0",man2offOut="0", man3offOut="0";
    /**
     * Both flags start false until state is set elsewhere in this class.
     */
    private boolean getManjianSJDSHRecordFlag=false;
    private  boolean manjianSHZ=false;


    /**
     * Static, so one value is shared by every instance of this activity.
     */
    static Context CONTEXT;

    // Shows the String carried in msg.obj as a toast
    private Handler showMessageHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes every message sent here carries a String in obj; any other type
            // throws ClassCastException when the message is handled.
            String showMessage=(String) msg.obj;
            // Uses the outer activity as the toast context. Because the no-argument Handler binds
            // to the Looper of the thread that builds this activity, worker threads can send a
            // message here to show text on that thread.
            ToastUtil.showMessage(ParkSettingActivity.this,showMessage);
        }

    };

}
