// Stand-in for SmartTable's cell background format
// (com.bin.david.form.data.format.bg.ICellBackgroundFormat), written from the app's calls: the
// table asks it to paint each content cell's background and for the cell's text colour (0: the
// table's own colour).
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {

    void drawBackground(Canvas canvas, Rect rect, T cellInfo, Paint paint);

    int getTextColor(T cellInfo);
}
