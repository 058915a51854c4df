package com.wellevel.shang.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    public static void showMessage(Context context, final String info) {
        //非主线程Looper.myLooper()为null
        Looper looper=Looper.myLooper();
        // A Toast needs a Looper on the calling thread, so one is prepared where none exists.
        if (looper == null) {
            Looper.prepare();
            looper=Looper.myLooper();
        }
        if (toast == null) {
            toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        }
        toast.show();
        // looper is never null here, so loop() always runs and blocks until that Looper quits.
        if (looper != null) {
            Looper.loop();
            looper.quit();
        }
    }

}
