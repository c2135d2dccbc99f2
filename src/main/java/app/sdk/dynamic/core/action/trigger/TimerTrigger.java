/*
 * Fires the configured action after a delay on the main thread, repeating when loop is zero or
 * less and firing once otherwise. trigger reads the loop and duration params, posts message 1001
 * through a TimerHandler, and registers for the view's attach state changes. A repeating timer
 * therefore pauses while its view is detached and resumes on reattach.
 */
package app.sdk.dynamic.core.action.trigger;

import app.sdk.dynamic.core.util.IntParser;
import app.sdk.dynamic.core.util.TimerHandler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 定时器响应事件
 */
public class TimerTrigger extends Trigger
        implements TimerHandler.Callback, View.OnAttachStateChangeListener {

    /**
     * Built on the main looper, so handleMessage and the callback run on the main thread.
     */
    private Handler handler;

    /**
     * Delay in milliseconds before each firing; a missing duration param keeps 5000.
     */
    private int duration = 5000;
    private int loopCount;

    public TimerTrigger(Context context) {
        super(context);
        handler = new TimerHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean trigger(Object... args) {
        if (this.params != null) {
            this.loopCount = IntParser.parse(this.params.get("loop"), 0);
            this.duration = IntParser.parse(this.params.get("duration"), 1000 * 5);
        }
        // Each call posts another message, so calling trigger twice schedules two firings.
        handler.sendEmptyMessageDelayed(1001, duration);
        view.addOnAttachStateChangeListener(this);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A repeating timer that stopped with its view starts again.
        if (loopCount <= 0 && !handler.hasMessages(1001)) {
            handler.sendEmptyMessageDelayed(1001, duration);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // A repeating timer stops with its view, so the queue lets a discarded view go.
        if (loopCount <= 0) {
            handler.removeMessages(1001);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                // The callback is used without a null check, so one must be set before the first
                // message arrives.
                this.callback.onAction(this.view, actionName, this.config.getInfos());

                // loop <= 0 时持续重复，否则停止
                if (loopCount <= 0) {
                    handler.sendEmptyMessageDelayed(1001, duration);
                } else {
                    // With a positive loop, the action fires once and any queued 1001 messages are
                    // dropped.
                    handler.removeMessages(1001);
                }
            }
        }
    }
}
