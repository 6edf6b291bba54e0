/*
 * Holds the id of a newly made device binding, read from the server's JSON reply.
 */
package zzw.library.bean;

/**
 * 绑定设备的结果：新绑定记录的 id
 */
public class DeviceIdBean {
    private int userDeviceId;

    public int getUserDeviceId() {
        return userDeviceId;
    }
}
