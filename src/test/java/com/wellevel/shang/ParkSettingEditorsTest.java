/*
 * Robolectric tests of each editor opened from the park settings overview. open taps an overview
 * button and builds the editor from the intent it started. says taps a button and returns the
 * toast, date drives the date picker, and submit confirms the dialog and waits for the editor to
 * close. After a submit, resume from ParkSettingJobsTest brings the overview back, so each test
 * can check that the section went pending and shows the new values.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.type;
import static com.wellevel.shang.ParkSettingJobsTest.NONE;
import static com.wellevel.shang.ParkSettingJobsTest.PASSED;
import static com.wellevel.shang.ParkSettingJobsTest.PENDING;
import static com.wellevel.shang.ParkSettingJobsTest.assertState;
import static com.wellevel.shang.ParkSettingJobsTest.openSettings;
import static com.wellevel.shang.ParkSettingJobsTest.resume;
import static com.wellevel.shang.ParkSettingJobsTest.showsText;
import static com.wellevel.shang.ParkSettingJobsTest.state;
import static com.wellevel.shang.ParkSettingJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.wellevel.shang.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each editor opened from the settings overview, its checks, and the submission seen pending there. */
@RunWith(RobolectricTestRunner.class)
public class ParkSettingEditorsTest {
    /**
     * Every successful submit in this class must show this toast, which says the change takes
     * effect once review passes.
     */
    static final String SUBMITTED = "提交成功，将在审核通过后生效";

    @Before
    public void setUp() {
        // Backend.start runs before every test, and settle after it.
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    private static <T extends Activity> T open(ParkSettingActivity settings, int button, Class<T> type) {
        settings.findViewById(button).performClick();
        // nextOf returns the intent the overview started for this editor type, and that intent is
        // built into a set-up activity.
        return Robolectric.buildActivity(type, nextOf(settings, type)).setup().get();
    }

    /** Taps the button and returns the message the screen shows. */
    private static String says(Activity a, int button) {
        // The toast record is reset first, so toast() reports this tap's message and not an
        // earlier one.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        return toast();
    }

    /** Taps submit, confirms the dialog, and waits for the editor to close with the app's message. */
    private static void submit(Activity editor, int button) {
        editor.findViewById(button).performClick();
        // The confirm dialog is taken as the latest dialog. Toasts are reset after that first tap
        // but before OK, so the checked message is the reply to the submission.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        confirm.findViewById(R.id.dialog_ok).performClick();
        assertEquals(SUBMITTED, toast());
        // The reply arrives asynchronously, so the editor finishing is the sign that the
        // submission went through.
        Backend.waitFor(editor::isFinishing);
    }

    /** Taps a date field and sets the date picker's date. */
    private static void date(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month is lowered by one: (2030, 9, 30) calls
        // updateDate(2030, 8, 30), and the field then reads 2030-09-30.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's callback write the date into the field.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void priceTablesCheckTheirPricesAndDiscountPairsAndGoPendingSideBySide() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        assertEquals(PASSED, state(settings, R.id.priceTable_NoShRecord));

        ParkInsidePriceSetting inside = open(settings, R.id.btn_inside_pricetable_setting, ParkInsidePriceSetting.class);
        assertEquals("110", text(inside, R.id.inside_1));
        assertEquals("200", text(inside, R.id.et_man1));
        // An empty price is refused before the discount pairs are checked.
        type(inside, R.id.inside_8, "");
        assertEquals("价格不能为空", says(inside, R.id.submitParkInsidePrice));
        type(inside, R.id.inside_8, "28");
        type(inside, R.id.et_man2off, "");
        assertEquals("满减金额不能为空", says(inside, R.id.submitParkInsidePrice));
        type(inside, R.id.et_man2off, "30");
        // A threshold of 5 with a discount of 30 is refused, because a discount may not exceed the
        // fee it applies to.
        type(inside, R.id.et_man1, "5");
        assertEquals("满减金额不得大于停车费，请修改后提交", says(inside, R.id.submitParkInsidePrice));
        type(inside, R.id.et_man1, "200");
        type(inside, R.id.inside_1, "120");
        submit(inside, R.id.submitParkInsidePrice);

        // Right after resume, the indoor section is pending and the overview already shows the
        // submitted 120.
        resume(c);
        assertState(settings, R.id.priceTable_NoShRecord, PENDING);
        assertEquals("120", text(settings, R.id.tv_inside_zongji_yi1));
        assertEquals("审核中，无法修改", says(settings, R.id.btn_inside_pricetable_setting));

        // the outdoor table is still open while the indoor one waits; then both wait
        ParkOutsidePriceSetting outside = open(settings, R.id.btn_outside_pricetable_setting, ParkOutsidePriceSetting.class);
        type(outside, R.id.outside_1, "95");
        submit(outside, R.id.submitParkOutsidePrice);
        resume(c);
        // With both tables submitted, both buttons refuse further edits while the indoor value
        // stays at 120.
        showsText(settings, R.id.tv_outside_zongji_yi1, "95");
        assertEquals("120", text(settings, R.id.tv_inside_zongji_yi1));
        assertEquals("审核中，无法修改", says(settings, R.id.btn_outside_pricetable_setting));
        assertEquals("审核中，无法修改", says(settings, R.id.btn_inside_pricetable_setting));
    }

    @Test
    public void discountsNeedWholePairsAThresholdAboveTheDiscountAndShowOnTheOverview() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        ParkManjianSetting manjian = open(settings, R.id.btn_manjian_setting, ParkManjianSetting.class);
        assertEquals("200", text(manjian, R.id.inside_1_man));
        // The third indoor pair starts empty; filling both its threshold (800) and discount (60)
        // completes it.
        assertEquals("", text(manjian, R.id.inside_3_man));
        type(manjian, R.id.inside_2, "");
        assertEquals("金额不能为空", says(manjian, R.id.submitParkInsidePrice));
        type(manjian, R.id.inside_2, "30");
        type(manjian, R.id.inside_1_man, "5");
        assertEquals("满减金额不得大于停车费，请修改后提交", says(manjian, R.id.submitParkInsidePrice));
        type(manjian, R.id.inside_1_man, "200");
        type(manjian, R.id.inside_3_man, "800");
        type(manjian, R.id.inside_3, "60");
        submit(manjian, R.id.submitParkInsidePrice);

        resume(c);
        // The overview lists each filled pair per side: indoor 200/10, 500/30 and the new 800/60,
        // then outdoor 200/5.
        showsText(settings, R.id.manjianContent, "室内：满200减10元 满500减30元 满800减60元\n室外：满200减5元");
    }

    @Test
    public void holidayNeedsBothDatesInOrderAndGoesPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        assertEquals(PASSED, state(settings, R.id.holiday_NoShRecord));
        ParkHolidaySettingActivity holiday = open(settings, R.id.btn_holiay_setting, ParkHolidaySettingActivity.class);
        assertEquals("15", text(holiday, R.id.park_holiday_increase_price));
        // Submitting with no dates chosen is refused with the date message.
        assertEquals("请输入正确日期", says(holiday, R.id.submitParkHoliday));
        date(holiday, R.id.park_holiday_start_date, 2030, 10, 1);
        // An end date before the start date is accepted by the field but refused on submit as a
        // bad period.
        date(holiday, R.id.park_holiday_end_date, 2030, 9, 30);
        assertEquals("2030-09-30", text(holiday, R.id.park_holiday_end_date));
        assertEquals("请选择正确的时间段", says(holiday, R.id.submitParkHoliday));
        date(holiday, R.id.park_holiday_end_date, 2030, 10, 7);
        type(holiday, R.id.park_holiday_increase_price, "20");
        submit(holiday, R.id.submitParkHoliday);

        resume(c);
        assertState(settings, R.id.holiday_NoShRecord, PENDING);
        // The overview widens the dates to whole days, from 00:00:00 on the start to 23:59:59 on
        // the end, and applies the one surcharge to both indoor and outdoor.
        assertEquals("2030-10-01 00:00:00 至 2030-10-07 23:59:59期间，室内加价¥20/天，室外加价¥20/天",
                text(settings, R.id.holidayContent));
        assertEquals("审核中，无法修改", says(settings, R.id.btn_holiay_setting));
    }

    @Test
    public void phoneNumbersAreCheckedAndGoPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        ParkTelSettingActivity tel = open(settings, R.id.btn_parktel_setting, ParkTelSettingActivity.class);
        assertEquals("13812345678", text(tel, R.id.parktel1));
        type(tel, R.id.parktel1, "");
        assertEquals("接送机电话1不能为空", says(tel, R.id.submitParkTel));
        // Ten digits are refused, and so is the eleven-digit number starting with 2 below.
        type(tel, R.id.parktel1, "1381234567");
        assertEquals("手机号码格式错误", says(tel, R.id.submitParkTel));
        type(tel, R.id.parktel1, "13812345678");
        type(tel, R.id.parktel2, "23912345678");
        assertEquals("手机号码格式错误", says(tel, R.id.submitParkTel));
        type(tel, R.id.parktel2, "13912345678");
        // a lost connection is said, and the same confirm can be sent again
        String server = Constants.BASE_URL;
        Constants.BASE_URL = "http://localhost:1";
        try {
            // The first confirm fails with the network toast. The editor stays open, and the same
            // submit then succeeds once the address is restored.
            tel.findViewById(R.id.submitParkTel).performClick();
            ShadowToast.reset();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            assertEquals("网络波动，请稍后再试", toast());
        } finally {
            Constants.BASE_URL = server;
        }
        submit(tel, R.id.submitParkTel);

        resume(c);
        assertState(settings, R.id.parktel_NoShRecord, PENDING);
        assertTrue(text(settings, R.id.parktelContent).contains("13912345678"));
    }

    @Test
    public void stopAcceptingNeedsDatesInOrderAndGoesPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        // This section starts with no review record at all, not a passed one.
        assertEquals(NONE, state(settings, R.id.stop_accept_NoShRecord));
        StopAcceptSettingActivity stop = open(settings, R.id.btn_stop_accept_setting, StopAcceptSettingActivity.class);
        date(stop, R.id.stop_accept_start_date, 2030, 2, 10);
        // A start date alone is refused; both dates are needed.
        assertEquals("请输入正确日期", says(stop, R.id.submitParkSpaceCount));
        date(stop, R.id.stop_accept_end_date, 2030, 2, 9);
        assertEquals("请选择正确的时间段", says(stop, R.id.submitParkSpaceCount));
        date(stop, R.id.stop_accept_end_date, 2030, 2, 12);
        submit(stop, R.id.submitParkSpaceCount);

        resume(c);
        assertState(settings, R.id.stop_accept_NoShRecord, PENDING);
        assertEquals("2030-02-10 00:00:00 至 2030-02-12 23:59:59期间，停止接单", text(settings, R.id.stop_acceptContent));
    }

    @Test
    public void spaceCountMustBeANewIntegerAndGoesPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        ParkSpaceCountSettingActivity count = open(settings, R.id.btn_parkSpaceCount_setting, ParkSpaceCountSettingActivity.class);
        assertEquals("120", text(count, R.id.parkSpaceCount));
        // The unchanged count of 120 is refused, and so is 0120, which shows the comparison is by
        // number. 12a is refused as not a count.
        assertEquals("车位数与原车位数不能相同", says(count, R.id.submitParkSpaceCount));
        type(count, R.id.parkSpaceCount, "0120");
        assertEquals("车位数与原车位数不能相同", says(count, R.id.submitParkSpaceCount));
        type(count, R.id.parkSpaceCount, "12a");
        assertEquals("请输入正确的车位数", says(count, R.id.submitParkSpaceCount));
        type(count, R.id.parkSpaceCount, "150");
        submit(count, R.id.submitParkSpaceCount);

        resume(c);
        assertState(settings, R.id.parkSpaceCount_NoShRecord, PENDING);
        assertTrue(text(settings, R.id.parkSpaceCountContent).contains("150"));
    }

    @Test
    public void noticeMustChangeAndGoesPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        WenxintishiSettingActivity notice = open(settings, R.id.btn_wenxintishi_setting, WenxintishiSettingActivity.class);
        assertEquals("请提前30分钟到达停车场", text(notice, R.id.et_wenxintishi));
        // The notice is refused until its text differs from the saved one.
        assertEquals("温馨提示未修改，无法提交", says(notice, R.id.submitWenxintishi));
        type(notice, R.id.et_wenxintishi, "节假日请提前一天预约");
        submit(notice, R.id.submitWenxintishi);

        resume(c);
        assertState(settings, R.id.wenxintishi_NoShRecord, PENDING);
        assertEquals("节假日请提前一天预约", text(settings, R.id.wenxintishiContent));
    }

    @Test
    public void switchesMustChangeAndNotBothCloseAndGoPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        ShineiwaikgSettingActivity switches = open(settings, R.id.btn_shineiwaikg_setting, ShineiwaikgSettingActivity.class);
        CompoundButton inside = switches.findViewById(R.id.switch_shinei), outside = switches.findViewById(R.id.switch_shiwai);
        // Both switches start on, so submitting without a change is refused. Turning both off is
        // refused too, and inside on with outside off is accepted.
        assertTrue(inside.isChecked() && outside.isChecked());
        assertEquals("室内外开关未修改，无法提交", says(switches, R.id.submitShineiwaikg));
        inside.setChecked(false);
        outside.setChecked(false);
        assertEquals("不能同时关闭室内外车位", says(switches, R.id.submitShineiwaikg));
        inside.setChecked(true);
        submit(switches, R.id.submitShineiwaikg);

        resume(c);
        assertState(settings, R.id.shineiwaikg_NoShRecord, PENDING);
        // The overview reports the indoor switch as on and the outdoor one as off, in that order.
        assertEquals("室内车位：开启；室外车位：关闭", text(settings, R.id.shineiwaikgContent));
    }
}
