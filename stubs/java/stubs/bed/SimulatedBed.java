/*
 * Stand-in for the smart bed itself (a Bluetooth LE device that isn't here), reached through the
 * FastBle stand-in (com.clj.fastble.BleManager). It builds and reads its frames itself, with its
 * own hex and AES code, not with the app's classes.
 *
 * Protocol by name: a name with "_" serves 00003000-0606-0505-0404-030302020101 (write 3001,
 * notify 3002) with plain frames; any other name serves 0000FFE0-0000-1000-8000-00805F9B34FB
 * (write FFE2, notify FFE1) with AES-128/ECB/NoPadding frames under KEY.
 *
 * Commands it reads (values from index 3 of the command, each one unsigned byte):
 *  plain:     aa ?? c5 LT RT LB RB       hardness    (byte 1 and any trailing bytes are ignored)
 *             aa ?? c7 LT LB RT RB ...   lifting     (the app appends 14 12, ignored)
 *             aa ?? c4 G                 heating gear
 *  encrypted: frame aa, blocks, N, cipher (N - 5 bytes), XOR of bytes 0..N-3, 55; the decrypted
 *             plaintext is len, len - 1, type, values, 00 fill, with type 17 (hardness, as c5),
 *             18 (lifting, as c7) or 16 (heating, as c4). A frame whose length, checksum or end
 *             byte is wrong is ignored.
 *  L = left, R = right, T = top (head) row, B = bottom (waist / leg) row. A hardness value of 0
 *  leaves that chamber as it is (the app sends 0 for the chambers it doesn't set; its lowest
 *  hardness is 15); heights and the gear are taken as sent.
 *
 * State it reports at once after each command and every second while notifications are on
 * (S = leftPressure, rightPressure, leftWaistPressure, rightWaistPressure, leftHeaderHeight,
 * leftBottomHeight, rightHeaderHeight, rightBottomHeight, heatingGear):
 *  plain:     one packet bb 0c c8 S
 *  encrypted: plaintext 0c 0b 19 S 00 00 00 00, in the frame above (21 bytes), sent as a 20-byte
 *             packet and a 1-byte packet.
 *
 * Tests put beds in range with putInRange and read or set the public state fields; everything
 * runs on the main looper.
 */
package stubs.bed;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimulatedBed {

    /**
     * The central's side of a link: the bed hands it notification packets and tells it when it
     * drops the link itself.
     */
    public interface Link {
        void onNotify(byte[] packet);

        void onLinkLost();
    }

    public static final String KEY = "YOUR_AES_KEY_16B";
    public static final long REPORT_INTERVAL = 1000;
    private static final int PACKET_SIZE = 20;

    /**
     * Beds the simulated radio can see, in the order a scan finds them.
     */
    public static final List<SimulatedBed> inRange = new ArrayList<>();

    public static void putInRange(SimulatedBed bed) {
        if (!inRange.contains(bed)) inRange.add(bed);
    }

    /**
     * Takes every bed out of range, silently dropping their links.
     */
    public static void clear() {
        for (SimulatedBed bed : inRange) {
            bed.disconnect();
        }
        inRange.clear();
    }

    private final String name;
    private final String mac;
    private final int rssi;
    private final boolean encrypted;

    public int leftPressure = 30;
    public int rightPressure = 30;
    public int leftWaistPressure = 30;
    public int rightWaistPressure = 30;
    public int leftHeaderHeight = 0;
    public int rightHeaderHeight = 0;
    public int leftBottomHeight = 0;
    public int rightBottomHeight = 0;
    public int heatingGear = 0;
    private Link link;
    private boolean notifying;
    /**
     * Number of the current report timer; a tick of an earlier one stops.
     */
    private int reportSession;

    public SimulatedBed(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.encrypted = !name.contains("_");
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getServiceUuid() {
        return encrypted ? "0000FFE0-0000-1000-8000-00805F9B34FB" : "00003000-0606-0505-0404-030302020101";
    }

    public String getWriteUuid() {
        return encrypted ? "0000FFE2-0000-1000-8000-00805F9B34FB" : "00003001-0606-0505-0404-030302020101";
    }

    public String getNotifyUuid() {
        return encrypted ? "0000FFE1-0000-1000-8000-00805F9B34FB" : "00003002-0606-0505-0404-030302020101";
    }

    public boolean isConnected() {
        return link != null;
    }

    public Link getLink() {
        return link;
    }

    /**
     * A central connects; a link held before is replaced.
     */
    public void connect(Link link) {
        this.link = link;
        notifying = false;
        reportSession++;
    }

    /**
     * The central disconnects.
     */
    public void disconnect() {
        link = null;
        notifying = false;
        reportSession++;
    }

    /**
     * The bed drops the link unasked (out of power, out of reach for a moment).
     */
    public void dropLink() {
        Link lost = link;
        disconnect();
        if (lost != null) lost.onLinkLost();
    }

    /**
     * Turns the state reports on (one at once, then one every second) or off.
     */
    public void setNotify(boolean on) {
        if (link == null) return;
        notifying = on;
        final int session = ++reportSession;
        if (on) {
            report();
            scheduleReport(session);
        }
    }

    /**
     * A command frame written by the central.
     */
    public void write(byte[] frame) {
        byte[] command = encrypted ? open(frame) : frame;
        if (command == null || command.length < 4) return;
        int type = command[2] & 0xFF;
        if (encrypted) {
            if (type == 0x17) type = 0xc5;
            else if (type == 0x18) type = 0xc7;
            else if (type == 0x16) type = 0xc4;
            else return;
        } else if ((command[0] & 0xFF) != 0xaa) {
            return;
        }
        if (type == 0xc5 && command.length >= 7) {
            if (command[3] != 0) leftPressure = command[3] & 0xFF;
            if (command[4] != 0) rightPressure = command[4] & 0xFF;
            if (command[5] != 0) leftWaistPressure = command[5] & 0xFF;
            if (command[6] != 0) rightWaistPressure = command[6] & 0xFF;
        } else if (type == 0xc7 && command.length >= 7) {
            leftHeaderHeight = command[3] & 0xFF;
            leftBottomHeight = command[4] & 0xFF;
            rightHeaderHeight = command[5] & 0xFF;
            rightBottomHeight = command[6] & 0xFF;
        } else if (type == 0xc4) {
            heatingGear = command[3] & 0xFF;
        } else {
            return;
        }
        report();
    }

    private void scheduleReport(final int session) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (session != reportSession || !notifying || link == null) return;
            report();
            scheduleReport(session);
        }, REPORT_INTERVAL);
    }

    private void report() {
        if (!notifying || link == null) return;
        byte[] state = {
                (byte) leftPressure, (byte) rightPressure, (byte) leftWaistPressure, (byte) rightWaistPressure,
                (byte) leftHeaderHeight, (byte) leftBottomHeight, (byte) rightHeaderHeight, (byte) rightBottomHeight,
                (byte) heatingGear};
        if (!encrypted) {
            byte[] frame = new byte[3 + state.length];
            frame[0] = (byte) 0xbb;
            frame[1] = (byte) frame.length;
            frame[2] = (byte) 0xc8;
            System.arraycopy(state, 0, frame, 3, state.length);
            link.onNotify(frame);
            return;
        }
        byte[] plain = new byte[16];
        plain[0] = (byte) (3 + state.length);
        plain[1] = (byte) (2 + state.length);
        plain[2] = 0x19;
        System.arraycopy(state, 0, plain, 3, state.length);
        byte[] frame = seal(plain);
        for (int i = 0; i < frame.length; i += PACKET_SIZE) {
            link.onNotify(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET_SIZE)));
        }
    }

    /**
     * Encrypted frame around a plaintext of whole 16-byte blocks.
     */
    private static byte[] seal(byte[] plain) {
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, plain);
        byte[] frame = new byte[cipher.length + 5];
        frame[0] = (byte) 0xaa;
        frame[1] = (byte) (cipher.length / 16);
        frame[2] = (byte) frame.length;
        System.arraycopy(cipher, 0, frame, 3, cipher.length);
        frame[frame.length - 2] = check(frame);
        frame[frame.length - 1] = 0x55;
        return frame;
    }

    /**
     * Plaintext of an encrypted frame, cut to its length byte, or null when the frame is wrong.
     */
    private static byte[] open(byte[] frame) {
        int n = frame.length;
        if (n < 21 || (frame[0] & 0xFF) != 0xaa || (frame[2] & 0xFF) != n || (n - 5) % 16 != 0
                || frame[n - 2] != check(frame) || frame[n - 1] != 0x55) return null;
        byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(frame, 3, n - 2));
        int length = plain[0] & 0xFF;
        if (length < 3 || length > plain.length) return null;
        return Arrays.copyOf(plain, length);
    }

    private static byte check(byte[] frame) {
        byte check = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            check ^= frame[i];
        }
        return check;
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
