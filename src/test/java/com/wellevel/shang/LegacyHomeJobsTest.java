/*
 * Covers MainActivity, the older home with park cards and menu rows, plus ParkDetailActivity's
 * images, price table, texts and comments, and ImageAdapter1's rows. main logs in, opens
 * MainActivity with a bare Intent and waits until the expected card shows. assertOpens clicks a
 * view and checks the park number the next screen's Intent carries, and assertSettingsOf builds
 * that settings screen to read its chosen park. Backend.start runs before each test and
 * Backend.settle after. The test that changes BASE_URL restores it itself, in a finally block.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.byText;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevel.shang.adapter.ImageAdapter1;
import com.wellevel.shang.entity.DataBean;
import com.wellevel.shang.entity.Park;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.SharedPreUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;

/** The legacy home (MainActivity), park detail, the park cards adapter ImageAdapter1. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /** MainActivity for the merchant, opened as RemakePswActivity opens it (no extras), its cards drawn. */
    private static MainActivity main(String name, int card) {
        // The Intent login returns is unused; only the login step is needed before MainActivity
        // opens.
        login(name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // card is rl_chechang for one park and ll_chechang_2 for two; settle then lets the
        // remaining requests finish.
        Backend.waitFor(() -> main.findViewById(card).getVisibility() == View.VISIBLE);
        settle();
        return main;
    }

    private static void assertOpens(Activity from, int id, Class<?> screen, String parkNumber) {
        from.findViewById(id).performClick();
        Intent intent = nextOf(from, screen);
        // ParkDetailActivity gets the park under "parkDetail", the others under "park".
        // ParkSettingActivity's Park is not checked, and neither is ParkDetailActivity's
        // parkNumber string; for OrderListActivity both are compared to the number given.
        Park park = (Park) intent.getSerializableExtra(screen == ParkDetailActivity.class ? "parkDetail" : "park");
        if (screen != ParkSettingActivity.class) assertEquals(parkNumber, park.getParkNumber());
        if (screen != ParkDetailActivity.class) assertEquals(parkNumber, intent.getStringExtra("parkNumber"));
    }

    /** The settings screen opened by the Intent shows the park chosen. */
    private static void assertSettingsOf(Intent toSetting, String parkName) {
        // Building the settings screen from the Intent shows it needs nothing more to show the
        // chosen park's name.
        ParkSettingActivity setting = Robolectric.buildActivity(ParkSettingActivity.class, toSetting).setup().get();
        assertEquals(parkName, text(setting, R.id.choose_park_name));
    }

    private static List<String> texts(View v) {
        // Collects in pre-order, a view's own text before its children's, so the result follows
        // the drawn order.
        List<String> all = new ArrayList<>();
        if (v instanceof TextView) all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    @Test
    public void oneParkCardItsButtonsAndTheMenuRows() {
        MainActivity main = main("zhangsan", R.id.rl_chechang);
        assertEquals("上海浦东国际机场", text(main, R.id.parkList_parkName));
        assertEquals("浦东机场安心停车场", text(main, R.id.tv_park_name));
        assertEquals("室内外", text(main, R.id.stores_item_area));
        assertEquals("¥25", text(main, R.id.stores_item_money));
        assertEquals(View.GONE, main.findViewById(R.id.ll_chechang_2).getVisibility());

        assertOpens(main, R.id.chechang, ParkDetailActivity.class, "P1001");
        assertOpens(main, R.id.img_park, ParkDetailActivity.class, "P1001");
        assertOpens(main, R.id.btn_my_order, OrderListActivity.class, "P1001");
        assertOpens(main, R.id.tv_myOrder, OrderListActivity.class, "P1001");
        assertOpens(main, R.id.btn_edit, ParkSettingActivity.class, "P1001");
        // assertOpens already consumed the settings Intent it started; a second click gives a
        // fresh one to build the screen from.
        main.findViewById(R.id.btn_edit).performClick();
        assertSettingsOf(nextOf(main, ParkSettingActivity.class), "浦东机场安心停车场");

        main.findViewById(R.id.ll_quankuan_order_tongji).performClick();
        Intent statistics = nextOf(main, QuanKuanOrderTongji.class);
        assertEquals("P1001", statistics.getStringExtra("parkNumber"));
        assertTrue(statistics.getStringExtra("allMerchantParkDetailStr").contains("P1001"));
        assertOpens(main, R.id.tv_parkSetting, ParkSettingActivity.class, "P1001");
        main.findViewById(R.id.tv_aboutUs).performClick();
        nextOf(main, AboutActivity.class);
        main.findViewById(R.id.tv_setPassword).performClick();
        nextOf(main, SetPasswordActivity.class);

        main.findViewById(R.id.tv_logOut).performClick();
        // The logout row asks first; the confirm click finishes the home, clears if_login and
        // opens LoginActivity.
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
        assertEquals("确定要退出吗", ask.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        nextOf(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(Constants.if_login);
        assertEquals("", SharedPreUtil.getUserInfo(main).getPassword());  // the saved user is gone
    }

    @Test
    public void twoParksGetTwoCardsEachWithItsButtons() {
        MainActivity main = main("lisi", R.id.ll_chechang_2);
        assertEquals("上海虹桥站", text(main, R.id.parkList_parkName));
        assertEquals("虹桥站便捷停车场", text(main, R.id.tv_park_name_2_1));
        assertEquals("萧山机场悦停车场", text(main, R.id.tv_park_name_2_2));
        assertEquals(View.GONE, main.findViewById(R.id.rl_chechang).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_chechang_3).getVisibility());

        assertOpens(main, R.id.rl_chechang_2_1, ParkDetailActivity.class, "P1002");
        assertOpens(main, R.id.btn_my_order_2_1, OrderListActivity.class, "P1002");
        assertOpens(main, R.id.btn_edit_2_1, ParkSettingActivity.class, "P1002");
        assertOpens(main, R.id.rl_chechang_2_2, ParkDetailActivity.class, "P1003");
        assertOpens(main, R.id.btn_my_order_2_2, OrderListActivity.class, "P1003");
        main.findViewById(R.id.btn_edit_2_2).performClick();
        assertSettingsOf(nextOf(main, ParkSettingActivity.class), "萧山机场悦停车场");

        // no park chosen on this home: the statistics and settings rows go to the first park, which they show
        main.findViewById(R.id.ll_quankuan_order_tongji).performClick();
        // P1002 is the first of lisi's two parks.
        assertEquals("P1002", nextOf(main, QuanKuanOrderTongji.class).getStringExtra("parkNumber"));
        assertOpens(main, R.id.tv_parkSetting, ParkSettingActivity.class, "P1002");

        // a home left before its answer comes draws nothing; an answer that is no JSON is told
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, home);
        Backend.answerAfterLeaving(left::setup, () -> left.pause().stop().destroy());
        String server = Constants.BASE_URL;
        Constants.BASE_URL = server + "/checkSSKState";  // this path answers "success"
        try {
            Robolectric.buildActivity(MainActivity.class, home).setup();
            waitForToast("网络开小差了，请稍后再试");
        } finally {
            Constants.BASE_URL = server;
        }
    }

    @Test
    public void afterAResetWithoutALoginTheLegacyHomeSendsToLogin() {
        Constants.if_login = false;  // a reset starts from the login screen, before any login
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nextOf(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void parkDetailShowsImagesPricesTextsAndThreeComments() {
        MainActivity main = main("zhangsan", R.id.rl_chechang);
        main.findViewById(R.id.chechang).performClick();
        // settle lets the detail screen's requests finish before the banner, table and comments
        // are read.
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, nextOf(main, ParkDetailActivity.class)).setup().get();
        settle();

        // getRealCount counts the images handed to the banner: two for P1001.
        BannerAdapter<?, ?> images = ((Banner<?, ?>) detail.findViewById(R.id.pic_url)).getAdapter();
        assertEquals(2, images.getRealCount());
        assertEquals(Constants.BASE_IMAGE_URL + "/images/1/1.png", ((DataBean) images.getData(0)).imageUrl);
        assertEquals(Constants.BASE_IMAGE_URL + "/images/1/2.png", ((DataBean) images.getData(1)).imageUrl);

        // the table as drawn, column by column: days 1-3 at one price merge under their first cell
        String[][] table = ParkDetailActivity.arr;
        // Row 0 holds the column heads; each price head names the day-8-on daily rate.
        assertArrayEquals(new String[]{"累计停车(天)", "室内停车\n总计费用(元)", "室内第8天起 每天28元", "室外停车\n总计费用(元)", "室外第8天起 每天25元"}, table[0]);
        assertArrayEquals(new String[]{"1", "一共110", "", "一共90", ""}, table[1]);
        // Rows are days: table[4][1] is day 4's indoor total and table[7][3] day 7's outdoor
        // total.
        assertEquals("145", table[4][1]);
        assertEquals("165", table[7][3]);
        assertEquals("¥25", text(detail, R.id.min_cost_1));
        assertEquals("室内外", text(detail, R.id.xianjia));

        assertEquals("请提前30分钟到达停车场", text(detail, R.id.parkNotice));
        assertEquals("免费接送机，24小时值守", text(detail, R.id.parkDetail));
        assertEquals("监控全覆盖，有充电桩", text(detail, R.id.parkService));

        ViewGroup comments = detail.findViewById(R.id.comment_content_list);
        // Only three comments are drawn, while the more-comments screen gets all four.
        assertEquals(3, comments.getChildCount());
        List<String> first = texts(comments.getChildAt(0));
        assertTrue(first.toString(), first.contains("137******10"));
        assertTrue(first.contains("服务很好，接送及时，下次还来。"));

        // byText finds the view in the decor tree that shows the given text.
        byText(detail.getWindow().getDecorView(), "查看更多").performClick();
        Intent more = nextOf(detail, CommentsActivity.class);
        assertEquals("P1001", more.getStringExtra("parkNumber"));
        assertEquals(4, ((List<?>) more.getSerializableExtra("commentList")).size());

        byText(detail.getWindow().getDecorView(), "返回首页").performClick();
        nextOf(detail, MainActivity.class);
    }

    @Test
    public void anOutdoorOnlyParkWithoutCommentsShowsIndoorPricesAsZero() {
        MainActivity main = main("lisi", R.id.ll_chechang_2);
        main.findViewById(R.id.rl_chechang_2_2).performClick();
        ParkDetailActivity detail = Robolectric.buildActivity(ParkDetailActivity.class, nextOf(main, ParkDetailActivity.class)).setup().get();
        settle();
        String[][] table = ParkDetailActivity.arr;
        // The indoor column holds "0" for an outdoor-only park, and its day-8 head reads a 0 rate.
        assertEquals("0", table[1][1]);
        assertEquals("0", table[2][1]);
        assertEquals("室内第8天起 每天0元", table[0][2]);
        assertEquals("一共90", table[1][3]);
        assertEquals("室外", text(detail, R.id.xianjia));
        assertEquals("¥25", text(detail, R.id.min_cost_1));
        assertEquals(1, ((Banner<?, ?>) detail.findViewById(R.id.pic_url)).getAdapter().getRealCount());
        // No comments means no comment views at all.
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.comment_content_list)).getChildCount());
    }

    @Test
    public void imageAdapterRowsAndTheirButtons() {
        // U1002's parks straight from the backend, P1002 then P1003, as the later asserts on
        // positions 0 and 1 show.
        List<Park> parks = JSONObject.parseObject(Backend.post("/getAllMerchantPark/U1002", ""))
                .getJSONArray("parks").toJavaList(Park.class);
        Park unnamed = new Park();
        unnamed.setParkName("");
        ArrayList<Park> rows = new ArrayList<>(parks);
        // A null entry and a park named "" are added after the two real parks, so the adapter has
        // four rows.
        rows.add(null);
        rows.add(unnamed);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        ImageAdapter1 adapter = new ImageAdapter1(rows, host);
        assertEquals(4, adapter.getCount());

        View first = adapter.getView(0, null, list);
        assertEquals("虹桥站便捷停车场", ((TextView) first.findViewById(R.id.tv_park_name)).getText().toString());
        first.findViewById(R.id.tv_park_name).performClick();
        assertEquals("P1002", ((Park) nextOf(host, ParkDetailActivity.class).getSerializableExtra("parkDetail")).getParkNumber());
        first.findViewById(R.id.img_park).performClick();
        assertEquals("P1002", ((Park) nextOf(host, ParkDetailActivity.class).getSerializableExtra("parkDetail")).getParkNumber());

        first.findViewById(R.id.btn_my_order).performClick();
        Intent orders = nextOf(host, OrderListActivity.class);
        assertEquals("P1002", orders.getStringExtra("parkNumber"));
        assertEquals("P1002", ((Park) orders.getSerializableExtra("park")).getParkNumber());
        assertEquals("按天计费", orders.getStringExtra("type"));
        // Seven daily totals for days 1 to 7, with the day-8-on rate in its own extra; the same
        // values appear in the detail table for P1001.
        assertArrayEquals(new String[]{"110", "110", "110", "145", "180", "210", "240"}, orders.getStringArrayExtra("insidePrice"));
        assertEquals("28", orders.getStringExtra("insidePriceGte8"));
        assertArrayEquals(new String[]{"90", "90", "90", "115", "135", "145", "165"}, orders.getStringArrayExtra("outsidePrice"));
        assertEquals("25", orders.getStringExtra("outsidePriceGte8"));

        first.findViewById(R.id.btn_edit).performClick();
        Intent edit = nextOf(host, ParkSettingActivity.class);
        assertEquals("P1002", edit.getStringExtra("parkNumber"));
        assertSettingsOf(edit, "虹桥站便捷停车场");

        // an outdoor-only park sends outdoor prices alone
        adapter.getView(1, null, list).findViewById(R.id.btn_my_order).performClick();
        orders = nextOf(host, OrderListActivity.class);
        assertEquals("P1003", orders.getStringExtra("parkNumber"));
        // An outdoor-only park sends no indoor array at all, rather than zeros.
        assertNull(orders.getStringArrayExtra("insidePrice"));
        assertEquals("25", orders.getStringExtra("outsidePriceGte8"));

        // no park, or one without a name: the placeholder row
        for (int position = 2; position < 4; position++) {
            View placeholder = adapter.getView(position, null, list);
            // Reset each pass, so the toast read is the one from this row's click.
            ShadowToast.reset();
            // The placeholder layout has no park name view.
            assertNull(placeholder.findViewById(R.id.tv_park_name));
            placeholder.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("33333333333333", ShadowToast.getTextOfLatestToast());
        }
        // Every earlier start was consumed by nextOf, so null here means neither placeholder click
        // started a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
