package com.ixsania.shareysleep.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.clj.fastble.data.BleDevice
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.DeviceControlContract
import com.ixsania.shareysleep.presenter.DeviceControlPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import com.ixsania.shareysleep.view.ExclamatorySeekBar
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.DeviceBean

/**
 * Implements the contract's view side. In the code shown, the presenter from the base class
 * receives only two calls, sendHardness and sendLifting, both made from the seek bar release
 * handler.
 */
class DeviceControlActivity : BaseMvpActivity<DeviceControlPresenter>(), DeviceControlContract.DeviceControlView {
    /**
     * Side the bar controls: true after tv_left is tapped, false after tv_right, and true at
     * start. It picks which value field a release updates and which stored value initDeviceData
     * puts on the bar.
     */
    var isLeft = true
    /**
     * Active panel: 0 hardness, 1 lifting, 2 temperature, set by the three icon handlers. It
     * starts at 0 to match initView, which gives iv_hardness its selected image. Each icon handler
     * returns early when its own panel is already active.
     */
    private var currentSelected = 0

    // 0：两侧同时，1：上方选项，2：下方选项
    private var controlSeat = 0
    /**
     * Loaded in initData. The icon handlers dereference these with !!, so a tap before initData
     * has filled them throws NullPointerException.
     */
    private var bgHardnessUnselected: Drawable? = null
    private var bgHardnessSelected: Drawable? = null
    private var bgLiftingUnSelected: Drawable? = null
    private var bgLiftingSelected: Drawable? = null
    private var bgTempSelected: Drawable? = null
    private var bgTempUnselected: Drawable? = null
    /**
     * Set on both iv_5 and iv_6 when hardness or lifting is entered. Entering temperature leaves
     * those two views as they were.
     */
    private var icHardnessIcon: Drawable? = null
    private var icLiftingIcon: Drawable? = null
    /**
     * Bed pictures faded into iv_bed, one per panel.
     */
    private var imgLifting: Drawable? = null
    private var imgHardness: Drawable? = null
    private var imgTemp: Drawable? = null
    var downY = 0
    var gear = 0
    /**
     * Starting x/y of the three icons, recorded in onWindowFocusChanged. The active icon is always
     * moved to the hardness slot (hardnessX, hardnessY) and the other two fill the remaining
     * slots. Until capture these hold 0f, so the icons' slots depend on the capture having run
     * first.
     */
    private var liftingX = 0f
    private var hardnessX = 0f
    private var tempX = 0f
    private var liftingY = 0f
    private var hardnessY = 0f
    private var tempY = 0f
    /**
     * Set by judgeBedType to 1, 2 or 3. Only 2 changes behaviour here: head/waist labels, ll_reset
     * at translation 0, and top/bottom highlighting in the hardness panel.
     */
    private var bedType = 1 //2:头+腰
    /**
     * Order matters: judgeBedType must run before initDeviceView, which reads bedType. The bar is
     * set up for hardness (minimum 15, step 5) because the screen opens on that panel.
     * cl_bottom_temp moves 900 px down and ll_mode 200 px right, the same offsets the hardness
     * handler applies.
     */
    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        judgeBedType()
        initClick()
        findViewById<ImageView>(R.id.iv_lift).setBackgroundResource(R.mipmap.ic_lifting)
        findViewById<ImageView>(R.id.iv_hardness).setBackgroundResource(R.mipmap.ic_soft_hard_selected)
        findViewById<ImageView>(R.id.iv_temp).setBackgroundResource(R.mipmap.ic_temp)
        ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_mode), View.TRANSLATION_X, 0f, 200f).setDuration(100).start()
        ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom_temp), View.TRANSLATION_Y, 900f).setDuration(100).start()
        findViewById<ExclamatorySeekBar>(R.id.excl_seek).setMinProgress(15)
        findViewById<ExclamatorySeekBar>(R.id.excl_seek).setIntegralMultiple(5)
        initDeviceView()
    }

    /**
     * For bedType 2 the rows read head and waist and ll_reset slides to translationY 0. Every
     * other type gets left and right value labels, and ll_reset moves 900 px down. Called at start
     * and from the hardness handler, where it replaces the lifting panel's head/leg labels.
     */
    private fun initDeviceView() {
        if (bedType == 2) { //头+腰
            findViewById<TextView>(R.id.tv_top)?.text = "头部"
            findViewById<TextView>(R.id.tv_bottom)?.text = "腰部"
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_reset), View.TRANSLATION_Y, 0f).setDuration(100).start()
        } else {
            findViewById<TextView>(R.id.tv_top)?.text = "左侧值"
            findViewById<TextView>(R.id.tv_bottom)?.text = "右侧值"
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_reset), View.TRANSLATION_Y, 900f).setDuration(100).start()
        }
    }

    /**
     * Wires every listener once. The handlers share state only through currentSelected,
     * controlSeat, isLeft and the value fields. Each handler looks its views up again with
     * findViewById on every call.
     */
    private fun initClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        //点击左按钮
        findViewById<TextView>(R.id.tv_left).setOnClickListener(object : View.OnClickListener {
            // Marks tv_left as the selected tab and dims tv_right. Only isLeft changes here; the
            // bar and labels are not refreshed, so the next release sends for the new side from
            // whatever progress the bar holds.
            override fun onClick(v: View) {
                isLeft = true
                findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.color.trans)
                findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#2cccc5d2"))
                findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_left_right_selected)
                findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#CCC5D2"))
            }
        })
        //点击右按钮
        findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener {
            // Mirror of the left tab: sets isLeft false and swaps the two tab styles, again
            // without reloading values.
            override fun onClick(v: View) {
                isLeft = false
                findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.color.trans)
                findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#2cccc5d2"))
                findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_left_right_selected)
                findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#CCC5D2"))
            }
        })
        // onProgressSlide only updates a label while dragging; onProgressStop, on release, updates
        // the label and sends to the device. In the temperature panel (currentSelected 2), neither
        // callback does anything.
        findViewById<ExclamatorySeekBar>(R.id.excl_seek).setOnIndicatorChangeListener(object : ExclamatorySeekBar.onIndicatorChangeListener {
            // currentSelected picks the command, isLeft the side, and controlSeat the slot(s)
            // written. The value sent is parsed back from the label text just set, so the label
            // and the sent value match.
            override fun onProgressStop(progress: Int) {
                if (currentSelected == 0) { //软硬
                    if (isLeft) { //左部
                        // 软硬值按 5 取整
                        when (controlSeat) {
                            0 -> {
                                // Rounds to the nearest multiple of 5. The remainder is an Int, so
                                // only remainders 3 and 4 round up. Progress 18 gives 18 - 3 + 5 =
                                // 20; progress 17 gives 17 - 2 = 15.
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5).toString()
                                }
                                hLeftValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                // Seat 0 writes one value into slots one and three and 0 into the
                                // others. Across the branches, slot one is left top, slot two
                                // right top, slot three left bottom and slot four right bottom.
                                presenter.sendHardness(hLeftValue, 0, hLeftValue, 0)
                            }

                            1 -> {
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5).toString()
                                }
                                hLeftValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                // Top row on the left side: only slot one is non-zero.
                                presenter.sendHardness(hLeftValue, 0, 0, 0)
                            }

                            2 -> {
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5).toString()
                                }
                                // Bottom row on the left side: the value shown in tv_right_value
                                // is stored in hLeftValue and sent in slot three.
                                hLeftValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                presenter.sendHardness(0, 0, hLeftValue, 0)
                            }
                        }
                    } else { //右部
                        when (controlSeat) {
                            0 -> {
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5).toString()
                                }
                                hRightValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                // Right side, both rows: slots two and four carry the value.
                                presenter.sendHardness(0, hRightValue, 0, hRightValue)
                            }

                            1 -> {
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_left_value)?.text = (progress - progress % 5).toString()
                                }
                                // Right side, top row: the value is shown in tv_left_value, kept
                                // in hRightValue and sent in slot two.
                                hRightValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                presenter.sendHardness(0, hRightValue, 0, 0)
                            }

                            2 -> {
                                if (progress % 5 > 2.5) {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5 + 5).toString()
                                } else {
                                    findViewById<TextView>(R.id.tv_right_value)?.text = (progress - progress % 5).toString()
                                }
                                // Right side, bottom row: sent alone in slot four.
                                hRightValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                presenter.sendHardness(0, 0, 0, hRightValue)
                            }
                        }
                    }
                } else if (currentSelected == 1) { //升降
                    // 高度值为进度除以 5 向上取整
                    if (isLeft) {
                        when (controlSeat) {
                            0 -> {
                                // Progress 12 gives 12 / 5f = 2.4, ceiling 3, formatted with
                                // "%.0f" as "3"; progress 0 gives "0". Seat 0 shows the same
                                // height on both labels.
                                findViewById<TextView>(R.id.tv_left_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                findViewById<TextView>(R.id.tv_right_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                lLeftValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                // Unlike hardness, unchanged slots are filled from DeviceBean's
                                // stored heights, not zeros, so the other heights are sent again
                                // as DeviceBean holds them. Slot order follows the getters passed:
                                // left head, right head, left bottom, right bottom.
                                presenter.sendLifting(lLeftValue, DeviceBean.getInstance().rightHeaderHeight, lLeftValue, DeviceBean.getInstance().rightBottomHeight)
                            }

                            1 -> {
                                findViewById<TextView>(R.id.tv_left_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                lLeftValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                // Left head only; the other three slots come from DeviceBean.
                                presenter.sendLifting(lLeftValue, DeviceBean.getInstance().rightHeaderHeight, DeviceBean.getInstance().leftBottomHeight, DeviceBean.getInstance().rightBottomHeight)
                            }

                            2 -> {
                                findViewById<TextView>(R.id.tv_right_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                // Left bottom row: the height from tv_right_value is stored in
                                // lLeftValue and sent in slot three.
                                lLeftValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                presenter.sendLifting(DeviceBean.getInstance().leftHeaderHeight, DeviceBean.getInstance().rightHeaderHeight, lLeftValue, DeviceBean.getInstance().rightBottomHeight)
                            }
                        }
                    } else {
                        when (controlSeat) {
                            0 -> {
                                findViewById<TextView>(R.id.tv_left_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                findViewById<TextView>(R.id.tv_right_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                lRightValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                // Right side, both rows: the value goes to slots two and four; the
                                // left slots come from DeviceBean.
                                presenter.sendLifting(DeviceBean.getInstance().leftHeaderHeight, lRightValue, DeviceBean.getInstance().leftBottomHeight, lRightValue)
                            }

                            1 -> {
                                findViewById<TextView>(R.id.tv_left_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                // Right head: read from tv_left_value, stored in lRightValue, sent
                                // in slot two.
                                lRightValue = findViewById<TextView>(R.id.tv_left_value)?.text.toString().toInt()
                                presenter.sendLifting(DeviceBean.getInstance().leftHeaderHeight, lRightValue, DeviceBean.getInstance().leftBottomHeight, DeviceBean.getInstance().rightBottomHeight)
                            }

                            2 -> {
                                findViewById<TextView>(R.id.tv_right_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                                lRightValue = findViewById<TextView>(R.id.tv_right_value)?.text.toString().toInt()
                                // Right bottom: sent in slot four, with the other three slots
                                // taken from DeviceBean.
                                presenter.sendLifting(DeviceBean.getInstance().leftHeaderHeight, DeviceBean.getInstance().rightHeaderHeight, DeviceBean.getInstance().leftBottomHeight, lRightValue)
                            }
                        }
                    }
                }
            }

            // Live preview only; nothing is sent. Hardness labels change only when progress lands
            // on a multiple of 5, so between steps the label keeps the last multiple passed.
            // Lifting labels change on every step, using the same ceiling as the release.
            override fun onProgressSlide(progress: Int) {
                if (currentSelected == 0) {
                    // The label that changes is the one the release writes: the top row's for
                    // seat 1, the bottom row's for seat 2, the side's own for seat 0.
                    if (controlSeat == 1 || controlSeat == 0 && isLeft) {
                        if (progress % 5 == 0) {
                            findViewById<TextView>(R.id.tv_left_value)?.text = progress.toString()
                        }
                    } else {
                        if (progress % 5 == 0) {
                            findViewById<TextView>(R.id.tv_right_value)?.text = progress.toString()
                        }
                    }
                } else if (currentSelected == 1) {
                    // In lifting seat 0, only the selected side's label moves while dragging; the
                    // release then writes both labels.
                    if (controlSeat == 1 || controlSeat == 0 && isLeft) {
                        findViewById<TextView>(R.id.tv_left_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                    } else {
                        findViewById<TextView>(R.id.tv_right_value)?.text = String.format("%.0f", Math.ceil((progress / 5f).toDouble()).toFloat())
                    }
                }
            }
        })

        // Switches to the lifting panel. The bar is reconfigured to start at 0 and the row
        // highlight is cleared. controlSeat returns to 0, so the first release sets head and
        // bottom together.
        findViewById<ImageView>(R.id.iv_lift).setOnClickListener(View.OnClickListener { view: View? ->
            //升降
            if (currentSelected == 1) { //已经选中了，不再进入
                return@OnClickListener
            }
            // These placeholders are overwritten by initDeviceData at the end of this handler.
            findViewById<TextView>(R.id.tv_left_value)?.text = "00"
            findViewById<TextView>(R.id.tv_right_value)?.text = "00"
            findViewById<TextView>(R.id.tv_top)?.text = "头部"
            findViewById<TextView>(R.id.tv_bottom)?.text = "腿部"
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setDisplayMultiple(5)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setIntegralMultiple(1)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setMinProgress(0)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(0)
            controlSeat = 0
            findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.color.trans)
            findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#80CCC5D2"))
            findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.color.trans)
            findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#80CCC5D2"))

            // Rotates the icons: lifting takes the hardness slot, hardness the temperature slot
            // and temperature the lifting slot. The animations target absolute x/y coordinates, so
            // repeated switches do not drift.
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "Y", hardnessY).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "X", hardnessX).setDuration(100).start()

            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_hardness), "Y", tempY).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_hardness), "X", tempX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "X", liftingX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "Y", liftingY).setDuration(100).start()
            // cl_bottom and ll_check slide to translation 0. cl_bottom_temp, ll_reset and
            // cl_massage move 900 px down, and ll_mode returns to translationX 0. This hides
            // ll_reset in this panel whatever the bed type.
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom), View.TRANSLATION_Y, 0f).setDuration(150).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom_temp), View.TRANSLATION_Y, 900f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_check), View.TRANSLATION_Y, 0f).setDuration(200).start()
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_mode), "translationX", 0f).setDuration(100).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_reset), View.TRANSLATION_Y, 900f).setDuration(100).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_massage), View.TRANSLATION_Y, 900f).setDuration(200).start()
            // Fades in the selected lifting icon, the lifting markers and the bed image, and fades
            // the other two icons to their unselected images.
            changeTransitionDrawable(bgLiftingSelected!!, findViewById(R.id.iv_lift))
            changeTransitionDrawable(bgHardnessUnselected!!, findViewById(R.id.iv_hardness))
            changeTransitionDrawable(bgTempUnselected!!, findViewById(R.id.iv_temp))
            changeTransitionDrawable(icLiftingIcon!!, findViewById(R.id.iv_5))
            changeTransitionDrawable(icLiftingIcon!!, findViewById(R.id.iv_6))
            changeTransitionDrawable(imgLifting!!, findViewById(R.id.iv_bed))
            // Set before initDeviceData, which branches on it to load heights instead of
            // pressures.
            currentSelected = 1
            findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.lifting_setting)
            initDeviceData()
        })
        // Returns to the hardness panel. Labels and bar start at 15, the bar's minimum, with a
        // step of 5. The row highlight and controlSeat reset as in the lifting handler.
        findViewById<ImageView>(R.id.iv_hardness).setOnClickListener(View.OnClickListener { view: View ->
            //软硬
            if (currentSelected == 0) { //已经选中了，不再进入
                return@OnClickListener
            }
            findViewById<TextView>(R.id.tv_left_value)?.text = "15"
            findViewById<TextView>(R.id.tv_right_value)?.text = "15"
            initDeviceView()
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setDisplayMultiple(1)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setIntegralMultiple(5)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setMinProgress(15)
            findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(15)
            controlSeat = 0

            findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.color.trans)
            findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#80CCC5D2"))
            findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.color.trans)
            findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#80CCC5D2"))
            // view is iv_hardness itself. Each icon goes back to its own captured position,
            // restoring the starting layout.
            ObjectAnimator.ofFloat(view, "Y", hardnessY).setDuration(100).start()
            ObjectAnimator.ofFloat(view, "X", hardnessX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "Y", liftingY).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "X", liftingX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "X", tempX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "Y", tempY).setDuration(100).start()
            // ll_check and cl_bottom come back, the temperature panel drops 900 px and ll_mode
            // shifts 200 px right, as in initView. ll_reset is placed by initDeviceView according
            // to bedType.
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_check), View.TRANSLATION_Y, 0f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom), View.TRANSLATION_Y, 0f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom_temp), View.TRANSLATION_Y, 900f).setDuration(200).start()
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_mode), "translationX", 200f).setDuration(100).start()
            initDeviceView()
            changeTransitionDrawable(bgHardnessSelected!!, findViewById(R.id.iv_hardness))
            changeTransitionDrawable(bgLiftingUnSelected!!, findViewById(R.id.iv_lift))
            changeTransitionDrawable(bgTempUnselected!!, findViewById(R.id.iv_temp))
            changeTransitionDrawable(icHardnessIcon!!, findViewById(R.id.iv_5))
            changeTransitionDrawable(icHardnessIcon!!, findViewById(R.id.iv_6))
            changeTransitionDrawable(imgHardness!!, findViewById(R.id.iv_bed))
            // Set before initDeviceData so it takes the hardness branch and raises values to at
            // least 15.
            currentSelected = 0
            findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.soft_hard)
            //初始化值
            initDeviceData()
        })
        // Switches to the temperature panel. No values are loaded and controlSeat keeps its value;
        // the seek bar listener ignores this panel.
        findViewById<ImageView>(R.id.iv_temp).setOnClickListener(View.OnClickListener {
            //温度
            if (currentSelected == 2) { //已经选中了，不再进入
                return@OnClickListener
            }
            // Icon rotation for this panel: temperature takes the hardness slot, lifting the
            // temperature slot and hardness the lifting slot.
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "X", tempX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_lift), "Y", tempY).setDuration(100).start()

            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_hardness), "X", liftingX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_hardness), "Y", liftingY).setDuration(100).start()

            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "X", hardnessX).setDuration(100).start()
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_temp), "Y", hardnessY).setDuration(100).start()
            // cl_bottom leaves and cl_bottom_temp comes in. ll_check moves 900 px up rather than
            // down, and ll_reset and cl_massage drop 900 px.
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom), View.TRANSLATION_Y, 900f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom_temp), View.TRANSLATION_Y, 0f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_check), View.TRANSLATION_Y, -900f).setDuration(200).start()
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_mode), "translationX", 200f).setDuration(100).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.ll_reset), View.TRANSLATION_Y, 900f).setDuration(100).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_massage), View.TRANSLATION_Y, 900f).setDuration(200).start()
            changeTransitionDrawable(bgHardnessUnselected!!, findViewById(R.id.iv_hardness))
            changeTransitionDrawable(bgLiftingUnSelected!!, findViewById(R.id.iv_lift))
            changeTransitionDrawable(bgTempSelected!!, findViewById(R.id.iv_temp))
            changeTransitionDrawable(imgTemp!!, findViewById(R.id.iv_bed))
            currentSelected = 2
            findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.hot_setting)
        })
        // Each mode button and the temperature control gets a listener object built with this
        // activity; their behaviour lives in those classes.
        findViewById<TextView>(R.id.tv_normal).setOnClickListener(NormalModeClickListener(this))
        findViewById<TextView>(R.id.tv_relax).setOnClickListener(RelaxModeClickListener(this))
        findViewById<TextView>(R.id.tv_movie).setOnClickListener(MovieModeClickListener(this))

        findViewById<TextView>(R.id.tv_yoga).setOnClickListener(YogaModeClickListener(this))
        findViewById<ImageView>(R.id.iv_temp_control).setOnTouchListener(TempTouchListener(this))
        // controlSeat becomes 1 in every panel, including temperature and beds other than type 2,
        // where no highlight is drawn. The underline is shown only for hardness on bedType 2 or
        // for lifting.
        findViewById<TextView>(R.id.tv_top).setOnClickListener {
            //上方选项
            controlSeat = 1
            if (currentSelected == 0) {
                if (bedType == 2) {
                    findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.drawable.shape_under_line)
                    findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#E26D2C"))
                    findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.color.trans)
                    findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#80CCC5D2"))
                }
            } else if (currentSelected == 1) {
                findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.drawable.shape_under_line)
                findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#E26D2C"))
                findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.color.trans)
                findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#80CCC5D2"))
            }
        }
        // Same rules as the top row, with controlSeat 2 and the underline on tv_bottom.
        findViewById<TextView>(R.id.tv_bottom).setOnClickListener {
            //底部
            controlSeat = 2
            if (currentSelected == 0) { //软硬度
                if (bedType == 2) {
                    findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.color.trans)
                    findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#80CCC5D2"))
                    findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.drawable.shape_under_line)
                    findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#E26D2C"))
                }
            } else if (currentSelected == 1) { //升降
                findViewById<TextView>(R.id.tv_top).setBackgroundResource(R.color.trans)
                findViewById<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#80CCC5D2"))
                findViewById<TextView>(R.id.tv_bottom).setBackgroundResource(R.drawable.shape_under_line)
                findViewById<TextView>(R.id.tv_bottom).setTextColor(Color.parseColor("#E26D2C"))
            }
        }
        // tv_massage and tv_reset act as a two-way toggle. This side brings cl_massage to
        // translation 0, drops cl_bottom 900 px and gives tv_reset the hardness label.
        findViewById<TextView>(R.id.tv_massage).setOnClickListener {
            //点击按摩
            findViewById<TextView>(R.id.tv_massage).setBackgroundResource(R.drawable.shape_left_select)
            findViewById<TextView>(R.id.tv_massage).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_reset).setBackgroundResource(R.drawable.shape_right_unselected)
            findViewById<TextView>(R.id.tv_reset).setTextColor(Color.parseColor("#40f2f9"))
            findViewById<TextView>(R.id.tv_reset)?.text = "软硬"
            //CL_BOTTOM 下拉到底
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom), View.TRANSLATION_Y, 900f).setDuration(200).start()
            //CL_MASSAGE 上拉到顶
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_massage), View.TRANSLATION_Y, 0f).setDuration(200).start()
        }
        // Reverse of the massage tap: cl_bottom returns, cl_massage drops and tv_reset gets its
        // own label back. Neither tap sends anything to the device.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            //复位
            findViewById<TextView>(R.id.tv_massage).setBackgroundResource(R.drawable.shape_left_unselected)
            findViewById<TextView>(R.id.tv_massage).setTextColor(Color.parseColor("#40f2f9"))
            findViewById<TextView>(R.id.tv_reset).setBackgroundResource(R.drawable.shape_right_select)
            findViewById<TextView>(R.id.tv_reset).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_reset)?.text = "复位"
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_bottom), View.TRANSLATION_Y, 0f).setDuration(200).start()
            ObjectAnimator.ofFloat<View>(findViewById(R.id.cl_massage), View.TRANSLATION_Y, 900f).setDuration(200).start()
        }
        // The four massage buttons form a single-choice group: the tapped one gets the highlighted
        // frame and white text, and the other three the dimmed frame. Only appearance changes; no
        // command is sent and no field records the choice.
        findViewById<TextView>(R.id.tv_left_massage).setOnClickListener(View.OnClickListener {
            //点击按摩
            findViewById<TextView>(R.id.tv_left_massage).setBackgroundResource(R.drawable.shape_frame_40f2f9_17)
            findViewById<TextView>(R.id.tv_left_massage).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_left_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_right_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_right_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
        })
        // Same pattern as the other massage buttons, highlighting tv_left_massage_end.
        findViewById<TextView>(R.id.tv_left_massage_end).setOnClickListener(View.OnClickListener {
            //点击按摩
            findViewById<TextView>(R.id.tv_left_massage_end).setBackgroundResource(R.drawable.shape_frame_40f2f9_17)
            findViewById<TextView>(R.id.tv_left_massage_end).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_left_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_right_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_right_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
        })
        // Same pattern, highlighting tv_right_massage.
        findViewById<TextView>(R.id.tv_right_massage).setOnClickListener(View.OnClickListener {
            //点击按摩
            findViewById<TextView>(R.id.tv_right_massage).setBackgroundResource(R.drawable.shape_frame_40f2f9_17)
            findViewById<TextView>(R.id.tv_right_massage).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_left_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_left_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_right_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
        })
        // Same pattern, highlighting tv_right_massage_end.
        findViewById<TextView>(R.id.tv_right_massage_end).setOnClickListener(View.OnClickListener {
            //点击按摩
            findViewById<TextView>(R.id.tv_right_massage_end).setBackgroundResource(R.drawable.shape_frame_40f2f9_17)
            findViewById<TextView>(R.id.tv_right_massage_end).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_right_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_right_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_left_massage).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage).setTextColor(Color.parseColor("#7dccc5d2"))
            findViewById<TextView>(R.id.tv_left_massage_end).setBackgroundResource(R.drawable.shape_frame_2d2447_17)
            findViewById<TextView>(R.id.tv_left_massage_end).setTextColor(Color.parseColor("#7dccc5d2"))
        })
    }

    /**
     * Loads every Drawable that the icon handlers dereference with !!. It then calls
     * initDeviceData, so the labels and bar show the stored values for the panel currentSelected
     * names.
     */
    override fun initData() {
        bgHardnessUnselected = ContextCompat.getDrawable(this, R.mipmap.ic_soft_hard)
        bgHardnessSelected = ContextCompat.getDrawable(this, R.mipmap.ic_soft_hard_selected)
        bgLiftingUnSelected = ContextCompat.getDrawable(this, R.mipmap.ic_lifting)
        bgLiftingSelected = ContextCompat.getDrawable(this, R.mipmap.ic_lifting_selected)
        bgTempSelected = ContextCompat.getDrawable(this, R.mipmap.ic_temp_selected)
        bgTempUnselected = ContextCompat.getDrawable(this, R.mipmap.ic_temp)
        icHardnessIcon = ContextCompat.getDrawable(this, R.mipmap.ic_hardness)
        icLiftingIcon = ContextCompat.getDrawable(this, R.mipmap.ic_lift)
        imgHardness = ContextCompat.getDrawable(this, R.mipmap.bed_hardness)
        imgLifting = ContextCompat.getDrawable(this, R.mipmap.bed_lifting)
        imgTemp = ContextCompat.getDrawable(this, R.mipmap.bed_hart)
        initDeviceData()
    }

    /**
     * Working copies of the device values. initDeviceData refills them from DeviceBean when a
     * device is present. Releases on the bar overwrite hLeftValue/hRightValue for hardness and
     * lLeftValue/lRightValue for lifting.
     */
    private var hLeftValue = 0
    private var hLeftWaistValue = 0
    private var hRightValue = 0
    private var hRightWaistValue = 0
    private var lLeftValue = 0
    private var lLeftBottomValue = 0
    private var lRightValue = 0
    private var lRightBottomValue = 0

    //初始化数据，将获取的高度和软硬数据显示出来
    private fun initDeviceData() {
        // With no device the fields keep their last values (0 at first), so the clamps below still
        // put 15 on the hardness labels.
        if (DeviceBean.getInstance().bleDevice != null) {
            hLeftValue = DeviceBean.getInstance().leftPressure
            hLeftWaistValue = DeviceBean.getInstance().leftWaistPressure
            hRightValue = DeviceBean.getInstance().rightPressure
            hRightWaistValue = DeviceBean.getInstance().rightWaistPressure
            lLeftValue = DeviceBean.getInstance().leftHeaderHeight
            lLeftBottomValue = DeviceBean.getInstance().leftBottomHeight
            lRightValue = DeviceBean.getInstance().rightHeaderHeight
            lRightBottomValue = DeviceBean.getInstance().rightBottomHeight
            Log.d("高度", "左头：$lLeftValue 右头：$lRightValue，左尾：${DeviceBean.getInstance().leftBottomHeight},右尾：${DeviceBean.getInstance().rightBottomHeight}")
        }
        Log.d("软硬", "左床软硬：$hLeftValue 右床软硬：$hRightValue")
        // Temperature (2) has no branch, so nothing is shown for it here.
        when (currentSelected) {
            0 -> {
                // Pressures at or below 15 are raised to 15, the bar's hardness minimum. A stored
                // 0 shows as 15 and stays 15 in the field, while 40 shows unchanged. No rounding
                // to 5 happens here, so a stored 23 shows as 23 until the next release.
                if (hLeftValue <= 15) {
                    hLeftValue = 15
                    findViewById<TextView>(R.id.tv_left_value)?.text = hLeftValue.toString()
                    Log.d("软硬2", "左床软硬：$hLeftValue 右床软硬：$hRightValue")
                } else {
                    findViewById<TextView>(R.id.tv_left_value)?.text = hLeftValue.toString()
                    Log.d("软硬3", "左床软硬：$hLeftValue 右床软硬：$hRightValue")
                }
                if (hRightValue <= 15) {
                    hRightValue = 15
                    findViewById<TextView>(R.id.tv_right_value)?.text = "15"
                } else {
                    findViewById<TextView>(R.id.tv_right_value)?.text = hRightValue.toString()
                }
                // The bar shows only the selected side's pressure; each label shows its own side.
                if (isLeft) {
                    findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(hLeftValue)
                } else {
                    findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(hRightValue)
                }
            }

            1 -> {

                // Lifting shows one side at a time: head height on tv_left_value, bottom height on
                // tv_right_value and the bar at the head height. Heights are shown as stored,
                // without the ceiling applied on release.
                if (isLeft) {
                    findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(lLeftValue)
                    findViewById<TextView>(R.id.tv_left_value)?.text = lLeftValue.toString()
                    findViewById<TextView>(R.id.tv_right_value)?.text = lLeftBottomValue.toString()
                } else {
                    findViewById<ExclamatorySeekBar>(R.id.excl_seek).setProgress(lRightValue)
                    findViewById<TextView>(R.id.tv_left_value)?.text = lRightValue.toString()
                    findViewById<TextView>(R.id.tv_right_value)?.text = lRightBottomValue.toString()
                }
            }
        }
    }

    /**
     * Runs after layout, when the views have real coordinates. A liftingX still at 0f marks the
     * positions as not yet captured; once liftingX is non-zero they are not read again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (liftingX == 0f) {
                liftingX = findViewById<ImageView>(R.id.iv_lift)!!.x
                liftingY = findViewById<ImageView>(R.id.iv_lift)!!.y
                hardnessX = findViewById<ImageView>(R.id.iv_hardness)!!.x
                hardnessY = findViewById<ImageView>(R.id.iv_hardness)!!.y
                tempX = findViewById<ImageView>(R.id.iv_temp)!!.x
                tempY = findViewById<ImageView>(R.id.iv_temp)!!.y
                Log.d("坐标", "升降按钮位置$liftingX,$liftingY")
            }
        }
    }

    /**
     * Builds a two-layer TransitionDrawable from the transparent colour resource to the given
     * drawable and starts a 300 ms cross-fade. The first layer is always transparent, so each call
     * fades in from nothing rather than from the view's previous background.
     */
    private fun changeTransitionDrawable(drawable: Drawable, imageView: ImageView) {
        val ld = arrayOf(
                ContextCompat.getDrawable(this, R.color.trans)!!, drawable
        )
        val td = TransitionDrawable(ld)
        imageView.background = td
        td.startTransition(300)
    }

    /**
     * Reads the Bluetooth name for the suffixes _01/-01, _02/-02 and _03/-03, checked in that
     * order, so a name with both the 01 and 02 tags becomes type 1. With no device, or no match,
     * bedType keeps its default of 1.
     */
    private fun judgeBedType() {
        if (DeviceBean.getInstance().bleDevice == null) {
            return
        }
        val bleDevice: BleDevice = DeviceBean.getInstance().bleDevice
        val btName: String = bleDevice.name
        if (btName.contains("_01") || btName.contains("-01")) {
            bedType = 1
        } else if (btName.contains("_02") || btName.contains("-02")) {
            bedType = 2
        } else if (btName.contains("_03") || btName.contains("-03")) {
            bedType = 3
        }
    }

    /**
     * Layout the base activity inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_device_control
    }
}
