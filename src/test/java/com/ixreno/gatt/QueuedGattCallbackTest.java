/*
 * Robolectric tests for QueuedGattCallback, which sends GATT writes and reads to a device one at a
 * time. A shadow of BluetoothGatt logs each accepted write as "w" plus the value and each read as
 * "r" plus the UUID's low bits. The tests play the device's completion callbacks by hand and then
 * drain the main looper. They check serial order, writes overtaking queued reads, failed
 * operations being sent again, callbacks for another characteristic being ignored, and a refused
 * write not stalling the queue.
 */
package com.ixreno.gatt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Installing RecordingGatt as the shadow makes every BluetoothGatt in these tests log its requests
 * instead of reaching a Bluetooth stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QueuedGattCallbackTest.RecordingGatt.class)
public class QueuedGattCallbackTest {
    /** Records what is sent to the device; the test delivers the callbacks. */
    @Implements(BluetoothGatt.class)
    public static class RecordingGatt extends ShadowBluetoothGatt {
        /**
         * Requests in the order they were sent; setUp exposes this same list as the test's sent.
         */
        final List<String> sent = new ArrayList<>();
        /**
         * When true, writeCharacteristic refuses as a busy stack would; reads ignore it.
         */
        boolean busy;

        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic c) {
            // A refused write is not logged, so sent shows only requests the stack accepted.
            if (busy) {
                return false;
            }
            // The tests write only ASCII digits, so the value "1" logs as w1.
            sent.add("w" + new String(c.getValue()));
            return true;
        }

        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic c) {
            // ch(n) builds UUID(0, n), so the low bits are n; reading ch(3) logs r3.
            sent.add("r" + c.getUuid().getLeastSignificantBits());
            return true;
        }
    }

    /** As an app would write it: each successful read goes to the listener as an item. */
    static class Callback extends QueuedGattCallback {
        /**
         * Set in setUp; it must be present before any read completes.
         */
        GattListener listener;
        /**
         * Counts onOperationDone calls, so a test can check that each operation finishes exactly
         * once.
         */
        int done;

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Only a GATT_SUCCESS read yields an item, so a read that fails and is sent again
            // reports once.
            super.onCharacteristicRead(g, c, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onItem(new GattItem());
            }
        }

        @Override
        protected void onOperationDone() {
            done++;
        }
    }

    private final Callback cb = new Callback();
    private final List<GattItem> items = new ArrayList<>();
    private List<String> sent;
    private RecordingGatt device;

    @Before
    public void setUp() {
        cb.gatt = ShadowBluetoothGatt.newInstance(ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC"));
        // Shadow.extract returns the RecordingGatt behind cb.gatt, which gives the tests access to
        // sent and busy.
        device = Shadow.extract(cb.gatt);
        sent = device.sent;
        // Only onItem is recorded; status, progress and batch callbacks are not under test here.
        cb.listener = new GattListener() {
            public void onStatus(int statusCode) {}
            public void onProgress(int curr, int total) {}
            public void onItem(GattItem item) { items.add(item); }
            public void onItems(ArrayList<GattItem> list) {}
        };
    }

    /**
     * Properties and permissions are zero; only the UUID matters, both for matching callbacks and
     * for the log.
     */
    private static BluetoothGattCharacteristic ch(int n) {
        return new BluetoothGattCharacteristic(new UUID(0, n), 0, 0);
    }

    /**
     * Plays the write completion, then idles the main looper so that anything the callback posted
     * there runs before the next assert.
     */
    private void written(BluetoothGattCharacteristic c, int status) {
        cb.onCharacteristicWrite(cb.gatt, c, status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void read(BluetoothGattCharacteristic c, int status) {
        cb.onCharacteristicRead(cb.gatt, c, status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsQueuedWritesAndReadOneAtATime() {
        BluetoothGattCharacteristic a = ch(1), b = ch(2), c = ch(3);
        cb.write(a, "1".getBytes());
        cb.write(b, "2".getBytes());
        cb.read(c);
        // Only the first write is out; the second write and the read wait for its completion.
        assertEquals(asList("w1"), sent);
        written(a, BluetoothGatt.GATT_SUCCESS);
        assertEquals(asList("w1", "w2"), sent);
        written(b, BluetoothGatt.GATT_SUCCESS);
        // The read goes out only after b completes, and its successful callback yields the single
        // item.
        read(c, BluetoothGatt.GATT_SUCCESS);
        assertEquals(asList("w1", "w2", "r3"), sent);
        assertEquals(1, items.size());
    }

    @Test
    public void eachQueuedOperationThatSucceedsIsDoneOnce() {
        BluetoothGattCharacteristic a = ch(1), c = ch(3);
        cb.write(a, "1".getBytes());
        cb.read(c);
        // The failed attempt does not count as done; done reaches 2 from a's success and c's
        // success.
        written(a, BluetoothGatt.GATT_FAILURE);
        written(a, BluetoothGatt.GATT_SUCCESS);
        read(c, BluetoothGatt.GATT_SUCCESS);
        assertEquals(2, cb.done);
    }

    @Test
    public void writesGoBeforeReadsAndFailuresAreSentAgain() {
        BluetoothGattCharacteristic r1 = ch(1), a = ch(2), r3 = ch(3), b = ch(4);
        // The queue is idle, so r1 goes out at once while a and r3 wait.
        cb.read(r1);
        cb.write(a, "2".getBytes());
        cb.read(r3);
        // With a write and a read both waiting, the write a goes next, ahead of r3, which was
        // queued earlier.
        read(r1, BluetoothGatt.GATT_SUCCESS);
        written(a, BluetoothGatt.GATT_FAILURE);
        // a callback for another characteristic does not take the head off
        written(b, BluetoothGatt.GATT_SUCCESS);
        written(a, BluetoothGatt.GATT_SUCCESS);
        read(r3, BluetoothGatt.GATT_FAILURE);
        read(r3, BluetoothGatt.GATT_SUCCESS);
        // a is sent once after r1 and twice more before its success completes it (three w2); r3 is
        // sent twice because its first read fails.
        assertEquals(asList("r1", "w2", "w2", "w2", "r3", "r3"), sent);
        // idle again: the next write starts at once
        cb.write(b, "4".getBytes());
        // Index 6 is the entry right after the six checked above.
        assertEquals("w4", sent.get(6));
        // One item from r1 and one from r3's successful read; the failed read adds none.
        assertEquals(2, items.size());
    }

    @Test
    public void aWriteTheStackRefusesStartsAgainWithTheNextOne() {
        BluetoothGattCharacteristic a = ch(1), b = ch(2);
        // The stack refuses a, so nothing is logged for it yet.
        device.busy = true;
        cb.write(a, "1".getBytes());
        device.busy = false;
        cb.write(b, "2".getBytes());
        written(a, BluetoothGatt.GATT_SUCCESS);
        // The refused write is sent once b is queued, and the log still runs a before b: w1 then
        // w2.
        assertEquals(asList("w1", "w2"), sent);
    }
}
