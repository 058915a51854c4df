package com.wellevel.shang.util;

import android.content.Context;

public class DpAndPx {
    /**
     * The same conversion as DensityUtil.dip2px.
     */
    public static int dpToPixel(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
