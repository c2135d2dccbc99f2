/*
 * Keeps one process-wide map from action name to Action, which find reads and register fills; find
 * gives null for an unknown name.
 */
package app.sdk.dynamic.core.action;

import app.action.Action;
import app.action.ActionProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions by name; holds the built-in actions from the start.
 */
public class ActionRegistry {

    private static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        // Runs once when the class is first used, so the built-ins are in the map before any find
        // or caller registration.
        register(new BuiltInActionProvider());
    }

    public static Action find(String name) {
        return ACTIONS.get(name);
    }

    /**
     * A later action of the same name replaces the earlier one.
     */
    public static void register(ActionProvider provider) {
        for (Action action : provider.getActions()) {
            ACTIONS.put(action.getName(), action);
        }
    }
}
