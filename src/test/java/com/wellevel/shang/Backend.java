package com.wellevel.shang;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.wellevel.shang.util.Constants;
import com.wellevel.shang.util.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the backend replacement once per test JVM on the port that util.Constants reads (the
 * shang.server property surefire sets), resets its state, and waits for the app's answers; holds the
 * steps the job tests share.
 */
final class Backend {
    private static StubServer server;

    private Backend() {}

    /** Starts the server if needed and gives it back its seed state. */
    static synchronized void start() {
        if (server == null) {
            String url = System.getProperty("shang.server");
            if (url == null) {
                server = StubServer.start(0);
                System.setProperty("shang.server", "http://localhost:" + server.port());
            } else {
                server = StubServer.start(URI.create(url).getPort());
            }
        }
        post("/admin/reset", "");
        forgetFileProviderRoots();
    }

    /**
     * androidx's FileProvider keeps the folders it serves (worked out from the storage paths on first
     * use) in a static map for the life of the process; each test has its own folders, so it forgets them.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A POST to the server, as its README's admin calls are made; returns the answer's text. */
    static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create(System.getProperty("shang.server") + path).toURL().openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers come back on OkHttp threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app; requests in flight: " + inFlight());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The URLs of the app's requests under way or queued. */
    private static List<String> inFlight() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        List<String> urls = new ArrayList<>();
        for (Call c : calls.runningCalls()) urls.add("running " + c.request().url());
        for (Call c : calls.queuedCalls()) urls.add("queued " + c.request().url());
        return urls;
    }

    /**
     * Waits until no request of the app is under way or queued and the main looper has run what they posted.
     * Each test ends with it: Robolectric's reset between tests drops the preference writes queued then, and a
     * callback still running would wait in SharedPreferences' commit() for its write for good.
     */
    static void settle() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * A screen left before its answer comes: holds the app's next request while {@code open} runs and
     * then {@code leave}, and only then gives it the server's answer to that GET.
     */
    static void answerAfterLeaving(Runnable open, Runnable leave) {
        String server = Constants.BASE_URL;
        try (ServerSocket held = new ServerSocket(0)) {
            held.setSoTimeout(10_000);
            Constants.BASE_URL = "http://localhost:" + held.getLocalPort();
            open.run();
            try (Socket call = held.accept()) {
                Constants.BASE_URL = server;
                BufferedReader request = new BufferedReader(new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8));
                String path = request.readLine().split(" ")[1];
                while (!request.readLine().isEmpty()) {
                    // the headers
                }
                leave.run();
                byte[] body;
                try (InputStream in = URI.create(server + path).toURL().openStream()) {
                    body = in.readAllBytes();
                }
                OutputStream out = call.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            Constants.BASE_URL = server;
        }
        settle();
    }

    /** Logs in on LoginActivity (password 123456) and returns the Intent it starts. */
    static Intent login(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, name, "123456");
        Intent[] next = new Intent[1];
        // the first screen it starts (the notification settings it may open have no component)
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // a registered user's auto-login answers too; each answer clears the saved user before saving it
        settle();
        return next[0];
    }

    /** Logs in on LoginActivity; for a merchant with several parks, picks the park's tile on ParkSelectActivity. */
    static Intent toIndex(String name, String parkNumber) {
        Intent next = login(name);
        if (!ParkSelectActivity.class.getName().equals(next.getComponent().getClassName())) return next;
        ParkSelectActivity select = Robolectric.buildActivity(ParkSelectActivity.class, next).setup().get();
        waitFor(() -> select.findViewById(R.id.ll_chechang_2).getVisibility() == View.VISIBLE);
        select.findViewById("P1002".equals(parkNumber) ? R.id.rl_chechang_2_1 : R.id.rl_chechang_2_2).performClick();
        return nextOf(select, IndexActivity.class);
    }

    /** Types the name and password on the login screen and taps login. */
    static void submit(LoginActivity login, String name, String password) {
        type(login, R.id.log_username, name);
        type(login, R.id.log_password, password);
        login.findViewById(R.id.log_login).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen of the class the activity started, passing over the others started before it. */
    static Intent nextOf(Activity from, Class<?> expected) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + expected.getSimpleName() + " started", intent);
        } while (intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The next screen the activity starts, waiting for the server's answers. */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(activity)) != null);
        return next[0];
    }

    /** The next Intent started (Robolectric keeps one list for the app), passing over permission requests. */
    static Intent started(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Whether the screens started since the last look include one of the class (the queue is the app's, not the activity's). */
    static boolean started(Activity from, Class<?> type) {
        boolean found = false;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            found |= i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    /** The first view, this one or one inside it, whose text is the text; null if none. */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button with this text in the dialog. */
    static void press(Dialog dialog, String label) {
        View found = byText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, found);
        found.performClick();
    }

    /** The NumberPicker wheels of the dialog (the picker stand-ins), in order. */
    static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** The shown dialog whose dialog_msg has the text, or null. */
    static Dialog dialogSaying(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.dialog_msg);
            if (d.isShowing() && msg != null && text.contentEquals(msg.getText())) return d;
        }
        return null;
    }

    /** Waits until a dialog whose dialog_msg has the text shows; returns it. */
    static Dialog showingDialogWith(String message) {
        waitFor(() -> dialogSaying(message) != null);
        return dialogSaying(message);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
