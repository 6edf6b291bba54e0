/*
 * Stand-in for the FastBle library (not served here): bytes as lowercase hex text.
 */
package com.clj.fastble.utils;

public class HexUtil {

    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /**
     * e.g. {0xaa, 0x05} gives "aa05", or "aa 05" with addSpace; null gives null.
     */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
