/*
 * Checks the per-day stock screen KuCunActivity, opened from the home's stock row, both against
 * the backend and from the last stock cached for the park when the server fails. stockRow logs in,
 * opens the home, clicks the row and returns the Intent; open builds the screen from it and
 * settles. row and day turn a list row and a date into the strings the asserts compare.
 * restoreServer settles and puts back BASE_URL, which the cache test points at a closed port.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.login;
import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevel.shang.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stock per day, from the home screen's stock row. */
@RunWith(RobolectricTestRunner.class)
public class KuCunJobsTest {
    /**
     * Captured per test instance, before the test changes the URL.
     */
    private final String current = Constants.BASE_URL;

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void restoreServer() {
        Backend.settle();
        Constants.BASE_URL = current;
    }

    /** The stock screen as IndexActivity's stock row opens it for the merchant's park. */
    private static Intent stockRow(String name) {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, login(name)).setup().get();
        settle();
        index.findViewById(R.id.ll_parkKuCun).performClick();
        return nextOf(index, KuCunActivity.class);
    }

    private static KuCunActivity open(Intent toStock) {
        KuCunActivity stock = Robolectric.buildActivity(KuCunActivity.class, toStock).setup().get();
        settle();
        return stock;
    }

    /** date / in car / due in / due out of the row at the position. */
    private static String row(KuCunActivity stock, int position) {
        ListView list = stock.findViewById(R.id.kucun_item);
        // A null convertView makes the adapter inflate a fresh row, so rows the list never laid
        // out, such as position 6, can still be read.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.tv_kucun_date)).getText() + " " + ((TextView) v.findViewById(R.id.tv_kucun_inCarCount)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_kucun_todayIn)).getText() + " " + ((TextView) v.findViewById(R.id.tv_kucun_todayOut)).getText();
    }

    private static String day(int fromToday) {
        // Adds whole days of 86,400,000 ms to now and formats the date in the default time zone.
        // The L keeps the product long: int would overflow from 25 days on, since 25 × 86,400,000
        // is past 2,147,483,647.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86_400_000L));
    }

    @Test
    public void stockShowsTheCarsInTheParkAndEachDay() {
        KuCunActivity stock = open(stockRow("zhangsan"));
        assertEquals("库存", text(stock, R.id.tv_head_title));
        assertEquals("当前停在车场共4辆车", text(stock, R.id.tv_inCarCount));
        // Seven rows, today through day(6); the first row's counts match the header's 4 cars.
        assertEquals(7, ((ListView) stock.findViewById(R.id.kucun_item)).getAdapter().getCount());
        assertEquals(day(0) + " 4 1 2", row(stock, 0));
        assertEquals(day(1) + " 3 1 0", row(stock, 1));
        assertEquals(day(6) + " 1 0 1", row(stock, 6));
    }

    @Test
    public void theLastStockSeenShowsWhenTheServerFails() {
        Intent toStock = stockRow("zhangsan");
        Constants.BASE_URL = "http://localhost:1";
        KuCunActivity never = open(toStock);  // nothing seen yet: nothing to show
        assertEquals("当前停在车场共0辆车", text(never, R.id.tv_inCarCount));
        assertEquals(0, ((ListView) never.findViewById(R.id.kucun_item)).getAdapter().getCount());

        Constants.BASE_URL = current;
        open(toStock);  // seen once: cached for P1001
        // A car-in posted after the cache was filled; the dead-server screen still shows the
        // earlier figures, so what shows is the cached list, not a fresh count.
        Backend.post("/carInWithRealParkTime", "orderid=O100101&realParkTimeStamp=" + System.currentTimeMillis());
        Constants.BASE_URL = "http://localhost:1";
        KuCunActivity stock = open(toStock);
        assertEquals("当前停在车场共4辆车", text(stock, R.id.tv_inCarCount));
        assertEquals(7, ((ListView) stock.findViewById(R.id.kucun_item)).getAdapter().getCount());
        assertEquals(day(0) + " 4 1 2", row(stock, 0));
    }
}
