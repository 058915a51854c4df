// Stand-in for the SmartTable view (com.bin.david.form.core.SmartTable), written from the app's
// calls: draws the ArrayTableData set on it as a grid: each column as wide and each row as tall
// as its widest/tallest text plus the config's paddings, merged ranges as one cell showing their
// first cell's text, the config's background format under each cell, grey grid lines.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.utils.DrawUtils;

/**
 * Unlike the library's table view, which scrolls and can zoom its content, this stub handles no
 * touch input, so the part of a table larger than the view cannot be reached.
 */
public class SmartTable<T> extends View {

    private final TableConfig config;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private ArrayTableData<T> tableData;
    private String[][] texts;        // [column][row]
    private CellRange[][] ranges;    // [column][row]: the merged range a cell belongs to, or null
    private int[] columnWidths;
    private int[] rowHeights;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new TableConfig(context);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xFFDDDDDD);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(ArrayTableData<T> tableData) {
        this.tableData = tableData;
        T[][] data = tableData.getData();
        int columns = data.length;
        int rows = columns == 0 ? 0 : data[0].length;
        texts = new String[columns][rows];
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                texts[c][r] = tableData.getFormat().format(data[c][r]);
            }
        }
        ranges = new CellRange[columns][rows];
        for (CellRange range : tableData.getUserCellRange()) {
            if (range.firstRow == range.lastRow && range.firstCol == range.lastCol) {
                continue;
            }
            for (int c = range.firstCol; c <= Math.min(range.lastCol, columns - 1); c++) {
                for (int r = range.firstRow; r <= Math.min(range.lastRow, rows - 1); r++) {
                    if (ranges[c][r] == null) {
                        ranges[c][r] = range;
                    }
                }
            }
        }
        requestLayout();
        invalidate();
    }

    /** Column widths and row heights from the texts; a merged cell's text sizes none of them. */
    private void measureCells() {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        int columns = texts.length;
        int rows = columns == 0 ? 0 : texts[0].length;
        columnWidths = new int[columns];
        rowHeights = new int[rows];
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                String[] lines = texts[c][r].split("\n");
                CellRange range = ranges[c][r];
                if (range == null || range.firstCol == range.lastCol) {
                    columnWidths[c] = Math.max(columnWidths[c], DrawUtils.getMultiTextWidth(paint, lines) + 2 * config.getHorizontalPadding());
                }
                if (range == null || range.firstRow == range.lastRow) {
                    rowHeights[r] = Math.max(rowHeights[r], DrawUtils.getMultiTextHeight(paint, lines) + 2 * config.getVerticalPadding());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (tableData != null) {
            measureCells();
            for (int w : columnWidths) {
                width += w;
            }
            for (int h : rowHeights) {
                height += h;
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        measureCells();
        ICellBackgroundFormat<CellInfo> background = config.getContentCellBackgroundFormat();
        Paint paint = config.getPaint();
        for (int c = 0; c < texts.length; c++) {
            for (int r = 0; r < texts[c].length; r++) {
                CellRange range = ranges[c][r];
                int lastCol = c;
                int lastRow = r;
                if (range != null) {
                    if (range.firstCol != c || range.firstRow != r) {
                        continue;    // covered by the merged cell drawn at the range's first cell
                    }
                    lastCol = Math.min(range.lastCol, texts.length - 1);
                    lastRow = Math.min(range.lastRow, texts[c].length - 1);
                }
                Rect rect = new Rect(left(c), top(r), left(lastCol + 1), top(lastRow + 1));
                CellInfo cellInfo = new CellInfo(r, c, texts[c][r]);
                int textColor = 0;
                if (background != null) {
                    backgroundPaint.reset();
                    backgroundPaint.setAntiAlias(true);
                    background.drawBackground(canvas, rect, cellInfo, backgroundPaint);
                    textColor = background.getTextColor(cellInfo);
                }
                canvas.drawRect(rect, gridPaint);
                config.getContentStyle().fillPaint(paint);
                if (textColor != 0) {
                    paint.setColor(textColor);
                }
                tableData.getFormat().draw(canvas, rect, texts[c][r], paint);
            }
        }
    }

    private int left(int column) {
        int x = getPaddingLeft();
        for (int c = 0; c < column; c++) {
            x += columnWidths[c];
        }
        return x;
    }

    private int top(int row) {
        int y = getPaddingTop();
        for (int r = 0; r < row; r++) {
            y += rowHeights[r];
        }
        return y;
    }
}
