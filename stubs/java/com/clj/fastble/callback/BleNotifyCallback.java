/*
 * Stand-in for the FastBle library (not served here): notifications, called on the main thread,
 * one onCharacteristicChanged per packet.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
