/*
 * Builds command frames for a bed's hardness, lifting and heating settings and writes them to the
 * connected BLE device. Each public setter returns 500 when DeviceBean holds no device. Otherwise
 * it formats its arguments as two-digit hex and checks isTwo: if the stored service UUID equals a
 * fixed value, the hex string goes to BleUtils.encry, otherwise to BleUtils.toByteArray. Every
 * frame is written by sendCmd, using the service and write UUIDs saved in PreferenceUtils, so
 * those must be stored before any call.
 */
package com.ixsania.shareysleep.ble

import android.util.Log
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import zzw.library.bean.DeviceBean
import zzw.library.util.BleUtils
import zzw.library.util.PreferenceUtils

/**
 * 蓝牙控制中心
 */
object BleControlCenter {

    //----------------指令蓝牙发送----------------

    private val Tag = "蓝牙发送"
    /*
    独立的对每一个床体渐变的控制硬度的方法
    * */
    fun setHardness(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) : Int {

        // 500 means no device is held, and in that case no frame is built or sent.
        if (DeviceBean.getInstance().bleDevice == null)
            return 500

        val msg: ByteArray
        // Encrypted frame when isTwo matches; otherwise a plain hex frame starting with "leftTopHex".
        if (isTwo()) {
            // %02x pads to two lowercase hex digits, so 10 becomes "0a". Values above 255 give
            // longer strings and shift the later fields.
            val leftTopHex = String.format("%02x", leftTop)
            val rightTopHex = String.format("%02x", rightTop)

            val leftBottomHex = String.format("%02x", leftBottom)
            val rightBottomHex = String.format("%02x", rightBottom)

            msg = BleUtils.encry("070617$leftTopHex$rightTopHex$leftBottomHex$rightBottomHex")

        } else {
            // In the plain frame, setHardness(1, 2, 3, 4) gives "aa08c501020304" before it is
            // converted to bytes.
            val leftTopHex = String.format("%02x", leftTop)
            val rightTopHex = String.format("%02x", rightTop)

            val leftBottomHex = String.format("%02x", leftBottom)
            val rightBottomHex = String.format("%02x", rightBottom)

            msg = BleUtils.toByteArray("aa08c5$leftTopHex$rightTopHex$leftBottomHex$rightBottomHex")
        }

        return sendCmd(msg)
    }

    /*
    升降控制
     */
    fun setLifting(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) : Int {

        if (DeviceBean.getInstance().bleDevice == null)
            return 500

        val msg: ByteArray
        if (isTwo()) {
            val leftTopHex = String.format("%02x", leftTop)
            val leftBottomHex = String.format("%02x", leftBottom)

            val rightTopHex = String.format("%02x", rightTop)
            val rightBottomHex = String.format("%02x", rightBottom)

            // Here the field order is leftTop, leftBottom, rightTop, rightBottom, which differs
            // from setHardness, and a fixed "1412" tail follows the four values.
            msg = BleUtils.encry("090818$leftTopHex$leftBottomHex$rightTopHex$rightBottomHex" + "1412")

        } else {
            val leftTopHex = String.format("%02x", leftTop)
            val leftBottomHex = String.format("%02x", leftBottom)

            val rightTopHex = String.format("%02x", rightTop)
            val rightBottomHex = String.format("%02x", rightBottom)

            msg = BleUtils.toByteArray("aa08c7$leftTopHex$leftBottomHex$rightTopHex$rightBottomHex" + "1412")
        }

        return sendCmd(msg)
    }

    /*
    加热档位控制
     */
    fun setHeatingGear(gear: Int) : Int {

        if (DeviceBean.getInstance().bleDevice == null)
            return 500

        val msg = if (isTwo()) {

            val gearHex = String.format("%02x", gear)
            BleUtils.encry("040316" + gearHex)

        } else {
            val gearHex = String.format("%02x", gear)
            // For example, gear 3 gives "aa05c403".
            BleUtils.toByteArray("aa05c4" + gearHex)
        }

        return sendCmd(msg)
    }

    /*
    发送指令
     */
    private fun sendCmd(data: ByteArray): Int {
        var errorCode = 0
        BleManager.getInstance().write(
            DeviceBean.getInstance().bleDevice,
            PreferenceUtils.getString("CONNECTED_SERVICE_UUID"),
            PreferenceUtils.getString("CONNECTED_WRITE_UUID"),
            data, object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    Log.i(Tag, "成功：" + HexUtil.formatHexString(justWrite, true))
                    errorCode = 0
                }

                override fun onWriteFailure(exception: BleException?) {
                    Log.i(Tag, "失败：$exception")
                    errorCode = -1
                }
            }
        )
        // Returns errorCode as it stands when write returns. It is 0 after a success or if no
        // callback has run yet, and -1 only if onWriteFailure ran first.
        return errorCode
    }

    private fun isTwo() : Boolean {
        // This is an exact, case-sensitive string match, so the stored UUID must be in this
        // uppercase form to select the encrypted frames.
        return PreferenceUtils.getString("CONNECTED_SERVICE_UUID") == "0000FFE0-0000-1000-8000-00805F9B34FB"
    }
}
