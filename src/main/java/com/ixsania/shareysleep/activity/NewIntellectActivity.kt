/*
 * Builds a new intelligence entry for one device. initData reads deviceName, deviceType and model
 * from the intent, fills in defaults and adds one IntellectDeviceBean to the list that mAdapter
 * shows. initView wires the controls. tv_change flips execType between 0 and 1 and updates its
 * label to match. rl_time_set opens EffectiveTimeActivity for a result, and both add buttons only
 * show a toast.
 */
package com.ixsania.shareysleep.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.adapter.NewIntellectAdapter
import com.ixsania.shareysleep.common.DeviceEnum
import com.ixsania.shareysleep.bean.IntellectDeviceBean
import com.ixsania.shareysleep.contract.AddIntellectContract
import com.ixsania.shareysleep.presenter.AddIntellectPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_new_intellect.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpActivity
import zzw.library.util.ToastUtil

class NewIntellectActivity : BaseMvpActivity<AddIntellectPresenter>(), AddIntellectContract.AddIntellectView {
    private var deviceName: String? = null
    private var deviceType: Int? = null
    /**
     * Execution mode flag: 1 goes with the auto label and 0 with the manual label, as set by the
     * tv_change toggle.
     */
    private var execType: Int = 0
    private var model: String? = null
    private var data: ArrayList<IntellectDeviceBean> = ArrayList()
    private val mAdapter = NewIntellectAdapter(R.layout.item_device_intellect, data)

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        tv_title.text = getString(R.string.new_intelligence)

        rv_action.adapter = mAdapter
        rv_action.layoutManager = LinearLayoutManager(this)

        tv_change.setOnClickListener {
            // The if expression updates the label and also yields the new value. Starting from 0,
            // one tap shows auto and stores 1, and the next tap shows manual and stores 0.
            execType = if (execType == 0) {
                tv_exec_way.setText(R.string.auto)
                1
            } else {
                tv_exec_way.setText(R.string.manual)
                0
            }
        }


        iv_back.setOnClickListener {
            finish()
        }
        tv_add_continue.setOnClickListener {
            ToastUtil.showMessage("继续添加")
        }

        tv_add_continue_action.setOnClickListener {
            ToastUtil.showMessage("继续添加")
        }
        rl_time_set.setOnClickListener {
            val intent = Intent(this, EffectiveTimeActivity::class.java)
            // 1000 is the request code that a result from EffectiveTimeActivity would carry back.
            startActivityForResult(intent, 1000)
        }
    }

    override fun initData() {
        deviceName = intent.getStringExtra("deviceName")
        // A missing extra defaults to the bed, so deviceType is never null at the !! below.
        deviceType = intent.getIntExtra("deviceType", DeviceEnum.BED.type)
        model = intent.getStringExtra("model")
        // After these defaults, deviceName and model are non-null, so the !! calls below do not
        // throw. A missing model becomes the prompt text asking the user to set a mode.
        deviceName = deviceName ?: ""
        model = model ?: "请设置模式"
        // The other constructor arguments are fixed here: an empty string, a label string, false
        // and null. Their meaning is defined by IntellectDeviceBean.
        data.add(IntellectDeviceBean(deviceName!!, "", deviceType!!, "卧室", model!!, false, null))
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.activity_new_intellect
}
