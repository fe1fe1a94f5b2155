/*
 * Keeps one serial-port Bluetooth link to a printer and prints over it. connect opens an RFCOMM
 * socket on a new thread and print writes bytes on another; both report through listeners posted
 * to the main thread. Every change to the shared mState, mSocket and mAttempt happens under the
 * object's lock. print sends nothing until connect has succeeded.
 */
package com.draviria.merchant.app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.draviria.merchant.app.common.GenericListener;
import com.draviria.merchant.app.common.GenericNullableListener;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The Bluetooth link to a receipt printer (serial port profile). Connecting and printing run on
 * a worker thread; the listeners hear the outcome on the main thread.
 */
@Singleton
public class BluetoothController {

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that isConnected and print can read it without the lock; writes still happen
     * under the lock.
     */
    private volatile int mState = STATE_NONE;
    private BluetoothSocket mSocket;
    /**
     * Counts start, stop and connect calls. Each connect thread compares its own number with this
     * counter to learn whether it has been superseded.
     */
    private int mAttempt;

    @Inject
    public BluetoothController() {
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public int getState() {
        return mState;
    }

    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    /** Ready to connect, dropping any earlier link. */
    public synchronized void start() {
        closeSocket();
        // Raising the counter makes any connect still in progress discard its socket when it
        // completes.
        mAttempt++;
        mState = STATE_LISTEN;
    }

    public synchronized void stop() {
        closeSocket();
        mAttempt++;
        mState = STATE_NONE;
    }

    public void connect(final BluetoothDevice device, final boolean secure, final GenericNullableListener<String, Exception> callback) {
        final int attempt;
        synchronized (this) {
            closeSocket();
            mState = STATE_CONNECTING;
            attempt = ++mAttempt;
        }
        new Thread("bluetooth-connect") {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    // The secure socket requires an authenticated link and the insecure one does
                    // not. With either, socket.connect() blocks until the link is up or fails.
                    socket = secure
                            ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                            : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    synchronized (BluetoothController.this) {
                        // Example: connect A gets attempt 1, and then stop() raises mAttempt to 2.
                        // When A's socket connects, 1 != 2, so the catch block closes it and the
                        // listener gets the superseded error.
                        if (attempt != mAttempt) {
                            throw new IOException("Connection attempt superseded.");
                        }
                        mSocket = socket;
                        mState = STATE_CONNECTED;
                    }
                    post(callback, device.getName(), null);
                } catch (IOException e) {
                    Timber.e(e, "Cannot connect to %s.", device.getAddress());
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeError) {
                            Timber.w(closeError, "Cannot close the printer link.");
                        }
                    }
                    synchronized (BluetoothController.this) {
                        // Only the current attempt may reset the state; a superseded attempt
                        // leaves whatever the newer call set.
                        if (attempt == mAttempt) {
                            mState = STATE_LISTEN;
                        }
                    }
                    post(callback, null, e);
                }
            }
        }.start();
    }

    public void print(final DocumentWriter document, final GenericListener<Boolean, String> callback) {
        final BluetoothSocket socket;
        synchronized (this) {
            socket = mSocket;
        }
        // Fails synchronously, on the caller's thread, when nothing is connected; otherwise the
        // listener is called on the main thread.
        if (socket == null || mState != STATE_CONNECTED) {
            callback.onFailure("No printer connected.");
            return;
        }
        new Thread("bluetooth-print") {
            @Override
            public void run() {
                try {
                    socket.getOutputStream().write(document.getBytes());
                    socket.getOutputStream().flush();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(true);
                        }
                    });
                } catch (final IOException e) {
                    // A failed write drops the link and sets STATE_NONE, so later prints fail
                    // early until connect succeeds again.
                    stop();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private void post(final GenericNullableListener<String, Exception> callback, final String value, final Exception error) {
        // connect accepts a null listener; in that case only a failure is logged.
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Callers hold the lock. The socket is set to null even when close fails.
     */
    private void closeSocket() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Timber.w(e, "Cannot close the printer link.");
            }
            mSocket = null;
        }
    }
}
