package com.wellevel.shang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    public static void showMessage(final Context context, final String info) {
        // The toast is posted to the main thread's Looper, so any thread may call this and it
        // returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

}
