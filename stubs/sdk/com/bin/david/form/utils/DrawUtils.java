// Stand-in for SmartTable's text measuring helpers (com.bin.david.form.utils.DrawUtils), written
// from the app's calls: the size of a multi-line text drawn with the paint, one line per element.
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {

    public static int getMultiTextWidth(Paint paint, String[] lines) {
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        return (int) Math.ceil(width);
    }

    public static int getMultiTextHeight(Paint paint, String[] lines) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil((metrics.descent - metrics.ascent) * lines.length);
    }
}
