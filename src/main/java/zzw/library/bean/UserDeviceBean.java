/*
 * One device bound to the user: its numeric id plus its friendly and Bluetooth names, filled from
 * JSON and read-only here.
 */
package zzw.library.bean;

/**
 * 用户绑定的设备
 */
public class UserDeviceBean {
    private int deviceId;
    /**
     * 设备昵称
     */
    private String friendlyName;
    /**
     * 蓝牙名称
     */
    private String blueName;

    public int getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getBlueName() {
        return blueName;
    }
}
