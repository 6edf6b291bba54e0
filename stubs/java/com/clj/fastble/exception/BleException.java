/*
 * Stand-in for the FastBle library (not served here): the failure handed to the callbacks.
 */
package com.clj.fastble.exception;

public class BleException {

    public static final int ERROR_CODE_TIMER = 100;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
