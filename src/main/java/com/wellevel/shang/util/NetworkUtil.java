/*
 * Reports whether the device has an active network that is connected or connecting; a missing
 * ConnectivityManager or no active network both give false.
 */
package com.wellevel.shang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                connected = ni.isConnectedOrConnecting();
            }
        }
        return connected;
    }
}
