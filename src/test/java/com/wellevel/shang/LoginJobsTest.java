/*
 * Drives the merchant app's start-up and login under Robolectric, against a stub server that
 * Backend starts before each test and whose address comes from the shang.server system property.
 * Each test reaches the login screen the way the app does, through the welcome screen's consent
 * dialog. It then checks server choice, cached parameters, the forced update, routing by park
 * count, refusals, offline login and automatic login. The server URLs live in static Constants
 * fields, so tests that change them depend on the teardown to put them back before the next test.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.dialogSaying;
import static com.wellevel.shang.Backend.next;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.showingDialogWith;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.submit;
import static com.wellevel.shang.Backend.type;
import static com.wellevel.shang.Backend.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.SharedPreUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Server choice, parameters and the forced update; login with name and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** The blocking update dialog's message. */
    private static final String UPDATE = "您的版本已经不支持了！";

    @Before
    public void setUp() {
        // Every test begins with Backend.start; tests that need another version name post it to
        // the stub after this call.
        Backend.start();
    }

    @After
    public void restoreServers() {
        // Settles before the URLs are reset, so work the test left pending still runs with the
        // servers the test chose.
        Backend.settle();
        String server = System.getProperty("shang.server");
        // The Constants fields are static and outlive a test, so all six URLs (main, backup and
        // current, for data and for images) go back to the stub server after setServers or a
        // server switch changed them.
        Constants.MAIN_BASE_URL = Constants.BASE_URL1 = Constants.BASE_URL = server;
        Constants.MAIN_BASE_IMAGE_URL = Constants.BASE_IMAGE_URL1 = Constants.BASE_IMAGE_URL = server;
    }

    // ---------------------------------------------------------------- helpers the three job tests share

    /** The login screen as the app opens it: the launcher's consent dialog, 同意并继续, its Intent. */
    static LoginActivity openLogin() {
        // setup drives the welcome screen through create, start and resume, so its consent dialog
        // is up; clicking dialog_ok makes it start the login screen, and that Intent is replayed
        // into a new LoginActivity.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The login screen's start-up work (server choice, parameters, version check) must settle
        // before callers assert on it.
        settle();
        return login;
    }

    /** Logs in through the login screen and returns the Intent of the screen it routes to. */
    static Intent login(String name, String password) {
        LoginActivity login = openLogin();
        // Loops until started returns null, passing over any screen that an automatic login for a
        // saved, registered user already opened, so that next below yields the Intent from this
        // submit.
        while (started(login) != null) {
            // a registered user's auto-login went first
        }
        submit(login, name, password);
        Intent intent = next(login);
        settle();
        return intent;
    }

    /** Logs zhangsan (one park) in and opens the home screen with the Intent the login builds. */
    static IndexActivity loginToIndex() {
        Intent intent = login("zhangsan", "123456");
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        // The home screen is built from the login's own Intent, so it sees the park extras the
        // login put there.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        settle();
        return index;
    }

    /**
     * True if any dialog Robolectric recorded as shown is still showing; dismissed ones do not
     * count.
     */
    static boolean anyDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) return true;
        }
        return false;
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Sets main and backup for data and images alike; the current BASE_URL pair is left for the
     * test or the app to choose.
     */
    private static void setServers(String main, String backup) {
        Constants.MAIN_BASE_URL = Constants.MAIN_BASE_IMAGE_URL = main;
        Constants.BASE_URL1 = Constants.BASE_IMAGE_URL1 = backup;
    }

    @Test
    public void mainServerAnswersAndParametersAreCachedWithoutUpdate() {
        String main = System.getProperty("shang.server");
        setServers(main, main.replace("localhost", "127.0.0.1"));
        // Starting on the backup means the assertion below holds only if the app itself moved to
        // the main server once it answered.
        Constants.BASE_URL = Constants.BASE_URL1;
        LoginActivity login = openLogin();
        assertEquals(main, Constants.BASE_URL);
        // The service phone from the stub's parameters shows they were fetched and stored in
        // shared preferences.
        assertEquals("4008001234", SharedPreUtil.getParameter(login).getServeTel());
        assertFalse(anyDialogShowing());
        // With no saved registered user, nothing is started on its own.
        assertNull(started(login));
    }

    @Test
    public void deadMainServerSwitchesToTheBackup() {
        String backup = System.getProperty("shang.server").replace("localhost", "127.0.0.1");
        // Port 1 on localhost is expected to have no listener, so requests to the main server fail
        // and the app must fall back.
        setServers("http://localhost:1", backup);

        LoginActivity login = openLogin();
        // Both the data URL and the image URL follow the switch.
        assertEquals(backup, Constants.BASE_URL);
        assertEquals(backup, Constants.BASE_IMAGE_URL);
        assertEquals("4008001234", SharedPreUtil.getParameter(login).getServeTel());

        // Login still works through the backup and, for zhangsan with one park, leads to the home
        // screen.
        submit(login, "zhangsan", "123456");
        assertEquals(IndexActivity.class.getName(), className(next(login)));
    }

    @Test
    public void newerVersionForcesTheDownloadAndInstall() throws Exception {
        // As on a device, the public Downloads folder lies in the external storage (Robolectric keeps
        // them apart by default).
        Path storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("storage");
        // Both directories point at the same temp folder, so the download lands where the
        // assertions at the end read it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Raises the server's version name to 1.0.21 before the login screen opens; the test
        // expects that to be newer than the app.
        Backend.post("/admin/parameter", "key=android_merchant_versionName&value=1.0.21");
        LoginActivity login = openLogin();
        Dialog dialog = showingDialogWith(UPDATE);
        // Not cancelable: the user cannot back out of the update.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView download = dialog.findViewById(R.id.dialog_ok);
        assertEquals("立即下载", download.getText().toString());

        // Starts the download; the latest dialog is then its progress dialog.
        download.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载新版本", ((TextView) progress.findViewById(R.id.progress_message)).getText().toString());
        // The install Intent comes once the download ends; by then the progress dialog reads 100%
        // and has closed.
        Intent install = next(login);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
        assertFalse(progress.isShowing());

        // The saved file must match the stub's APK byte for byte, and the install Intent must
        // offer it through the FileProvider with read permission granted.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/apk/bnsj.apk"));
        File saved = storage.resolve("Download/bnsj.apk").toFile();
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.wellevel.shang.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/download/bnsj.apk", install.getData().getPath());
    }

    @Test
    public void homeChecksTheVersionOnEachResume() {
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, login("zhangsan", "123456")).setup();
        settle();
        // No update dialog while the server keeps its own version.
        assertNull(dialogSaying(UPDATE));

        Backend.post("/admin/parameter", "key=android_merchant_versionName&value=1.0.21");
        // Pausing and resuming runs the home screen's resume path again, which must pick up the
        // newly posted version and show the blocking dialog.
        index.pause().resume();
        showingDialogWith(UPDATE);
    }

    @Test
    public void anOlderServerVersionAsksForNoUpdate() {
        // a longer last part; a larger last part under a smaller first part
        for (String older : new String[] {"1.0.9", "0.9.30"}) {
            // For each value, both the login screen and the home screen after a full login must
            // stay free of the update dialog.
            Backend.post("/admin/parameter", "key=android_merchant_versionName&value=" + older);
            openLogin();
            assertNull(dialogSaying(UPDATE));
            Robolectric.buildActivity(IndexActivity.class, login("zhangsan", "123456")).setup();
            settle();
            assertNull(dialogSaying(UPDATE));
        }
    }

    @Test
    public void loginRoutesByTheNumberOfParks() {
        // Shared preferences persist across the three logins in one test, so each later login
        // overwrites the saved user, as the unique ids show.
        Context context = RuntimeEnvironment.getApplication();
        // No parks: the login routes to adding one.
        Intent none = login("wangwu", "123456");
        assertEquals(AddParkKSRZActivity.class.getName(), className(none));

        Intent one = login("zhangsan", "123456");
        assertEquals(IndexActivity.class.getName(), className(one));
        // With one park the home Intent carries its number, and the park details as a string.
        assertEquals("P1001", one.getStringExtra("parkNumber"));
        assertTrue(one.getStringExtra("allMerchantParkDetailStr").contains("P1001"));
        waitForToast("登录成功");
        assertEquals("U1001", SharedPreUtil.getUserInfo(context).getUseruniqueid());
        // A successful login marks the user as registered.
        assertTrue(SharedPreUtil.getSysSet(context).isRegisted());

        // A phone number as user name; its two parks lead to the park picker.
        Intent two = login("13900139002", "123456");
        assertEquals(ParkSelectActivity.class.getName(), className(two));
        assertEquals("U1002", SharedPreUtil.getUserInfo(context).getUseruniqueid());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = openLogin();
        // The refusals run in this order on one screen, each waiting for its own toast; the last
        // one, an abnormal account, shows a dialog instead, and none of them starts a screen.
        submit(login, "", "123456");
        waitForToast("用户名不能为空");
        submit(login, "zhangsan", "");
        waitForToast("密码不能为空");
        submit(login, "sunqi", "123456");
        waitForToast("用户已注销");
        submit(login, "zhangsan", "654321");
        waitForToast("用户不存在或密码错误");
        submit(login, "zhaoliu", "123456");
        showingDialogWith("账号异常请联系客服");
        settle();
        assertNull(started(login));
    }

    @Test
    public void offlineTheSavedUserLogsIn() {
        // The online login first stores zhangsan's user and parks locally; then the network is
        // reported absent and both servers point at a dead port.
        login("zhangsan", "123456");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setServers("http://localhost:1", "http://localhost:1");

        LoginActivity login = openLogin();
        // A wrong password is checked against the saved one and starts nothing.
        submit(login, "zhangsan", "654321");
        settle();
        assertNull(started(login));
        submit(login, "zhangsan", "123456");
        Intent index = next(login);
        assertEquals(IndexActivity.class.getName(), className(index));
        // The park details come from what the first login saved.
        assertTrue(index.getStringExtra("allMerchantParkDetailStr").contains("P1001"));
    }

    @Test
    public void registeredUserLogsInAutomatically() {
        // lisi's login saves a registered user; opening login again logs in by itself, fills the
        // name field with the stored account 13900139002 and leads to the park picker.
        login("lisi", "123456");
        LoginActivity again = openLogin();
        assertEquals(ParkSelectActivity.class.getName(), className(next(again)));
        assertEquals("13900139002", ((EditText) again.findViewById(R.id.log_username)).getText().toString());
    }

    @Test
    public void eyeAndClearButtonsAndBackTwiceExits() {
        LoginActivity login = openLogin();
        type(login, R.id.log_username, "zhangsan");
        type(login, R.id.log_password, "123456");
        EditText password = login.findViewById(R.id.log_password);
        login.findViewById(R.id.log_eye_state).performClick();
        // The eye switches the password between two input types, and a second click restores the
        // first.
        assertEquals(144, password.getInputType());
        login.findViewById(R.id.log_eye_state).performClick();
        assertEquals(129, password.getInputType());
        // Clear empties both fields, not only the user name.
        login.findViewById(R.id.log_clear_state).performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.log_username)).getText().toString());
        assertEquals("", password.getText().toString());

        // The first back only shows the hint toast; the second back finishes the activity.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }
}
