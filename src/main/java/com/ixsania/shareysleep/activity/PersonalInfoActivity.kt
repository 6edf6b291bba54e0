/*
 * Displays and edits the user's profile. The avatar path, nickname and phone number arrive as
 * intent extras and are filled into the views in initView. Tapping the avatar row opens a
 * single-image gallery picker under request code 10086, but only when a TOKEN is stored.
 * onActivityResult shows the chosen image and passes its compressed path to presenter.avatar.
 * Editor actions on the nickname field send it through presenter.updateUser, and success()
 * confirms with a toast and hides the keyboard.
 */
package com.ixsania.shareysleep.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixsania.shareysleep.R
import com.ixsania.shareysleep.contract.MineContract
import com.ixsania.shareysleep.presenter.MinePresenter
import com.ixsania.shareysleep.utils.StatusBarUtil
import zzw.library.base.BaseMvpActivity
import zzw.library.bean.UserProfileBean
import zzw.library.http.api.Api
import zzw.library.util.GlideEngine
import zzw.library.util.PreferenceUtils
import zzw.library.util.ToastUtil
import zzw.library.view.CircleImageView

/**
 * 个人信息
 */
class PersonalInfoActivity : BaseMvpActivity<MinePresenter>(), MineContract.MineView {

    /**
     * These are raw extras from the launching intent, and each is null when its extra is absent.
     * headImg is a path appended to Api.IMGURL, not a full URL.
     */
    private var headImg: String? = null
    private var nickName: String? = null
    private var phoneNumber: String? = null

    override fun initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        StatusBarUtil.setTranslucentStatus(this)
        // If dark status bar text cannot be set, the bar falls back to semi-transparent black,
        // with alpha 0x55 of 0xFF (about 33 percent).
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
        headImg = intent.getStringExtra("headImg")
        phoneNumber = intent.getStringExtra("phoneNumber")
        nickName = intent.getStringExtra("nickName")

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.personal_info)
        findViewById<TextView>(R.id.tv_next).text = getString(R.string.off_account)
        findViewById<TextView>(R.id.tv_next).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<EditText>(R.id.tv_nickName).setText(nickName)
        findViewById<TextView>(R.id.tv_phoneNumber).text = phoneNumber
        Glide.with(this).load(Api.IMGURL + headImg).error(R.mipmap.head_img_null).into(findViewById<CircleImageView>(R.id.iv_head))

        findViewById<RelativeLayout>(R.id.rl_head).setOnClickListener {
            // TextUtils.isEmpty treats both a null and an empty TOKEN as signed out, and in that
            // case only the login toast appears.
            if (!TextUtils.isEmpty(PreferenceUtils.getString("TOKEN"))) {
                // A minimum and maximum of 1 together with SINGLE mode yield one image.
                // compress(true) fills compressPath, which onActivityResult reads. Request code
                // 10086 must match the one checked there.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .compress(true)
                        .forResult(10086)
            } else {
                ToastUtil.showMessage("请先登录")
            }

        }

        // The Enter key (IME_ACTION_UNSPECIFIED) and the soft keyboard's Done or Next submit the
        // nickname. Returning true consumes every editor action, including ones that are not acted on.
        findViewById<EditText>(R.id.tv_nickName).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                presenter.updateUser(findViewById<EditText>(R.id.tv_nickName).text.toString())
            }
            true
        }

        findViewById<RelativeLayout>(R.id.rl_phone).setOnClickListener { ToastUtil.showMessage("功能暂未开放") }

    }

    /**
     * Required by MineContract.MineView but empty, so the profile shown comes only from the intent
     * extras.
     */
    override fun setUserInfo(userInfo: UserProfileBean) {

    }

    fun hintKeyBoard() {
        //拿到InputMethodManager
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //如果window上view获取焦点 && view不为空 && 输入法处于激活状态
        if (imm.isActive && currentFocus != null) {
            //拿到view的token 不为空
            if (currentFocus!!.windowToken != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored and the old avatar
        // stays.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10086 -> {
                        val result: MutableList<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                        result?.let {
                            // Only a list of exactly one non-null item is used, so an empty list
                            // or several items change nothing. The local compressed file is shown
                            // first, then the same path goes to presenter.avatar.
                            if (it.size == 1 && it[0] != null) {
                                Glide.with(this).load(it[0].compressPath).into(findViewById<CircleImageView>(R.id.iv_head))

                                presenter.avatar(it[0].compressPath)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Confirms a change with a toast, then calls hintKeyBoard to close any keyboard left open by
     * nickname editing.
     */
    override fun success() {
        ToastUtil.showMessage("修改成功")
        hintKeyBoard()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun initData() {

    }

}
