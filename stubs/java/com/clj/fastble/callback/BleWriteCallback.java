/*
 * Stand-in for the FastBle library (not served here): write results, called on the main thread,
 * one onWriteSuccess per 20-byte packet.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
