// Stand-in for the Android-PickerView library (not served here): called with the picked option when the picker's
// confirm button is pressed (options2 and options3 are 0: one level only).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
