/*
 * Stand-in for the FastBle library (not served here): a device found by the simulated radio of
 * BleManager, known by its name, mac and signal strength.
 */
package com.clj.fastble.data;

public class BleDevice {

    private final String name;
    private final String mac;
    private final int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
