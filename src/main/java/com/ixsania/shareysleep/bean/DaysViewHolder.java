package com.ixsania.shareysleep.bean;

import android.widget.TextView;

/**
 * Holds the text of one wheel item (TimeSettingActivity's hour and minute wheels).
 */
public class DaysViewHolder {
    public TextView textView;
}
