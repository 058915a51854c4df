/*
 * Exercises what a merchant does to single orders from the order list under Robolectric. The
 * actions covered are entry at a chosen time, deleting or pushing down, car out with and without
 * an overstay, car out by QR scan, rolling the entry time back a day, receiving the tail payment,
 * the price table, calling, remarks and car photos. Each test opens the list through
 * OrderListJobsTest.open, acts on a row found by plate and confirms the dialog that appears. It
 * then waits until the list or another tab shows the change made on the stub server. Every
 * MediaPlayer the app creates is recorded, so overstay tests can check the alert sound.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.press;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.waitForToast;
import static com.wellevel.shang.Backend.wheels;
import static com.wellevel.shang.OrderListJobsTest.dialogContaining;
import static com.wellevel.shang.OrderListJobsTest.footer;
import static com.wellevel.shang.OrderListJobsTest.message;
import static com.wellevel.shang.OrderListJobsTest.open;
import static com.wellevel.shang.OrderListJobsTest.order;
import static com.wellevel.shang.OrderListJobsTest.plates;
import static com.wellevel.shang.OrderListJobsTest.row;
import static com.wellevel.shang.OrderListJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.ArrayTableData;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.wellevel.shang.adapter.DaiFuWKAdapter;
import com.wellevel.shang.adapter.YJCAdapter;
import com.wellevel.shang.adapter.YQXAdapter;
import com.wellevel.shang.adapter.YWCAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** What the merchant does to an order from the order lists; each change shows in the lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsJobsTest {

    /**
     * One day in milliseconds, used to step an entry time back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Formats and parses the minute-precision times that the dialogs and rows show.
     */
    private final SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Filled by the create listener set in setUp, one entry for each MediaPlayer the app creates
     * during a test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        // Robolectric's MediaPlayer.create plays only sources it is told of: the overstay sound as a short clip.
        String sound = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.chaoting;
        // Registers the raw chaoting resource as a 500 ms clip, so MediaPlayer.create on it
        // succeeds under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Records every player created from here on; overstaySounds later filters them by
        // resource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Ends each test with Backend.settle, as LoginJobsTest does.
        Backend.settle();
    }

    @Test
    public void carInAtAPickedTimeMovesTheOrderToEntered() throws Exception {
        OrderListActivity a = open("zhangsan", "P1001").get();
        // btn_in opens a dialog whose message is the proposed entry time.
        row(a, "沪A12345").findViewById(R.id.btn_in).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        long shown = minutes.parse(message(timeDialog)).getTime();
        // The proposed time must be now, within two minutes, because it is shown only to the
        // minute and the clock moves while the test runs.
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 2 * 60_000);

        // dialog_msg_xiugai opens the date picker on top of the time dialog.
        timeDialog.findViewById(R.id.dialog_msg_xiugai).performClick();
        CardDatePickerDialog picker = (CardDatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.setTimeInMillis(shown);
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        // Moves the wheels two calendar days back from the shown time; the hour and minute stay as
        // shown.
        pick(picker, twoDaysAgo);
        press(picker, "确定");
        // Confirming the picker returns to the time dialog, which is still open and now shows the
        // picked time.
        assertTrue(timeDialog.isShowing());
        String picked = minutes.format(twoDaysAgo.getTime());
        assertEquals(picked, message(timeDialog));

        // Clears the recorded toasts, so an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        timeDialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("进场成功");
        Backend.waitFor(() -> !plates(a).contains("沪A12345"));
        // The entered car leaves the first tab and appears on the tv_2 tab, with the picked time
        // as its real entry time.
        tab(a, R.id.tv_2, YJCAdapter.class);
        assertEquals(picked, text(row(a, "沪A12345").findViewById(R.id.tv_realInTime)));
    }

    @Test
    public void anOldOrderIsDeletedAndARecentOneIsPushedDown() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        // For 苏E34567 the delete dialog offers to move the order to cancelled.
        row(a, "苏E34567").findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("删除后订单转为已取消状态,是否移入已取消?", message(dialog));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("操作成功");
        Backend.waitFor(() -> !plates(a).contains("苏E34567"));

        // For the recent 沪A12345 the same button offers only to push it down.
        row(a, "沪A12345").findViewById(R.id.btn_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("请保留20天左右就可以删除了，目前可以置底", message(dialog));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("操作成功");
        // Pushed down, it sits second after 沪B23456; waitFor polls until the reloaded list has
        // that order.
        Backend.waitFor(() -> plates(a).indexOf("沪A12345") == 1);
        assertEquals("沪B23456", plates(a).get(0));

        // The deleted order now appears on the cancelled tab, tv_5.
        tab(a, R.id.tv_5, YQXAdapter.class);
        assertTrue(plates(a).contains("苏E34567"));
    }

    @Test
    public void carOutOnConfirmationMovesTheOrderToTailPayment() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        // carOut checks the question and waits for the car to leave the entered list.
        carOut(a, "沪D67890", "确认后车主离场，订单转为待付尾款状态");
        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        assertTrue(plates(a).contains("沪D67890"));
        // No overstay here, so no alert sound was created.
        assertTrue(overstaySounds().isEmpty());
    }

    @Test
    public void anOverstayOnCarOutSoundsAndShowsTheFee() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        // Booked 2 days, in the park 123 hours: 3 days 3 hours over, the 3 hours to pay on site.
        carOut(a, "沪C45678", "是否确认车主出场");
        // 123 hours in the park is 5 days 3 hours; less the 2 booked days, that leaves the 3 days
        // 3 hours shown. The fee dialog is found by a view only it holds.
        Dialog fee = dialogWith(R.id.off_line_chaotingshichang);
        assertEquals("超停时长：3天3小时", text(fee.findViewById(R.id.chaotingshichang)));
        assertEquals("3", text(fee.findViewById(R.id.chaoting_day)));
        assertEquals("70元", text(fee.findViewById(R.id.tail_price)));
        assertEquals("未满12小时部分：3小时", text(fee.findViewById(R.id.off_line_chaotingshichang)));
        assertSoundPlayed();
    }

    @Test
    public void qrCarOutOnAParkThatScansTheCustomersCode() {
        // lisi's park P1002 takes car out by scanning the customer's order code, and its entered
        // tab shows a car-out reminder when it opens.
        OrderListActivity a = open("lisi", "P1002").get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        dialogContaining("不要忘记点车主出场，避免停车费损失");

        // Booked 1 day, in the park 30 hours: 6 hours over, paid on site.
        scan(a, "京B22222", "O100202");
        // 30 hours against a one-day booking leaves the 6 hours of overstay that the dialog shows.
        waitForToast("京B22222出场成功");
        Backend.waitFor(() -> !plates(a).contains("京B22222"));
        settle();
        assertEquals("超停时长：6小时", text(dialogWith(R.id.chaotingshichang).findViewById(R.id.chaotingshichang)));
        assertSoundPlayed();

        // A cancelled scan only shows a toast; the car stays.
        scan(a, "京C33333", null);
        waitForToast("扫描取消");
        // The same code again, or another park's order: refused, the car stays.
        for (String code : new String[] {"O100202", "O100104"}) {
            // Each refused code must bring the failure dialog, which is closed before the next
            // try.
            scan(a, "京C33333", code);
            Backend.waitFor(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && "出场失败,车辆已出场或该订单不属于当前停车场".equals(message(d));
            });
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        }
        // Booked 2 days, in the park 5 hours.
        scan(a, "京C33333", "O100203");
        // Five hours of a two-day booking is an early leave, so a refund hint shows instead of an
        // overstay fee.
        waitForToast("京C33333出场成功");
        // With both cars out, the entered list is empty.
        Backend.waitFor(() -> plates(a).isEmpty());
        settle();
        dialogContaining("此用户提前离场，请引导用户在客户端提交退款申请");

        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        // Both scanned-out cars now wait for the tail payment.
        assertTrue(plates(a).containsAll(List.of("京B22222", "京C33333")));
    }

    @Test
    public void theEntryTimeGoesBackOneDay() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        // The entry time is read from the order's millisecond timestamp, and one DAY is taken off.
        long in = Long.parseLong(order(a, "沪D67890").getRealParkTimeStamp());
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.setTimeInMillis(in - DAY);
        row(a, "沪D67890").findViewById(R.id.btn_rollback_day).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts January as 0, hence the +1 in the expected message.
        assertEquals("是否将实际进场时间回退为：" + dayBefore.get(Calendar.YEAR) + "年" + (dayBefore.get(Calendar.MONTH) + 1)
                + "月" + dayBefore.get(Calendar.DAY_OF_MONTH) + "日", message(dialog));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("操作成功");
        String expected = minutes.format(dayBefore.getTime());
        // Waits for the reloaded order to carry the earlier time, then checks that the row shows
        // it too.
        Backend.waitFor(() -> expected.equals(order(a, "沪D67890").getRealParkTime()));
        assertEquals(expected, text(row(a, "沪D67890").findViewById(R.id.tv_realInTime)));
    }

    @Test
    public void tailPaymentReceivedFinishesTheOrderAndAnUnpaidOverstayIsFlagged() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        View unpaid = row(a, "沪F89012");
        // Unpaid overstay: there is no receive button, the state reads 暂未收到, and btn_wait_chaoting
        // shows a dialog urging the customer to pay.
        assertEquals(View.GONE, unpaid.findViewById(R.id.btn_ok).getVisibility());
        assertEquals("暂未收到", text(unpaid.findViewById(R.id.sctfqk_val)));
        unpaid.findViewById(R.id.btn_wait_chaoting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("顾客尚未支付超停费，请督促顾客在示例应用内支付", message(dialog));
        dialog.findViewById(R.id.dialog_ok).performClick();

        View paid = row(a, "沪G90123");
        // Paid: btn_ok shows and asks the merchant to confirm that the money was received.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_ok).getVisibility());
        paid.findViewById(R.id.btn_ok).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认后订单转为已完成状态", message(dialog));
        assertEquals("我已收款", text(dialog.findViewById(R.id.dialog_ok)));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("操作成功");
        Backend.waitFor(() -> !plates(a).contains("沪G90123"));

        tab(a, R.id.tv_4, YWCAdapter.class);
        // The finished tab, tv_4, counts 14 orders and 14 cars, including 沪G90123.
        assertEquals("共14条纪录，14辆车", footer(a));
        assertTrue(plates(a).contains("沪G90123"));
    }

    @Test
    public void theOrdersPriceTableShowsTheBookingPrices() throws Exception {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        View row = row(a, "沪G90123");
        // Tapping the link shows the included charge table.
        row.findViewById(R.id.tv_show_charge_table).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.include_charge_table).getVisibility());
        SmartTable<?> table = row.findViewById(R.id.charge_table);
        // The table's data is read from its tableData field by reflection; waitFor polls until the
        // field is set, because it may fill only after the click.
        Field data = SmartTable.class.getDeclaredField("tableData");
        data.setAccessible(true);
        Backend.waitFor(() -> {
            try {
                return data.get(table) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // In this array the first index is the day from 1 to 7, with index 0 holding the
        // from-day-8 line. The second index picks indoor prices (1), indoor text (2), outdoor
        // prices (3) or outdoor text (4).
        Object[][] columns = ((ArrayTableData<?>) data.get(table)).getData();
        // Indoor 110,110,110,145,…,240 and 28 a day from day 8; outdoor 90,90,90,115,…,165 and 25.
        assertEquals("一共110", columns[1][1]);
        assertEquals("145", columns[4][1]);
        assertEquals("室内第8天起 每天28元", columns[0][2]);
        assertEquals("一共90", columns[1][3]);
        assertEquals("165", columns[7][3]);
        assertEquals("室外第8天起 每天25元", columns[0][4]);
    }

    @Test
    public void callingTheCustomerOpensTheDialer() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        // btn_contact asks first; only dialog_ok starts the dialer with the customer's number.
        row(a, "沪A12345").findViewById(R.id.btn_contact).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认拨打车主电话？", message(dialog));
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13611110001", dial.getDataString());
    }

    @Test
    public void theRemarkIsLimitedTo20CharactersAndShowsInTheList() {
        ActivityController<OrderListActivity> c = open("zhangsan", "P1001");
        OrderListActivity a = c.get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        row(a, "沪D67890").findViewById(R.id.btn_edit_beizhu).performClick();
        // The edit screen's Intent is taken, and the list is paused and stopped as it would be
        // when the edit screen covers it.
        Intent edit = shadowOf(a).getNextStartedActivity();
        c.pause().stop();
        EditMerchantBeizhu screen = Robolectric.buildActivity(EditMerchantBeizhu.class, edit).setup().get();
        EditText content = screen.findViewById(R.id.beizhu_content);
        // 21 characters, one over the limit: refused with a toast, and the screen stays open.
        content.setText("一二三四五六七八九十一二三四五六七八九十一");
        ShadowToast.reset();
        screen.findViewById(R.id.submit).performClick();
        waitForToast("备注不可多于20个字");
        assertFalse(screen.isFinishing());

        // A short remark is accepted, and the edit screen finishes itself.
        content.setText("钥匙放在前台");
        screen.findViewById(R.id.submit).performClick();
        Backend.waitFor(screen::isFinishing);
        // Restarting and resuming the list reloads it, so the row shows the new remark.
        c.restart().start().resume();
        Backend.waitFor(() -> "钥匙放在前台".equals(order(a, "沪D67890").getMerchant_remark()));
        assertEquals("钥匙放在前台", text(row(a, "沪D67890").findViewById(R.id.chechang_beizhu_val)));
    }

    @Test
    public void aCarPhotoUploadedInTheParkIsShownWithItsTimeAfterward() throws IOException {
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_2, YJCAdapter.class);
        row(a, "沪D67890").findViewById(R.id.btn_paizhao).performClick();
        // The upload screen is built from the Intent that btn_paizhao started.
        uploadCarImageActivity upload = Robolectric.buildActivity(uploadCarImageActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ShadowToast.reset();
        upload.findViewById(R.id.btn_do_submit_carImage).performClick();
        // Submitting before choosing a picture is refused.
        waitForToast("请先选择图片上传");

        upload.findViewById(R.id.tx_uploadCarImage).performClick();
        // The chooser is an ACTION_GET_CONTENT request for a result.
        ShadowActivity.IntentForResult choose = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.intent.getAction());
        // An 8 by 8 JPEG in the cache serves as the chosen picture; its file Uri is handed back as
        // the chooser's result.
        File photo = new File(upload.getCacheDir(), "car.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        upload.findViewById(R.id.btn_do_submit_carImage).performClick();
        waitForToast("上传成功");
        // After a successful upload the screen finishes itself.
        Backend.waitFor(upload::isFinishing);

        carOut(a, "沪D67890", "确认后车主离场，订单转为待付尾款状态");
        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        // Once the car is out, the same button on the tail-payment tab opens the photo viewer.
        row(a, "沪D67890").findViewById(R.id.btn_paizhao).performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowCarImageActivity.class.getName(), show.getComponent().getClassName());
        ShowCarImageActivity photoScreen = Robolectric.buildActivity(ShowCarImageActivity.class, show).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
        // The viewer shows the upload time, which must fall on today.
        Backend.waitFor(() -> text(photoScreen, R.id.carimg_upload_time).startsWith("上传时间：" + today));

        // back before the answer: it leaves the closed screen alone
        ActivityController<ShowCarImageActivity> left = Robolectric.buildActivity(ShowCarImageActivity.class, show);
        // A second viewer is built but not yet set up; answerAfterLeaving receives its setup and
        // its pause, stop and destroy as two separate steps.
        Backend.answerAfterLeaving(left::setup, () -> left.pause().stop().destroy());
    }

    // ------------------------------------------------------------------ helpers

    /** 出场 on the row, confirms the dialog that says so, and waits for the list without the car. */
    private static void carOut(OrderListActivity a, String plate, String question) {
        row(a, plate).findViewById(R.id.btn_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, message(dialog));
        ShadowToast.reset();
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitForToast("出场成功");
        Backend.waitFor(() -> !plates(a).contains(plate));
        // Settles so that dialogs raised after car out, such as the overstay fee, are showing
        // before callers look for them.
        settle();
    }

    /** 出场 on a QR park: confirms the prompt, which starts the scanner, and hands back the scanned code (null: cancelled). */
    private static void scan(OrderListActivity a, String plate, String code) {
        row(a, plate).findViewById(R.id.btn_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请扫描顾客的订单二维码", message(dialog));
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Confirming starts the ZXing scan action for a result; the answer is fed back below with
        // receiveResult.
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
        ShadowToast.reset();
        // null stands for a cancelled scan; any other code comes back as a QR result in
        // SCAN_RESULT. Unlike carOut this helper does not wait, so callers wait for the toast or
        // dialog themselves.
        if (code == null) {
            shadowOf(a).receiveResult(scanner.intent, Activity.RESULT_CANCELED, new Intent());
        } else {
            shadowOf(a).receiveResult(scanner.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        }
    }

    private void assertSoundPlayed() {
        List<ShadowMediaPlayer> sounds = overstaySounds();
        // Exactly one overstay player is expected. The clip lasts only 500 ms and may already have
        // finished, so either started or completed counts.
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).getState() == ShadowMediaPlayer.State.STARTED
                || sounds.get(0).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    private List<ShadowMediaPlayer> overstaySounds() {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Keeps only the players created from the chaoting resource.
        for (ShadowMediaPlayer p : players) if (p.getSourceResId() == R.raw.chaoting) sounds.add(p);
        return sounds;
    }

    /** The latest showing dialog that holds the view. */
    private static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backward, skipping any that are closed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows view " + viewId);
    }

    /** Turns the year, month and day wheels (shown in that order) to the date, as a swipe would. */
    private static void pick(CardDatePickerDialog picker, Calendar date) throws Exception {
        List<NumberPicker> wheels = wheels(picker);
        // setValueInternal with notify true calls the value-change listener, which
        // NumberPicker.setValue does not, so the dialog reacts as it would after a swipe.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // The month is made 1-based to match the wheel's values.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < values.length; i++) {
            // A wheel already on its value is left untouched.
            if (wheels.get(i).getValue() != values[i]) turn.invoke(wheels.get(i), values[i], true);
        }
    }
}
