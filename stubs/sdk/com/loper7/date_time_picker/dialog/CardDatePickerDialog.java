// Stand-in for the DateTimePicker's dialog (com.loper7.date_time_picker.dialog.CardDatePickerDialog),
// written from the app's calls: a dialog with one NumberPicker wheel per displayed field (year,
// month, day, hour, minute), starting on the default time and kept within the min/max time; its
// choose button closes it and hands the picked time in millis to the app's listener.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.loper7.date_time_picker.DateTimeConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CardDatePickerDialog extends Dialog {

    public interface OnChooseListener {
        /** The picked time in millis; the return value is not read. */
        Void onChoose(long millisecond);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Builder builder;
    private final Calendar picked = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    private CardDatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int type : builder.displayType) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // The day is set last, cut to the new month's length (31 -> February gives 28/29).
                int day = type == DateTimeConfig.DAY ? newVal : picked.get(Calendar.DAY_OF_MONTH);
                picked.set(Calendar.DAY_OF_MONTH, 1);
                if (type != DateTimeConfig.DAY) {
                    picked.set(FIELDS[type], type == DateTimeConfig.MONTH ? newVal - 1 : newVal);
                }
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                refresh();
            });
            wheels[type] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(context);
            unit.setText(UNITS[type]);
            row.addView(unit);
        }
        root.addView(row);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (builder.backNow) {
            Button now = new Button(context);
            now.setText("回到现在");
            now.setOnClickListener(v -> {
                picked.setTimeInMillis(System.currentTimeMillis());
                refresh();
            });
            buttons.addView(now);
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button choose = new Button(context);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(v -> {
            dismiss();
            if (builder.onChoose != null) {
                builder.onChoose.onChoose(picked.getTimeInMillis());
            }
        });
        buttons.addView(choose);
        root.addView(buttons);

        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        picked.setTimeInMillis(builder.defaultTime);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    /** Keeps the picked time within min/max and sets each wheel's range and value from it. */
    private void refresh() {
        if (picked.getTimeInMillis() < builder.minTime) {
            picked.setTimeInMillis(builder.minTime);
        }
        if (picked.getTimeInMillis() > builder.maxTime) {
            picked.setTimeInMillis(builder.maxTime);
        }
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(builder.minTime);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(builder.maxTime);
        for (int type : builder.displayType) {
            int low = type == DateTimeConfig.YEAR ? min.get(Calendar.YEAR) : picked.getActualMinimum(FIELDS[type]);
            int high = type == DateTimeConfig.YEAR ? max.get(Calendar.YEAR) : picked.getActualMaximum(FIELDS[type]);
            int value = picked.get(FIELDS[type]);
            if (type == DateTimeConfig.MONTH) {
                low++;
                high++;
                value++;
            }
            NumberPicker wheel = wheels[type];
            wheel.setMinValue(low);
            wheel.setMaxValue(high);
            wheel.setValue(value);
            wheel.setWrapSelectorWheel(builder.wrapSelectorWheel);
        }
    }

    public static class Builder {

        private final Context context;
        private String title = "";
        private List<Integer> displayType = Arrays.asList(DateTimeConfig.YEAR, DateTimeConfig.MONTH,
                DateTimeConfig.DAY, DateTimeConfig.HOUR, DateTimeConfig.MIN);
        private long minTime = 0;
        private long maxTime = Long.MAX_VALUE;
        private long defaultTime = System.currentTimeMillis();
        private boolean wrapSelectorWheel = true;
        private boolean backNow = true;
        private String chooseText = "确定";
        private OnChooseListener onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The wheels shown, in this order: DateTimeConfig.YEAR, MONTH, DAY, HOUR, MIN. */
        public Builder setDisplayType(List<Integer> displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder setMinTime(long minTime) {
            this.minTime = minTime;
            return this;
        }

        public Builder setMaxTime(long maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public Builder setDefaultTime(long defaultTime) {
            this.defaultTime = defaultTime;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrapSelectorWheel) {
            this.wrapSelectorWheel = wrapSelectorWheel;
            return this;
        }

        /** Whether the dialog has a "回到现在" button that jumps to the current time. */
        public Builder showBackNow(boolean backNow) {
            this.backNow = backNow;
            return this;
        }

        /** The choose button's text and the listener it calls with the picked millis. */
        public Builder setOnChoose(String text, OnChooseListener onChoose) {
            this.chooseText = text;
            this.onChoose = onChoose;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
