/*
 * Tests the statistics screen reached from the home screen's statistics row. It covers the figures
 * for the current half month or for one day, the period and park pickers, the detail lists, the
 * cache used when the server cannot be reached, blocking by user type, calling and annotating from
 * a detail row, and the .xls export. The static helpers build the expected labels and counts from
 * today's calendar, so checks match a seed whose dates move with today. TixianJobsTest uses them
 * too. serverBack puts BASE_URL back after every test, because the cache test points that shared
 * static field at an unreachable address.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.dialogSaying;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.press;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.toIndex;
import static com.wellevel.shang.Backend.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Order statistics, its detail lists, the .xls export, from IndexActivity's statistics
 * row. The seed's money dates follow today: P1001's current half month holds O100110 (today) and
 * O100111 (yesterday) to settle, O100112-114 withdrawable; P1002 (daily) holds today O100207 to
 * settle, O100205-206 withdrawable, and O100208 withdrawn three days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class TongjiJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void serverBack() {
        Backend.settle();
        // Constants is static and outlives the test, so a changed BASE_URL would fail every later
        // test.
        Constants.BASE_URL = Constants.MAIN_BASE_URL;
    }

    // ------------------------------------------------------------------ helpers (TixianJobsTest uses them too)

    /** Opens IndexActivity with the Intent and taps its statistics row; returns the screen it opens, loaded. */
    static QuanKuanOrderTongji openTongji(Intent toIndex) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
        // Lets the home screen's pending work finish before its row is tapped.
        settle();
        index.findViewById(R.id.ll_quankuan_detail).performClick();
        QuanKuanOrderTongji tongji = Robolectric.buildActivity(QuanKuanOrderTongji.class,
                nextOf(index, QuanKuanOrderTongji.class)).setup().get();
        settle();
        return tongji;
    }

    /** Turns a wheel as a finger would: the new value and its change listener. */
    static void turn(NumberPicker wheel, int value) {
        // setValue does not call the change listener, so the listener is taken from the shadow and
        // called with the old and new values. Wheels that depend on this one, such as the half
        // labels or the day range, then update as they would after a swipe.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) l.onValueChange(wheel, old, value);
    }

    /** The half month label the screen shows for the day: "yyyy年 MM月 01日-14日" or "… 15日-<last>日". */
    static String halfMonth(Calendar c) {
        // A day before the 15th gives "01日-14日"; the 20th of a 28-day month gives "15日-28日".
        // Unlike dayLabel, the year, month and half are separated by spaces.
        return String.format("%d年 %02d月 %s", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH) < 15 ? "01日-14日" : "15日-" + c.getActualMaximum(Calendar.DAY_OF_MONTH) + "日");
    }

    static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // A negative add rolls back across month and year ends, so 3 days before the 2nd falls in
        // the previous month.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    /** A day as the statistics screen writes it: yyyy年MM月dd日. */
    static String dayLabel(Calendar c) {
        // The month and day are zero-padded and there are no spaces, unlike halfMonth.
        return String.format("%d年%02d月%02d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** O100111 (yesterday) is in the current half month unless today starts one. */
    static int settlingInThisHalf() {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On the 1st or the 15th, yesterday lies in the previous half, so only O100110 counts
        // here; on any other day the count is 2.
        return d == 1 || d == 15 ? 1 : 2;
    }

    @Test
    public void statisticsShowTheCurrentHalfMonthAndThePickerChangesIt() {
        QuanKuanOrderTongji tongji = openTongji(login("zhangsan"));
        assertEquals("浦东机场安心停车场", text(tongji, R.id.choose_park_name));
        assertEquals("请选择订单统计时间段：", text(tongji, R.id.quankuan_order_tongji_title));
        Calendar today = Calendar.getInstance();
        assertEquals(halfMonth(today), text(tongji, R.id.tv_chooseyearmonthday));
        assertEquals(String.valueOf(settlingInThisHalf()), text(tongji, R.id.line1_item1_fenchengorder_val));
        // O100112-114 (outdoor 3 days, indoor 4, outdoor 5): the merchant keeps 0.9 of their 370
        assertEquals("3", text(tongji, R.id.line2_item1_ktxorder_val));
        // 370 x 0.9 = 333.
        assertEquals("333", text(tongji, R.id.line2_item2_ktxmoney_val));
        assertEquals("0", text(tongji, R.id.line3_item1_ytxorder_val));
        assertEquals("0", text(tongji, R.id.line3_item2_ytxmoney_val));
        assertEquals("0.90", text(tongji, R.id.sjfcbl_val));

        // the period picker: year, month, half; it opens on the shown month
        tongji.findViewById(R.id.tv_chooseyearmonthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(picker);
        assertEquals(3, w.size());
        // The year wheel counts from 2024 and the month wheel is 0-based, unlike the single-day
        // picker's plain values.
        assertEquals(today.get(Calendar.YEAR) - 2024, w.get(0).getValue());
        assertEquals(today.get(Calendar.MONTH), w.get(1).getValue());
        // the half month of O100115 (withdrawn 20 days ago) and whichever withdrawn orders share it
        Calendar past = daysAgo(20);
        turn(w.get(0), past.get(Calendar.YEAR) - 2024);
        turn(w.get(1), past.get(Calendar.MONTH));
        // Index 1 of the half wheel is the second half, ending on that month's last day, for
        // example 30 in a 30-day month.
        assertEquals("15日-" + past.getActualMaximum(Calendar.DAY_OF_MONTH) + "日", w.get(2).getDisplayedValues()[1]);
        // Picks the half that holds the day 20 days ago.
        turn(w.get(2), past.get(Calendar.DAY_OF_MONTH) < 15 ? 0 : 1);
        press(picker, "确定");
        settle();
        assertEquals(halfMonth(past), text(tongji, R.id.tv_chooseyearmonthday));
        int withdrawn = 0;
        // The seed's withdrawn orders, as days before today; only those in the same half month as
        // the 20-days-ago one count, so the expected figure changes with the date of the run.
        for (int ago : new int[]{20, 22, 25, 28, 31, 35, 38, 45}) {
            if (halfMonth(daysAgo(ago)).equals(halfMonth(past))) withdrawn++;
        }
        assertEquals(String.valueOf(withdrawn), text(tongji, R.id.line3_item1_ytxorder_val));
        // Nothing is withdrawable in a past half month.
        assertEquals("0", text(tongji, R.id.line2_item1_ktxorder_val));
    }

    @Test
    public void aDailyParkCountsByDayAndTheParkPickerSwitchesToHalfMonths() {
        // P1002 listed as a park whose whole price goes to the platform (full_ratio 1)
        Intent toIndex = toIndex("lisi", "P1002");
        // Rewrites the extra's JSON so the first park's full_ratio is "1"; the daily mode and the
        // hidden share row below follow from that.
        JSONObject all = JSON.parseObject(toIndex.getStringExtra("allMerchantParkDetailStr"));
        all.getJSONArray("parks").getJSONObject(0).put("full_ratio", "1");
        QuanKuanOrderTongji tongji = openTongji(toIndex.putExtra("allMerchantParkDetailStr", all.toJSONString()));
        assertEquals("虹桥站便捷停车场", text(tongji, R.id.choose_park_name));
        assertEquals("请选择订单统计日期：", text(tongji, R.id.quankuan_order_tongji_title));
        // A daily park hides the half-month label and shows the single-day one.
        assertEquals(View.GONE, tongji.findViewById(R.id.tv_chooseyearmonthday).getVisibility());
        Calendar today = Calendar.getInstance();
        assertEquals(dayLabel(today), text(tongji, R.id.tv_chooseyearmonthdayforone));
        // Today P1002 has O100207 to settle, O100205-206 withdrawable and nothing withdrawn.
        assertEquals("1", text(tongji, R.id.line1_item1_fenchengorder_val));
        assertEquals("2", text(tongji, R.id.line2_item1_ktxorder_val));
        assertEquals("0", text(tongji, R.id.line3_item1_ytxorder_val));
        // full_ratio 1: the merchant has no share, no share row
        assertEquals(View.GONE, tongji.findViewById(R.id.rl_fenchengbili).getVisibility());

        // the day's withdrawable orders come from the daily detail list
        tongji.findViewById(R.id.line2_rl_item1).performClick();
        QuanKuanTongjiDetail detail = Robolectric.buildActivity(QuanKuanTongjiDetail.class,
                nextOf(tongji, QuanKuanTongjiDetail.class)).setup().get();
        settle();
        // The footer counts the two withdrawable orders, O100205 and O100206.
        assertEquals("共2条纪录 2辆车", text(detail, R.id.footer_recordnum_carnum));

        // the date picker: three days ago, O100208 was withdrawn
        tongji.findViewById(R.id.tv_chooseyearmonthdayforone).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(picker);
        Calendar past = daysAgo(3);
        // This picker takes the year, the 1-based month and the day directly.
        turn(w.get(0), past.get(Calendar.YEAR));
        turn(w.get(1), past.get(Calendar.MONTH) + 1);
        turn(w.get(2), past.get(Calendar.DAY_OF_MONTH));
        press(picker, "确定");
        settle();
        assertEquals(dayLabel(past), text(tongji, R.id.tv_chooseyearmonthdayforone));
        // The withdrawn order is O100208.
        assertEquals("1", text(tongji, R.id.line3_item1_ytxorder_val));
        assertEquals("0", text(tongji, R.id.line2_item1_ktxorder_val));

        // the park picker: P1003 goes by half months, its current half holds O100303
        tongji.findViewById(R.id.choose_park_name).performClick();
        picker = ShadowDialog.getLatestDialog();
        // Index 1 is P1003, whose full_ratio was left unchanged, so it is counted by half months.
        turn(wheels(picker).get(0), 1);
        press(picker, "确定");
        settle();
        assertEquals("萧山机场悦停车场", text(tongji, R.id.choose_park_name));
        assertEquals("请选择订单统计时间段：", text(tongji, R.id.quankuan_order_tongji_title));
        assertEquals(View.VISIBLE, tongji.findViewById(R.id.tv_chooseyearmonthday).getVisibility());
        assertEquals(View.GONE, tongji.findViewById(R.id.tv_chooseyearmonthdayforone).getVisibility());
        assertEquals(halfMonth(today), text(tongji, R.id.tv_chooseyearmonthday));
        assertEquals("1", text(tongji, R.id.line2_item1_ktxorder_val));
        // the share row is back: the merchant keeps 0.9 of O100303's 90
        assertEquals(View.VISIBLE, tongji.findViewById(R.id.rl_fenchengbili).getVisibility());
        assertEquals("0.90", text(tongji, R.id.sjfcbl_val));
        // 90 x 0.9 = 81.
        assertEquals("81", text(tongji, R.id.line2_item2_ktxmoney_val));
    }

    @Test
    public void whenTheServerFailsTheLastFiguresAndListsComeFromTheCache() {
        // The first, online pass opens the statistics and the withdrawable list so that both get
        // stored.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, login("zhangsan")).setup().get();
        settle();
        index.findViewById(R.id.ll_quankuan_detail).performClick();
        Intent toTongji = nextOf(index, QuanKuanOrderTongji.class);
        QuanKuanOrderTongji tongji = Robolectric.buildActivity(QuanKuanOrderTongji.class, toTongji).setup().get();
        settle();
        tongji.findViewById(R.id.line2_rl_item1).performClick();
        Intent toDetail = nextOf(tongji, QuanKuanTongjiDetail.class);
        Robolectric.buildActivity(QuanKuanTongjiDetail.class, toDetail).setup();
        settle();

        // Nothing listens on port 1, so every request from here on fails.
        Constants.BASE_URL = "http://localhost:1";
        // The same Intent as the online pass, so the stored figures match this request.
        QuanKuanOrderTongji offline = Robolectric.buildActivity(QuanKuanOrderTongji.class, toTongji).setup().get();
        settle();
        assertEquals(halfMonth(Calendar.getInstance()), text(offline, R.id.tv_chooseyearmonthday));
        // The cached figures equal the online ones: 3 orders, 333.
        assertEquals("3", text(offline, R.id.line2_item1_ktxorder_val));
        assertEquals("333", text(offline, R.id.line2_item2_ktxmoney_val));
        QuanKuanTongjiDetail detail = Robolectric.buildActivity(QuanKuanTongjiDetail.class, toDetail).setup().get();
        settle();
        assertEquals("共3条纪录 3辆车", text(detail, R.id.footer_recordnum_carnum));
        // a list never fetched has no copy
        offline.findViewById(R.id.line3_rl_item1).performClick();
        Robolectric.buildActivity(QuanKuanTongjiDetail.class, nextOf(offline, QuanKuanTongjiDetail.class)).setup();
        settle();
        // The failure toast shows because no stored copy exists for this list.
        assertEquals("网络波动，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserOfType3CannotOpenTheStatistics() {
        Intent toIndex = login("zhouba");
        // The user of type 3 still reaches the home screen; the block happens at the statistics
        // row.
        assertEquals(IndexActivity.class.getName(), toIndex.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
        settle();
        index.findViewById(R.id.ll_quankuan_detail).performClick();
        assertFalse(started(index, QuanKuanOrderTongji.class));
    }

    @Test
    public void detailListsAStatesOrdersToCallAndAnnotate() {
        QuanKuanOrderTongji tongji = openTongji(login("zhangsan"));
        tongji.findViewById(R.id.line2_rl_item1).performClick();
        Intent toDetail = nextOf(tongji, QuanKuanTongjiDetail.class);
        QuanKuanTongjiDetail detail = Robolectric.buildActivity(QuanKuanTongjiDetail.class, toDetail).setup().get();
        settle();
        assertEquals("共3条纪录 3辆车", text(detail, R.id.footer_recordnum_carnum));
        ListView list = detail.findViewById(R.id.qktj_detail_listview);
        Set<String> plates = new HashSet<>();
        // getView covers rows that are not laid out, and the set makes the check ignore row order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            plates.add(text(list.getAdapter().getView(i, null, list), R.id.carNumber));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("沪H10112", "沪H10113", "沪H10114")), plates);

        // getChildAt(0) is the row laid out in the list, whose buttons carry the click handlers; a
        // row from getView is not attached to the list.
        View row = list.getChildAt(0);
        String tel = text(row, R.id.userTel);
        row.findViewById(R.id.btn_contact).performClick();
        Dialog dial = dialogSaying("确认拨打车主电话？");
        assertNotNull(dial);
        press(dial, "拨号");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial Intent carries the phone number the row shows, as a tel: URI.
        assertEquals(Uri.parse("tel:" + tel), call.getData());

        row.findViewById(R.id.btn_edit_beizhu).performClick();
        EditMerchantBeizhu edit = Robolectric.buildActivity(EditMerchantBeizhu.class,
                nextOf(detail, EditMerchantBeizhu.class)).setup().get();
        ((EditText) edit.findViewById(R.id.beizhu_content)).setText("钥匙放前台");
        edit.findViewById(R.id.submit).performClick();
        // The editor finishes itself after submitting; waitFor polls until it has.
        Backend.waitFor(edit::isFinishing);
        // A new detail screen built from the same Intent loads the list again, with the saved
        // remark.
        QuanKuanTongjiDetail again = Robolectric.buildActivity(QuanKuanTongjiDetail.class, toDetail).setup().get();
        settle();
        ListView list2 = again.findViewById(R.id.qktj_detail_listview);
        assertEquals("钥匙放前台", text(list2.getChildAt(0), R.id.chechang_beizhu_val));
    }

    @Test
    public void exportWritesThePeriodsOrdersToAnXlsAndOpensIt() throws Exception {
        // As on a device, the public Downloads folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        QuanKuanOrderTongji tongji = openTongji(login("zhangsan"));
        tongji.findViewById(R.id.ll_last_row2).performClick();
        Dialog ask = dialogSaying("确认将订单导出吗？");
        assertNotNull(ask);
        press(ask, "确认");
        // A one-element array lets the lambda store the Intent, since a local captured by a lambda
        // must be effectively final.
        Intent[] view = new Intent[1];
        Backend.waitFor(() -> {
            Intent i;
            // Each poll takes every started activity off the queue and keeps the last VIEW Intent
            // among them.
            while ((i = shadowOf(tongji).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) view[0] = i;
            }
            return view[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/vnd.ms-excel", view[0].getType());
        Uri uri = view[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.wellevel.shang.fileprovider", uri.getAuthority());
        // Without the read grant, the app that opens the content URI could not read the file.
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Exactly one file, so the Downloads folder holds only this export.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xls"));
        // the provider resolves the Uri to that file
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(files[0].getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(files[0].length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        Workbook book = Workbook.getWorkbook(files[0]);
        try {
            Sheet sheet = book.getSheet(0);
            // Column 1 holds the order id and column 29 the order remark, so each row has at least
            // 30 columns.
            assertEquals("订单号", sheet.getCell(1, 0).getContents());
            assertEquals("订单备注", sheet.getCell(29, 0).getContents());
            // A header row, the orders to settle, then the three withdrawable ones: on a 10th that
            // is 1 + 2 + 3 = 6 rows.
            assertEquals(1 + settlingInThisHalf() + 3, sheet.getRows());
            Set<String> ids = new HashSet<>();
            List<String> states = new ArrayList<>();
            for (int r = 1; r < sheet.getRows(); r++) {
                ids.add(sheet.getCell(1, r).getContents());
                // Column 22 holds the order's state.
                states.add(sheet.getCell(22, r).getContents());
            }
            assertTrue(ids.containsAll(java.util.Arrays.asList("O100110", "O100112", "O100113", "O100114")));
            // Rows to settle come before the withdrawable ones: the first data row is to settle
            // and the last is withdrawable.
            assertEquals("待结算", states.get(0));
            assertEquals("可提现", states.get(states.size() - 1));
        } finally {
            // In finally, so the workbook is closed even when an assertion fails.
            book.close();
        }
    }
}
