package zzw.library.bean;

/**
 * 设备列表。No code of the app makes this call, so no field is read.
 */
public class DeviceListBean {
}
