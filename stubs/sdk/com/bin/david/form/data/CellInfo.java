// Stand-in for SmartTable's cell description (com.bin.david.form.data.CellInfo), written from the
// app's calls: which cell a background format is asked about.
package com.bin.david.form.data;

public class CellInfo {

    public final int row;
    public final int col;
    public final String value;

    public CellInfo(int row, int col, String value) {
        this.row = row;
        this.col = col;
        this.value = value;
    }
}
