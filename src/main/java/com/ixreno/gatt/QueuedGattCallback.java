/*
 * Requests go into queues through write and read, and one starts at once only when nothing is in
 * flight. Each completion callback then posts processNext to the handler, which starts the next
 * request. A request leaves its queue only when a successful callback arrives for that same
 * characteristic object, and that callback also calls onOperationDone. A failed request stays at
 * the head and is issued again. Pending writes start before pending reads, and every queue access
 * happens under this object's lock.
 */
package com.ixreno.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs characteristic writes and reads one at a time; the next queued
 * operation starts once the callback for the previous one has arrived.
 * The queues are guarded by this object, as callbacks arrive on another thread.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class QueuedGattCallback extends BluetoothGattCallback {
    private static final String TAG = "QueuedGattCallback";
    @NonNull
    private Queue<BluetoothGattCharacteristic> writeQueue = new LinkedList<>();
    @NonNull
    private Queue<BluetoothGattCharacteristic> readQueue = new LinkedList<>();
    /**
     * Holds the bytes for each write in the same order as writeQueue; both queues are polled
     * together, so their heads stay paired.
     */
    @NonNull
    private Queue<byte[]> valueQueue = new LinkedList<>();
    /**
     * False while a request is in flight; it returns to true only when processNext finds both
     * queues empty or a start is refused.
     */
    private boolean idle = true;
    @Nullable
    public BluetoothGatt gatt = null;
    /**
     * Bound to the Looper of the thread that constructs this object, so processNext and read
     * completions run there rather than on the callback thread.
     */
    protected Handler handler = new Handler();

    /**
     * A null gatt drops the request. When a request is already in flight, this one waits for
     * processNext after the current callback.
     */
    protected final synchronized void write(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt != null) {
            writeQueue.add(characteristic);
            valueQueue.add(value);
            if (idle) {
                idle = false;
                writeNext();
            }
        }
    }

    protected final synchronized void read(BluetoothGattCharacteristic characteristic)
    {
        if (gatt != null) {
            readQueue.add(characteristic);
            if (idle) {
                idle = false;
                readNext();
            }
        }
    }

    /** Called once for each queued write or read whose callback reports success. */
    protected abstract void onOperationDone();

    /**
     * Called only with the lock held. The head's bytes go into the characteristic just before
     * writing, so a characteristic queued twice with different values sends each value in turn.
     */
    private void writeNext()
    {
        if (gatt != null) {
            BluetoothGattCharacteristic characteristic = writeQueue.peek();
            if (characteristic != null) {
                characteristic.setValue(valueQueue.peek());
                if (!gatt.writeCharacteristic(characteristic)) {
                    Log.w(TAG, "Unable to write to characteristic " + characteristic.getUuid().toString());
                    // No callback follows a refused start: the head stays queued and the next
                    // write or read starts the queue again.
                    idle = true;
                }
            }
        }
    }
    /**
     * Called only with the lock held; the head is read without being removed, since removal waits
     * for a successful callback.
     */
    private void readNext()
    {
        if (gatt != null) {
            BluetoothGattCharacteristic characteristic = readQueue.peek();
            if (characteristic != null && !gatt.readCharacteristic(characteristic)) {
                Log.w(TAG, "Unable to read from characteristic " + characteristic.getUuid().toString());
                idle = true;
            }
        }
    }

    /**
     * Writes are checked first: with two writes and one read queued, both writes finish before the
     * read starts.
     */
    private synchronized void processNext()
    {
        if (writeQueue.size() > 0) {
            writeNext();
        } else if (readQueue.size() > 0) {
            readNext();
        }
        else {
            idle = true;
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        // Compared by identity; a failure or a callback for another characteristic leaves the head
        // in place, so the posted processNext retries it.
        if (characteristic == writeQueue.peek() && status == BluetoothGatt.GATT_SUCCESS) {
            writeQueue.poll();
            valueQueue.poll();
            onOperationDone();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                processNext();
            }
        });
    }

    @Override
    public synchronized void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        if (characteristic == readQueue.peek() && status == BluetoothGatt.GATT_SUCCESS) {
            // The poll is posted before the processNext post below, and the handler runs posts in
            // order, so the head is gone before processNext looks; onOperationDone runs on the
            // handler thread here, but on the callback thread for writes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (QueuedGattCallback.this) {
                        readQueue.poll();
                        onOperationDone();
                    }
                }
            });
        }
        handler.post(new Runnable() {
                @Override
                public void run() {
                    processNext();
                }
            }
        );
    }
}
