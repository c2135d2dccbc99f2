/*
 * Base class for event triggers that decide when to fire a named action through an ActionCallback.
 * TriggerFactory parses JSON into a TriggerConfig and looks up the Action registered under the
 * config's action name. That action builds the trigger, after which the factory sets view and
 * config and calls parseConfig, copying params, action name and extra into fields. Subclasses read
 * these fields in trigger, and a callback must be set through setCallback before they can fire,
 * since the factory sets none.
 */
package app.sdk.dynamic.core.action.trigger;

import app.action.Action;
import app.action.ActionCallback;
import app.sdk.dynamic.core.action.ActionRegistry;
import app.sdk.dynamic.core.action.TriggerConfig;
import app.sdk.dynamic.core.view.HostView;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public abstract class Trigger {

    protected HostView view;
    protected TriggerConfig config;
    protected ActionCallback callback;
    protected Context context;

    /**
     * Filled by parseConfig; stays null before it runs or when the info is null, so subclasses
     * check it before reading.
     */
    protected Map<String, String> params;
    protected String actionName;
    protected TriggerConfig.TriggerInfo info;
    protected String extra;

    public Trigger(Context context) {
        this.context = context;
    }

    public void setConfig(TriggerConfig config) {
        this.config = config;
    }

    public void setView(HostView view) {
        this.view = view;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives event-specific arguments, such as a MotionEvent for touch triggers; the boolean is
     * each subclass's verdict on the event.
     */
    public abstract boolean trigger(Object... args);

    /**
     * Needs setConfig first; the factory calls it once, after setting both view and config.
     */
    public void parseConfig() {
        info = this.config.getInfo();
        if (this.config == null) {
            return;
        }

        TriggerConfig.TriggerInfo info = this.config.getInfo();
        this.info = info;
        if (info == null) {
            return;
        }

        this.params = info.getParams();

        actionName = info.getActionName();
        extra = info.getExtra();
    }

    public String getActionName() {
        return actionName;
    }

    public static class TriggerFactory {

        /**
         * Returns null when view or data is null, the config or its info cannot be parsed, no
         * action is registered under the info's action name, or that action builds no trigger.
         */
        public static Trigger create(Context context, HostView view,
                                     JSONObject data, JSONObject extra) {
            if (view == null ||
                    data == null) {
                return null;
            }

            TriggerConfig config = TriggerConfig.parse(data, extra);
            if (config == null) {
                return null;
            }

            TriggerConfig.TriggerInfo info = config.getInfo();
            if (info == null) {
                return null;
            }

            // The action name in the parsed info selects which registered action builds the
            // trigger.
            Action action = ActionRegistry.find(info.getActionName());
            if (action == null) {
                return null;
            }

            Trigger trigger = action.createTrigger(context);
            if (trigger == null) {
                return null;
            }
            // View and config are set before parseConfig, which reads the config.
            trigger.setView(view);
            trigger.setConfig(config);

            // 解析 config 依附于 处理事件对象初始化后
            trigger.parseConfig();

            return trigger;
        }

    }

}
