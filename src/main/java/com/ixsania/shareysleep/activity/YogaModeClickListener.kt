/*
 * Switches the control screen to yoga mode: highlights the yoga button, greys the other three,
 * shows 10 on both side labels and sets the seek bar, then after 200 ms YogaModeRunnable sends the
 * lifting values.
 */
package com.ixsania.shareysleep.activity

import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView

import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.view.ExclamatorySeekBar

class YogaModeClickListener(val activity: DeviceControlActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        Log.d("当前模式", "瑜伽模式")

        activity.findViewById<TextView>(R.id.tv_yoga).setBackgroundResource(R.drawable.shape_size_btn_check)
        activity.findViewById<TextView>(R.id.tv_yoga).setTextColor(Color.parseColor("#f2f2f2"))
        activity.findViewById<TextView>(R.id.tv_normal).setBackgroundResource(R.drawable.shape_side_btn_bg_normal)
        activity.findViewById<TextView>(R.id.tv_normal).setTextColor(Color.parseColor("#434343"))
        activity.findViewById<TextView>(R.id.tv_relax).setBackgroundResource(R.drawable.shape_side_btn_bg_normal)
        activity.findViewById<TextView>(R.id.tv_relax).setTextColor(Color.parseColor("#434343"))
        activity.findViewById<TextView>(R.id.tv_movie).setBackgroundResource(R.drawable.shape_side_btn_bg_normal)
        activity.findViewById<TextView>(R.id.tv_movie).setTextColor(Color.parseColor("#434343"))


        // Posted rather than sent directly, so the screen updates below happen before the command
        // reaches the presenter.
        Handler().postDelayed(YogaModeRunnable(this), 200)

        activity.findViewById<TextView>(R.id.tv_left_value).text = "10"
        activity.findViewById<TextView>(R.id.tv_right_value).text = "10"
        // Label 10 gives progress 50, five times the label, on either isLeft side.
        if (activity.isLeft) {
            activity.findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(50)
        } else {
            activity.findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(50)
        }
    }
}
