/*
 * Supplies a list of actions, each pairing a name with a trigger builder.
 */
package app.action;

import java.util.List;

public interface ActionProvider {

    List<Action> getActions();
}
