/*
 * Stand-in for the FastBle library (not served here): whether BleManager is scanning.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
