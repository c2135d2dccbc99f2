/*
 * Treats a down and up pair as a click, firing the configured action when the finger stays within
 * 15 px of the down point on both axes. Distances use raw screen coordinates. trigger passes its
 * first argument, a MotionEvent, to handleTouch, which keeps the down point and a moving flag
 * across the events of one gesture.
 */
package app.sdk.dynamic.core.action.trigger;

import app.sdk.dynamic.core.view.HostView;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 点击触发：按下与抬起之间移动不超过阈值时回调
 */
public class TouchClickTrigger extends Trigger {

    /**
     * Raw screen coordinates, so the view moving during the gesture does not count as finger
     * movement.
     */
    private float downX;
    private float downY;
    /**
     * Set once a move leaves the 15 px box, and cleared only on up or cancel.
     */
    private boolean moving;

    public TouchClickTrigger(Context context) {
        super(context);
    }

    public boolean handleTouch(HostView view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getRawX();
                final float y = event.getRawY();

                // For example, a down at x 100 and a move to x 115 gives 15, which counts as
                // moving.
                if (Math.abs(x - downX) >= 15.0F ||
                        Math.abs(y - downY) >= 15.0F) {
                    moving = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A finger that strayed and came back still fails, since moving stays set until
                // here.
                if (moving) {
                    moving = false;
                    downX = 0;
                    downY = 0;
                    return false;
                }

                final float x = event.getRawX();
                final float y = event.getRawY();

                // Catches drift between the last move event and the up event, which returns true
                // without firing.
                if (Math.abs(x - downX) >= 15.0F ||
                        Math.abs(y - downY) >= 15.0F) {
                    moving = false;
                    break;
                }

                if (callback != null) {
                    callback.onAction(view, actionName, this.config.getInfos());
                    downX = 0;
                    downY = 0;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                moving = false;
                break;
            }
        }

        // Down, move and cancel report true; only an up after straying reports false.
        return true;
    }

    @Override
    public boolean trigger(Object... args) {
        if (args == null || args.length <= 0) {
            return false;
        }

        MotionEvent event = (MotionEvent) args[0];

        return handleTouch(view, event);
    }


}
