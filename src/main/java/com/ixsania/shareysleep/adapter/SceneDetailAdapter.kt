/*
 * Binds a list of plain device-name strings to scene-detail rows. For each row, convert matches
 * the string against fixed labels and fills in the action text, title, icon and description. The
 * title view is looked up through the zzw.library resource class, while every other view id comes
 * from this app's R.
 */
package com.ixsania.shareysleep.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsania.shareysleep.R

class SceneDetailAdapter(layout: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layout, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The image view is fetched once, before matching, so every branch can set its icon.
        // Because helper is asserted non-null, a null holder throws here.
        val iv = helper!!.getView<ImageView>(R.id.iv_device)
        item?.apply {
            // Only an exact match on one of these labels binds anything. The description line is
            // hidden for the sweeping robot, air cleaner and air conditioner, and is shown with
            // its own text for the webcam and the door lock.
            when (this) {
                "扫地机器人" -> helper.apply {
                    setText(R.id.tv_action, "开始清扫")
                    setText(zzw.library.R.id.tv_title, "扫地机器人")
                    iv.setImageResource(R.mipmap.ic_sweeping_robot)
                    setVisible(R.id.tv_desc,false)
                }
                "空气净化器" -> helper.apply {
                    setText(R.id.tv_action, "开启")
                    iv.setImageResource(R.mipmap.ic_air_cleaner)
                    setText(zzw.library.R.id.tv_title, "空气净化器")
                    setVisible(R.id.tv_desc,false)
                }
                "电视" -> helper.apply {
                    setText(R.id.tv_action, "关电视")
                    setText(zzw.library.R.id.tv_title, "智能电视")
                    iv.setImageResource(R.mipmap.ic_tv)
                }
                "空调" -> helper.apply {
                    setText(R.id.tv_action, "关空调")
                    setText(zzw.library.R.id.tv_title, "智能变频空调")
                    iv.setImageResource(R.mipmap.ic_air_conditioner)
                    setVisible(R.id.tv_desc,false)
                }
                "网络摄像头" -> helper.apply {
                    setText(R.id.tv_action, "开启摄像头")
                    iv.setImageResource(R.mipmap.ic_webcam)
                    setText(zzw.library.R.id.tv_title, "网络摄像头")
                    setText(R.id.tv_desc, "开启巡航状态")
                    setVisible(R.id.tv_desc, true)
                }
                "防盗门锁" -> helper.apply {
                    setText(R.id.tv_action, "开启")
                    iv.setImageResource(R.mipmap.ic_webcam)
                    setText(zzw.library.R.id.tv_title, "防盗门锁")
                    setText(R.id.tv_desc, "暂无设备")
                    setVisible(R.id.tv_desc, true)
                }
            }
        }
    }
}
