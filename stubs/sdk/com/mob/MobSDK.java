// Stand-in for the MobSDK core (com.mob.MobSDK), written from the app's calls: it keeps the
// application context for the push stand-in (MobPush) and takes the privacy-policy answer.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** The context given to init, handed to the push receivers. */
    public static Context getContext() {
        return context;
    }

    /**
     * The stand-in collects no personal data, so the answer is only logged. The app always passes
     * null as the second argument, so nothing is called back.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        Log.i("MobSDK", "policy granted: " + granted);
    }

    public static void submitPolicyGrantResult(boolean granted) {
        submitPolicyGrantResult(granted, null);
    }
}
