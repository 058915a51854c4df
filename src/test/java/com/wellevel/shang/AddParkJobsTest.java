/*
 * Drives a new-park application through the screens of a user who has no park yet, with the stub
 * backend answering. loginWithoutPark, startApplication, chooseType, chooseStation and submitSays
 * are chained: each one taps through one part of the form and checks what the screen shows. The
 * happy path then reads the stored record back with application() and follows the Intents through
 * the second step to the review screen, including a fresh visit to the entry screen. The other
 * test walks through each validation tip in order and checks that no request was made, no screen
 * was started and the server has no record.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.byText;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.next;
import static com.wellevel.shang.Backend.press;
import static com.wellevel.shang.Backend.wheels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wellevel.shang.util.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A user with no park starts, fills and submits step 1 of a new-park application. */
@RunWith(RobolectricTestRunner.class)
public class AddParkJobsTest {

    /**
     * The exact airports, in order, that the station wheel must list for the airport type.
     * chooseStation compares the wheel against this array with assertArrayEquals, and a station's
     * index in the array is the value set on the wheel.
     */
    private static final String[] AIRPORTS = {"北京大兴机场", "北京首都机场", "成都双流机场", "成都天府机场", "重庆江北机场",
            "长春龙嘉机场", "长沙黄花机场", "福州长乐机场", "广州白云机场", "桂林两江机场", "贵阳龙洞堡机场", "合肥新桥机场", "哈尔滨太平机场",
            "惠州平潭机场", "杭州萧山机场", "海口美兰机场", "济南遥墙机场", "昆明长水机场", "兰州中川机场", "南京禄口机场", "南宁吴圩机场",
            "南昌昌北机场", "南通兴东机场", "宁波栎社机场", "青岛胶东机场", "三亚凤凰机场", "上海浦东机场", "上海虹桥机场", "沈阳桃仙机场",
            "深圳宝安机场", "石家庄正定机场", "天津滨海机场", "太原武宿机场", "无锡苏南硕放机场", "武汉天河机场", "温州龙湾机场", "厦门高崎机场",
            "徐州观音机场", "西安咸阳机场", "扬州泰州机场", "烟台蓬莱机场", "银川河东机场", "珠海金湾机场", "郑州新郑机场"};
    /**
     * The stations the wheel must list for the high-speed rail type, in the same way. For example,
     * 广州南站 is at index 8.
     */
    private static final String[] TRAINS = {"北京东站", "北京南站", "北京朝阳站", "北京西站", "成都东站", "重庆北站", "长春龙嘉站",
            "长沙南站", "广州南站", "广州站", "济南西站", "南京南站", "三亚凤凰机场站", "上海虹桥站", "深圳北站", "天津站", "太原南站",
            "无锡新区站", "西安北站", "珠海站", "郑州东站"};

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /**
     * True when the shared client has no running call; queued calls are not counted. Every
     * OkHttpUtils instance shares one client, so its dispatcher sees every request the app makes.
     */
    private static boolean idle() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** wangwu logs in; LoginActivity's Intent opens AddParkKSRZActivity, whose first look-up is awaited. */
    private static AddParkKSRZActivity loginWithoutPark() {
        // login() returns the first started Intent that has a component, after the app's
        // auto-login answers have settled.
        Intent next = login("wangwu");
        assertEquals(AddParkKSRZActivity.class.getName(), next.getComponent().getClassName());
        AddParkKSRZActivity ksrz = Robolectric.buildActivity(AddParkKSRZActivity.class, next).setup().get();
        // Waits until no call is running and the mask view is gone, so the screen's first look-up
        // has answered and been handled.
        Backend.waitFor(() -> idle() && ksrz.findViewById(R.id.mask_view).getVisibility() == View.GONE);
        return ksrz;
    }

    /** 开始认证 on the entry screen; returns the AddParkActivity it opens. */
    private static AddParkActivity startApplication(AddParkKSRZActivity ksrz) {
        // The app keeps one list of started Intents, so it must be empty here. Otherwise the
        // Intent awaited after the tap could come from earlier.
        assertNull(shadowOf(ksrz).getNextStartedActivity());
        byText(ksrz.getWindow().getDecorView(), "开始认证").performClick();
        // The first Intent started after the tap must already be AddParkActivity: a different
        // screen fails the test instead of being skipped.
        Intent toAddPark = awaitStarted(ksrz, AddParkActivity.class);
        return Robolectric.buildActivity(AddParkActivity.class, toAddPark).setup().get();
    }

    private static Intent awaitStarted(Activity from, Class<?> expected) {
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a choice of the type bottom sheet. */
    private static void chooseType(AddParkActivity add, int choice) {
        add.findViewById(R.id.tv_tcclx).performClick();
        // The latest dialog is the sheet this tap opened. It must be a showing BottomSheetDialog
        // before one of its choices is tapped.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        // The choice is a view id inside the sheet, for example R.id.jctc, which makes the field
        // read 机场停车. The sheet must close once a choice is tapped.
        sheet.findViewById(choice).performClick();
        assertFalse(sheet.isShowing());
    }

    /** Opens the station picker, checks the stations it lists, picks one. */
    private static void chooseStation(AddParkActivity add, String[] listed, String station) {
        add.findViewById(R.id.tv_jcgtz).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes the first wheel of the picker. For 上海浦东机场 the index set on it is 26, its place in
        // AIRPORTS.
        NumberPicker wheel = wheels(picker).get(0);
        assertArrayEquals(listed, wheel.getDisplayedValues());
        wheel.setValue(java.util.Arrays.asList(listed).indexOf(station));
        press(picker, "确定");
        assertEquals(station, ((TextView) add.findViewById(R.id.tv_jcgtz)).getText().toString());
    }

    /** Taps 下一步 and returns the text of the tip dialog it shows. */
    private static String submitSays(AddParkActivity add) {
        byText(add.getWindow().getDecorView(), "下一步").performClick();
        // Runs the main looper so the tip dialog that the tap posts is showing before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        String said = ((TextView) tip.findViewById(R.id.dialog_msg)).getText().toString();
        // Dismisses the tip, so the next submit's dialog becomes the latest one.
        tip.findViewById(R.id.dialog_ok).performClick();
        return said;
    }

    private static JSONObject application() {
        // Takes the first record from the server's answer for this path. When nothing was
        // submitted, the second test expects the records field to be absent.
        return JSONObject.parseObject(Backend.post("/getDshNewPark/U1003", "")).getJSONArray("records").getJSONObject(0);
    }

    @Test
    public void noParkLoginAppliesAndLandsOnReview() {
        AddParkKSRZActivity ksrz = loginWithoutPark();
        AddParkActivity add = startApplication(ksrz);

        chooseType(add, R.id.jctc);
        assertEquals("机场停车", ((TextView) add.findViewById(R.id.tv_tcclx)).getText().toString());
        chooseStation(add, AIRPORTS, "上海浦东机场");
        ((EditText) add.findViewById(R.id.srtccmc)).setText("浦东 停车场");
        // After these two taps, the record checked below must have supportInside 1, supportOutside
        // 0 and billingType 1.
        add.findViewById(R.id.checkShinei).performClick();
        add.findViewById(R.id.radiozrr).performClick();
        ((EditText) add.findViewById(R.id.srdhdz)).setText("上海市浦东新区机场大道1号");
        byText(add.getWindow().getDecorView(), "下一步").performClick();
        ShadowLooper.idleMainLooper();
        // Right after 下一步 the mask is visible, while the submit request is in flight.
        assertEquals(View.VISIBLE, add.findViewById(R.id.mask_view).getVisibility());

        Intent toSecond = awaitStarted(add, AddParkSecondActivity.class);
        // Waits until the mask is hidden again before asking the server for the record, so the
        // submit's handling has finished.
        Backend.waitFor(() -> add.findViewById(R.id.mask_view).getVisibility() == View.GONE);
        JSONObject sent = application();
        assertEquals(sent.getString("dshuniqueid"), toSecond.getStringExtra("dshParkUid"));
        // The name was typed as "浦东 停车场". Both the Intent and the stored record must carry it
        // without the space.
        assertEquals("浦东停车场", toSecond.getStringExtra("parkName"));
        assertEquals("浦东停车场", sent.getString("parkName"));
        assertEquals("机场停车", sent.getString("type"));
        // The city name and both abbreviations must come from the chosen station, since none of
        // them is typed on this screen.
        assertEquals("上海", sent.getString("cityName"));
        assertEquals("SH", sent.getString("cityNameAbbreviate"));
        assertEquals("S", sent.getString("abbreviate"));
        assertEquals("1", sent.getString("billingType"));
        assertEquals("1", sent.getString("supportInside"));
        assertEquals("0", sent.getString("supportOutside"));
        assertEquals("13700137003", sent.getString("parkTel"));

        AddParkSecondActivity second = Robolectric.buildActivity(AddParkSecondActivity.class, toSecond).setup().get();
        assertEquals("浦东停车场", ((TextView) second.findViewById(R.id.tv_parkName)).getText().toString());
        second.findViewById(R.id.submit).performClick();
        Intent toReview = awaitStarted(second, AddParkSHZActivity.class);
        // The review screen gets the same id that the server gave the stored application.
        assertEquals(sent.getString("dshuniqueid"), toReview.getStringExtra("dshParkUid"));
        AddParkSHZActivity review = Robolectric.buildActivity(AddParkSHZActivity.class, toReview).setup().get();
        assertEquals("浦东停车场", ((TextView) review.findViewById(R.id.tv_parkName)).getText().toString());

        // opening the entry screen again goes straight to the review; without extras, its name and
        // time both come from the server's application
        AddParkKSRZActivity again = Robolectric.buildActivity(AddParkKSRZActivity.class, ksrz.getIntent()).setup().get();
        Intent toReviewAgain = awaitStarted(again, AddParkSHZActivity.class);
        AddParkSHZActivity reviewAgain = Robolectric.buildActivity(AddParkSHZActivity.class, toReviewAgain).setup().get();
        TextView name = reviewAgain.findViewById(R.id.tv_parkName);
        // On this visit the name comes from a server answer, so the test polls for it instead of
        // reading it at once.
        Backend.waitFor(() -> "浦东停车场".contentEquals(name.getText()));
        assertEquals("提交时间：" + sent.getString("createTime"), ((TextView) reviewAgain.findViewById(R.id.tv_tjsj)).getText().toString());
    }

    @Test
    public void eachMissingFieldIsNamedAndNothingIsSent() {
        // With the whole form empty, the first tip names the station, even though the type is
        // empty too.
        AddParkActivity add = startApplication(loginWithoutPark());
        assertEquals("请选择机场高铁站", submitSays(add));

        add.findViewById(R.id.tv_tcclx).performClick();
        // Cancelling the type sheet must leave the field empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("", ((TextView) add.findViewById(R.id.tv_tcclx)).getText().toString());
        chooseType(add, R.id.gttc);
        assertEquals("高铁停车", ((TextView) add.findViewById(R.id.tv_tcclx)).getText().toString());
        chooseStation(add, TRAINS, "广州南站");
        assertEquals("请输入停车场名称", submitSays(add));
        ((EditText) add.findViewById(R.id.srtccmc)).setText("   ");
        // A name of spaces only counts as missing.
        assertEquals("请输入停车场名称", submitSays(add));
        ((EditText) add.findViewById(R.id.srtccmc)).setText("南站停车场");
        assertEquals("请选择室内外停车", submitSays(add));
        add.findViewById(R.id.checkShiwai).performClick();
        assertEquals("请输入导航能到达的地址", submitSays(add));

        // After all the rejected submits: no call is running, no screen was started, the mask
        // never stayed visible and the server holds no record.
        assertTrue(idle());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(View.GONE, add.findViewById(R.id.mask_view).getVisibility());
        assertNull(JSONObject.parseObject(Backend.post("/getDshNewPark/U1003", "")).getJSONArray("records"));
    }
}
