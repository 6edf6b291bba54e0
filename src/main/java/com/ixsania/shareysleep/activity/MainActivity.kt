/*
 * Hosts the app's three bottom tabs, keeping each tab's fragment alive and switching between them
 * with hide and show. initView builds the fragments and their tags, clears any fragments already
 * registered under those tags, adds the first tab, wires the tab buttons and asks for location
 * access. The index field tracks the visible tab and is shared by switchFragment and select.
 * initData loads the user profile only when a token is stored, and setUserInfo caches it in
 * preferences.
 */
package com.ixsania.shareysleep.activity

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.clj.fastble.BleManager
import com.luck.picture.lib.tools.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RationaleListener
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MainContract
import com.ixsania.shareysleep.fragment.IntelligentSceneFragment
import com.ixsania.shareysleep.fragment.KnowledgeFragment
import com.ixsania.shareysleep.fragment.MineFragment
import com.ixsania.shareysleep.presenter.MainPresenter

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.DeviceBean
import zzw.library.bean.UserProfileBean
import zzw.library.util.ActivityManager
import zzw.library.util.PreferenceUtils

class MainActivity : BaseMvpActivity<MainPresenter>(), MainContract.MainView {

    /**
     * Position of the visible tab, 0 to 2, matching the order of frags and fragTag; only select
     * changes it.
     */
    private var index: Int = 0
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * never exits.
     */
    private var touchTime: Long = 0
    private val frags = mutableListOf<Fragment>()
    private val fragTag = mutableListOf<String>()
    private val waitTime: Long = 2000
    override fun initView() {
        // The fragments and tags are added in the same order, so frags[i] is always paired with
        // fragTag[i].
        if (frags.size != 5) {
            frags.clear()
            fragTag.clear()
            frags.add(IntelligentSceneFragment())
            frags.add(KnowledgeFragment())
            frags.add(MineFragment())
            fragTag.add("one")
            fragTag.add("two")
            fragTag.add("three")
        }
        // Removes any fragments the manager already holds under these tags, such as ones restored
        // after the activity was recreated, so tab 0 is not added twice.
        clearFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.fl, frags[0], fragTag[0])
        ft.commit()

        findViewById<LinearLayout>(R.id.llMain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchTab(0, findViewById(R.id.llMain))
            }

        })

        findViewById<LinearLayout>(R.id.llKnowledge).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchTab(1, findViewById(R.id.llKnowledge))
            }

        })
        findViewById<LinearLayout>(R.id.llMine).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchTab(2, findViewById(R.id.llMine))
            }
        })
        // The location permission is requested from API 23 on, where runtime permissions apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getLocationPermission()
        }

    }

    override fun initData() {
        if (!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            // No profile request is made without a stored token; the result comes back through
            // setUserInfo.
            presenter.personalInfo()
        }
    }

    override fun onBackPressed() {
        // Example with waitTime 2000: a press at 10000 ms shows the hint, a second press at 11500
        // ms exits, but one at 12500 ms only restarts the window.
        if (System.currentTimeMillis() - touchTime < waitTime) {
            ActivityManager.getInstance().exitApp()
        } else {
            touchTime = System.currentTimeMillis()
            ToastUtils.s(this, "再按一次退出")
        }
    }

    private fun getLocationPermission() {
        // Asks for both location permissions; results go to this activity through callback(this),
        // and when a rationale is due the library's rationale dialog is shown.
        AndPermission.with(this)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .callback(this)
            .rationale(object : RationaleListener {
                override fun showRequestPermissionRationale(requestCode: Int, rationale: Rationale) {
                    AndPermission.rationaleDialog(this@MainActivity, rationale).show()
                }
            })
            .start()
    }

    private fun switchTab(to: Int, tabView: View) {
        // Tapping the tab already shown only replays the animation; no transaction runs and index
        // stays the same.
        if (index != to) {
            switchFragment(index, to)
            select(index, to)
        }
        tabView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_btn))
    }

    private fun clearFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        for (tag in fragTag) {
            val fragment = fm.findFragmentByTag(tag)
            if (fragment != null)
                ft.remove(fragment)
        }
        ft.commit()
    }

    private fun switchFragment(from: Int, to: Int) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        var fragment = fm.findFragmentByTag(fragTag[from])
        if (fragment != null)
            ft.hide(fragment)
        // A tab opened for the first time is added; later visits only show it, so each fragment
        // keeps its state while hidden.
        fragment = fm.findFragmentByTag(fragTag[to])
        if (fragment != null)
            ft.show(fragment)
        else
            ft.add(R.id.fl, frags[to], fragTag[to])
        ft.commit()
    }

    /**
     * Resets the old tab's icon and label to the grey unselected look, highlights the new tab,
     * then records it in index; values outside 0 to 2 change no views.
     */
    private fun select(from: Int, to: Int) {
        when (from) {
            0 -> {
                findViewById<ImageView>(R.id.ivMain).setImageResource(R.mipmap.home)
                findViewById<TextView>(R.id.tvMain).setTextColor(Color.parseColor("#838E91"))
            }
            1 -> {
                findViewById<ImageView>(R.id.ivKnowledge).setImageResource(R.mipmap.knowledge)
                findViewById<TextView>(R.id.tvKnowledge).setTextColor(Color.parseColor("#838E91"))
            }
            2 -> {
                findViewById<ImageView>(R.id.ivMine).setImageResource(R.mipmap.mine)
                findViewById<TextView>(R.id.tvMine).setTextColor(Color.parseColor("#838E91"))
            }
        }
        when (to) {
            0 -> {
                findViewById<ImageView>(R.id.ivMain).setImageResource(R.mipmap.home_selected)
                findViewById<TextView>(R.id.tvMain).setTextColor(Color.parseColor("#40F2F9"))
            }
            1 -> {
                findViewById<ImageView>(R.id.ivKnowledge).setImageResource(R.mipmap.knowledge_selected)
                findViewById<TextView>(R.id.tvKnowledge).setTextColor(Color.parseColor("#40F2F9"))
            }
            2 -> {
                findViewById<ImageView>(R.id.ivMine).setImageResource(R.mipmap.mine_selected)
                findViewById<TextView>(R.id.tvMine).setTextColor(Color.parseColor("#40F2F9"))
            }
        }
        index = to
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bluetooth is shut down only when the shared DeviceBean holds a device; otherwise
        // BleManager is left alone.
        if (DeviceBean.getInstance().bleDevice != null) {
            BleManager.getInstance().disconnectAllDevice()
            BleManager.getInstance().destroy()
        }
    }

    override fun setUserInfo(userInfo: UserProfileBean) {
        // Caches the avatar, nickname and phone number under these keys so they can be read later
        // from preferences.
        PreferenceUtils.putString("headImg", userInfo.user.avatar)
        PreferenceUtils.putString("nickName", userInfo.user.nickName)
        PreferenceUtils.putString("phoneNumber", userInfo.user.phonenumber)
    }
}
