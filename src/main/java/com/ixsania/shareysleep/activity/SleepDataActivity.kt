/*
 * Shows a sleep-data screen with a swipeable banner of three profile cards built in code and two
 * line charts. The tv_left and tv_right tabs switch between the charts by sliding them sideways.
 * initView sets up the status bar, the title, the back button and the tab click handlers. initData
 * fills the chart series, builds the banner pages and draws both charts from the same x labels and
 * two y series held in fields. The MineView callbacks success and setUserInfo do nothing here.
 */
package com.ixsania.shareysleep.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.github.mikephil.charting.charts.LineChart
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.MPAndroidChartUtils
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.util.ArrayList

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

class SleepDataActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView {

    /**
     * Pages handed to the banner. initBanner appends to this list and it is never cleared, so each
     * extra call would add three more pages.
     */
    private val listBanner = mutableListOf<View>()
    private val sleepFiles = ArrayList<String>()
    private val data=ArrayList<Float>()
    private val data2=ArrayList<Float>()
    private val xDataList=ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_sleep_data
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ScrollView>(R.id.scrollView))
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // When the dark status-bar text cannot be applied, the status bar color falls back to 0,
        // which in ARGB is fully transparent.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.sleep_files)
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Left tab: it fills itself with white text and resets the right tab to the outline style.
        // It then slides line_chart back to x offset 0 and pushes line_chart2 1500 px to the right
        // over 200 ms, so only one chart is in view.
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_frame_598bfa_solid)
            findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_frame_598bfa)
            findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#598bfa"))
            ObjectAnimator.ofFloat(findViewById<LineChart>(R.id.line_chart), View.TRANSLATION_X, 0F).setDuration(200).start()
            ObjectAnimator.ofFloat(findViewById<LineChart>(R.id.line_chart2), View.TRANSLATION_X, 1500F).setDuration(200).start()
        }

        // This is the mirror of the left tab: line_chart leaves 1500 px to the left and
        // line_chart2 returns to offset 0.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_frame_598bfa_solid)
            findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#ffffff"))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_frame_598bfa)
            findViewById<TextView>(R.id.tv_left).setTextColor(Color.parseColor("#598bfa"))
            ObjectAnimator.ofFloat(findViewById<LineChart>(R.id.line_chart), View.TRANSLATION_X, -1500F).setDuration(200).start()
            ObjectAnimator.ofFloat(findViewById<LineChart>(R.id.line_chart2), View.TRANSLATION_X, 0F).setDuration(200).start()
        }
    }

    override fun initData() {
        data.add(350F)
        data.add(300F)
        data.add(480F)
        data.add(455F)
        data.add(390F)
        data.add(210F)
        data2.add(120F)
        data2.add(75F)
        data2.add(60F)
        data2.add(130F)
        data2.add(200F)
        data2.add(90F)

        xDataList.add("一")
        xDataList.add("二")
        xDataList.add("三")
        xDataList.add("四")
        xDataList.add("五")
        xDataList.add("六")
        xDataList.add("日")

        // The banner is built before the charts. Both charts get the same labels, series, legend
        // names and colors.
        initBanner()
        //x坐标，y坐标,
        MPAndroidChartUtils.initialization(this, findViewById<LineChart>(R.id.line_chart),xDataList,data,data2,"浅睡","深睡","#f9a940","#598BFA")
        MPAndroidChartUtils.initialization(this, findViewById<LineChart>(R.id.line_chart2),xDataList,data,data2,"浅睡","深睡","#f9a940","#598BFA")
        // Starts line_chart2 1500 px to the right, the same place the left tab sends it, so
        // line_chart is the chart in view at first.
        ObjectAnimator.ofFloat(
            findViewById<LineChart>(R.id.line_chart2), View.TRANSLATION_X,
            1500F
        ).setDuration(200).start()
    }



    private fun initBanner() {
        sleepFiles.add("1")
        sleepFiles.add("2")
        sleepFiles.add("3")
        // Builds one card per entry of sleepFiles. The entry string i is appended to the name and
        // used as the day count, so entry "2" gives the day text "2 天".
        for(i in sleepFiles){
            val view = View.inflate(this, R.layout.layout_sleep_files, null)
            val cl1=view.findViewById<ConstraintLayout>(R.id.cl_1)
            val name=view.findViewById<TextView>(R.id.tv_name)
            val sex=view.findViewById<TextView>(R.id.tv_sex)
            val days=view.findViewById<TextView>(R.id.tv_day_count)
            val relation=view.findViewById<TextView>(R.id.tv_relation)
            val saveFile=view.findViewById<TextView>(R.id.tv_view)
            cl1.setBackgroundResource(R.mipmap.sleep_data_bg)
            saveFile.setBackgroundResource(R.drawable.shape_white_bg)
            saveFile.text="保存档案"
            saveFile.setTextColor(Color.parseColor("#5887FB"))
            // The save button only shows a toast message; nothing is stored.
            saveFile.setOnClickListener {
                ToastUtil.showMessage("功能暂未开放")
            }
            // The relation label is hidden, so the text set on it below is not seen.
            relation.visibility=View.GONE
            name.text="香遇OS"+i
            name.setTextColor(Color.parseColor("#ffffff"))
            sex.text="男"
            sex.setTextColor(Color.parseColor("#80ffffff"))
            days.text="$i 天"
            days.setTextColor(Color.parseColor("#80ffffff"))
            relation.text="自己"
            listBanner.add(view)
        }

        findViewById<BGABanner>(R.id.banner).setData(listBanner)
    }

    override fun success() {

    }

    override fun setUserInfo(userInfo: UserProfileBean) {

    }

}
