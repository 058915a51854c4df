// Stand-in for SmartTable's text cell format (com.bin.david.form.data.format.draw.TextDrawFormat),
// written from the app's calls: draws a cell's value as text, one line per "\n", centred in the
// cell.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TextDrawFormat<T> {

    public String format(T value) {
        return value == null ? "" : value.toString();
    }

    public void draw(Canvas canvas, Rect rect, String text, Paint paint) {
        String[] lines = text.split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = rect.exactCenterY() - lineHeight * lines.length / 2 - metrics.ascent;
        paint.setTextAlign(Paint.Align.CENTER);
        for (String line : lines) {
            canvas.drawText(line, rect.exactCenterX(), y, paint);
            y += lineHeight;
        }
    }
}
