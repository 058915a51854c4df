/*
 * Robolectric tests of the order list screen reached from the home screen. Each test logs a
 * merchant in through open, which posts the login and park-list requests, stores the user, builds
 * IndexActivity, taps its today's-orders row and builds OrderListActivity from the intent that tap
 * started, then waits for the first tab's WJCAdapter. Tests switch tabs with tab, which waits for
 * a new adapter of the expected type, and read results back through adapter, plates, row, order,
 * footer and the dialog helpers. OrderActionsJobsTest shares these static helpers.
 * Constants.BASE_URL is a static field that the failure test changes and restores in a finally
 * block.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellevel.shang.adapter.DaiFuWKAdapter;
import com.wellevel.shang.adapter.WJCAdapter;
import com.wellevel.shang.adapter.YJCAdapter;
import com.wellevel.shang.adapter.YQXAdapter;
import com.wellevel.shang.adapter.YWCAdapter;
import com.wellevel.shang.contorl.LoadListView;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.entity.User;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;
import com.wellevel.shang.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order lists, opened from the home screen's today's-orders row. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    @Before
    public void setUp() {
        // Backend.start runs before every test, and tearDown calls settle after it, the same call
        // that open and tab make after their waits.
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    @Test
    public void eachTabListsItsOrdersWithTheFooterAndTheLateWarnings() {
        // The first tab keeps the server's row order, so the plates are compared unsorted; the
        // footer counts both records and cars.
        OrderListActivity a = open("zhangsan", "P1001").get();
        assertEquals(Arrays.asList("苏E34567", "沪A12345", "沪B23456"), plates(a));
        assertEquals("共3条纪录，3辆车", footer(a));
        // charged in full: the total counts as paid first, so the lot has nothing left to collect
        View full = row(a, "沪B23456");
        assertEquals("0", text(full, R.id.parkMoney));
        assertTrue(text(full, R.id.tv_yujifeiyong_val).endsWith("= 车场预计收0元"));
        // Opening the first tab also raises the late-entry dialog naming the overdue plates. It is
        // dismissed through dialog_ok so that only the next tab's dialog is left showing.
        Dialog late = dialogContaining("已超出入场时间未入场，请检查");
        assertTrue(message(late).contains("苏E34567"));
        late.findViewById(R.id.dialog_ok).performClick();

        tab(a, R.id.tv_2, YJCAdapter.class);
        assertEquals(4, plates(a).size());
        assertEquals("共4条纪录，4辆车", footer(a));
        late = dialogContaining("已超过出场时间未出场，请检查");
        // The overdue-exit message lists one plate per line, so splitting on newlines and taking
        // index 0 gives the first overdue plate.
        assertEquals("沪C45678", message(late).split("\n")[0]);
        assertEquals("超时未出场车辆检查提醒", ((TextView) late.findViewById(R.id.dialog_title)).getText().toString());

        // From here on, lists whose row order is not part of the check are compared after sorting.
        // Tabs 6 to 9 reuse adapter types already shown, which is why tab waits for a new instance
        // and not just a type.
        tab(a, R.id.tv_3, DaiFuWKAdapter.class);
        assertEquals(Arrays.asList("沪F89012", "沪G90123"), sorted(plates(a)));
        tab(a, R.id.tv_4, YWCAdapter.class);
        // The footer gives the full count of 13 while the first page holds only 10 rows, as the
        // paging test shows.
        assertEquals("共13条纪录，13辆车", footer(a));
        tab(a, R.id.tv_5, YQXAdapter.class);
        assertEquals(Arrays.asList("沪J11223", "沪K22334"), sorted(plates(a)));
        tab(a, R.id.tv_6, WJCAdapter.class);
        assertEquals(Arrays.asList("沪A12345"), plates(a));
        assertEquals("共1条纪录，1辆车", footer(a));
        tab(a, R.id.tv_7, YJCAdapter.class);
        assertEquals(Arrays.asList("沪D67890", "浙A56789"), sorted(plates(a)));
        tab(a, R.id.tv_8, YWCAdapter.class);
        assertEquals(Arrays.asList("沪B23456", "沪J11223"), sorted(plates(a)));
        tab(a, R.id.tv_9, YQXAdapter.class);
        assertEquals(Arrays.asList("沪J11223"), plates(a));
    }

    @Test
    public void finishedOrdersLoadPageByPageUntilAnEmptyPage() {
        // The finished tab loads in pages: the first page fills ten rows.
        OrderListActivity a = open("zhangsan", "P1001").get();
        tab(a, R.id.tv_4, YWCAdapter.class);
        assertEquals(10, plates(a).size());

        // A scroll to the end asks for the next page, and 10 + 3 gives 13 rows, matching the
        // footer total. The all-loaded footer is still hidden because this page was not empty.
        scrollToEnd(a);
        Backend.waitFor(() -> plates(a).size() == 13);
        assertEquals("共13条纪录，13辆车", footer(a));
        assertFalse(footerShown(a));

        // The second scroll brings back an empty page, and only that shows the all-loaded footer.
        // A third scroll after it adds nothing; settle lets any request it started finish before
        // the count stays at 13.
        scrollToEnd(a);
        Backend.waitFor(() -> footerShown(a));
        scrollToEnd(a);
        settle();
        assertEquals(13, plates(a).size());
    }

    @Test
    public void whenTheServerFailsEachParkShowsItsOwnCachedList() {
        // The second park is opened first so that both parks have a list cached before requests
        // start failing.
        OrderListActivity lisi = open("lisi", "P1002").get();
        assertEquals(Arrays.asList("京A11111"), plates(lisi));
        OrderListActivity a = open("zhangsan", "P1001").get();
        String server = Constants.BASE_URL;
        // Every request fails from here on, so the tab tap ends in the network toast. The finally
        // block puts the server address back for later tests.
        Constants.BASE_URL = "http://localhost:1";
        try {
            ShadowToast.reset();
            a.findViewById(R.id.tv_2).performClick();
            waitForToast("网络波动，请稍后再试");
            // After the failed load the screen keeps the current WJCAdapter and does not switch to
            // the second tab's adapter type.
            assertTrue(adapter(a) instanceof WJCAdapter);

            // With the server still unreachable, tab 1 builds a new adapter from this park's
            // cache: its three plates, not the other park's single one.
            tab(a, R.id.tv_1, WJCAdapter.class);
            assertEquals(Arrays.asList("苏E34567", "沪A12345", "沪B23456"), plates(a));
            assertEquals("共3条纪录，3辆车", footer(a));
        } finally {
            Constants.BASE_URL = server;
        }
    }

    @Test
    public void searchShowsTheMatchesInTheTabAndSkipsEmptyOrSpacedText() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        EditText text = a.findViewById(R.id.et_searchtext);
        View search = a.findViewById(R.id.btn_search);
        // Empty text and text containing a space are both refused before any request. No call is
        // running on the shared OkHttp dispatcher, and the first tab keeps its three rows.
        for (String skipped : new String[] {"", "沪A 12345"}) {
            text.setText(skipped);
            settle();
            search.performClick();
            assertEquals(0, OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount());
            assertEquals(3, plates(a).size());
        }

        tab(a, R.id.tv_2, YJCAdapter.class);
        // Search results replace the adapter with a new instance of the tab's own type, so the
        // wait compares instances. The all-loaded footer shows under the result.
        Object before = adapter(a);
        text.setText("C45678");
        search.performClick();
        Backend.waitFor(() -> adapter(a) != before);
        assertTrue(adapter(a) instanceof YJCAdapter);
        assertEquals(Arrays.asList("沪C45678"), plates(a));
        assertTrue(footerShown(a));

        tab(a, R.id.tv_7, YJCAdapter.class);
        // Tab 7 uses the same adapter type as tab 2, and search here also stays within the current
        // tab.
        Object today = adapter(a);
        text.setText("D67890");
        search.performClick();
        Backend.waitFor(() -> adapter(a) != today);
        assertEquals(Arrays.asList("沪D67890"), plates(a));
    }

    @Test
    public void tappingARowOpensTheOrderDetail() {
        OrderListActivity a = open("zhangsan", "P1001").get();
        // row builds the row view through the adapter, and clicking it starts the detail screen.
        // That started intent is then built into a real OrderDetailActivity so its fields can be
        // read.
        row(a, "沪A12345").performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("O100101", text(detail, R.id.o_order_id));
        assertEquals("沪A12345", text(detail, R.id.o_car_id));
        assertEquals("13611110001", text(detail, R.id.userTel));
        assertEquals("未进场", text(detail, R.id.state));
        assertEquals("浦东机场安心停车场", text(detail, R.id.o_park_name));
        // A not-entered order hides the ll_wjc_o_detail_show block. The entered order below shows
        // that block, and its in-time equals the order's real park time.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_wjc_o_detail_show).getVisibility());

        tab(a, R.id.tv_2, YJCAdapter.class);
        // The Order is read from the adapter before the click so its real park time can be
        // compared with the detail screen.
        Order entered = order(a, "沪C45678");
        row(a, "沪C45678").performClick();
        detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("已进场", text(detail, R.id.state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_wjc_o_detail_show).getVisibility());
        assertEquals(entered.getRealParkTime(), text(detail, R.id.o_intime));
    }

    // ------------------------------------------------------------------ shared with OrderActionsJobsTest

    /** Logs in as LoginActivity does, opens the home screen on the park and taps its today's-orders row. */
    static ActivityController<OrderListActivity> open(String username, String parkNumber) {
        Context app = RuntimeEnvironment.getApplication();
        // The login reply's user object is saved the way the app reads it, and if_login is set, so
        // the screens behave as if logged in.
        User user = JSON.parseObject(Backend.post("/user/merchantLogin/" + username + "/123456/1", ""))
                .getJSONObject("user").toJavaObject(User.class);
        SharedPreUtil.saveUserInfo(app, user);
        Constants.if_login = true;
        // IndexActivity receives the raw park-list reply and the chosen park number as extras.
        Intent home = new Intent(app, IndexActivity.class)
                .putExtra("allMerchantParkDetailStr", Backend.post("/getAllMerchantPark/" + user.getUseruniqueid(), ""))
                .putExtra("parkNumber", parkNumber);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        // Clearing intents started during IndexActivity setup makes the next started intent the
        // one from the tap.
        shadowOf(index).clearNextStartedActivities();
        index.findViewById(R.id.ll_today_park).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, intent).setup();
        // The list loads asynchronously, and the first tab's WJCAdapter appearing marks the list
        // as ready.
        Backend.waitFor(() -> adapter(c.get()) instanceof WJCAdapter);
        settle();
        return c;
    }

    /** Taps a tab and waits for its list. */
    static void tab(OrderListActivity a, int tabId, Class<?> adapterType) {
        // The current adapter is captured before the tap, so the wait can tell the new list apart
        // even when the adapter type repeats.
        Object before = adapter(a);
        a.findViewById(tabId).performClick();
        Backend.waitFor(() -> adapter(a) != before && adapterType.isInstance(adapter(a)));
        settle();
    }

    static BaseAdapter adapter(OrderListActivity a) {
        // Once header or footer views are added, the list wraps its adapter in
        // HeaderViewListAdapter. Unwrapping returns the order adapter in both cases, or null if
        // none is set yet.
        ListAdapter ad = ((LoadListView) a.findViewById(R.id.lv_order)).getAdapter();
        if (ad instanceof HeaderViewListAdapter) ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        return (BaseAdapter) ad;
    }

    static List<String> plates(OrderListActivity a) {
        List<String> plates = new ArrayList<>();
        BaseAdapter ad = adapter(a);
        // A null adapter gives an empty list; otherwise each item is cast to Order and its plate
        // is collected.
        for (int i = 0; ad != null && i < ad.getCount(); i++) plates.add(((Order) ad.getItem(i)).getCarNumber());
        return plates;
    }

    static Order order(OrderListActivity a, String plate) {
        return (Order) adapter(a).getItem(position(a, plate));
    }

    /** The list row of the order with this plate, as the list's adapter builds it. */
    static View row(OrderListActivity a, String plate) {
        // Passing a null convertView makes the adapter inflate a fresh row, as it would for a
        // newly shown one.
        return adapter(a).getView(position(a, plate), null, a.findViewById(R.id.lv_order));
    }

    private static int position(OrderListActivity a, String plate) {
        int i = plates(a).indexOf(plate);
        // An absent plate fails the test and names the plates that are present, instead of
        // returning -1.
        if (i < 0) fail(plate + " not in " + plates(a));
        return i;
    }

    static String footer(OrderListActivity a) {
        return text(a.findViewById(R.id.footer_recordnum_carnum));
    }

    /** The latest showing dialog whose message contains the text. */
    static Dialog dialogContaining(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first. The dialog_msg lookup skips showing dialogs that lack
        // that view before their message is read.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.dialog_msg) != null && message(d).contains(text)) return d;
        }
        throw new AssertionError("no dialog says " + text);
    }

    static String message(Dialog d) {
        return text(d.findViewById(R.id.dialog_msg));
    }

    static List<String> sorted(List<String> list) {
        // Sorting a copy leaves the caller's list unchanged; the null comparator sorts the strings
        // in natural order.
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }

    /** The list stops at its last row, as after a fling to the end. */
    private static void scrollToEnd(OrderListActivity a) {
        LoadListView list = a.findViewById(R.id.lv_order);
        // Selecting the last row, then measuring and laying out at the current size, updates the
        // visible positions before LoadListView is told the scroll went idle. Its scroll callback
        // is called directly because no real fling happens.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Idling the main looper for 100 ms runs the work the idle scroll posted.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The "all loaded" footer the screen adds below the list. */
    private static boolean footerShown(OrderListActivity a) {
        LoadListView list = a.findViewById(R.id.lv_order);
        ListAdapter ad = list.getAdapter();
        if (!(ad instanceof HeaderViewListAdapter)) return false;
        HeaderViewListAdapter h = (HeaderViewListAdapter) ad;
        // Footer positions come after the wrapped adapter's count. A visible footer without
        // load_layout counts as the all-loaded footer, so a loading footer does not count.
        for (int i = h.getWrappedAdapter().getCount(); i < h.getCount(); i++) {
            View v = h.getView(i, null, list);
            if (v.getVisibility() == View.VISIBLE && v.findViewById(R.id.load_layout) == null) return true;
        }
        return false;
    }
}
