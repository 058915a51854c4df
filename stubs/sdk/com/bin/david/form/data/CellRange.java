// Stand-in for SmartTable's merged-cell range (com.bin.david.form.data.CellRange), written from
// the app's calls: rows firstRow..lastRow by columns firstCol..lastCol (inclusive, from 0) drawn
// as one cell showing the text of its first cell.
package com.bin.david.form.data;

public class CellRange {

    public final int firstRow;
    public final int lastRow;
    public final int firstCol;
    public final int lastCol;

    public CellRange(int firstRow, int lastRow, int firstCol, int lastCol) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstCol = firstCol;
        this.lastCol = lastCol;
    }
}
