package zzw.library.constant;

/**
 * 蓝牙连接状态码（BleEvent.code）
 */
public class VariableName {
    /**
     * 连接成功（也用于带数据的通知）
     */
    public static final int CONNECT_SUCCESS = 1;
    /**
     * 连接失败
     */
    public static final int CONNECT_FAILED = 2;
    /**
     * 手动断开
     */
    public static final int CONNECT_MANUAL_DISCONNECT = 3;
    /**
     * 自动断开
     */
    public static final int CONNECT_AUTO_DISCONNECT = 4;
}
