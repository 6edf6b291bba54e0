/*
 * Builds the home screen in one of two layouts, chosen by whether a stored TOKEN exists: a guest
 * layout with a sign-in card, or a layout with a banner, the user's device row and a scene
 * section. The presenter fills the screen through setTopBanner and setUserDevices, which refill
 * the lists the adapters were built on. Tapping a device's power icon either drops the current
 * connection or scans and hands the matching device to App.connect. The connection outcome returns
 * as a BleEvent on the main thread, where bleConEvent hides the spinner and flips the adapter's
 * connected flag. The fragment subscribes to EventBus in getLayoutId and unsubscribes in
 * onDestroy.
 */
package com.ixsania.shareysleep.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.DeviceControlActivity
import com.ixsania.shareysleep.activity.LoginActivity
import com.ixsania.shareysleep.activity.SceneDetailActivity
import com.ixsania.shareysleep.adapter.FamilyDeviceAdapter
import com.ixsania.shareysleep.adapter.SceneAdapter
import com.ixsania.shareysleep.contract.MainFContract
import com.ixsania.shareysleep.presenter.MainFPresenter
import kotlinx.android.synthetic.main.fragment_family.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zzw.library.App
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.BleEvent
import zzw.library.bean.CarouselListBean
import zzw.library.bean.DeviceBean
import zzw.library.bean.UserDeviceBean
import zzw.library.constant.VariableName
import zzw.library.util.PreferenceUtils
import zzw.library.util.ToastUtil

class FamilyFragment : BaseMvpFragment<MainFPresenter>(), MainFContract.MainFView{


    private var posY = 0
    private var curY = 0
    var progressBar: ProgressBar?=null

    //首页banner
    private val listBanner = mutableListOf<CarouselListBean.RowsBean>()
    private val bannerViewList = mutableListOf<View>()

    /**
     * mAdapter is built over this same list object, so updates must clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    var deviceList = arrayListOf<UserDeviceBean>()
    private val sceneList = arrayListOf<String>()
    /**
     * bleConnect is one flag for the whole adapter, not one per row; rows are told apart only by
     * comparing the connected device's name with each row's blueName.
     */
    var mAdapter = FamilyDeviceAdapter(R.layout.item_device, deviceList)
    private val sceneAdapter = SceneAdapter(R.layout.item_scene, sceneList)

    override fun getLayoutId(): Int {
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        return R.layout.fragment_family
    }

    override fun initView(){
        ryDevice.adapter = mAdapter
        ryDevice.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        // Every row opens the same control screen and no extras are passed, so the position is not
        // used.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, DeviceControlActivity::class.java)
            startActivity(intent)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val ivOff = adapter.getViewByPosition(ryDevice, position, R.id.ivOff) as ImageView
            if (view.id == R.id.ivOff) {
                // If the tapped row is the device already connected, the tap acts as power-off:
                // disconnect, redraw and stop. Any other row falls through to a fresh scan.
                if (mAdapter.bleConnect) {
                    if (DeviceBean.getInstance().bleDevice.name==deviceList[position].blueName) {
                        BleManager.getInstance().disconnect(DeviceBean.getInstance().bleDevice)
                        mAdapter.bleConnect = false
                        mAdapter.notifyDataSetChanged()
                        return@setOnItemChildClickListener
                    }
                }
                // The spinner is kept in a field so bleConEvent can hide it when the connection
                // result arrives, and the scan when it finds no such bed. Only the most recently
                // tapped row's spinner is tracked.
                progressBar = adapter.getViewByPosition(ryDevice, position, zzw.library.R.id.progress_circular) as ProgressBar
                progressBar!!.visibility=View.VISIBLE
                // Any existing connection is dropped before scanning, so at most one device is
                // connected through DeviceBean at a time.
                BleManager.getInstance().disconnect(DeviceBean.getInstance().bleDevice)
                if (!BleManager.getInstance().isBlueEnable) {
                    //通知开启蓝牙
                    BleManager.getInstance().enableBluetooth()
                }
                // 蓝牙仍未开启时不在主线程空等：收起转圈并提示，开启后再点一次
                if (!BleManager.getInstance().isBlueEnable) {
                    progressBar!!.visibility = View.GONE
                    ToastUtil.showMessage(getString(R.string.ble_open_fail))
                    return@setOnItemChildClickListener
                }


                BleManager.getInstance().scan(object : BleScanCallback() {
                    override fun onScanning(bleDevice: BleDevice) {

                    }

                    override fun onScanStarted(success: Boolean) {

                    }

                    // Connects to the first result whose name equals the row's blueName, then
                    // stops. With results [A, unnamed, B] and blueName "B": A does not match, the
                    // unnamed one is skipped, B matches, App.connect(B) runs and the method
                    // returns. The spinner stays until bleConEvent reports the outcome.
                    override fun onScanFinished(scanResultList: List<BleDevice>) {
                        var flag =false
                        scanResultList.forEach{
                            if (it.name != null) {
                                if (it.name == deviceList[position].blueName) {
                                    flag =true
                                    App.instance.connect(it)
                                }

                            }
                            if (flag) //扫到就停止扫描
                                // Because forEach is inline, this bare return leaves
                                // onScanFinished itself, so the spinner-hiding line below is
                                // skipped once a match is found.
                                return
                        }
                        // 没扫到该设备：收起转圈
                        progressBar?.visibility = View.GONE
                    }

                    override fun onLeScan(bleDevice: BleDevice) {
                        super.onLeScan(bleDevice)
                        // Cancels the scan as soon as the target name appears, rather than letting
                        // the scan run its full length.
                        if (bleDevice.name == deviceList[position].blueName) {

                            BleManager.getInstance().cancelScan()
                        }
                    }
                })
            } else if (view.id == R.id.ic_delete) {
                // On success the presenter calls success(), which reloads the device list.
                presenter.deviceUnbind(PreferenceUtils.getInt("userId").toString(),
                    deviceList[position].deviceId.toString())
            }
        }

        rv_scene.adapter = sceneAdapter
        rv_scene.layoutManager = LinearLayoutManager(activity)
        sceneAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, SceneDetailActivity::class.java)
            startActivity(intent)
        }

        login_card.setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
        }

        setOnViewTouchListener()
        loginView()
    }

    private fun loginView() {
        // TextUtils.isEmpty is true for both null and "", so a missing token also selects the
        // guest layout.
        if(TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))){
            banner.visibility = View.GONE
            login_card.visibility = View.VISIBLE
            tv_title_1.text = "了解我们"
            tv_title_1.textSize = 20.0f
            iv_add.visibility = View.GONE
            rl_device_list.visibility = View.GONE
            iv_about_us.visibility = View.VISIBLE
            tv_title_2.text = "推荐有礼"
            tv_title_2.textSize = 20.0f
            iv_add_2.visibility = View.GONE
            rl_recommend.visibility = View.VISIBLE
            rv_scene.visibility = View.GONE
        }else{
            banner.visibility = View.VISIBLE
            login_card.visibility = View.GONE
            tv_title_1.text = getString(R.string.my_device)
            iv_add.visibility = View.VISIBLE
            rl_device_list.visibility = View.VISIBLE
            iv_about_us.visibility = View.GONE
            tv_title_2.text = getString(R.string.use_Scene)
            iv_add_2.visibility = View.VISIBLE
            rl_recommend.visibility = View.GONE
            // rl_scene is hidden only in this branch; the guest branch leaves its visibility
            // unchanged.
            rv_scene.visibility = View.GONE
            rl_scene.visibility = View.GONE
        }
    }


    // Consumes all touches on the fragment's root view
    @SuppressLint("ClickableViewAccessibility")
    private fun setOnViewTouchListener() {
        // Relies on the fragment's view already existing; view is null before onCreateView
        // returns, and the !! would throw.
        view!!.setOnTouchListener { _, _ -> true }
    }

    override fun initData() {
        // Guests make no requests. Signed-in users ask for 5 banner rows, and the device list is
        // requested 300 ms later. onResume also calls getData, so devices can be requested twice
        // on first display.
        if(!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            presenter.getTopBanner(5)
            Handler().postDelayed({
                getData()
            }, 300)
        }
    }

    override fun onResume() {
        super.onResume()
        getData()
        Log.i("执行", "onResume()")
    }

    private fun getData(){
        val userId = PreferenceUtils.getInt("userId").toString()
        // A stored userId of 0 is treated as no user: nothing is requested and only the
        // empty-device text is shown.
        if(userId != "0") {
            presenter.getUserDevices(userId)
        }else{
            tv_null_device.visibility = View.VISIBLE
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bleConEvent(conEvent: BleEvent) {
        // On success the field is set to null, so later events leave that spinner alone. The flag
        // is set only when DeviceBean holds a device.
        if (conEvent.isConnect) {
            progressBar?.visibility = View.GONE
            progressBar = null
            if(DeviceBean.getInstance().bleDevice != null) {
                mAdapter.bleConnect = true
                mAdapter.notifyDataSetChanged()
            }
        } else {
            // A failed connect hides the spinner; the disconnect made before each scan does not.
            if (conEvent.code == VariableName.CONNECT_FAILED)
                progressBar?.visibility = View.GONE
            // The null check makes repeated disconnect events harmless: only the first one resets
            // the flag, redraws and clears the device.
            if(DeviceBean.getInstance().bleDevice != null) {
                mAdapter.bleConnect = false
                mAdapter.notifyDataSetChanged()
                DeviceBean.getInstance().bleDevice = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }




    override fun success() {
        getData()
    }

    override fun setUserDevices(userDeviceBean: List<UserDeviceBean>) {
        // Clearing first means an empty response empties the row and shows the empty-device text
        // instead of keeping stale devices.
        deviceList.clear()
        userDeviceBean.forEach {
            deviceList.add(it)
        }
        Log.i("设备",deviceList.size.toString())
        if(deviceList.size == 0)
            tv_null_device.visibility = View.VISIBLE
        else
            tv_null_device.visibility = View.GONE
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Both lists are rebuilt on every call. Each row's URL loads into a fresh ImageView with 40 px
     * rounded corners, falling back to family_homepage on error. With no rows, three unrounded
     * copies of family_homepage are used instead, so the banner never gets an empty list.
     */
    override fun setTopBanner(data: CarouselListBean) {
        listBanner.clear()
        bannerViewList.clear()
        data.rows.forEach {
            listBanner.add(it)
        }
        if(listBanner.size != 0){
            listBanner.forEach {
                val iv = ImageView(context)
                iv.scaleType = ImageView.ScaleType.FIT_XY
                val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(40))
                    .error(R.mipmap.family_homepage)
                Glide.with(context!!).load(it.carouselPictureUrl)
                    .apply(requestOptions)
                    .dontAnimate().into(iv)
                bannerViewList.add(iv)
            }
        }else{
            val bannerImg = arrayListOf(R.mipmap.family_homepage,
                R.mipmap.family_homepage,
                R.mipmap.family_homepage)
            bannerImg.forEach {
                val iv = ImageView(context)
                iv.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(context!!).load(it)
                    .dontAnimate().into(iv)
                bannerViewList.add(iv)
            }
        }
        banner.setData(bannerViewList)
    }
}
