/*
 * Builds the profile tab: a header with avatar and nickname, shortcut icons, a banner of
 * sleep-file cards and a four-column grid of feature tiles, each of which opens its own activity.
 * initView wires the header and the icons, then fills the grid; initData builds the banner pages.
 * Whenever the tab resumes or becomes visible with a stored TOKEN, it asks MinePresenter for the
 * profile, and setUserInfo caches the nickname, avatar and phone number in fields. The avatar
 * click passes those fields to PersonalInfoActivity, so they stay empty until a profile has been
 * delivered.
 */
package com.ixsania.shareysleep.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.activity.AboutActivity
import com.ixsania.shareysleep.activity.HealthDataActivity
import com.ixsania.shareysleep.activity.MessageNoticeActivity
import com.ixsania.shareysleep.activity.ModeSetActivity
import com.ixsania.shareysleep.activity.MyAddressActivity
import com.ixsania.shareysleep.activity.MyCollectionActivity
import com.ixsania.shareysleep.activity.PersonalInfoActivity
import com.ixsania.shareysleep.activity.RecommendPrizeActivity
import com.ixsania.shareysleep.activity.SearchRecordActivity
import com.ixsania.shareysleep.activity.SettingActivity
import com.ixsania.shareysleep.activity.SleepDataActivity
import com.ixsania.shareysleep.adapter.MineBeanAdapter
import com.ixsania.shareysleep.bean.MineBean
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_mine.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import zzw.library.base.BaseMvpFragment
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.Api
import zzw.library.util.PreferenceUtils
import zzw.library.util.ToastUtil

class MineFragment : BaseMvpFragment<MinePresenter>(), MineContract.MineView {
    private val TAG = "我的"
    /**
     * sleepFiles supplies the label for each banner page and listBanner holds the inflated page
     * views; initData clears both before refilling them, so a second call does not double the
     * pages.
     */
    private val sleepFiles = ArrayList<String>()
    private val listBanner: MutableList<View> = ArrayList()
    private val list = ArrayList<MineBean>()
    /**
     * The adapter keeps a reference to list, so the items that initSettingView appends show up
     * through it; the order of tiles in list is what the click positions below rely on.
     */
    private val mAdapter = MineBeanAdapter(R.layout.item_mine, list)
    /**
     * Profile values that setUserInfo caches and the avatar click forwards as extras to
     * PersonalInfoActivity; they remain empty strings until the first profile arrives.
     */
    private var nickName = ""
    private var phoneNumber = ""
    private var headImg = ""

    override fun success() {

    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)
        StatusBarUtil.setRootViewFitsSystemWindows(activity, false)
        StatusBarUtil.setTranslucentStatus(activity)
        if (!StatusBarUtil.setStatusBarDarkTheme(activity, true)) {
            //这样半透明+白=灰,状态栏文字能看得清
            StatusBarUtil.setStatusBarColor(activity, 0x55000000)
        }

        val userToken = PreferenceUtils.getString("TOKEN")
        if (TextUtils.isEmpty(userToken)) {
            cl_2.visibility = View.GONE
        } else {
            cl_2.visibility = View.GONE
        }

        iv_head.setOnClickListener {
            // Reads the token afresh, so a login made after initView is seen here.
            if (TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
                ToastUtil.showMessage("请先登录")
            } else {
                val intent = Intent(activity, PersonalInfoActivity::class.java).apply {
                    putExtra("headImg", headImg)
                    putExtra("phoneNumber", phoneNumber)
                    putExtra("nickName", nickName)
                }
                startActivity(intent)
            }
        }

        //用户名
        tv_user_name.setOnClickListener{
            // Name and account-manager taps reuse the avatar handler, so the same login check and
            // the same extras apply.
            iv_head.callOnClick()
        }

        //账号管理
        tv_account_manager.setOnClickListener{
            iv_head.callOnClick()
        }

        //消息
        iv_message.setOnClickListener {
            val intent = Intent(activity, MessageNoticeActivity::class.java)
            startActivity(intent)
        }

        iv_setting.setOnClickListener {
            val intent = Intent(activity, SettingActivity::class.java)
            startActivity(intent)
        }

        //商城
        iv_shop.setOnClickListener{
            ToastUtil.showMessage("功能暂未开放")
        }

        //我的地址
        iv_address.setOnClickListener {
            val intent = Intent(activity, MyAddressActivity::class.java)
            startActivity(intent)
        }

        //搜索记录
        iv_record.setOnClickListener {
            val intent = Intent(activity, SearchRecordActivity::class.java)
            startActivity(intent)
        }

        //我的设置
        initSettingView()
    }

    //我的设置
    private fun initSettingView() {
        list.add(MineBean(R.mipmap.sleep_data, "睡眠数据"))
        list.add(MineBean(R.mipmap.my_collection, "我的收藏"))
        list.add(MineBean(R.mipmap.model_set, "模式设置"))
        list.add(MineBean(R.mipmap.ic_recommend, "有奖推荐"))
        list.add(MineBean(R.mipmap.about_us, "关于我们"))

        rv_data_list.adapter = mAdapter
        // Four columns with five tiles gives one full row of four and a second row that holds only
        // 关于我们.
        rv_data_list.layoutManager = GridLayoutManager(activity, 4)
        // position is the index in list, so 0 is 睡眠数据 and 4 is 关于我们; any other position matches no
        // branch and does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    val intent = Intent(activity, SleepDataActivity::class.java)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(activity, MyCollectionActivity::class.java)
                    startActivity(intent)
                }
                2 -> {
                    val intent = Intent(activity, ModeSetActivity::class.java)
                    startActivity(intent)
                }
                3 -> {
                    val intent = Intent(activity, RecommendPrizeActivity::class.java)
                    startActivity(intent)
                }
                4 -> {
                    val intent = Intent(activity, AboutActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }


    override fun initData() {
        sleepFiles.clear()
        listBanner.clear()
        sleepFiles.add("1")
        sleepFiles.add("2")
        sleepFiles.add("3")

        // Each label gets a page inflated from layout_sleep_files; label "2", for example, gives
        // the name 香遇OS2 and the day count "2 天". Each page's tv_view opens HealthDataActivity
        // with no extras, so every page leads to the same screen.
        for (file in sleepFiles) {
            val view = View.inflate(context, R.layout.layout_sleep_files, null)
            val tvName: TextView = view.findViewById(R.id.tv_name)
            val tvSex: TextView = view.findViewById(R.id.tv_sex)
            val tvDayCount: TextView = view.findViewById(R.id.tv_day_count)
            val tvRelation: TextView = view.findViewById(R.id.tv_relation)
            val tvView: TextView = view.findViewById(R.id.tv_view)

            tvView.setOnClickListener {
                val intent = Intent(activity, HealthDataActivity::class.java)
                startActivity(intent)
            }

            tvName.text = "香遇OS$file"
            tvSex.text = "男"
            tvDayCount.text = "$file 天"
            tvRelation.text = "自己"

            listBanner.add(view)
        }
        // The banner receives the list once, after all pages are built.
        banner.setData(listBanner)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
        val userToken = PreferenceUtils.getString("TOKEN")
        if (!TextUtils.isEmpty(userToken)) {
            // The profile refresh runs only with a stored token; without one the header keeps
            // whatever it last showed.
            presenter.personalInfo()
        }
    }

    /**
     * fragment显示或隐藏时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val userToken = PreferenceUtils.getString("TOKEN")
        // Showing or hiding through a fragment transaction does not call onResume, so this
        // refreshes the profile when switching back to the tab, which is when hidden turns false.
        if (!hidden && !TextUtils.isEmpty(userToken)) {
            presenter.personalInfo()
        }
    }


    override fun setUserInfo(userInfo: UserProfileBean) {
        // A blank nickname or avatar keeps the previous value and view, while the phone number is
        // overwritten whatever it holds.
        if (!TextUtils.isEmpty(userInfo.user.nickName)) {
            nickName = userInfo.user.nickName
            tv_user_name.text = nickName
        }
        if (!TextUtils.isEmpty(userInfo.user.avatar)) {
            headImg = userInfo.user.avatar
            // The avatar path is appended to Api.IMGURL to form the address that Glide loads into
            // iv_head.
            Glide.with(this)
                .load(Api.IMGURL + headImg)
                .into(iv_head)
        }
        phoneNumber = userInfo.user.phonenumber
        // userId is saved to preferences under the key "userId" so it can be read back through
        // PreferenceUtils.
        PreferenceUtils.putInt("userId", userInfo.user.userId)

    }

}
