/*
 * Shows two pages, family and hotel, under a tab strip, with a header that slides out of view when
 * the pager reports an upward swipe and slides back on a downward one. initView runs the setup in
 * a set order: status bar styling, then the adapter and tab linkage in setTab, then tab titles in
 * setItem, then the touch and click listeners. The isGone flag is the only state the two swipe
 * branches share, and it keeps each animation set to one run per change. The contract view
 * callbacks have empty bodies.
 */
package com.ixsania.shareysleep.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.ScannerActivity
import com.ixsania.shareysleep.adapter.FragmentPageAdapter
import com.ixsania.shareysleep.contract.MainFContract
import com.ixsania.shareysleep.presenter.MainFPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import com.ixsania.shareysleep.view.NoScrollViewPager
import kotlinx.android.synthetic.main.fragment_intelligent_sence.*
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.util.PreferenceUtils

class IntelligentSceneFragment : BaseMvpFragment<MainFPresenter>(), MainFContract.MainFView,
    TabLayout.OnTabSelectedListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_intelligent_sence
    }

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false)
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(activity)
        // If the dark-theme call returns false, the status bar gets a semi-transparent black
        // colour (alpha 0x55) instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            StatusBarUtil.setStatusBarColor(activity, 0x55000000)
        }
        // setItem must run after setTab, because setupWithViewPager rebuilds the tabs from the
        // adapter. Before that, getTabAt returns null and the titles would be skipped.
        setTab()
        setItem()
        vp_content.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tl_table
            )
        )
        iv_voice.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val x = event.x
                val y = event.y

                //控件大小
                val width = view.width
                val height = view.height

                when (event.action) {
                    //点击操作
                    MotionEvent.ACTION_DOWN -> {
                        Log.d(TAG, "控件宽高，" + width + "," + height)
                        Log.d(TAG, "当前点击坐标：(" + x + "," + y + ")")

                        //判断触摸点在控件的位置位于正中心
                        if (x >= width / 2 - 50 && x <= width / 2 + 30 && y >= height / 2 - 50 && y <= height / 2 + 30) {
                            // The box spans from 50 px before the centre to 30 px after it on each
                            // axis. For a 200×200 view, x and y must both lie in 50..130.
                            iv_voice.waveStart()
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Stops on every release or cancelled gesture, even when the press fell
                        // outside the box and no wave was started.
                        iv_voice.waveStop()
                    }
                }
                // Returning true consumes ACTION_DOWN, so this listener goes on to receive the
                // matching UP or CANCEL that stops the wave.
                return true
            }
        })

        ivAddDevice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(activity, ScannerActivity::class.java))
            }
        })
        //判断用户是否登录，登录则显示用户昵称
        if (!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            // Only a non-empty stored TOKEN makes the nickname visible. Otherwise it keeps the
            // visibility the layout gives it.
            tvNickname.setVisibility(View.VISIBLE)
        }
        setLayoutTouchListener()
    }

    /**
     * True while the header views are moved off-screen. Both swipe branches check it, so repeated
     * swipes in one direction do not restart the animations.
     */
    private var isGone = false
    private fun setLayoutTouchListener() {// 滑动方向监听
        vp_content.setSetOnInterceptListener(object : NoScrollViewPager.onInterceptListener {
            override fun onIntercept(direction: Int): Boolean {
                // A direction of 1 is handled as a downward swipe. Every other value takes the
                // upward branch.
                if (direction == 1) {//判断滑动方向
                    Log.d("NoScrollViewPager", "下滑")
                    if (isGone) {//判断当前是否展开状态，是则执行收起动画
                        // Animating translationY to 0 returns each view to its laid-out position.
                        // This undoes the absolute View.Y moves of the hide branch, because Y
                        // equals top plus translationY.
                        ObjectAnimator.ofFloat(ivAddDevice, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tv_welcome, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(v1, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tl_table, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(vp_content, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tvNickname, View.TRANSLATION_Y, 0f).setDuration(200)
                            .start()
                        tl_table.setBackgroundColor(Color.parseColor("#00000000"))
                        isGone = false
                    }
                } else {//上滑
                    Log.d("NoScrollViewPager", "上滑")
                    if (!isGone) {//展開
                        // View.Y sets absolute positions: header views go to y = -1500, the tab
                        // strip to 90 and the pager to 200.
                        ObjectAnimator.ofFloat(ivAddDevice, View.Y, -1500f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tv_welcome, View.Y, -1500f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(v1, View.Y, -1500f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tl_table, View.Y, 90f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(vp_content, View.Y, 200f).setDuration(200)
                            .start()
                        ObjectAnimator.ofFloat(tvNickname, View.Y, -1500f).setDuration(200)
                            .start()
                        tl_table.setBackgroundColor(Color.parseColor("#ffffff"))

                        //重新设置ViewPager高度
                        vp_content.layoutParams.height =
                            StatusBarUtil.getScreenHeight(context) - 340
                        // Assigning layoutParams again requests a layout so the new height
                        // applies. For example, a 1920 px screen gives 1920 - 340 = 1580.
                        vp_content.layoutParams = vp_content.layoutParams
                        isGone = true
                    }
                }
                return false
            }
        })
    }

    private val TAG: String = IntelligentSceneFragment::class.java.name
    override fun initData() {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun success() {}
    override fun setTopBanner(data: CarouselListBean) {}
    override fun setUserDevices(userDeviceBean: List<UserDeviceBean>) {}
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // tab!! throws if the tab is null.
        vp_content.currentItem = tab!!.position
    }

    /**
     * The list order fixes the page indexes, family at 0 and hotel at 1, which setItem's titles
     * must match.
     */
    private fun setTab() {

        //碎片数据
        var fmList = listOf<Fragment>(
            FamilyFragment(),
            HotelFragment()
        )
        //Page
        vp_content.adapter = FragmentPageAdapter(
            fmList,
            childFragmentManager
        )
        //关联
        tl_table.setupWithViewPager(vp_content)
    }

    private fun setItem() {
        var items = listOf(getString(R.string.family), getString(R.string.hotel))
        // The safe call skips a title silently when that tab does not exist.
        tl_table.getTabAt(0)?.text = items[0]
        tl_table.getTabAt(1)?.text = items[1]
    }

}
