// Stand-in for Android-PickerView's selection listener
// (com.bigkoo.pickerview.listener.OnOptionsSelectListener), written from the app's calls: called
// when the user confirms, with the picked index of each level (0 for a level not shown) and the
// confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
