/*
 * Stand-in for the FastBle library (not served here): scan results, called on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * Each device as it is found, before onScanning.
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    /**
     * At the rule's time-out or after cancelScan, with every device found.
     */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
