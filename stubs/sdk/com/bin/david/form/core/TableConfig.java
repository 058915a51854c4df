// Stand-in for SmartTable's settings (com.bin.david.form.core.TableConfig), written from the app's
// calls: the content text style and paint, the cell paddings and the content background format.
// The stand-in draws content cells only (no table title, column titles or row numbers), which is
// what the app asks for with setShowTableTitle/ColumnTitle/YSequence(false).
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;

public class TableConfig {

    /** The text size and colour of the content cells. */
    public static class TextStyle {
        private final float textSize;
        private final int textColor = 0xFF333333;

        TextStyle(float textSize) {
            this.textSize = textSize;
        }

        public void fillPaint(Paint paint) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextStyle contentStyle;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private int horizontalPadding;
    private int verticalPadding;

    TableConfig(Context context) {
        contentStyle = new TextStyle(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        horizontalPadding = padding;
        verticalPadding = padding;
    }

    /** The paint the table measures and draws its texts with. */
    public Paint getPaint() {
        return paint;
    }

    public TextStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    /** Pixels left and right of the text in each cell. */
    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    /** Pixels above and below the text in each cell. */
    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setShowYSequence(boolean show) {
        return this;
    }

    public TableConfig setShowColumnTitle(boolean show) {
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        return this;
    }
}
