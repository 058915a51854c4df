package com.wellevel.shang;

import static com.wellevel.shang.Backend.dialogSaying;
import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.toIndex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.wellevel.shang.entity.Order;
import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.MobSdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The new-order push (registration, notification permission tip, sound, opening a message). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String TIP = "为保证您可以收到订单通知，请开启通知权限";

    /** The players the app made during the test. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        // the push state of a fresh start of the app
        MobSdkUtils.inited = false;
        Constants.toOrderListPage = false;
        Constants.FROM_PUSH_MERCHANTPARKNUMBER = null;
        Constants.FROM_PUSH_ORDERID = null;
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer knows no media until told: R.raw.dingdan1 is one second of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.dingdan1),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        Backend.settle();
    }

    /** How many of them play the order sound. */
    private int dingdanPlaying() {
        int n = 0;
        for (MediaPlayer p : players) {
            ShadowMediaPlayer s = shadowOf(p);
            if (s.getSourceResId() == R.raw.dingdan1 && s.getState() == ShadowMediaPlayer.State.STARTED) n++;
        }
        return n;
    }

    /** The next Intent the screen started that the test accepts. */
    private static Intent next(Activity from, Predicate<Intent> wanted) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(intent);
        } while (!wanted.test(intent));
        return intent;
    }

    /** The orderids the order list shows. */
    private static List<String> shown(OrderListActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.lv_order)).getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) ids.add(((Order) a.getItem(i)).getOrderid());
        return ids;
    }

    /** The new-order push for the park's order, as it arrives; its link opens the order list. */
    private static MobPushNotifyMessage newOrderPush(String park, String order) {
        MobPushNotifyMessage message = MobPush.sendNotifyMessage("新订单", "您有新的订单", "com.wellevel.shang://orderlist",
                Map.of("schemeData", "{\"merchantParkNumber\":\"" + park + "\",\"orderid\":\"" + order + "\"}"));
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void newOrderPushRingsAndTheOpenOrderListFollowsItsPark() {
        // lisi opens the home screen of his first park (P1002): the push registers and uploads its id
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class, toIndex("lisi", "P1002")).setup();
        Backend.waitFor(() -> MobSdkUtils.inited);
        // the home screen starts again (a turn of the phone): the push is set up once all the same
        home.recreate();
        IndexActivity index = home.get();

        // he looks at P1002's orders, then leaves the app
        index.findViewById(R.id.ll_today_park).performClick();
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, nextOf(index, OrderListActivity.class)).setup();
        OrderListActivity list = c.get();
        Backend.waitFor(() -> shown(list).contains("O100201"));
        c.pause().stop();

        // a new order for his other park arrives: the order sound plays
        MobPushNotifyMessage message = newOrderPush("P1003", "O100301");
        assertEquals(1, dingdanPlaying());

        // he opens it (its link opens a list too: the test below) and comes back to this one: it follows the push
        MobPush.clickNotifyMessage(message);
        ShadowLooper.idleMainLooper();
        assertEquals("P1003", Constants.FROM_PUSH_MERCHANTPARKNUMBER);
        assertEquals("O100301", Constants.FROM_PUSH_ORDERID);
        assertTrue(Constants.toOrderListPage);
        c.restart().resume();
        Backend.waitFor(() -> shown(list).contains("O100301"));
        assertFalse(shown(list).contains("O100201"));
        assertFalse(Constants.toOrderListPage);
    }

    @Test
    public void tappingANewOrderPushOnAnotherParksHomeOpensTheOrderListOnThePushedPark() {
        // lisi is on the home screen of P1003 and taps a new order's push for P1002: its link opens the list
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex("lisi", "P1003")).setup().get();
        Backend.waitFor(() -> MobSdkUtils.inited);

        MobPush.clickNotifyMessage(newOrderPush("P1002", "O100201"));
        ShadowLooper.idleMainLooper();
        Intent link = next(index, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(OrderListActivity.class.getName(), index.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, link).setup().get();
        Backend.waitFor(() -> shown(list).contains("O100201"));
        assertFalse(shown(list).contains("O100301"));
    }

    @Test
    public void notificationsOffTipOpensTheAppsSettingsAndOrdersStaySilent() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, login("zhangsan")).setup().get();

        Dialog tip = dialogSaying(TIP);
        assertNotNull(tip);
        tip.findViewById(R.id.dialog_ok).performClick();
        assertFalse(tip.isShowing());
        Intent settings = next(index, i -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(i.getAction()));
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        newOrderPush("P1001", "O100101");
        assertEquals(0, dingdanPlaying());
    }
}
