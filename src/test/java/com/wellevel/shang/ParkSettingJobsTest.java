/*
 * Tests for the park-settings overview, along with static helpers that the other ParkSetting*Test
 * classes import. openSettings goes from IndexActivity to the overview and waits until each of the
 * ten sections listed in SECTIONS shows a review state. state reads a section's state from which
 * of its three indicator views is visible. Since server answers arrive one by one, the checks that
 * follow an action poll through Backend.waitFor. The tests cover the loaded states, refusal of a
 * section under review, switching parks, reloading on resume, a cached fallback when the server is
 * unreachable, and submitting a free time.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.nextOf;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.text;
import static com.wellevel.shang.Backend.toIndex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wellevel.shang.util.Constants;

import java.util.ArrayList;
import java.util.List;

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

/** The settings overview from IndexActivity's park-settings row; the free-time picker. */
@RunWith(RobolectricTestRunner.class)
public class ParkSettingJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        settle();
    }

    // ------------------------------------------------------------ steps shared by the ParkSetting*Test classes

    /** From IndexActivity (opened by the login), the park-settings row; waits for every section's review state. */
    static ActivityController<ParkSettingActivity> openSettings(String name, String parkNumber) {
        // toIndex gives the intent that the login would send, and the park number it carries
        // decides which park the overview loads.
        Intent toIndex = toIndex(name, parkNumber);
        assertEquals(parkNumber, toIndex.getStringExtra("parkNumber"));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, toIndex).setup().get();
        index.findViewById(R.id.ll_park_setting).performClick();
        // The overview is built from the intent IndexActivity started, because Robolectric only
        // records a started activity.
        ActivityController<ParkSettingActivity> c = Robolectric.buildActivity(ParkSettingActivity.class,
                nextOf(index, ParkSettingActivity.class)).setup();
        waitLoaded(c.get());
        return c;
    }

    /**
     * Each row holds one section's no-record, pending and passed indicator ids, in the same order
     * as the names used in state. There are ten sections.
     */
    static final int[][] SECTIONS = {
            {R.id.img_NoShRecord, R.id.showImgSh1, R.id.showImgPassSh1},
            {R.id.video_NoShRecord, R.id.showVideoSh1, R.id.showVideoPassSh1},
            {R.id.priceTable_NoShRecord, R.id.showPriceTableSh1, R.id.showPriceTablePassSh1},
            {R.id.holiday_NoShRecord, R.id.showHolidaySh1, R.id.showHolidayPassSh1},
            {R.id.parktel_NoShRecord, R.id.showParktelSh1, R.id.showParktelPassSh1},
            {R.id.freeTime_NoShRecord, R.id.showFreeTimeSh1, R.id.showFreeTimePassSh1},
            {R.id.stop_accept_NoShRecord, R.id.showStopAcceptSh1, R.id.showStopAcceptPassSh1},
            {R.id.parkSpaceCount_NoShRecord, R.id.showParkSpaceCountSh1, R.id.showParkSpaceCountPassSh1},
            {R.id.wenxintishi_NoShRecord, R.id.showWenxintishiSh1, R.id.showWenxintishiPassSh1},
            {R.id.shineiwaikg_NoShRecord, R.id.showShineiwaikgSh1, R.id.showShineiwaikgPassSh1},
    };
    static final String NONE = "none", PENDING = "pending", PASSED = "passed";

    /** A section's review state as the overview shows it: none, pending, passed, or null while unknown. */
    static String state(Activity a, int noRecordId) {
        for (int[] s : SECTIONS) {
            // Rows are matched by their first id. An id that starts no row falls through to null.
            if (s[0] != noRecordId) continue;
            String[] names = {NONE, PENDING, PASSED};
            // The first visible indicator decides, checked in the order none, pending, passed. If
            // none is visible yet, the answer is null.
            for (int i = 0; i < 3; i++) {
                if (a.findViewById(s[i]).getVisibility() == View.VISIBLE) return names[i];
            }
        }
        return null;
    }

    /** Waits until every section shows a state (each starts hidden, so this is the first answer for each). */
    static void waitLoaded(Activity a) {
        // Keeps polling while any section still reads null.
        Backend.waitFor(() -> {
            for (int[] s : SECTIONS) {
                if (state(a, s[0]) == null) return false;
            }
            return true;
        });
    }

    /** Waits until the section shows the state (the answers come back one by one). */
    static void assertState(Activity a, int noRecordId, String expected) {
        // If waitFor gives up with an AssertionError, assertEquals checks again, so the failure
        // reports the expected and actual state instead of a bare timeout.
        try {
            Backend.waitFor(() -> expected.equals(state(a, noRecordId)));
        } catch (AssertionError e) {
            assertEquals(expected, state(a, noRecordId));
        }
    }

    /** Waits until the view shows the text (the answers come back one by one). */
    static void showsText(Activity a, int id, String expected) {
        try {
            Backend.waitFor(() -> expected.equals(text(a, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(a, id));
        }
    }

    /** Leaves the overview (for an editor) and comes back to it: it resumes and reloads. */
    static void resume(ActivityController<ParkSettingActivity> c) {
        // The full pause-to-resume round trip is what happens when another activity covers the
        // overview and then closes.
        c.pause().stop().restart().start().resume();
    }

    /** Turns the wheel of the picker dialog on top (the PickerView stand-in, one wheel) and confirms. */
    static void pick(int index) {
        // Walks the dialog's view tree breadth-first. Children are appended to the list while the
        // loop runs, and the loop bound is read again on every pass.
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        View ok = null;
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(index);
            // The confirm button is found by its label, not by an id.
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) ok = v;
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
        }
        ok.performClick();
        // Runs the work the confirm click posted to the main looper, such as updating the
        // overview.
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        // Callers reset ShadowToast before the action, so the first non-null text is the toast
        // that action caused.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void overviewShowsEachSectionsReviewStateRefusesAPendingOneAndPicksAnotherPark() {
        // Park P1002 has a notice under review, and no price table or phone submission.
        ParkSettingActivity settings = openSettings("lisi", "P1002").get();
        assertEquals("虹桥站便捷停车场", text(settings, R.id.choose_park_name));
        assertEquals(PENDING, state(settings, R.id.wenxintishi_NoShRecord));
        assertEquals("春节期间正常营业，请提前预约", text(settings, R.id.wenxintishiContent));
        assertEquals(NONE, state(settings, R.id.priceTable_NoShRecord));
        assertEquals(NONE, state(settings, R.id.parktel_NoShRecord));
        assertEquals("超停 60 分钟内免费", text(settings, R.id.freeTimeEditText));

        ShadowToast.reset();
        settings.findViewById(R.id.btn_wenxintishi_setting).performClick();
        assertEquals("审核中，无法修改", toast());
        // A section under review shows the refusal toast and opens no editor.
        assertFalse(started(settings, WenxintishiSettingActivity.class));

        // the park picker: P1003 has no notice under review and no indoor spaces
        settings.findViewById(R.id.choose_park_name).performClick();
        // Index 1 selects the second park on the wheel, P1003 by the assertions below.
        pick(1);
        assertEquals("萧山机场悦停车场", text(settings, R.id.choose_park_name));
        // The states for the new park arrive asynchronously, so this waits rather than reading
        // them once.
        assertState(settings, R.id.wenxintishi_NoShRecord, NONE);
        // With no indoor spaces, only the outdoor price table is shown.
        assertEquals(View.GONE, settings.findViewById(R.id.charge_tableLayoutInside).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.charge_tableLayoutOutside).getVisibility());
        settings.findViewById(R.id.btn_wenxintishi_setting).performClick();
        // The editor is handed the park now selected, not the one the overview opened with.
        assertEquals("P1003", nextOf(settings, WenxintishiSettingActivity.class).getStringExtra("parkNumber"));
    }

    @Test
    public void overviewReloadsOnResume() {
        ActivityController<ParkSettingActivity> c = openSettings("lisi", "P1002");
        assertEquals(PENDING, state(c.get(), R.id.wenxintishi_NoShRecord));
        // Approves P1002's pending submission on the backend. The open overview only learns of it
        // when it reloads on resume.
        Backend.post("/admin/approve/P1002", "");
        resume(c);
        assertState(c.get(), R.id.wenxintishi_NoShRecord, PASSED);
        c.get().findViewById(R.id.btn_wenxintishi_setting).performClick();
        // Once approved, the editor receives the current notice text as an extra.
        assertEquals("春节期间正常营业，请提前预约",
                nextOf(c.get(), WenxintishiSettingActivity.class).getStringExtra("wenxintishi"));
    }

    /** The app's own fallback when its server can't be reached (it switches BASE_URL itself): the last answers, cached per park. */
    @Test
    public void aSecondStartWithTheServerUnreachableShowsTheCachedAnswers() throws Exception {
        ActivityController<ParkSettingActivity> first = openSettings("zhangsan", "P1001");
        // The holiday text from the first start is kept for comparison with the cached answer.
        String holiday = text(first.get(), R.id.holidayContent);
        Intent again = first.getIntent();
        // The first overview is destroyed before the second one is built from the same intent.
        first.pause().stop().destroy();
        String server = Constants.BASE_URL;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so every request to it fails.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            Constants.BASE_URL = "http://localhost:" + s.getLocalPort();
        }
        try {
            ShadowToast.reset();
            ParkSettingActivity second = Robolectric.buildActivity(ParkSettingActivity.class, again).setup().get();
            waitLoaded(second);
            assertEquals(PASSED, state(second, R.id.priceTable_NoShRecord));
            assertEquals(PASSED, state(second, R.id.holiday_NoShRecord));
            assertEquals(holiday, text(second, R.id.holidayContent));
            assertEquals(NONE, state(second, R.id.parktel_NoShRecord));
            // The cached answers are shown without any toast.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // BASE_URL is a static field, so it is restored for the tests that follow.
            Constants.BASE_URL = server;
        }
    }

    @Test
    public void freeTimeIsPickedConfirmedAndShownPending() {
        ActivityController<ParkSettingActivity> c = openSettings("zhangsan", "P1001");
        ParkSettingActivity settings = c.get();
        // The first park starts with a free time of 30 minutes and no review record for it.
        assertEquals("超停 30 分钟内免费", text(settings, R.id.freeTimeEditText));
        assertEquals(NONE, state(settings, R.id.freeTime_NoShRecord));

        settings.findViewById(R.id.btn_freeTime_setting).performClick();
        // Index 2 on the wheel gives the 90-minute value checked below.
        pick(2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认提交选择的超停免费时间？", ((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString());
        ShadowToast.reset();
        confirm.findViewById(R.id.dialog_ok).performClick();
        assertEquals("提交成功，将在审核通过后生效", toast());
        // The text updates after the server answers, so this polls for it.
        showsText(settings, R.id.freeTimeEditText, "超停 90 分钟内免费");
        assertEquals(PENDING, state(settings, R.id.freeTime_NoShRecord));

        // After a reload the value and the pending state come from the server and are unchanged.
        resume(c);
        assertState(settings, R.id.freeTime_NoShRecord, PENDING);
        assertEquals("超停 90 分钟内免费", text(settings, R.id.freeTimeEditText));
        ShadowToast.reset();
        settings.findViewById(R.id.btn_freeTime_setting).performClick();
        assertEquals("审核中，无法修改", toast());
    }
}
