/*
 * Switches the home screen between a logged-out layout and a logged-in layout, depending on
 * whether the stored `TOKEN` preference is empty. When logged in, `initData` asks the presenter
 * for banner data. The callbacks `setTopBanner` and `setUserDevices` then rebuild the banner views
 * and the horizontal device row. Both callbacks clear their lists before filling them, so each
 * call replaces the previous content rather than adding to it. `loginView` and `initData` each
 * read the token on their own, so the layout choice and the banner request follow the same test.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.LoginActivity
import com.ixsania.shareysleep.adapter.FamilyDeviceAdapter
import com.ixsania.shareysleep.contract.MainFContract
import com.ixsania.shareysleep.presenter.MainFPresenter
import kotlinx.android.synthetic.main.fragment_hotel.*
import zzw.library.base.BaseMvpFragment
import zzw.library.bean.CarouselListBean
import zzw.library.bean.UserDeviceBean
import zzw.library.util.PreferenceUtils

class HotelFragment : BaseMvpFragment<MainFPresenter>(), MainFContract.MainFView {
    private val listBanner = mutableListOf<CarouselListBean.RowsBean>()
    private val bannerViewList = mutableListOf<View>()
    private val deviceList = ArrayList<UserDeviceBean>()
    /**
     * The adapter holds `deviceList` by reference, so `setUserDevices` refills it in place instead
     * of assigning a new list.
     */
    private val mAdapter = FamilyDeviceAdapter(R.layout.item_device, deviceList)

    override fun success() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hotel
    }

    override fun initView() {
        rvDevice.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
        // Clicking a child view swaps the `ivOff` image at that position to the on icon. Only the
        // view changes: nothing in `deviceList` is updated.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            (adapter.getViewByPosition(rvDevice, i, R.id.ivOff) as ImageView).setImageResource(R.mipmap.on)
        }

        login_card.setOnClickListener {
            startActivity(Intent(activity,LoginActivity::class.java))
        }
        loginView()

    }

    private fun loginView() {
        // `TextUtils.isEmpty` treats null and `""` alike, so either value selects the logged-out
        // layout.
        if (TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            banner.visibility = View.GONE

            login_card.visibility = View.VISIBLE

            tv_title_1.text = "了解我们"

            iv_add.visibility = View.GONE

            rl_device_list.visibility = View.GONE

            iv_about_us.visibility = View.VISIBLE

            tv_title_2.text = "推荐有礼"

            rl_recommend.visibility = View.VISIBLE
        } else {
            banner.visibility = View.VISIBLE

            login_card.visibility = View.GONE

            tv_title_1.text = getString(R.string.my_device)

            iv_add.visibility = View.VISIBLE

            rl_device_list.visibility = View.VISIBLE

            iv_about_us.visibility = View.GONE

            tv_title_2.visibility = View.GONE

            rl_recommend.visibility = View.GONE
        }
    }

    override fun initData() {
        // Only a logged-in user requests the banner. `tv_null_device` is shown at once and stays
        // visible until `setUserDevices` receives a non-empty list.
        if (!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
            //获取banner	图片
            presenter.getTopBanner(6)
            tv_null_device.visibility = View.VISIBLE

        }
    }

    override fun setUserDevices(userDeviceBean: List<UserDeviceBean>) {
        // Replaces the whole device list with the new one. For example, an empty input leaves
        // `deviceList` empty, shows `tv_null_device`, and the refresh clears the row.
        deviceList.clear()
        userDeviceBean.forEach {
            deviceList.add(it)
        }
        if (deviceList.size == 0) {
            tv_null_device.visibility = View.VISIBLE
        } else {
            tv_null_device.visibility = View.GONE
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Builds one `ImageView` per banner row. Remote images get 40-pixel rounded corners, `FIT_XY`
     * scaling and a `family_homepage` error image. When `rows` is empty, three plain
     * `family_homepage` images are used instead, so `banner.setData` is never given an empty list
     * by this method.
     */
    override fun setTopBanner(data: CarouselListBean) {
        listBanner.clear()
        bannerViewList.clear()
        data.rows.forEach {
            listBanner.add(it)
        }
        if(listBanner.size!=0){
            listBanner.forEach {
                val bannerView = ImageView(getContext())
                bannerView.scaleType = ImageView.ScaleType.FIT_XY
                //Glide
                val options = RequestOptions.bitmapTransform(RoundedCorners(40)).error(R.mipmap.family_homepage)
                // Each row's `carouselPictureUrl` is loaded into its own view with animation off.
                Glide.with(context!!).load(it.carouselPictureUrl).apply(options).dontAnimate().into(bannerView)
                bannerViewList.add(bannerView)
            }
        }else{
            mutableListOf(
                R.mipmap.family_homepage,
                R.mipmap.family_homepage,
                R.mipmap.family_homepage
            ).forEach {
                val bannerView = ImageView(getContext())
                //Glide
                Glide.with(context!!).load(it).dontAnimate().into(bannerView)
                bannerViewList.add(bannerView)
            }
        }
        // Views are passed in the same order as `data.rows`.
        banner.setData(bannerViewList)
    }
}
