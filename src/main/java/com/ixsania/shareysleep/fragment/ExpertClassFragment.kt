/*
 * Sets up an expert classroom screen with a translucent status bar, four image shortcuts that each
 * open a consultation or class activity, a banner of three local images and a notice ticker.
 * initView adjusts the status bar and attaches the click handlers. initData then builds the banner
 * views and inflates one marquee row per notice text into the ViewFlipper. All banner images and
 * notice texts are fixed in code rather than loaded.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewFlipper

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.ExpertConsultationActivity
import com.ixsania.shareysleep.activity.FamousDoctorActivity
import com.ixsania.shareysleep.activity.HealthClassActivity
import com.ixsania.shareysleep.activity.RapidConsultationActivity
import com.ixsania.shareysleep.contract.ExpertClassContract
import com.ixsania.shareysleep.presenter.ExpertClassPresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpFragment

class ExpertClassFragment : BaseMvpFragment<ExpertClassPresenter>(), ExpertClassContract.ExpertClassView {
    private val TAG = "专家课堂"
    /**
     * Holds drawable resource ids, not URLs, so Glide loads each one from the app's resources.
     */
    private val listBanner: MutableList<Int> = ArrayList()
    private val bannerViewList: MutableList<View> = ArrayList()
    private val notifyData: ArrayList<String> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.fragment_expert_class
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<ScrollView>(R.id.scrollView))
        // Lets the layout draw under the status bar and makes the bar translucent, so the top of
        // the screen shows through it.
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false)
        StatusBarUtil.setTranslucentStatus(activity)

        // Asks for dark status bar icons. If that call returns false, the bar is tinted with
        // 0x55000000, which is black at alpha 0x55 out of 0xFF, putting the light icons on a
        // dimmed background.
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            StatusBarUtil.setStatusBarColor(activity, 0x55000000)
        }
        requireView().findViewById<ImageView>(R.id.iv_expert).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, ExpertConsultationActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_advice).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, RapidConsultationActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_famous).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, FamousDoctorActivity::class.java))
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_health_class).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, HealthClassActivity::class.java))
            }
        })
    }

    override fun initData() {
        listBanner.clear()
        bannerViewList.clear()
        listBanner.add(R.mipmap.banner_bg)
        listBanner.add(R.mipmap.banner_bg)
        listBanner.add(R.mipmap.banner_bg)

        // Each of the three ids gets its own ImageView because every banner page needs a distinct
        // view; article_bg is shown if a resource fails to load.
        for (resId in listBanner) {
            val view = ImageView(context)
            Glide.with(requireContext()).load(resId)
                    .error(R.mipmap.article_bg)
                    .dontAnimate()
                    .into(view)
            bannerViewList.add(view)
        }
        requireView().findViewById<BGABanner>(R.id.banner).setData(bannerViewList)

        notifyData.clear()
        notifyData.add("每天用手按脚底穴位足中穴，可助您快速...")
        notifyData.add("2每天用手按脚底穴位足中穴，可助您快速...")
        notifyData.add("3每天用手按脚底穴位足中穴，可助您快速...")
        // One marquee row is inflated per text and added as a child of the ViewFlipper, which
        // shows its children one at a time. tv_content is looked up through the library module's R
        // class, where that row's id is defined.
        for (data in notifyData) {
            val view = View.inflate(context, R.layout.layout_marquee_item, null)
            view.findViewById<TextView>(zzw.library.R.id.tv_content).text = data
            requireView().findViewById<ViewFlipper>(R.id.viewFlipper).addView(view)
        }
    }

}
