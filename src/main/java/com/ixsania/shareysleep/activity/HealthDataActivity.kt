/*
 * Builds a health record screen from values fixed in code. initView styles the status bar, sets
 * the title, hides the menu icon and wires the header buttons. initData fills two float series and
 * seven weekday labels, builds a banner of three record cards through initBanner, and hands the
 * series to MPAndroidChartUtils to draw a line chart. The presenter callbacks setUserInfo and
 * success leave the screen unchanged.
 */
package com.ixsania.shareysleep.activity

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.MPAndroidChartUtils
import com.ixsania.shareysleep.utils.StatusBarUtil
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.util.ToastUtil

class HealthDataActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView {
    /**
     * Card views built by initBanner, handed to the banner together in a single setData call after
     * the loop.
     */
    private val listBanner: MutableList<View> = ArrayList()
    private val sleepFiles = ArrayList<String>()
    /**
     * data and data2 are the two chart series and xDataList their axis labels; initData appends to
     * all three without clearing them first.
     */
    private val data = ArrayList<Float>()
    private val data2 = ArrayList<Float>()
    private val xDataList = ArrayList<String>()
    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ScrollView>(R.id.scrollView))
        //透明status
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x00000000)
        }

        findViewById<TextView>(R.id.tv_title).text = "健康档案"
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_left).setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            ToastUtil.showMessage("功能暂未开放")
        }
    }

    override fun setUserInfo(userInfo: UserProfileBean) {

    }

    override fun initData() {
        data.add(95f)
        data.add(70f)
        data.add(64f)
        data.add(100f)
        data.add(55f)
        data.add(68f)
        data2.add(100f)
        data2.add(60f)
        data2.add(85f)
        data2.add(35f)
        data2.add(77f)
        data2.add(89f)
        xDataList.add("一")
        xDataList.add("二")
        xDataList.add("三")
        xDataList.add("四")
        xDataList.add("五")
        xDataList.add("六")
        xDataList.add("日")

        initBanner()
        // Passes the labels and both series to the chart helper, along with a name string and a
        // hex color string for the two series.
        MPAndroidChartUtils.initialization(this@HealthDataActivity, findViewById(R.id.line_chart), xDataList, data, data2, "左", "右", "#598BFA", "#f9a940")

    }

    /**
     * Creates one card per entry in sleepFiles, each a freshly inflated layout_sleep_files view
     * with white text on the record background, a hidden relation label and a save button that
     * only shows a toast. The entry is spliced into the texts: for "2" the name ends in 2 and the
     * day count reads "2 天".
     */
    private fun initBanner() {

        // sleepFiles and listBanner are only appended to, so a second call would add three more
        // cards on top of the existing ones.
        sleepFiles.add("1")
        sleepFiles.add("2")
        sleepFiles.add("3")

        for (fileNo in sleepFiles) {
            val inflate = View.inflate(this@HealthDataActivity, R.layout.layout_sleep_files, null)
            val cl1 = inflate.findViewById<ConstraintLayout>(R.id.cl_1)
            val tv_name = inflate.findViewById<TextView>(R.id.tv_name)
            val tv_sex = inflate.findViewById<TextView>(R.id.tv_sex)
            val tv_day_count = inflate.findViewById<TextView>(R.id.tv_day_count)
            val tv_relation = inflate.findViewById<TextView>(R.id.tv_relation)
            val tv_view = inflate.findViewById<TextView>(R.id.tv_view)
            cl1.setBackgroundResource(R.mipmap.sleep_data_bg)

            tv_view.setBackgroundResource(R.drawable.shape_white_bg)
            tv_view.text = "保存档案"
            tv_view.setTextColor(Color.parseColor("#5887FB"))
            tv_view.setOnClickListener {
                ToastUtil.showMessage("功能暂未开放")
            }
            // The relation text is still assigned further down, but the view stays hidden.
            tv_relation.visibility = View.GONE

            tv_name.text = "香遇OS$fileNo"
            tv_name.setTextColor(Color.parseColor("#ffffff"))
            tv_sex.text = "男"
            tv_sex.setTextColor(Color.parseColor("#80ffffff"))
            tv_day_count.text = "$fileNo 天"
            tv_day_count.setTextColor(Color.parseColor("#80ffffff"))
            tv_relation.text = "自己"
            listBanner.add(inflate)
        }
        findViewById<BGABanner>(R.id.banner).setData(listBanner)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_data
    }

    override fun success(){

    }

}
