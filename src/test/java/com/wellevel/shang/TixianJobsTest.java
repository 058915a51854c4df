/*
 * Tests withdrawals across the statistics screen, the withdraw screen, the details list and the
 * wallet against the seeded backend. Taps do not open screens here. Each step taps, takes the
 * Intent the tapped screen started through nextOf, and builds the next activity from it. settle
 * lets pending work finish between steps. The statistics helpers and wheel turning come from
 * TongjiJobsTest. Amounts and period labels follow seed dates that are relative to today, so the
 * expected labels are worked out from the calendar. Within a test the order matters: the first
 * request is what makes the later repeat get refused.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.dialogSaying;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.press;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.showingDialogWith;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.toIndex;
import static com.wellevel.shang.Backend.wheels;
import static com.wellevel.shang.TongjiJobsTest.dayLabel;
import static com.wellevel.shang.TongjiJobsTest.daysAgo;
import static com.wellevel.shang.TongjiJobsTest.openTongji;
import static com.wellevel.shang.TongjiJobsTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdraw, withdrawal details (from the statistics screen), the wallet and the
 * profit-share screen (both started by the host by their registered names).
 */
@RunWith(RobolectricTestRunner.class)
public class TixianJobsTest {

    /**
     * The answer to a successful request; both the statistics path and the wallet path expect it.
     */
    private static final String APPLIED = "申请提现成功, 24小时到账, 遇节假日顺延, 您可以在提现明细中查看到账情况";

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /** Taps the statistics screen's withdrawable amount; returns the withdraw screen it opens. */
    private static TixianActivity withdraw(QuanKuanOrderTongji tongji) {
        // The withdrawable amount's row opens the withdraw screen; settle runs the click's pending
        // work before the started Intent is read.
        tongji.findViewById(R.id.line2_rl_item2).performClick();
        settle();
        return Robolectric.buildActivity(TixianActivity.class, nextOf(tongji, TixianActivity.class)).setup().get();
    }

    /** Taps apply and confirms; returns the dialog that answers. */
    private static Dialog applyAndConfirm(TixianActivity tixian, String answer) {
        // Apply opens a confirmation dialog; pressing its confirm button sends the request, and
        // the answer is then looked up by its text.
        tixian.findViewById(R.id.btn_add_car_num).performClick();
        press(dialogSaying("确认提现吗？"), "确认");
        return showingDialogWith(answer);
    }

    /** A started activity by its registered name, as the host starts it. */
    private static Intent byName(String name) {
        // An explicit Intent by class name; the assertion fails when the manifest does not
        // register that name, since the host could not start it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        assertNotNull(name + " not registered",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void withdrawTheHalfMonthOnceThenItIsInTheDetailsAndARepeatIsRefused() {
        QuanKuanOrderTongji tongji = openTongji(login("zhangsan"));
        TixianActivity tixian = withdraw(tongji);
        Intent in = tixian.getIntent();
        Calendar today = Calendar.getInstance();
        // The half month the screen starts on: on the 10th it runs from 01日 to 14日; on the 20th of
        // a 30-day month it runs from 15日 to 30日. The 15th falls in the second half because the
        // check is < 15.
        String month = String.format("%d年%02d月", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        boolean first = today.get(Calendar.DAY_OF_MONTH) < 15;
        String start = month + (first ? "01日" : "15日");
        String end = month + (first ? "14日" : today.getActualMaximum(Calendar.DAY_OF_MONTH) + "日");
        assertEquals(start, in.getStringExtra("startDate"));
        assertEquals(end, in.getStringExtra("endDate"));
        assertEquals("P1001", in.getStringExtra("parkNumber"));
        // 333 is the merchant's 0.9 share of the 370 in withdrawable orders.
        assertEquals("333元", text(tixian, R.id.tixian_total_money));

        // account, then name, are required
        tixian.findViewById(R.id.btn_add_car_num).performClick();
        settle();
        // With both fields empty, the toast asks for the account first, so the account check comes
        // before the name check.
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.zhanghao_val)).setText("13800138001");
        tixian.findViewById(R.id.btn_add_car_num).performClick();
        settle();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.xingming_val)).setText("张三");
        // Pressing the answer's button closes the withdraw screen.
        press(applyAndConfirm(tixian, APPLIED), "确认");
        assertTrue(tixian.isFinishing());

        // the details: the new request first, pending, then the seed's paid and failed ones
        tongji.findViewById(R.id.ll_last_row).performClick();
        TiXianMingXi details = Robolectric.buildActivity(TiXianMingXi.class, nextOf(tongji, TiXianMingXi.class)).setup().get();
        settle();
        ListView list = details.findViewById(R.id.tixian_mingxi_listview);
        // The new request plus the seed's two older ones.
        assertEquals(3, list.getAdapter().getCount());
        // getView with no convertView builds the row directly, whether or not the list has laid it
        // out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("333元", text(row, R.id.tixian_mingxi_total_money));
        assertEquals(start, text(row, R.id.tixian_mingxi_startDate));
        assertEquals(end, text(row, R.id.tixian_mingxi_endDate));
        assertEquals("张三", text(row, R.id.tixian_mingxi_realName));
        assertEquals("13800138001", text(row, R.id.zfb_tel));
        assertEquals("待审核", text(row, R.id.tixian_mingxi_shState));
        View paid = list.getAdapter().getView(1, null, list);
        assertEquals("审核通过", text(paid, R.id.tixian_mingxi_shState));
        assertEquals("已到账", text(paid, R.id.tixian_mingxi_txState));
        assertEquals("转账失败，支付宝账号与姓名不匹配",
                text(list.getAdapter().getView(2, null, list), R.id.tixian_mingxi_txState));

        // the same park and period again: account and name are kept, the server refuses
        TixianActivity again = withdraw(tongji);
        // A second withdraw screen for the same park comes up with the account and name already
        // filled in.
        assertEquals("13800138001", text(again, R.id.zhanghao_val));
        assertEquals("张三", text(again, R.id.xingming_val));
        // This answer is looked up but not pressed.
        applyAndConfirm(again, "您已提交提现申请，请勿重复提交");
    }

    @Test
    public void nothingToWithdrawAndASwitchedOffParkAreRefused() {
        QuanKuanOrderTongji tongji = openTongji(toIndex("lisi", "P1002"));
        // P1002 three days ago: nothing withdrawable
        tongji.findViewById(R.id.tv_chooseyearmonthdayforone).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(picker);
        Calendar past = daysAgo(3);
        turn(w.get(0), past.get(Calendar.YEAR));
        turn(w.get(1), past.get(Calendar.MONTH) + 1);
        turn(w.get(2), past.get(Calendar.DAY_OF_MONTH));
        press(picker, "确定");
        settle();
        TixianActivity tixian = withdraw(tongji);
        ((EditText) tixian.findViewById(R.id.zhanghao_val)).setText("13900139002");
        ((EditText) tixian.findViewById(R.id.xingming_val)).setText("李四");
        tixian.findViewById(R.id.btn_add_car_num).performClick();
        settle();
        // The refusal is a toast that comes before the confirmation, so no confirmation dialog
        // shows.
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        assertNull(dialogSaying("确认提现吗？"));

        // P1003 has withdrawals switched off: the statistics screen says so and opens nothing
        tongji.findViewById(R.id.choose_park_name).performClick();
        picker = ShadowDialog.getLatestDialog();
        // Index 1 of the park wheel is the second park, P1003.
        turn(wheels(picker).get(0), 1);
        press(picker, "确定");
        settle();
        // P1003 has one withdrawable order, yet tapping the amount only shows the refusal.
        assertEquals("1", text(tongji, R.id.line2_item1_ktxorder_val));
        tongji.findViewById(R.id.line2_rl_item2).performClick();
        settle();
        assertNotNull(dialogSaying("提现权限未开，请联系运营"));
        assertFalse(started(tongji, TixianActivity.class));
    }

    @Test
    public void walletShowsTotalsAndListsAndWithdrawsTheWithdrawable() {
        // Called only for its effect on the backend; its Intent is unused, because the wallet is
        // started by name.
        login("zhangsan");
        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class,
                byName("com.wellevel.shang.QianBaoActivity")).setup().get();
        settle();
        // every park's orders: O100110-111 to settle (0.9 of 200), O100112-114 withdrawable
        assertEquals("180", text(wallet, R.id.daijiesuan_money));
        // The same 333 that the statistics screen shows for P1001.
        assertEquals("333", text(wallet, R.id.ketixian_money));

        wallet.findViewById(R.id.dajiesuan).performClick();
        DaijiesuanDetailActivity djs = Robolectric.buildActivity(DaijiesuanDetailActivity.class,
                nextOf(wallet, DaijiesuanDetailActivity.class)).setup().get();
        ListView djsList = djs.findViewById(R.id.djs_order);
        // The two orders still to settle, O100110 and O100111.
        assertEquals(2, djsList.getAdapter().getCount());
        View row = djsList.getAdapter().getView(0, null, djsList);
        assertEquals("待结算", text(row, R.id.state));

        wallet.findViewById(R.id.ketixian).performClick();
        KetixianDetailActivity ktx = Robolectric.buildActivity(KetixianDetailActivity.class,
                nextOf(wallet, KetixianDetailActivity.class)).setup().get();
        ListView ktxList = ktx.findViewById(R.id.ktx_order);
        // The three withdrawable orders O100112-114; the first row is O100112.
        assertEquals(3, ktxList.getAdapter().getCount());
        row = ktxList.getAdapter().getView(0, null, ktxList);
        assertEquals("O100112", text(row, R.id.tv_orderid));
        assertEquals("沪H10112", text(row, R.id.carNumber));
        assertEquals("可提现", text(row, R.id.state));

        wallet.findViewById(R.id.rl_tixian).performClick();
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class,
                nextOf(wallet, TixianActivity.class)).setup().get();
        // The wallet's request goes to P1001 for its full 333.
        assertEquals("P1001", tixian.getIntent().getStringExtra("parkNumber"));
        assertEquals("333元", text(tixian, R.id.tixian_total_money));
        ((EditText) tixian.findViewById(R.id.zhanghao_val)).setText("13800138001");
        ((EditText) tixian.findViewById(R.id.xingming_val)).setText("张三");
        press(applyAndConfirm(tixian, APPLIED), "确认");
    }

    @Test
    public void theWalletWithdrawsOneParkAtATimeForItsOwnOrdersAndSwitch() {
        login("lisi");
        QianBaoActivity wallet = Robolectric.buildActivity(QianBaoActivity.class,
                byName("com.wellevel.shang.QianBaoActivity")).setup().get();
        settle();
        // P1002's O100205-206 (90 + 110, all the merchant's) and P1003's O100303 (0.9 of 90)
        assertEquals("281", text(wallet, R.id.ketixian_money));
        wallet.findViewById(R.id.rl_tixian).performClick();
        TixianActivity tixian = Robolectric.buildActivity(TixianActivity.class,
                nextOf(wallet, TixianActivity.class)).setup().get();
        // With two parks holding withdrawable money, the wallet's request goes to P1002 first.
        assertEquals("P1002", tixian.getIntent().getStringExtra("parkNumber"));
        ((EditText) tixian.findViewById(R.id.zhanghao_val)).setText("13900139002");
        ((EditText) tixian.findViewById(R.id.xingming_val)).setText("李四");
        press(applyAndConfirm(tixian, APPLIED), "确认");

        // the request is P1002's own amount, over the days its orders settled (both left today)
        QuanKuanOrderTongji tongji = openTongji(toIndex("lisi", "P1002"));
        tongji.findViewById(R.id.ll_last_row).performClick();
        TiXianMingXi details = Robolectric.buildActivity(TiXianMingXi.class, nextOf(tongji, TiXianMingXi.class)).setup().get();
        settle();
        ListView list = details.findViewById(R.id.tixian_mingxi_listview);
        View row = list.getAdapter().getView(0, null, list);
        // 90 + 110 = 200, P1002's own amount, not the 281 the wallet showed.
        assertEquals("200元", text(row, R.id.tixian_mingxi_total_money));
        String day = dayLabel(daysAgo(0));
        // Start and end are the same day, because both orders settled today.
        assertEquals(day, text(row, R.id.tixian_mingxi_startDate));
        assertEquals(day, text(row, R.id.tixian_mingxi_endDate));
        assertEquals("待审核", text(row, R.id.tixian_mingxi_shState));

        // the operator approves it: its 200 is no longer withdrawable, and the wallet's next request is
        // P1003's, whose withdrawals are off
        Backend.post("/admin/approve/P1002", "");
        // A fresh wallet instance, so the totals are loaded again after the approval.
        wallet = Robolectric.buildActivity(QianBaoActivity.class, byName("com.wellevel.shang.QianBaoActivity")).setup().get();
        settle();
        // 281 - 200 = 81, all from P1003.
        assertEquals("81", text(wallet, R.id.ketixian_money));
        wallet.findViewById(R.id.rl_tixian).performClick();
        Robolectric.buildActivity(TixianActivity.class, nextOf(wallet, TixianActivity.class)).setup().get()
                .findViewById(R.id.btn_add_car_num).performClick();
        // Tapping apply on P1003's screen answers with the permission refusal.
        assertNotNull(dialogSaying("提现权限未开，请联系运营"));
    }

    @Test
    public void profitShareScreenShows() {
        // Built only from the registered name, with no extras.
        FenChengYuGu screen = Robolectric.buildActivity(FenChengYuGu.class,
                byName("com.wellevel.shang.FenChengYuGu")).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The content frame holds exactly one shown child, the screen's inflated layout.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).isShown());
    }
}
