package zzw.library.util;

/**
 * Hex text and the command frames of the FFE0 bed.
 *
 * FFE0 frame, both directions (App.deviceNotify reads the bed's frames the same way):
 * <pre>
 *  index 0        0xaa
 *  index 1        number of 16-byte cipher blocks
 *  index 2        N, the length of the whole frame (cipher length + 5)
 *  index 3..N-3   AES cipher of the plaintext (see AES: ECB, no padding, 0x00 fill)
 *  index N-2      XOR of bytes 0..N-3
 *  index N-1      0x55
 * </pre>
 * The plaintext is what BleControlCenter passes: its length, its length - 1, the command and the
 * values, e.g. 07 06 17 (hardness), 09 08 18 (lifting), 04 03 16 (heating). A plaintext of up to 16
 * bytes gives a 21-byte frame (0x15), which the radio carries as a 20-byte packet and a 1-byte
 * packet.
 */
public class BleUtils {

    /**
     * The FFE0 bed's key, the same as App's PASSWORD24.
     */
    public static final String PASSWORD24 = "YOUR_AES_KEY_16B";

    /**
     * Hex text to bytes, e.g. "aa05c403" to {0xaa, 0x05, 0xc4, 0x03}.
     */
    public static byte[] toByteArray(String hex) {
        if (hex == null) return new byte[0];
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Bytes to lowercase hex text without spaces.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Encrypts the plaintext hex with PASSWORD24 and wraps it in the FFE0 frame above. Gives an
     * empty array when the plaintext can't be encrypted.
     */
    public static byte[] encry(String hexPlain) {
        byte[] cipher;
        try {
            cipher = toByteArray(AES.Encrypt(hexPlain, PASSWORD24));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
        int length = cipher.length + 5;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xaa;
        frame[1] = (byte) (cipher.length / 16);
        frame[2] = (byte) length;
        System.arraycopy(cipher, 0, frame, 3, cipher.length);
        byte check = 0;
        for (int i = 0; i < length - 2; i++) {
            check ^= frame[i];
        }
        frame[length - 2] = check;
        frame[length - 1] = (byte) 0x55;
        return frame;
    }
}
