/*
 * Carries one Bluetooth connection change. The constructor does not set hasData, so it starts
 * false.
 */
package zzw.library.bean;

/**
 * 蓝牙连接事件（EventBus）
 */
public class BleEvent {
    /**
     * 是否已连接
     */
    public boolean isConnect;
    /**
     * VariableName 中的连接状态码
     */
    public int code;
    /**
     * 是否带有设备上报的新数据（已解析进 DeviceBean）
     */
    public boolean hasData;

    public BleEvent(boolean isConnect, int code) {
        this.isConnect = isConnect;
        this.code = code;
    }
}
