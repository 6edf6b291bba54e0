/*
 * Turns a vertical drag on a view into a heating gear from 0 to 5, shows the matching temperature
 * text, and sends the gear once the finger lifts. The press point and chosen gear live on
 * DeviceControlActivity as downY and gear. Each MOVE therefore measures from the press, and
 * TempGearRunnable later reads whatever gear the last MOVE left.
 */
package com.ixsania.shareysleep.activity

import android.animation.ObjectAnimator
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.ixsania.shareysleep.R

class TempTouchListener(val activity: DeviceControlActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only DOWN, MOVE and UP are handled; a cancelled gesture matches no branch, so it neither
        // fades the view out nor sends a gear.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f).setDuration(500).start()
                activity.downY = event.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.y.toInt()
                // downY - y is positive when the finger moves up, since screen y grows downward;
                // moves of 25 px or less either way change nothing. Ranges are tested in order, so
                // a shared bound such as 100 goes to the lower gear.
                if ((activity.downY - y) > 0 && (Math.abs(activity.downY - y)) > 25) {
                    Log.d("移动方向", "上滑：${activity.downY - y}")
                    // Example: press at y 400, finger at 250, difference 150 falls in 100..170,
                    // giving gear 2 and label 34; this first band is only reached for 26 to 30
                    // after the dead zone.
                    if ((activity.downY - y) in 0..30) {
                        //级别gear:0
                        activity.gear = 0
                        activity.findViewById<TextView>(R.id.tv_temp).text = "00"
                    } else if ((activity.downY - y) in 30..100) {
                        //级别gear:1
                        activity.gear = 1
                        activity.findViewById<TextView>(R.id.tv_temp).text = "31"
                    } else if ((activity.downY - y) in 100..170) {
                        //级别gear:2
                        activity.gear = 2
                        activity.findViewById<TextView>(R.id.tv_temp).text = "34"
                    } else if ((activity.downY - y) in 170..250) {
                        //级别gear:3
                        activity.gear = 3
                        activity.findViewById<TextView>(R.id.tv_temp).text = "37"
                    } else if ((activity.downY - y) in 250..320) {
                        //级别gear:4
                        activity.gear = 4
                        activity.findViewById<TextView>(R.id.tv_temp).text = "40"
                    } else if ((activity.downY - y) > 320) {
                        //级别gear:5
                        activity.gear = 5
                        activity.findViewById<TextView>(R.id.tv_temp).text = "43"
                    }
                }
                // Downward drags use the scale reversed: 26 to 30 px gives gear 5 and beyond 320
                // px gives gear 0.
                if ((activity.downY - y) < 0 && (Math.abs(activity.downY - y)) > 25) {
                    Log.d("移动方向", "下滑：${activity.downY - y}")
                    // 0 downTo -30 contains every value from -30 to 0. Example: press at 300,
                    // finger at 500, difference -200 lies in -170 downTo -250, giving gear 2 and
                    // label 34.
                    if ((activity.downY - y) in 0 downTo -30) {
                        //级别gear:5
                        activity.gear = 5
                        activity.findViewById<TextView>(R.id.tv_temp).text = "43"
                    } else if ((activity.downY - y) in -30 downTo -100) {
                        //级别gear:4
                        activity.gear = 4
                        activity.findViewById<TextView>(R.id.tv_temp).text = "40"
                    } else if ((activity.downY - y) in -100 downTo -170) {
                        //级别gear:3
                        activity.gear = 3
                        activity.findViewById<TextView>(R.id.tv_temp).text = "37"
                    } else if ((activity.downY - y) in -170 downTo -250) {
                        //级别gear:2
                        activity.gear = 2
                        activity.findViewById<TextView>(R.id.tv_temp).text = "34"
                    } else if ((activity.downY - y) in -250 downTo -320) {
                        //级别gear:1
                        activity.gear = 1
                        activity.findViewById<TextView>(R.id.tv_temp).text = "31"
                    } else if ((activity.downY - y) < -320) {
                        //级别gear:0
                        activity.gear = 0
                        activity.findViewById<TextView>(R.id.tv_temp).text = "00"
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // The fade starts now, and TempGearRunnable reads gear 200 ms later.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f).setDuration(500).start()
                //延时200ms发送加热档位
                Handler().postDelayed(TempGearRunnable(this), 200)
            }
        }

        // Consuming every event, DOWN included, keeps MOVE and UP coming to this listener.
        return true
    }
}
