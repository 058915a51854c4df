// Stand-in for Android-PickerView's options picker (com.bigkoo.pickerview.view.OptionsPickerView),
// written from the app's calls: show() opens a dialog with a title bar (取消 / title / 确定) and one
// NumberPicker wheel per level (1 to 3; a lower level lists the items under the upper pick); 确定
// closes it and calls the builder's listener with the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /** The indexes the wheels start on. */
    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    /**
     * The library by default adds the picker to the bottom of the activity's decor view and opens
     * a Dialog only in its dialog mode, but this stub always opens a Dialog.
     */
    public void show() {
        Dialog dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(builder.titleSize);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(builder.context);
        NumberPicker wheel1 = addWheel(wheels);
        NumberPicker wheel2 = options2Items == null ? null : addWheel(wheels);
        NumberPicker wheel3 = options3Items == null ? null : addWheel(wheels);
        root.addView(wheels);

        fill(wheel1, options1Items, option1);
        fillLower(wheel1, wheel2, wheel3, option2, option3);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillLower(wheel1, wheel2, wheel3, wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue()));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                    fillLower(wheel1, wheel2, wheel3, newVal, wheel3 == null ? 0 : wheel3.getValue()));
        }

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(wheel1.getValue(),
                    wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v);
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Refills the lower wheels with the items under the upper picks, keeping the given indexes where they fit. */
    private void fillLower(NumberPicker wheel1, NumberPicker wheel2, NumberPicker wheel3, int index2, int index3) {
        if (wheel2 != null) {
            fill(wheel2, options2Items.get(wheel1.getValue()), index2);
        }
        if (wheel3 != null) {
            fill(wheel3, options3Items.get(wheel1.getValue()).get(wheel2.getValue()), index3);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int index) {
        // A wheel needs at least one row; an empty level shows one blank row.
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(index, 0), texts.length - 1));
    }
}
