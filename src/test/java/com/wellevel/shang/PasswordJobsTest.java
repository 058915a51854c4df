/*
 * Tests for SMS-code login, password reset with and without the code step, and password change
 * from the home screen. Screens opened through open are kept in screens and destroyed after each
 * test, so their SMS handlers are removed from the process-wide SMS service. SMSSDK.getLastCode
 * reads the code sent to a number, and it is null when none was sent. Each successful password
 * change is checked through the login screen: the old password and the part before the "/" are
 * refused, and the whole new password logs in.
 */
package com.wellevel.shang;

import static com.wellevel.shang.Backend.next;
import static com.wellevel.shang.Backend.settle;
import static com.wellevel.shang.Backend.started;
import static com.wellevel.shang.Backend.submit;
import static com.wellevel.shang.Backend.type;
import static com.wellevel.shang.Backend.waitForToast;
import static com.wellevel.shang.LoginJobsTest.className;
import static com.wellevel.shang.LoginJobsTest.login;
import static com.wellevel.shang.LoginJobsTest.loginToIndex;
import static com.wellevel.shang.LoginJobsTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** SMS-code login, password reset (with and without the code step), password change. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    /**
     * Controllers for the screens this test opened, kept in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Closes the screens, so their SMS handlers leave the (process-wide) SMS service. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        Backend.settle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the screen through create, start and resume. Its controller is kept so
        // closeScreens can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The login screen logs the name in with the password and routes to the expected screen. */
    private static void assertLogsIn(String name, String password, Class<?> expected) {
        // login returns the intent the login screen started, and only its target class is
        // compared.
        assertEquals(expected.getName(), className(login(name, password)));
    }

    private static void assertRefused(String name, String password) {
        LoginActivity login = openLogin();
        // Keeps calling started until it returns null. This clears any intent left by an
        // auto-login, so the final assertNull judges only the refused submit.
        while (started(login) != null) {
            // a registered user's auto-login went first
        }
        ShadowToast.reset();
        submit(login, name, password);
        waitForToast("用户不存在或密码错误");
        // Lets any work still pending finish, so a late navigation would be seen by the
        // assertNull.
        settle();
        assertNull(started(login));
    }

    private LoginActivity1 openSmsLogin() {
        // The SMS login screen is opened directly by its class name.
        return open(LoginActivity1.class, new Intent().setClassName(RuntimeEnvironment.getApplication(), LoginActivity1.class.getName()));
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity1 sms = openSmsLogin();
        type(sms, R.id.log_username, "13800138001");
        click(sms, R.id.regist_mobilecode_reget);
        waitForToast("验证码已经发送");
        // Types the code the SMS service sent to this number.
        type(sms, R.id.log_password, SMSSDK.getLastCode("13800138001"));
        click(sms, R.id.log_login);
        Intent index = next(sms);
        assertEquals(IndexActivity.class.getName(), className(index));
        // This number belongs to park P1001 and lands on the home screen with that park.
        assertEquals("P1001", index.getStringExtra("parkNumber"));
        waitForToast("登录成功");
    }

    @Test
    public void smsLoginRefusesBadPhonesAndCodes() {
        LoginActivity1 sms = openSmsLogin();
        // Asking for a code with no phone entered is refused at once.
        click(sms, R.id.regist_mobilecode_reget);
        assertEquals("请正确输入电话号码", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.log_username, "1390013900a");
        click(sms, R.id.log_login);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A number with eleven digits that starts with 2 is still refused as badly formatted.
        type(sms, R.id.log_username, "23900139002");
        click(sms, R.id.regist_mobilecode_reget);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.log_username, "13900139002");
        click(sms, R.id.log_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(sms, R.id.regist_mobilecode_reget);
        waitForToast("验证码已经发送");
        // A wrong code is refused only after a real code has been sent, so the check happens on
        // the server side.
        type(sms, R.id.log_password, "0000");
        click(sms, R.id.log_login);
        waitForToast("用户提交校验的验证码错误");
        type(sms, R.id.log_password, SMSSDK.getLastCode("13900139002"));
        click(sms, R.id.log_login);
        // This number is routed to the park-selection screen rather than the home screen.
        assertEquals(ParkSelectActivity.class.getName(), className(next(sms)));
    }

    private ForgetPwdActivity openForgetPassword() {
        LoginActivity login = openLogin();
        click(login, R.id.log_forget_password);
        // The reset flow starts from the forgot-password link on the login screen.
        return open(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private RemakePswActivity openReset(ForgetPwdActivity forget, String tel) {
        type(forget, R.id.mobile_input, tel);
        click(forget, R.id.submit);
        return open(RemakePswActivity.class, shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        RemakePswActivity reset = openReset(openForgetPassword(), "13800138001");
        click(reset, R.id.regist_mobilecode_reget);
        waitForToast("验证码已经发送");
        type(reset, R.id.regist_mobilecode_input, SMSSDK.getLastCode("13800138001"));
        // The new password contains a "/". The logins below check that it is kept whole.
        type(reset, R.id.regist_mobilemystery_input, "abc/789");
        click(reset, R.id.regist_mobilecode_button);
        assertEquals(MainActivity.class.getName(), className(next(reset)));
        waitForToast("密码重置成功");
        // After a successful reset the screen opens MainActivity and finishes.
        assertTrue(reset.isFinishing());

        assertRefused("zhangsan", "123456");
        assertRefused("zhangsan", "abc");  // the whole password, "/" and all, is kept
        assertLogsIn("zhangsan", "abc/789", IndexActivity.class);
    }

    @Test
    public void resetRefusesBadPhonesUnknownUsersAndWrongCodes() {
        ForgetPwdActivity forget = openForgetPassword();
        click(forget, R.id.submit);
        assertEquals("请正确输入电话号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mobile_input, "1380013800a");
        click(forget, R.id.submit);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mobile_input, "23800138001");
        click(forget, R.id.submit);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        // None of these bad numbers opens the reset screen.
        assertNull(started(forget));

        // Each number is paired with the refusal toast it should get. No code may be sent to any
        // of them.
        String[][] refused = {{"13600136004", "您已被锁定"}, {"13811112222", "用户未注册"}, {"13500135005", "用户已注销"}};
        for (String[] tel : refused) {
            // A new reset screen opens for each number from the same forgot-password screen. Each
            // one is tracked in screens.
            click(openReset(forget, tel[0]), R.id.regist_mobilecode_reget);
            waitForToast(tel[1]);
            assertNull(SMSSDK.getLastCode(tel[0]));
        }

        RemakePswActivity reset = openReset(forget, "13800138001");
        // An empty code is checked before the password.
        click(reset, R.id.regist_mobilecode_button);
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.regist_mobilecode_input, "0000");
        click(reset, R.id.regist_mobilecode_button);
        assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
        // A code is really sent, but the typed "0000" still does not match it.
        click(reset, R.id.regist_mobilecode_reget);
        waitForToast("验证码已经发送");
        type(reset, R.id.regist_mobilemystery_input, "abc/789");
        click(reset, R.id.regist_mobilecode_button);
        waitForToast("用户提交校验的验证码错误");
        settle();
        // The failed reset leaves the screen open, starts nothing, and keeps the old password
        // working.
        assertFalse(reset.isFinishing());
        assertNull(started(reset));
        assertLogsIn("zhangsan", "123456", IndexActivity.class);
    }

    @Test
    public void resetWithoutCodeStepClosesAfterSuccess() {
        // This reset screen gets the phone from the "tel" extra and has no code step.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), RemakePswActivity1.class.getName())
                .putExtra("tel", "13900139002");
        RemakePswActivity1 reset = open(RemakePswActivity1.class, intent);
        click(reset, R.id.regist_mobilecode_button);
        assertEquals("请正确输入密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.regist_mobilemystery_input, "xyz/456");
        click(reset, R.id.regist_mobilecode_button);
        // Like the coded reset, success opens MainActivity and then finishes.
        assertEquals(MainActivity.class.getName(), className(next(reset)));
        waitForToast("密码重置成功");
        assertTrue(reset.isFinishing());

        assertRefused("lisi", "123456");
        assertRefused("lisi", "xyz");  // the whole password, "/" and all, is kept
        // This user's login goes to park selection instead of the home screen.
        assertLogsIn("lisi", "xyz/456", ParkSelectActivity.class);
    }

    @Test
    public void passwordIsChangedFromHome() {
        IndexActivity index = loginToIndex();
        click(index, R.id.ll_editPassword);
        // The change screen is built from the intent the home screen started.
        SetPasswordActivity change = open(SetPasswordActivity.class, started(index));
        click(change, R.id.btn_sure);
        waitForToast("密码不能为空");
        type(change, R.id.password_1, "new/111");
        // The second entry drops the "/" so that the two passwords do not match.
        type(change, R.id.password_2, "new112");
        click(change, R.id.btn_sure);
        waitForToast("两次输入的密码不一致，请重新输入");
        type(change, R.id.password_2, "new/111");
        click(change, R.id.btn_sure);
        waitForToast("修改成功");
        // A successful change closes the screen.
        assertTrue(change.isFinishing());

        assertRefused("zhangsan", "123456");
        assertRefused("zhangsan", "new");  // the whole password, "/" and all, is kept
        assertLogsIn("zhangsan", "new/111", IndexActivity.class);
    }
}
