// Stand-in for the DateTimePicker's field constants (com.loper7.date_time_picker.DateTimeConfig),
// written from the app's calls: the fields CardDatePickerDialog.Builder.setDisplayType lists (the
// app also passes them as the plain numbers 0, 1, 2).
package com.loper7.date_time_picker;

public class DateTimeConfig {
    public static final int YEAR = 0;
    public static final int MONTH = 1;
    public static final int DAY = 2;
    public static final int HOUR = 3;
    public static final int MIN = 4;
}
