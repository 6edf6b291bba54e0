package zzw.library.bean;

import com.clj.fastble.data.BleDevice;

import zzw.library.util.BleUtils;

/**
 * The connected bed and its last reported state.
 *
 * State layout, the same in both protocols: nine bytes from index 3, each an unsigned value
 * <pre>
 *  3 leftPressure       4 rightPressure       5 leftWaistPressure   6 rightWaistPressure
 *  7 leftHeaderHeight   8 leftBottomHeight    9 rightHeaderHeight  10 rightBottomHeight
 *  11 heating gear (0..5, not kept here)
 * </pre>
 * Hardness comes in the order of the hardness command (leftTop, rightTop, leftBottom, rightBottom)
 * and heights in the order of the lifting command (leftTop, leftBottom, rightTop, rightBottom).
 * <ul>
 *  <li>service 3000 (plain): one 12-byte packet bb 0c c8, state (parse(byte[]));</li>
 *  <li>service FFE0 (encrypted): the plaintext 0c 0b 19, state, filled with 00 to 16 bytes, sent in
 *  the frame of BleUtils (parse(String) takes the decrypted hex).</li>
 * </ul>
 * Frames of another type or shorter than 12 bytes leave the values as they are.
 */
public class DeviceBean {

    private static final int TYPE_STATE_PLAIN = 0xc8;
    private static final int TYPE_STATE_ENCRYPTED = 0x19;
    private static final int STATE_LENGTH = 12;

    private static DeviceBean instance;

    public BleDevice bleDevice;

    public int leftPressure;
    public int rightPressure;
    public int leftWaistPressure;
    public int rightWaistPressure;
    public int leftHeaderHeight;
    public int rightHeaderHeight;
    public int leftBottomHeight;
    public int rightBottomHeight;

    public static synchronized DeviceBean getInstance() {
        if (instance == null) {
            instance = new DeviceBean();
        }
        return instance;
    }

    /**
     * Decrypted FFE0 payload as hex text.
     */
    public void parse(String hexPayload) {
        byte[] data = BleUtils.toByteArray(hexPayload);
        if (data.length < STATE_LENGTH || (data[2] & 0xFF) != TYPE_STATE_ENCRYPTED) return;
        fill(data);
    }

    /**
     * Plain "bb" frame of service 3000.
     */
    public void parse(byte[] frame) {
        if (frame == null || frame.length < STATE_LENGTH || (frame[0] & 0xFF) != 0xbb
                || (frame[2] & 0xFF) != TYPE_STATE_PLAIN) return;
        fill(frame);
    }

    private void fill(byte[] data) {
        leftPressure = data[3] & 0xFF;
        rightPressure = data[4] & 0xFF;
        leftWaistPressure = data[5] & 0xFF;
        rightWaistPressure = data[6] & 0xFF;
        leftHeaderHeight = data[7] & 0xFF;
        leftBottomHeight = data[8] & 0xFF;
        rightHeaderHeight = data[9] & 0xFF;
        rightBottomHeight = data[10] & 0xFF;
    }
}
