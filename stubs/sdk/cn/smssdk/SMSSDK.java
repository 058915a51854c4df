// Stand-in for the SMS verification SDK (cn.smssdk.SMSSDK), written from the app's calls: a
// sign-in service inside the process. getVerificationCode makes a 4-digit code for the phone and
// logs it (tag "SMSSDK") as the SMS; submitVerificationCode checks a code against it. Each result
// goes to the registered EventHandlers on a background thread (the app posts it to its own
// Handler). Errors carry a Throwable whose message is JSON {"status": code, "error": text}, with
// the status codes the app's screens map to messages: 466 empty code, 468 wrong code.
package cn.smssdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    /** The codes sent, by phone number (the country prefix is only logged). */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Makes a new code for the phone, "sends" it (logs it) and reports EVENT_GET_VERIFICATION_CODE. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        Log.i("SMSSDK", "SMS to " + country + " " + phone + ": 验证码 " + code);
        post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /** Checks the code against the last one sent to the phone; a right code is used up. */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (code == null || code.isEmpty()) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(466, "verification code is empty"));
        } else if (codes.remove(phone, code)) {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "verification code is wrong"));
        }
    }

    /**
     * The stand-in's SMS inbox: the code last sent to the phone and not yet used, or null. For
     * tests and runs, which have no phone to read the SMS on.
     */
    public static String getLastCode(String phone) {
        return codes.get(phone);
    }

    private static Throwable error(int status, String description) {
        try {
            return new Throwable(new JSONObject().put("status", status).put("error", description).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(int event, int result, Object data) {
        worker.execute(() -> {
            for (EventHandler handler : handlers) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
