/*
 * Collects a repeat schedule on one screen: an hour and a minute from two wheels, a set of
 * weekdays, and a duration from a pop-up picker. Each weekday view toggles one bit of weeksByte,
 * Sunday in bit 0 up to Saturday in bit 6, and swaps its own background and text colour to match.
 * The wheel listeners write the chosen strings into hour and minute, and the picker writes its
 * chosen label into tv_duration. initWheelView reads hourList and minuteList, which initData
 * fills, and the duration click needs pvOptions, which initOptionPicker builds.
 */
package com.ixsania.shareysleep.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.ixsania.shareysleep.bean.DaysViewHolder;
import com.ixsania.shareysleep.presenter.AddIntellectPresenter;
import com.ixsania.shareysleep.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Locale;

import zzw.library.R;
import zzw.library.base.BaseMvpActivity;

/**
 * Desc: 时间设置
 */

public class TimeSettingActivity extends BaseMvpActivity<AddIntellectPresenter> implements View.OnClickListener {
    /**
     * Loading indicator from the shared title layout; initView hides it at once.
     */
    private ImageView iv_loading;
    private TextView tv_title;
    private TextView tv_sunday, tv_monday, tv_tuesday, tv_wednesday, tv_thursday, tv_friday, tv_saturday, tv_duration;
    private LinearLayout ll_duration;
    private ImageView iv_back;
    private WheelView wv_hour, wv_minute;
    /**
     * Holds "00" to "23", built in initData and shown by the hour wheel's adapter.
     */
    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    /**
     * Zero-padded strings such as "07", written only by the wheel listeners, so each stays null
     * until its wheel reports a selection.
     */
    private String hour, minute;
    /**
     * Built once in initOptionPicker and shown on each click of the duration row.
     */
    private OptionsPickerView pvOptions;
    // 默认为周日，周日为最低位
    private int weeksByte = 1;

    /**
     * Takes the layout id from the app's own R, while several view ids below come from
     * zzw.library.R.
     */
    @Override
    public int getLayoutId() {
        return com.ixsania.shareysleep.R.layout.activity_time_setting;
    }

    @Override
    protected void initView() {
        // 沉浸式状态
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // 设置状态栏颜色
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0);
        }
        // The loading, title and back ids resolve through zzw.library.R; the weekday, duration and
        // wheel ids resolve through the app's R, so each lookup must use the R that declares its
        // id.
        iv_loading = findViewById(R.id.loading);
        tv_title = findViewById(R.id.tv_title);
        tv_sunday = findViewById(com.ixsania.shareysleep.R.id.tv_sunday);
        tv_monday = findViewById(com.ixsania.shareysleep.R.id.tv_monday);
        tv_tuesday = findViewById(com.ixsania.shareysleep.R.id.tv_tuesday);
        tv_wednesday = findViewById(com.ixsania.shareysleep.R.id.tv_wednesday);
        tv_thursday = findViewById(com.ixsania.shareysleep.R.id.tv_thursday);
        tv_friday = findViewById(com.ixsania.shareysleep.R.id.tv_friday);
        tv_saturday = findViewById(com.ixsania.shareysleep.R.id.tv_saturday);
        tv_duration = findViewById(com.ixsania.shareysleep.R.id.tv_duration);
        ll_duration = findViewById(com.ixsania.shareysleep.R.id.ll_duration);
        iv_back = findViewById(R.id.iv_back);

        iv_loading.setVisibility(View.GONE);
        tv_title.setText(getString(com.ixsania.shareysleep.R.string.time_setting));

        tv_sunday.setOnClickListener(this);
        tv_monday.setOnClickListener(this);
        tv_tuesday.setOnClickListener(this);
        tv_wednesday.setOnClickListener(this);
        tv_thursday.setOnClickListener(this);
        tv_friday.setOnClickListener(this);
        tv_saturday.setOnClickListener(this);
        ll_duration.setOnClickListener(this);
        // This activity is the one listener for all nine views; onClick tells them apart by view
        // id.
        iv_back.setOnClickListener(this);

        // Both run after the weekday and duration views are bound.
        initWheelView();
        initOptionPicker();
    }

    @Override
    protected void initData() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();

        // Format "%02d" pads to two digits, so 5 becomes "05" and 23 stays "23"; the 24 entries
        // line up with positions 0 to 23.
        for (int i = 0; i < 24; i++)
            hourList.add(String.format(Locale.getDefault(), "%02d", i));
        for (int i = 0; i < 60; i++)
            minuteList.add(String.format(Locale.getDefault(), "%02d", i));
    }

    @Override
    public void onClick(View v) {
        // Holds whether the clicked day's bit was set before the click; each case flips the bit
        // and the styling to the opposite state.
        boolean isSelect;

        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 周日
            case com.ixsania.shareysleep.R.id.tv_sunday:
                // Bit 0 is read without a shift. With the initial weeksByte of 1 this is true, so
                // the first Sunday tap clears the bit to 0 and shows the unselected style.
                isSelect = (weeksByte & 0x01) == 1;
                Log.d("选中", isSelect + "");

                if (isSelect) {
                    // AND with the inverted mask clears only this day's bit and leaves the other
                    // six days unchanged.
                    weeksByte &= ~(0x01 << 0);
                    tv_sunday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_sunday.setTextColor(Color.parseColor("#141414"));
                } else {
                    // OR sets only this day's bit; a second tap on the same day clears it again.
                    weeksByte |= (0x01 << 0);
                    tv_sunday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_sunday.setTextColor(Color.WHITE);
                }
                break;
            // 周一
            case com.ixsania.shareysleep.R.id.tv_monday:
                // Shifting right by the day's index moves its bit to position 0. With weeksByte 3
                // (Sunday and Monday), 3 >> 1 is 1, so Monday counts as selected and 3 & ~2 leaves
                // 1.
                isSelect = ((weeksByte >> 0x01) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 1);
                    tv_monday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_monday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 1);
                    tv_monday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_monday.setTextColor(Color.WHITE);
                }
                break;
            // 周二
            case com.ixsania.shareysleep.R.id.tv_tuesday:
                // Tuesday uses bit 2, value 4; each later day moves up one bit.
                isSelect = ((weeksByte >> 0x02) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 2);
                    tv_tuesday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_tuesday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 2);
                    tv_tuesday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_tuesday.setTextColor(Color.WHITE);
                }
                break;
            // 周三
            case com.ixsania.shareysleep.R.id.tv_wednesday:
                isSelect = ((weeksByte >> 0x03) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 3);
                    tv_wednesday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_wednesday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 3);
                    tv_wednesday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_wednesday.setTextColor(Color.WHITE);
                }
                break;
            // 周四
            case com.ixsania.shareysleep.R.id.tv_thursday:
                isSelect = ((weeksByte >> 0x04) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 4);
                    tv_thursday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_thursday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 4);
                    tv_thursday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_thursday.setTextColor(Color.WHITE);
                }
                break;
            // 周五
            case com.ixsania.shareysleep.R.id.tv_friday:
                isSelect = ((weeksByte >> 0x05) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 5);
                    tv_friday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_friday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 5);
                    tv_friday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_friday.setTextColor(Color.WHITE);
                }
                break;
            // 周六
            case com.ixsania.shareysleep.R.id.tv_saturday:
                // Saturday is bit 6, value 64, so a week with every day selected gives weeksByte
                // 127.
                isSelect = ((weeksByte >> 0x06) & 0x01) == 1;
                if (isSelect) {
                    weeksByte &= ~(0x01 << 6);
                    tv_saturday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_unselect);
                    tv_saturday.setTextColor(Color.parseColor("#141414"));
                } else {
                    weeksByte |= (0x01 << 6);
                    tv_saturday.setBackgroundResource(com.ixsania.shareysleep.R.drawable.shape_date_bg_selected);
                    tv_saturday.setTextColor(Color.WHITE);
                }
                break;
            // 持续时间
            case com.ixsania.shareysleep.R.id.ll_duration:
                // The pop-up reports its choice through the select listener in initOptionPicker,
                // which fills tv_duration.
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化滚轮
     */
    private void initWheelView() {
        wv_hour = findViewById(com.ixsania.shareysleep.R.id.wv_hour);
        wv_minute = findViewById(com.ixsania.shareysleep.R.id.wv_minute);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // A zero ARGB value makes the wheel background fully transparent.
        style.backgroundColor = 0x00000000;
        style.selectedTextColor = ContextCompat.getColor(this, com.ixsania.shareysleep.R.color.black);
        style.textColor = ContextCompat.getColor(this, com.ixsania.shareysleep.R.color.blackTwo);
        style.textSize = 30;
        // Selected items are drawn at 1.5 times the normal text size, in the darker colour set
        // above.
        style.selectedTextZoom = 1.5f;

        wv_hour.setWheelSize(3);
        wv_minute.setWheelSize(3);
        wv_hour.setStyle(style);
        wv_minute.setStyle(style);

        // The data list given here and the list the adapter reads by position are the same
        // hourList, so positions and texts match.
        wv_hour.setWheelData(hourList);
        wv_hour.setWheelAdapter(new BaseWheelAdapter<String>() {
            @Override
            protected View bindView(int position, View convertView, ViewGroup parent) {
                DaysViewHolder daysViewHolder;
                if (convertView == null) {
                    daysViewHolder = new DaysViewHolder();
                    // Inflated with a null parent, so the item layout's root layout parameters are
                    // not applied from a parent.
                    convertView = LayoutInflater.from(TimeSettingActivity.this).inflate(com.ixsania.shareysleep.R.layout.layout_item_infaltion_time, null);
                    daysViewHolder.textView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(daysViewHolder);
                } else
                    daysViewHolder = (DaysViewHolder) convertView.getTag();
                daysViewHolder.textView.setText(hourList.get(position));
                return convertView;
            }
        });
        wv_hour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                // Only the item string is kept; the position argument is not stored.
                hour = item;
            }
        });

        // Same setup as the hour wheel, but over the 60 entries "00" to "59".
        wv_minute.setWheelData(minuteList);
        wv_minute.setWheelAdapter(new BaseWheelAdapter<String>() {
            @Override
            protected View bindView(int position, View convertView, ViewGroup parent) {
                DaysViewHolder daysViewHolder;
                if (convertView == null) {
                    daysViewHolder = new DaysViewHolder();
                    convertView = LayoutInflater.from(TimeSettingActivity.this).inflate(com.ixsania.shareysleep.R.layout.layout_item_infaltion_time, null);
                    daysViewHolder.textView = convertView.findViewById(R.id.tv_title);
                    convertView.setTag(daysViewHolder);
                } else
                    daysViewHolder = (DaysViewHolder) convertView.getTag();
                daysViewHolder.textView.setText(minuteList.get(position));
                return convertView;
            }
        });
        wv_minute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                // Updates minute on each reported selection; nothing else reads the wheel
                // directly.
                minute = item;
            }
        });
    }

    private void initOptionPicker() {
        // Declared final so the anonymous select listener can read it; the picker positions index
        // straight into this list.
        final ArrayList<String> optionList = new ArrayList<>();
        // Four labels; the selected index 0 to 3 picks the text written to tv_duration.
        optionList.add("半个小时");
        optionList.add("一个小时");
        optionList.add("一个半小时");
        optionList.add("两个半小时");

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_duration.setText(optionList.get(options1));
            }
        }).setTitleText("请选择")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(0xFF1E90FF)
                .setSubCalSize(15)
                .setTitleBgColor(0xFFF5F5F5)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setOutSideColor(0x33000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        // Passing a single list makes a one-level picker whose positions are indexes into
        // optionList.
        pvOptions.setPicker(optionList);//一级选择器
    }
}
