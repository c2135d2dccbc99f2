/*
 * A Handler that passes every message delivered on its looper to a Callback, so a timer can
 * receive delayed messages without subclassing Handler.
 */
package app.sdk.dynamic.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the given looper that hands every message to its callback.
 */
public class TimerHandler extends Handler {

    private final Callback callback;

    public TimerHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the looper's thread, and callback must not be null.
        callback.handleMessage(msg);
    }

    public interface Callback {
        void handleMessage(Message msg);
    }
}
