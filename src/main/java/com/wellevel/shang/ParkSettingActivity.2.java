package com.wellevel.shang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wellevel.shang.entity.Park;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Settings screen for one of the merchant's parks. It shows each setting's review state and opens
 * a separate editor per setting. Every edit button first checks its section's "Sh1" view: if that
 * view is visible, a review is still pending and the edit is refused with the same message.
 * Changing those views' visibility therefore also changes whether editing is allowed.
 */
public class ParkSettingActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate. A later instance overwrites it, so it refers to the most
     * recently created screen.
     */
    static Context CONTEXT;
	/**
	 * Comes from the "parkNumber" extra at first. It is replaced whenever a park is picked, and is
	 * always the number of parkList.get(choosedParkPosition) after a pick.
	 */
	private String choosedParkNumber;
    private LinearLayout pricetable3333;
    private LinearLayout pricetable4444;
    private LinearLayout ll_shineiwaikg_setting_first;
    private TableLayout charge_tableLayoutInside,charge_tableLayoutOutside;
    private TextView tv_inside_zongji_yi1, tv_inside_zongji_er1,tv_inside_zongji_san1,tv_inside_zongji_si1,tv_inside_zongji_wu1,tv_inside_zongji_liu1,tv_inside_zongji_qi1,tv_inside_gte81;
    private TextView tv_outside_zongji_yi1, tv_outside_zongji_er1,tv_outside_zongji_san1,tv_outside_zongji_si1,tv_outside_zongji_wu1,tv_outside_zongji_liu1,tv_outside_zongji_qi1,tv_outside_gte81;

    private LinearLayout ll_holidayContent,ll_parktelContent,ll_stop_acceptContent,ll_parkSpaceCountContent,rl_manjianContent,ll_wenxintishiContent,ll_shineiwaikgContent;
    private TextView holidayContent,parktelContent,stop_acceptContent,parkSpaceCountContent,manjianContent,shineiwaikgContent;
    private TextView btn_uploadParkImage, btn_uploadParkVideo,btn_inside_pricetable_setting,btn_outside_pricetable_setting,btn_holiay_setting,btn_parktel_setting,btn_freeTime_setting,btn_stop_accept_setting,btn_parkSpaceCount_setting,btn_manjian_setting,btn_wenxintishi_setting,btn_shineiwaikg_setting;
    private TextView tvImgNoShRecord, tvVideoNoShRecord,tv_priceTableNoShRecord,tv_holidayNoShRecord,tv_parktelNoShRecord         ,tv_freeTimeNoShRecord,tv_parkSpaceCount_NoShRecord,manjian_NoShRecord,tv_shineiwaikg_NoShRecord;
    private TextView tv_showImgSh1,tv_showImgSh2,tv_showImgPassSh1,tv_showImgPassSh2,tv_showParkSpaceCountSh1,tv_showParkSpaceCountSh2,tv_showParkSpaceCountPassSh1,tv_showParkSpaceCountPassSh2,showManjianSh1,showManjianSh2,showManjianPassSh1,showManjianPassSh2,tv_showShineiwaikgSh1,tv_showShineiwaikgSh2,tv_showShineiwaikgPassSh1,tv_showShineiwaikgPassSh2;
    private TextView tv_showVideoSh1,tv_showVideoSh2,tv_showVideoPassSh1,tv_showVideoPassSh2,tv_showPriceTableSh1,tv_showPriceTableSh2
            ,tv_showPriceTablePassSh1,tv_showPriceTablePassSh2,tv_showHolidaySh1,tv_showHolidaySh2,tv_showHolidayPassSh1,tv_showHolidayPassSh2,tv_showParktelSh1,tv_showParktelSh2,tv_showParktelPassSh1,tv_showParktelPassSh2;
    private TextView tv_showFreetimeSh1,tv_showFreetimeSh2,tv_showFreetimePassSh1,tv_showFreetimePassSh2,tv_showStopAcceptSh1,tv_showStopAcceptSh2,tv_showStopAcceptPassSh1,tv_showStopAcceptPassSh2,tv_showWenxintishiSh1,tv_showWenxintishiSh2,tv_showWenxintishiPassSh1,tv_showWenxintishiPassSh2;
    private TextView choose_park_name;
    private String shimgs_state;
    private String shimgs_path;
    /**
     * Index into both parkList and dataset, which share the same order. It stays 0 (the int
     * default) when no park matches the incoming park number, so the first park is shown.
     */
    private int choosedParkPosition;

    /**
     * Only read through contains("inside") or contains("outside"), and only while
     * tv_showPriceTableSh1 is visible. Whatever makes that view visible must also set this field,
     * or the click handlers dereference null.
     */
    private String shzPriceTableType;


    private TextView tv_freeTimeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_park_setting);

        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //布局保持稳定并延伸到状态栏下
        int flag = window.getDecorView().getSystemUiVisibility();
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content extend under the status
        // bar without resizing when system bars change.
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Applied after both flags are ORed onto the current value, so flags already on the decor
        // view are kept.
        window.getDecorView().setSystemUiVisibility(flag);
        //设置状态栏颜色
        window.setStatusBarColor(0);


        CONTEXT=this;

        // The header back arrow just closes this screen; there is no result to return.
        findViewById(R.id.image_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();}
        });
        ((TextView)findViewById(R.id.tv_head_title)).setText("车场设置");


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

        // These two header rows are shown and hidden together with the matching inside and outside
        // charge tables when a park is picked.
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

        ll_shineiwaikg_setting_first= (LinearLayout) findViewById(R.id.ll_shineiwaikg_setting_first);
        // Hidden on entry. It is only made visible in the picker callback, for a park whose inside
        // and outside support flags are both "1".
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
        // getPaint returns the paint the TextView draws with, so setting fake bold on it makes
        // these section titles render bold.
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
        // The launching intent must carry extras, including "allMerchantParkDetailStr" and
        // "parkNumber". getExtras returns null without them and the next line would throw.
        Bundle bundle = ParkSettingActivity.this.getIntent().getExtras();
        String allMerchantParkDetailStr = bundle.getString("allMerchantParkDetailStr");
        choosedParkNumber=bundle.getString("parkNumber");


        // The string must be a JSON object. Its "parks" array is converted element by element into
        // Park.
        JSONObject allMerchantParkDetail = JSONObject.parseObject(allMerchantParkDetailStr);
        JSONArray parks = allMerchantParkDetail.getJSONArray("parks");


        if (parks != null) {
            parkList = new ArrayList<>();
            // Every element is added, so index i in "parks" is the same index in parkList.
            for (int i = 0; i < parks.size(); i++) {
                JSONObject jsonObject = parks.getJSONObject(i);
                Park parkInfo = jsonObject.toJavaObject(Park.class);
                parkList.add(parkInfo);
                // getParkNumber must be non-null here. There is no break, so if two parks share a
                // number, the later index wins.
                if(parkInfo.getParkNumber().equalsIgnoreCase(choosedParkNumber)){
                    choosedParkPosition=i;
                }

            }
        }



        // Park names in parkList order. The picker returns positions into this list, and those
        // positions are reused directly as parkList indices. parkList must hold at least one park,
        // or dataset.get(choosedParkPosition) below throws.
        final List<String> dataset = new LinkedList<>();
        for(int i=0;i<parkList.size();i++){
            dataset.add(parkList.get(i).getParkName());
        }
        choose_park_name.setText(dataset.get(choosedParkPosition));

        choose_park_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(ParkSettingActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // options1 indexes both dataset and parkList because they were built in
                        // the same order.
                        String tx = dataset.get(options1);
                        choose_park_name.setText(tx);

                        // Position and number are updated before the record queries below, so
                        // those queries run against the newly chosen park.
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


                        // "0" hides the inside section and "1" shows it; any other value leaves
                        // the previous visibility as it is. The string form calls equalsIgnoreCase
                        // on the getter's result, so the getter must not return null here.
                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("0")){
                            pricetable3333.setVisibility(View.GONE);
                            charge_tableLayoutInside.setVisibility(View.GONE);
                        }
                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("0")){
                            pricetable4444.setVisibility(View.GONE);
                            charge_tableLayoutOutside.setVisibility(View.GONE);
                        }


                        // The hide checks run before the show checks. Each side ends up in the
                        // state its own flag gives, whatever the previous park had.
                        if(parkList.get(choosedParkPosition).getSupportInside().equalsIgnoreCase("1")){
                            pricetable3333.setVisibility(View.VISIBLE);
                            charge_tableLayoutInside.setVisibility(View.VISIBLE);
                        }
                        if(parkList.get(choosedParkPosition).getSupportOutside().equalsIgnoreCase("1")){
                            pricetable4444.setVisibility(View.VISIBLE);
                            charge_tableLayoutOutside.setVisibility(View.VISIBLE);
                        }


                        // The constant is written first, so a null support flag simply fails this
                        // test instead of throwing.
                        if("1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportInside())&&"1".equalsIgnoreCase(parkList.get(choosedParkPosition).getSupportOutside())){
                            if(ll_shineiwaikg_setting_first==null) {
                                ll_shineiwaikg_setting_first = (LinearLayout) findViewById(R.id.ll_shineiwaikg_setting_first);
                            }
                            ll_shineiwaikg_setting_first.setVisibility(View.VISIBLE);

                        }



                    }
                }).build();
                // The picker shows the same dataset list that the callback reads from, so options1
                // always stays in range.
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




        // The image editor is always opened, with no review check. The current review state and
        // pending image path are passed along so that screen can decide for itself.
        btn_uploadParkImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkSettingActivity.this, ParkImageSetting.class);
                intent.putExtra("parkNumber", choosedParkNumber);
                // The numeric id is sent as a String; the receiving screen reads "parkId" as a
                // string.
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

                // Video upload is not handled in this app; the button only shows a tip dialog.
                toTipDialog("请前往飞鱼泊车商家版微信小程序上传视频");


            }
        });

        btn_inside_pricetable_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {


                // Only the side named in the pending price-table record is blocked. For example,
                // if shzPriceTableType is "inside", this button is refused while the outside
                // button still opens. A value containing both words blocks both.
                if(tv_showPriceTableSh1.getVisibility()==View.VISIBLE && shzPriceTableType.contains("inside") ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkInsidePriceSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("parkId", String.valueOf(parkList.get(choosedParkPosition).getId()));
                    intent.putExtra("parkName", parkList.get(choosedParkPosition).getParkName());

                    // The park's saved prices and its full-reduction thresholds and discounts are
                    // sent first.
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
                    // When a pending full-reduction record was fetched, its values are put under
                    // the same keys. putExtra replaces the earlier value, so the editor sees the
                    // pending values instead of the saved ones.
                    if (getManjianSJDSHRecordFlag) {
                        intent.putExtra("man1", man1);
                        intent.putExtra("man2", man2);
                        intent.putExtra("man3", man3);
                        intent.putExtra("man1off", man1off);
                        intent.putExtra("man2off", man2off);
                        intent.putExtra("man3off", man3off);
                        // The key is added only when true. The receiver has to treat a missing key
                        // as "not under review".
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
                // Same rule as the inside button, but keyed on "outside".
                if(tv_showPriceTableSh1.getVisibility()==View.VISIBLE && shzPriceTableType.contains("outside") ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkOutsidePriceSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("parkId", String.valueOf(parkList.get(choosedParkPosition).getId()));
                    intent.putExtra("parkName", parkList.get(choosedParkPosition).getParkName());

                    // The outside editor uses its own key names with an "Out" suffix, so they do
                    // not collide with the inside keys.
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

                    // The override works as on the inside screen: pending values replace the saved
                    // ones under the same keys.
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
                if(tv_showHolidaySh1.getVisibility()==View.VISIBLE ){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkHolidaySettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // An empty increase price is sent as "0", so the holiday editor always gets a
                    // number string. The getter must not return null, or this comparison throws.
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
                if(tv_showParktelSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    Intent intent = new Intent(ParkSettingActivity.this, ParkTelSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    // Both numbers are passed as stored. The second may be empty if the park has
                    // only one.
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
                    // Free time is not edited in a separate screen. The user picks one of these
                    // fixed values, and the chosen string goes straight to the submit confirmation
                    // dialog.
                    final List<String> data1List = new ArrayList<>();
                    data1List.add("30");
                    data1List.add("60");
                    data1List.add("90");
                    data1List.add("120");

                    OptionsPickerView pvChooseFreeTime = new OptionsPickerBuilder(ParkSettingActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tx = data1List.get(options1);
                            // tx is one of the four strings above, never free text.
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
                    // The current count is passed so the editor starts from the saved value.
                    intent.putExtra("parkSpaceCount", parkList.get(choosedParkPosition).getParkSpaceCount());
                    startActivity(intent);
                }
            }
        });


        btn_manjian_setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(showManjianSh1.getVisibility()==View.VISIBLE){
                    showMessageHandlerUser("审核中，无法修改");
                }else {
                    // This editor uses different key names: "offN" carries the discount and
                    // "offNman" the threshold it applies above. Only the inside (non-"Outside")
                    // values are sent.
                    Intent intent = new Intent(ParkSettingActivity.this, ParkManjianSetting.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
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
                    // The park's notice text is the current content of this setting.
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
                    // Both switches are sent together so the editor can show the inside and
                    // outside states side by side.
                    Intent intent = new Intent(ParkSettingActivity.this, ShineiwaikgSettingActivity.class);
                    intent.putExtra("parkNumber", choosedParkNumber);
                    intent.putExtra("shineikg", parkList.get(choosedParkPosition).getInsideSwitch());
                    intent.putExtra("shiwaikg", parkList.get(choosedParkPosition).getOutsideSwitch());
                    startActivity(intent);
                }
            }
        });

    }


}
