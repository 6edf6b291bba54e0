/*
 * Stand-in for the FastBle library (not served here): the BleManager singleton with the members
 * the app calls. Bluetooth on/off is Android's BluetoothAdapter (Robolectric's shadow answers it);
 * the radio is simulated: scan, connect, write and notify reach the bed stand-ins of
 * stubs.bed.SimulatedBed that are in range (SimulatedBed.inRange). Every callback is posted to the
 * main looper.
 *
 * A bed that holds a connection no longer advertises: a scan finds only the beds in range with no
 * link. Timing: a scan finds them one every 100 ms (those due before the rule's time-out)
 * and ends at the time-out or at cancelScan; a connect to a bed in range succeeds after 100 ms, one
 * to a bed out of range fails after the connect time-out, retried setReConnectCount times.
 * Writes are handed to the bed whole, with one onWriteSuccess per 20-byte packet.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.bed.SimulatedBed;

public class BleManager {

    private static final long FIND_INTERVAL = 100;
    private static final long CONNECT_TIME = 100;
    private static final int SPLIT_SIZE = 20;

    private static BleManager instance;

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;

    private BleScanState scanState = BleScanState.STATE_IDLE;
    /**
     * Number of the current scan; posts of an earlier scan see another number and do nothing.
     */
    private int scanSession = 0;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Forgets any scan left from before (the app calls this once per start).
     */
    public void init(Application app) {
        stopScanSilently();
    }

    /**
     * Log output is not switched here; FastBle turns its own logging on or off with this flag.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = Math.max(0, count);
        this.reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time;
        return this;
    }

    /**
     * Operations of the simulated radio never time out.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.enable();
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || scanState != BleScanState.STATE_IDLE) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        final int session = ++scanSession;
        scanCallback = callback;
        scanResults.clear();
        // Only the rule's time-out is read; FastBle also filters the devices it finds by the
        // rule's names, MACs and service UUIDs.
        long timeOut = scanRuleConfig.getScanTimeOut();
        post(() -> callback.onScanStarted(true));
        List<SimulatedBed> beds = new ArrayList<>();
        for (SimulatedBed bed : SimulatedBed.inRange) {
            if (bed.getLink() == null) beds.add(bed);
        }
        for (int i = 0; i < beds.size(); i++) {
            final SimulatedBed bed = beds.get(i);
            long at = FIND_INTERVAL * (i + 1);
            if (at >= timeOut) break;
            handler().postDelayed(() -> {
                if (session != scanSession || scanState != BleScanState.STATE_SCANNING) return;
                BleDevice bleDevice = new BleDevice(bed.getName(), bed.getMac(), bed.getRssi());
                scanResults.add(bleDevice);
                callback.onLeScan(bleDevice);
                callback.onScanning(bleDevice);
            }, at);
        }
        handler().postDelayed(() -> {
            if (session == scanSession && scanState == BleScanState.STATE_SCANNING) finishScan();
        }, timeOut);
    }

    public void cancelScan() {
        if (scanState == BleScanState.STATE_SCANNING) finishScan();
    }

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (bleDevice == null || !isBlueEnable()) {
            post(() -> callback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable or no device!")));
            return null;
        }
        post(callback::onStartConnect);
        attempt(bleDevice, callback, reConnectCount);
        // Always null here, while FastBle returns the BluetoothGatt of the connection it opens.
        return null;
    }

    public void disconnect(BleDevice bleDevice) {
        SimulatedBed bed = findBed(bleDevice);
        final Connection connection = connectionOf(bed);
        if (connection == null) return;
        bed.disconnect();
        // As on connect, the gatt is null and the status 0 here, where FastBle passes the
        // BluetoothGatt and its status.
        post(() -> connection.gattCallback.onDisConnected(true, connection.bleDevice, null, 0));
    }

    public void disconnectAllDevice() {
        for (SimulatedBed bed : new ArrayList<>(SimulatedBed.inRange)) {
            Connection connection = connectionOf(bed);
            if (connection != null) disconnect(connection.bleDevice);
        }
    }

    /**
     * Stops the scan and drops every link without calling back.
     */
    public void destroy() {
        stopScanSilently();
        for (SimulatedBed bed : new ArrayList<>(SimulatedBed.inRange)) {
            if (connectionOf(bed) != null) bed.disconnect();
        }
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        SimulatedBed bed = findBed(bleDevice);
        Connection connection = connectionOf(bed);
        if (connection == null) {
            post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        if (!same(bed.getServiceUuid(), uuidService) || !same(bed.getNotifyUuid(), uuidNotify)) {
            post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        connection.notifyCallback = callback;
        post(callback::onNotifySuccess);
        bed.setNotify(true);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty")));
            return;
        }
        final SimulatedBed bed = findBed(bleDevice);
        final Connection connection = connectionOf(bed);
        if (connection == null) {
            post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!")));
            return;
        }
        if (!same(bed.getServiceUuid(), uuidService) || !same(bed.getWriteUuid(), uuidWrite)) {
            post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        final byte[] frame = data.clone();
        post(() -> {
            if (connectionOf(bed) != connection) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                return;
            }
            bed.write(frame);
            int total = (frame.length + SPLIT_SIZE - 1) / SPLIT_SIZE;
            for (int i = 0; i < total; i++) {
                callback.onWriteSuccess(i + 1, total,
                        Arrays.copyOfRange(frame, i * SPLIT_SIZE, Math.min(frame.length, (i + 1) * SPLIT_SIZE)));
            }
        });
    }

    private void attempt(final BleDevice bleDevice, final BleGattCallback callback, final int retriesLeft) {
        handler().postDelayed(() -> {
            SimulatedBed bed = findBed(bleDevice);
            if (bed != null) {
                bed.connect(new Connection(bleDevice, callback));
                // The gatt passed is null and the status 0, while FastBle hands over the live
                // BluetoothGatt and its status.
                callback.onConnectSuccess(bleDevice, null, 0);
                return;
            }
            handler().postDelayed(() -> {
                if (retriesLeft > 0) {
                    handler().postDelayed(() -> attempt(bleDevice, callback, retriesLeft - 1), reConnectInterval);
                } else {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
                }
            }, Math.max(0, connectOverTime - CONNECT_TIME));
        }, CONNECT_TIME);
    }

    private void finishScan() {
        scanState = BleScanState.STATE_IDLE;
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> found = new ArrayList<>(scanResults);
        scanCallback = null;
        if (callback != null) post(() -> callback.onScanFinished(found));
    }

    private void stopScanSilently() {
        scanState = BleScanState.STATE_IDLE;
        scanSession++;
        scanCallback = null;
    }

    private static SimulatedBed findBed(BleDevice bleDevice) {
        if (bleDevice == null) return null;
        for (SimulatedBed bed : SimulatedBed.inRange) {
            if (bed.getMac().equals(bleDevice.getMac())) return bed;
        }
        return null;
    }

    private static Connection connectionOf(SimulatedBed bed) {
        if (bed == null || !(bed.getLink() instanceof Connection)) return null;
        return (Connection) bed.getLink();
    }

    private static boolean same(String uuid, String other) {
        return other != null && uuid.equalsIgnoreCase(other);
    }

    private static Handler handler() {
        return new Handler(Looper.getMainLooper());
    }

    private static void post(Runnable runnable) {
        handler().post(runnable);
    }

    /**
     * One link to a bed: the app's callbacks for it.
     */
    private static class Connection implements SimulatedBed.Link {
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        @Override
        public void onNotify(final byte[] packet) {
            final BleNotifyCallback callback = notifyCallback;
            if (callback != null) post(() -> callback.onCharacteristicChanged(packet));
        }

        @Override
        public void onLinkLost() {
            post(() -> gattCallback.onDisConnected(false, bleDevice, null, 0));
        }
    }
}
