/*
 * Checks logging out, the about screen and the app's crash handler against the stub backend. Each
 * test starts from the server's seed state through Backend.start() and ends with Backend.settle(),
 * so no request from one test is still running in the next. The logout test cancels the confirm
 * dialog once and then confirms it. The crash test temporarily swaps the JVM-wide default
 * uncaught-exception handler and puts the original back.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.showingDialogWith;
import static com.wellevel.shang.LoginJobsTest.className;
import static com.wellevel.shang.LoginJobsTest.loginToIndex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.SharedPreUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log out, about, the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Resets the server to its seed data, so the outcome of a test does not depend on which
        // tests ran before it.
        Backend.start();
    }

    @After
    public void tearDown() {
        // Backend.settle() waits until the app has no request running or queued, because
        // preference writes still queued when Robolectric resets between tests would be lost.
        Backend.settle();
    }

    @Test
    public void logoutReturnsToLoginWithTheSessionCleared() {
        Context context = RuntimeEnvironment.getApplication();
        IndexActivity index = loginToIndex();
        // The login flag must be true here, or the assertFalse after logout would prove nothing.
        assertTrue(Constants.if_login);

        index.findViewById(R.id.ll_logout).performClick();
        Dialog dialog = showingDialogWith("确定要退出吗");
        // Cancel must only close the dialog: the index screen must not start finishing.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(index.isFinishing());

        index.findViewById(R.id.ll_logout).performClick();
        showingDialogWith("确定要退出吗").findViewById(R.id.dialog_ok).performClick();
        // started() skips permission-request Intents and returns the next Intent the app started,
        // which must target LoginActivity.
        Intent intent = started(index);
        assertEquals(LoginActivity.class.getName(), className(intent));
        assertTrue(index.isFinishing());
        assertFalse(Constants.if_login);
        assertFalse(SharedPreUtil.getSysSet(context).isRegisted());

        // After settle() lets any request from the new login screen answer, started() returns
        // null: the cleared session keeps that screen from moving on by itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        settle();
        assertNull(started(login));
    }

    @Test
    public void aboutShowsNameVersionAndServicePhone() {
        IndexActivity index = loginToIndex();
        index.findViewById(R.id.ll_aboutUs).performClick();
        // The about row's click started an Intent, and that Intent opens AboutActivity.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(index)).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.appname)).getText().toString());
        // These are fixed strings, so this assertion fails whenever the app's shown version or
        // service phone changes.
        assertEquals("版本号：1.0.20", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("客服电话：4008001234", ((TextView) about.findViewById(R.id.serve_tel)).getText().toString());
    }

    @Test
    public void crashIsRecordedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // The lambda can only write through a final reference, so the one-element array holds
        // whatever exception is handed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        try {
            // Setting up WelcomeActivity replaces the capturing handler with the app's own
            // handler, and the next line reads that handler back.
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            RuntimeException crash = new RuntimeException("test crash");
            // The handler is called directly with an unstarted thread named "worker", so the
            // record must contain that thread name.
            handler.uncaughtException(new Thread("worker"), crash);

            assertSame(crash, handedOn[0]);
            File[] records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
            // Exactly one file in the files dir's crash folder: no record, or a second one, fails
            // the test.
            assertEquals(1, records.length);
            String record = new String(Files.readAllBytes(records[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(record.contains("worker"));
            assertTrue(record.contains("java.lang.RuntimeException: test crash"));
        } finally {
            // Restores the JVM's previous handler, so later tests in the same JVM do not run with
            // the app's handler.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
