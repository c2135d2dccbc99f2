/*
 * Holds an action's name and builds its trigger; this base version builds none, so TriggerFactory
 * returns null for it.
 */
package app.action;

import app.sdk.dynamic.core.action.trigger.Trigger;

import android.content.Context;

public class Action {

    private String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Trigger createTrigger(Context context) {
        return null;
    }
}
