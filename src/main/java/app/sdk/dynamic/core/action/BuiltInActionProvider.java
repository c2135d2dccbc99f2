/*
 * Supplies the three built-in actions, each an anonymous Action whose createTrigger builds a new
 * trigger of the matching kind for the given context. ActionRegistry registers this list when it
 * loads, so these names are found unless a caller later registers an action with the same name.
 */
package app.sdk.dynamic.core.action;

import app.action.Action;
import app.action.ActionProvider;
import app.sdk.dynamic.core.action.trigger.SwipeTrigger;
import app.sdk.dynamic.core.action.trigger.TimerTrigger;
import app.sdk.dynamic.core.action.trigger.TouchClickTrigger;
import app.sdk.dynamic.core.action.trigger.Trigger;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The library's own actions: "click", "swipe" and "timer".
 */
public class BuiltInActionProvider implements ActionProvider {

    @Override
    public List<Action> getActions() {
        // Arrays.asList gives a fixed-size list, which is enough for callers that only iterate
        // over it, as ActionRegistry.register does.
        return Arrays.asList(
                new Action("click") {
                    @Override
                    public Trigger createTrigger(Context context) {
                        // A new trigger per call means no trigger state is shared between views.
                        return new TouchClickTrigger(context);
                    }
                },
                new Action("swipe") {
                    @Override
                    public Trigger createTrigger(Context context) {
                        return new SwipeTrigger(context);
                    }
                },
                new Action("timer") {
                    @Override
                    public Trigger createTrigger(Context context) {
                        return new TimerTrigger(context);
                    }
                });
    }
}
