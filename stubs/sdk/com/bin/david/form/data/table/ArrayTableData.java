// Stand-in for SmartTable's array data (com.bin.david.form.data.table.ArrayTableData), written
// from the app's calls: a table given as columns (data[column][row]), how to draw its cells and
// the merged-cell ranges.
package com.bin.david.form.data.table;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellRange;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class ArrayTableData<T> {

    private final T[][] data;
    private final TextDrawFormat<T> format;
    private List<CellRange> userCellRange = new ArrayList<>();

    private ArrayTableData(T[][] data, TextDrawFormat<T> format) {
        this.data = data;
        this.format = format;
    }

    /** Rows to columns: result[j][i] = data[i][j]. */
    @SuppressWarnings("unchecked")
    public static <T> T[][] transformColumnArray(T[][] data) {
        Class<?> type = data.getClass().getComponentType().getComponentType();
        T[][] result = (T[][]) Array.newInstance(type, data[0].length, data.length);
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                result[j][i] = data[i][j];
            }
        }
        return result;
    }

    /**
     * The table is drawn by the SmartTable it is set on; the stand-in draws no table title, so
     * table and tableName are not kept.
     */
    public static <T> ArrayTableData<T> create(SmartTable<T> table, String tableName, T[][] data, TextDrawFormat<T> format) {
        return new ArrayTableData<>(data, format);
    }

    public void setUserCellRange(List<CellRange> userCellRange) {
        this.userCellRange = userCellRange;
    }

    public List<CellRange> getUserCellRange() {
        return userCellRange;
    }

    /** data[column][row]. */
    public T[][] getData() {
        return data;
    }

    public TextDrawFormat<T> getFormat() {
        return format;
    }
}
