/*
 * Drives the merchant's park-pick screen and the IndexActivity home under Robolectric.
 * Backend.start runs before each test. Each test logs a merchant in through Backend.login, builds
 * the screen from the returned Intent, and waits for or settles the background answers. It then
 * checks the drawn texts, visibilities and dialogs, and the extras of the next screen started.
 * Constants' server URLs and once-per-login flags are static and shared across tests: setUp resets
 * the flags, and restoreServers settles pending work and puts the three URLs back, so a test that
 * points a URL at DEAD does not carry that into later tests.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.dialogSaying;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.showingDialogWith;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pick a park, today's figures, notices, the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** Nothing listens here: a request to it fails at once. */
    private static final String DEAD = "http://localhost:1";
    /**
     * The low-level cancel-ratio tip text; the two higher levels are checked inline in
     * theCancelRatioTipHasAWordForEachLevelWhicheverComesFirst.
     */
    private static final String LOW = "车场取消率未超过15%，请继续保持，取消率过高将被限制接单";

    /**
     * Captured when the instance is made, before the test body changes anything; JUnit makes a
     * fresh instance for each test method, so these are the values each test started with.
     */
    private final String main = Constants.MAIN_BASE_URL, backup = Constants.BASE_URL1, current = Constants.BASE_URL;

    @Before
    public void setUp() {
        Backend.start();
        // once-per-login flags, as a fresh start of the app has them
        Constants.mandatory_notification = true;
        Constants.cancelRatioTipShowed = false;
    }

    @After
    public void restoreServers() {
        // Settling comes before the restore, so pending work from the test runs while the test's
        // own URLs are still in place.
        Backend.settle();
        Constants.MAIN_BASE_URL = main;
        Constants.BASE_URL1 = backup;
        Constants.BASE_URL = current;
    }

    /** lisi's park select screen, its two cards drawn. */
    private static ParkSelectActivity lisiSelect() {
        // lisi has two parks, so the login must lead to ParkSelectActivity rather than straight to
        // the home.
        Intent toSelect = login("lisi");
        assertEquals(ParkSelectActivity.class.getName(), toSelect.getComponent().getClassName());
        ParkSelectActivity select = Robolectric.buildActivity(ParkSelectActivity.class, toSelect).setup().get();
        // The cards are drawn only once the park list answer arrives; returning earlier would
        // leave the park names empty.
        Backend.waitFor(() -> select.findViewById(R.id.ll_chechang_2).getVisibility() == View.VISIBLE);
        return select;
    }

    /** IndexActivity for lisi's second park (P1003) or first (P1002), opened from its card. */
    private static IndexActivity lisiIndex(boolean second) {
        ParkSelectActivity select = lisiSelect();
        // rl_chechang_2_2 is the second card (P1003) and rl_chechang_2_1 the first (P1002); nextOf
        // hands back the Intent the click started.
        select.findViewById(second ? R.id.rl_chechang_2_2 : R.id.rl_chechang_2_1).performClick();
        return index(nextOf(select, IndexActivity.class));
    }

    private static IndexActivity index(Intent toIndex) {
        assertEquals(IndexActivity.class.getName(), toIndex.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
    }

    /**
     * Joins the text of each child of tv_banner with one space and trims the result: one plate
     * gives just "沪A12345", and no children give "". Every child is cast to TextView.
     */
    private static String banner(IndexActivity index) {
        ViewGroup banner = index.findViewById(R.id.tv_banner);
        StringBuilder plates = new StringBuilder();
        for (int i = 0; i < banner.getChildCount(); i++) {
            plates.append(((TextView) banner.getChildAt(i)).getText()).append(' ');
        }
        return plates.toString().trim();
    }

    @Test
    public void lisiPicksAParkFromItsCard() {
        ParkSelectActivity select = lisiSelect();
        assertEquals("虹桥站便捷停车场", text(select, R.id.tv_park_name_2_1));
        assertEquals("萧山机场悦停车场", text(select, R.id.tv_park_name_2_2));
        // parkList_parkName shows the place of the first park; with two parks, the third-card row
        // stays hidden.
        assertEquals("上海虹桥站", text(select, R.id.parkList_parkName));
        assertEquals(View.GONE, select.findViewById(R.id.ll_chechang_3).getVisibility());

        select.findViewById(R.id.rl_chechang_2_2).performClick();
        Intent toIndex = nextOf(select, IndexActivity.class);
        assertEquals("P1003", toIndex.getStringExtra("parkNumber"));
        IndexActivity index = index(toIndex);
        Spinner parks = index.findViewById(R.id.park_list_name);
        assertEquals("萧山机场悦停车场", parks.getSelectedItem());
        // Lets P1003's figures request finish before the counts are read; right after setup they
        // may not be drawn yet.
        settle();
        assertEquals("1", text(index, R.id.tv_today_inCar_count));
        assertEquals("39", text(index, R.id.tv_ParkSpaceCountYuJi_count));

        // the other park picked in the spinner: its figures
        parks.setSelection(0);
        settle();
        assertEquals("2", text(index, R.id.tv_today_inCar_count));
        assertEquals("58", text(index, R.id.tv_ParkSpaceCountYuJi_count));
        assertEquals("京A11111", banner(index));
    }

    @Test
    public void theCardsComeFromTheCacheWhenTheServerFails() {
        ParkSelectActivity first = lisiSelect();
        // a screen left before its answer comes draws nothing
        ActivityController<ParkSelectActivity> left = Robolectric.buildActivity(ParkSelectActivity.class, first.getIntent());
        Backend.answerAfterLeaving(left::setup, () -> left.pause().stop().destroy());
        // an answer that is no JSON is told and not cached (this path answers "success")
        Constants.BASE_URL = System.getProperty("shang.server") + "/checkSSKState";
        Robolectric.buildActivity(ParkSelectActivity.class, first.getIntent()).setup();
        waitForToast("网络开小差了，请稍后再试");
        // With the server dead, the two cards at the next asserts can only come from the list
        // cached by lisiSelect's first load.
        Constants.BASE_URL = DEAD;
        ParkSelectActivity select = Robolectric.buildActivity(ParkSelectActivity.class, first.getIntent()).setup().get();
        Backend.waitFor(() -> select.findViewById(R.id.ll_chechang_2).getVisibility() == View.VISIBLE);
        assertEquals("虹桥站便捷停车场", text(select, R.id.tv_park_name_2_1));
        assertEquals("萧山机场悦停车场", text(select, R.id.tv_park_name_2_2));
        select.findViewById(R.id.rl_chechang_2_1).performClick();
        Intent toIndex = nextOf(select, IndexActivity.class);
        assertEquals("P1002", toIndex.getStringExtra("parkNumber"));
        // The whole park list travels as one JSON string extra, so the home gets P1003 too, though
        // only P1002 was picked.
        assertTrue(toIndex.getStringExtra("allMerchantParkDetailStr").contains("P1003"));
    }

    @Test
    public void aSingleParkGetsTheBigCard() {
        login("zhangsan");
        // one park: the host opens the registered screen for the logged-in merchant
        ParkSelectActivity select = Robolectric.buildActivity(ParkSelectActivity.class).setup().get();
        // One park fills the big card rl_chechang, and the two-card row stays GONE.
        Backend.waitFor(() -> select.findViewById(R.id.rl_chechang).getVisibility() == View.VISIBLE);
        assertEquals("浦东机场安心停车场", text(select, R.id.tv_park_name));
        assertEquals("浦东机场安心停车场", text(select, R.id.stores_item_name));
        assertEquals("4.8", text(select, R.id.stores_item_score));
        assertEquals("室内外", text(select, R.id.stores_item_area));
        assertEquals("¥25", text(select, R.id.stores_item_money));
        assertEquals("距机场直线距离3.5公里", text(select, R.id.stores_item_distance));
        assertEquals("月销1268份", text(select, R.id.stores_item_sales));
        assertEquals("距航站楼约10分钟车程", text(select, R.id.stores_item_state));
        assertEquals(View.GONE, select.findViewById(R.id.ll_chechang_2).getVisibility());

        // The card image is clickable as well, and starts the home for the only park.
        select.findViewById(R.id.img_park).performClick();
        assertEquals("P1001", nextOf(select, IndexActivity.class).getStringExtra("parkNumber"));
    }

    @Test
    public void homeShowsTodaysFiguresAndThePlatesDueIn() {
        // zhangsan has one park, so login goes straight to IndexActivity, which index asserts.
        IndexActivity index = index(login("zhangsan"));
        assertEquals("浦东机场安心停车场", ((Spinner) index.findViewById(R.id.park_list_name)).getSelectedItem());
        settle();
        assertEquals("1", text(index, R.id.tv_today_in_count));
        assertEquals("2", text(index, R.id.tv_today_out_count));
        assertEquals("4", text(index, R.id.tv_today_inCar_count));
        assertEquals("116", text(index, R.id.tv_ParkSpaceCountYuJi_count));
        assertEquals("2", text(index, R.id.tv_today_pay_count));
        assertEquals("1", text(index, R.id.tv_today_cancel_count));
        assertEquals("8.3%", text(index, R.id.tv_cancel_ratio_count));
        // ll_order1 holds the due-in plates and ll_order2 the empty row; with a plate due in, only
        // the first shows, and fullPark... checks the reverse.
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_order1).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.ll_order2).getVisibility());
        assertEquals("沪A12345", banner(index));
    }

    @Test
    public void fullParkShowsNoFreeSpaceAndNoPlatesShowsTheEmptyRow() {
        // P1003's space count set to 0 (the settings screen's request, then the review passes)
        Backend.post("/addParkSpaceCount", "parkNumber=P1003&parkSpaceCount=0");
        // Both posts come before the home opens, so the figures it loads already carry the 0
        // count.
        Backend.post("/admin/approve/P1003", "");
        IndexActivity index = lisiIndex(true);
        settle();
        assertEquals("1", text(index, R.id.tv_today_inCar_count));
        assertEquals("0", text(index, R.id.tv_ParkSpaceCountYuJi_count));
        // With no plates due in, the plate row hides and the empty row ll_order2 shows.
        assertEquals(View.GONE, index.findViewById(R.id.ll_order1).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_order2).getVisibility());
    }

    @Test
    public void figuresComeFromTheBackupWhenTheMainFailsThenFromTheCacheOffline() {
        Intent toIndex = login("zhangsan");
        IndexActivity first = index(toIndex);
        settle();  // a first load, which caches P1001's figures
        assertEquals("1", text(first, R.id.tv_today_cancel_count));

        // an order cancelled since, and the main server down: the backup answers
        Backend.post("/weiYueDeleteOrderNew", "orderid=O100103&useruniqueid=U1001&user=merchant");
        // Both the main URL and the current one are dead, so the load has to fall back to
        // BASE_URL1; the assert at the end of this block shows the fallback also rewrites
        // Constants.BASE_URL to the backup, which is why restoreServers restores it.
        Constants.MAIN_BASE_URL = Constants.BASE_URL = DEAD;
        IndexActivity backupIndex = index(toIndex);
        settle();
        assertEquals("2", text(backupIndex, R.id.tv_today_cancel_count));
        assertEquals("12.5%", text(backupIndex, R.id.tv_cancel_ratio_count));
        assertEquals("当前访问的服务器是：" + backup, text(backupIndex, R.id.server_name));
        assertEquals(backup, Constants.BASE_URL);

        // offline: no request gets through, the last figures cached for the park show
        Constants.BASE_URL = Constants.BASE_URL1 = DEAD;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no network, so the home reads
        // its cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        IndexActivity offline = index(toIndex);
        settle();
        // The offline figures are the backup's (2 and 12.5%), not the first load's 1, so the cache
        // holds the latest successful answer for P1001.
        assertEquals("2", text(offline, R.id.tv_today_cancel_count));
        assertEquals("12.5%", text(offline, R.id.tv_cancel_ratio_count));
        assertEquals("116", text(offline, R.id.tv_ParkSpaceCountYuJi_count));
        assertEquals("沪A12345", banner(offline));
    }

    @Test
    public void theNoticeShowsOncePerLoginThenTheCancelRatioTip() {
        // Sets merchant_notification to 1 on the backend; the withTheNoticeOff test posts nothing,
        // and there the tip comes without a notice.
        Backend.post("/admin/parameter", "key=merchant_notification&value=1");
        Intent toIndex = login("zhangsan");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, toIndex).setup();
        IndexActivity index = controller.get();
        // The notice arrives after the home's own requests, so the test waits until a dialog
        // exists.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView title = notice.findViewById(R.id.dialog_title);
        assertEquals("重要提示", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("重要提示：节假日订单较多\n请提前安排车位和接送人员", ((TextView) notice.findViewById(R.id.dialog_msg)).getText().toString());
        settle();
        assertNull(dialogSaying(LOW));  // held back while the notice is open

        notice.findViewById(R.id.dialog_ok).performClick();
        // Closing the notice lets the held-back tip through; its OK closes it in turn.
        showingDialogWith(LOW).findViewById(R.id.dialog_ok).performClick();

        // back on the screen: neither shows again in this login
        int shown = ShadowDialog.getShownDialogs().size();
        // pause and resume run the screen's resume path again; an unchanged shown-dialog count
        // proves the flags from the first showing hold within this login.
        controller.pause().resume();
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // a new login shows the notice again
        logout(index);
        // The flags reset in setUp are not reset here, so the notice showing again comes from the
        // new login itself.
        index(login("zhangsan"));
        // The title check skips a latest dialog that has no dialog_title view.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("重要提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void withTheNoticeOffTheCancelRatioTipComesWithTheFigures() {
        index(login("zhangsan"));
        // No notice parameter is posted, so nothing holds the tip back once the figures arrive.
        showingDialogWith(LOW);
    }

    @Test
    public void theCancelRatioTipHasAWordForEachLevelWhicheverComesFirst() {
        Backend.post("/admin/parameter", "key=merchant_notification&value=1");
        // P1003: its one order not yet in cancelled, 1 of 3 orders (33.3%)
        Backend.post("/weiYueDeleteOrderNew", "orderid=O100301&useruniqueid=U1002&user=merchant");
        IndexActivity index = lisiIndex(true);
        // the notice closed before the figures arrive: the tip comes with them
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle();
        // 1 of 3 orders is 33.3%, above 15% but not above 50%, so the middle-level text shows.
        assertEquals("车场取消率超过15%，请检查原因，取消率过高将被限制接单", latestMessage());
        // Logging out makes the next lisiIndex a new login, so both once-per-login dialogs can
        // show again.
        logout(index);

        // then its car in the park cancelled too: 2 of 3 (66.7%); the figures first, then the notice closed
        Backend.post("/admin/cancel/O100302", "");
        index = lisiIndex(true);
        // Held before settling, so the notice is closed only after the figures arrived: the
        // reverse of the first half.
        Dialog notice = ShadowDialog.getLatestDialog();
        settle();
        notice.findViewById(R.id.dialog_ok).performClick();
        // Runs the main-thread work posted when the notice closed, which shows the tip.
        ShadowLooper.idleMainLooper();
        // 2 of 3 is 66.7%, past 50%, so the top-level text shows.
        assertEquals("车场取消率超过50%，已经自动限制接单，请联系运营", latestMessage());
    }

    private static String latestMessage() {
        // Reads the message of the newest dialog; it fails with a NullPointerException if no
        // dialog was shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString();
    }

    private static void logout(IndexActivity index) {
        // The logout row asks first; only the confirm click leaves for LoginActivity, which nextOf
        // requires.
        index.findViewById(R.id.ll_logout).performClick();
        dialogSaying("确定要退出吗").findViewById(R.id.dialog_ok).performClick();
        nextOf(index, LoginActivity.class);
    }

    @Test
    public void eachMenuRowOpensItsScreenWithWhatItReads() {
        IndexActivity index = index(login("zhangsan"));
        settle();
        // zhangsan's park has no scan row; lisi's P1002 in the last test has one.
        assertEquals(View.GONE, index.findViewById(R.id.ll_scan).getVisibility());

        index.findViewById(R.id.ll_park_setting).performClick();
        Intent setting = nextOf(index, ParkSettingActivity.class);
        assertEquals("P1001", setting.getStringExtra("parkNumber"));
        // The park list JSON, with its "parks" key, goes along to the settings screen.
        assertTrue(setting.getStringExtra("allMerchantParkDetailStr").contains("\"parks\""));

        index.findViewById(R.id.ll_parkKuCun).performClick();
        assertEquals("P1001", nextOf(index, KuCunActivity.class).getStringExtra("parkNumber"));
        index.findViewById(R.id.ll_user_comment).performClick();
        assertEquals("P1001", nextOf(index, CommentsActivity.class).getStringExtra("parkNumber"));

        index.findViewById(R.id.ll_quankuan_detail).performClick();
        Intent statistics = nextOf(index, QuanKuanOrderTongji.class);
        assertEquals("P1001", statistics.getStringExtra("parkNumber"));
        assertTrue(statistics.getStringExtra("allMerchantParkDetailStr").contains("P1001"));

        index.findViewById(R.id.ll_today_park).performClick();
        Intent orders = nextOf(index, OrderListActivity.class);
        assertEquals("P1001", orders.getStringExtra("parkNumber"));
        assertEquals("P1001", ((Park) orders.getSerializableExtra("park")).getParkNumber());

        index.findViewById(R.id.ll_editPassword).performClick();
        nextOf(index, SetPasswordActivity.class);
        index.findViewById(R.id.ll_aboutUs).performClick();
        nextOf(index, AboutActivity.class);
        index.findViewById(R.id.ll_orderTip).performClick();
        // This row starts no screen; its only effect checked is the toast.
        waitForToast("下单提醒功能已开启");
    }

    @Test
    public void statisticsStayClosedForUserType3() {
        IndexActivity index = index(login("zhouba"));
        settle();
        // Drains every start queued during setup, so a null after the click means the click itself
        // started nothing.
        while (shadowOf(index).getNextStartedActivity() != null) { }
        index.findViewById(R.id.ll_quankuan_detail).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void aQrCarOutParkScansAndOpensTheOrderToLetOut() {
        IndexActivity index = lisiIndex(false);
        settle();
        View scan = index.findViewById(R.id.ll_scan);
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        // The scan row starts the scanner for a result; receiveResult feeds back O100202 as its
        // SCAN_RESULT, as if scanned.
        Intent toScanner = shadowOf(index).getNextStartedActivityForResult().intent;
        shadowOf(index).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "O100202"));
        Intent orders = nextOf(index, OrderListActivity.class);
        assertEquals("O100202", orders.getStringExtra("chuchangOrderId"));
        // The scanned id becomes chuchangOrderId, with indexChuchang set, and the park goes both
        // as its number and as a serialized Park.
        assertTrue(orders.getBooleanExtra("indexChuchang", false));
        assertEquals("P1002", orders.getStringExtra("parkNumber"));
        assertEquals("P1002", ((Park) orders.getSerializableExtra("park")).getParkNumber());
    }
}
