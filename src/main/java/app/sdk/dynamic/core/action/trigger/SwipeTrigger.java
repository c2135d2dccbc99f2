/*
 * Fires the configured action when a touch gesture, from down to up or cancel, travels at least a
 * minimum distance in dp along a set direction. trigger rereads the direction and distance params
 * on every call, then hands the MotionEvent to handleTouch. handleTouch records the down point on
 * ACTION_DOWN and measures the swipe when the gesture ends. A minimum distance of zero fires on
 * any release once a callback is set.
 */
package app.sdk.dynamic.core.action.trigger;

import app.sdk.dynamic.core.util.DensityUtil;
import app.sdk.dynamic.core.util.IntParser;
import app.sdk.dynamic.core.view.HostView;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

public class SwipeTrigger extends Trigger {

    /**
     * Down point in view-local coordinates; it is reset to zero only after the action fires.
     */
    private float downX;
    private float downY;

    /**
     * Minimum swipe length in dp; a missing or unparsable distance param gives zero.
     */
    private int minDistance = 0;
    /**
     * Applies only until trigger runs with params, after which an empty direction param becomes
     * all.
     */
    private String direction = "up";

    public SwipeTrigger(Context context) {
        super(context);
    }

    private boolean handleTouch(HostView view, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float x = event.getX();
                float y = event.getY();

                // With a callback set, a zero minimum fires before any distance is measured;
                // without one, the code falls through to the distance check.
                if (minDistance == 0) {
                    if (this.callback != null) {
                        this.callback.onAction(view, actionName, this.config.getInfos());
                        return true;
                    }
                }

                // 滑动的距离差（dp）
                int distanceX = DensityUtil.pxToDp(context, x - downX);
                int distanceY = DensityUtil.pxToDp(context, y - downY);

                int distance = -1;
                switch (direction) {
                    // 未知方向按 all 处理
                    case "all":
                    default: {
                        // Straight-line distance: distanceX 30 and distanceY 40 give 50.
                        distance = (int) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
                        break;
                    }
                    case "left": {
                        // Leftward movement is a negative dx, so it is negated; for example
                        // distanceX -40 gives 40. Movement the other way gives a negative value and
                        // fails the check.
                        distance = -distanceX;
                        break;
                    }
                    case "right": {
                        distance = distanceX;
                        break;
                    }
                    case "up": {
                        distance = -distanceY;
                        break;
                    }
                    case "down": {
                        distance = distanceY;
                        break;
                    }
                }

                // Compared in whole dp; for example, direction up with minDistance 20 and
                // distanceY -25 gives 25 and fires, while distanceY -15 gives 15 and returns
                // false.
                if (distance < minDistance) {
                    return false;
                }

                if (this.callback != null) {
                    downX = 0;
                    downY = 0;
                    this.callback.onAction(view, actionName, this.config.getInfos());
                    return true;
                }

                break;
            }
        }

        // Down and move events report true, as does an up that passes the check when no callback
        // is set.
        return true;
    }

    @Override
    public boolean trigger(Object... args) {
        if (args == null || args.length <= 0) {
            return false;
        }

        // Because params are reread on each event, a change to the map takes effect on the next
        // touch.
        if (this.params != null) {
            // 读取方向与最小距离参数
            String directionParam = this.params.get("direction");
            this.direction = TextUtils.isEmpty(directionParam) ? "all" : directionParam;

            minDistance = IntParser.parse(this.params.get("distance"), 0);
        }

        // Only the first argument is read, and it must be a MotionEvent or the cast throws
        // ClassCastException.
        MotionEvent event = (MotionEvent) args[0];
        return handleTouch(view, event);
    }

}
