package com.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper Handler that passes its messages to an IHandler it holds weakly, so a pending
 * message does not keep the IHandler (often an Activity) alive.
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> ref;
    private boolean cancelled;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (!cancelled && handler != null) {
            handler.handleMsg(msg);
        }
    }

    /**
     * Drops pending messages; no message is delivered afterwards, even ones sent later.
     */
    public void cancel() {
        cancelled = true;
        removeCallbacksAndMessages(null);
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
