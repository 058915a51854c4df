/*
 * Reads this app's versionName from the package manager. Both methods return it unchanged and give
 * an empty string if the package lookup fails.
 */
package com.wellevel.shang.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    public static String getVerCode(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo("com.wellevel.shang", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }

        // The part count is only printed, e.g. "1.2.3" prints 本地长度3; it does not change the
        // returned value.
        String[] split = verName.split("\\.");
        int length = split.length;

        String format = String.format("本地长度%s",length);
        System.out.println(format);

        return verName;
    }


    public static String getVerName( Context context){
        String verName="";
        try {
            verName = context.getPackageManager().
                    getPackageInfo("com.wellevel.shang", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }

        String[] split = verName.split("\\.");

        return verName;
    }

}
