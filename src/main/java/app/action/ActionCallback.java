/*
 * Receives a fired action with its host view, action name and the config's info list.
 */
package app.action;

import app.sdk.dynamic.core.action.TriggerConfig;
import app.sdk.dynamic.core.view.HostView;

import java.util.List;

/**
 * 事件回调
 */
public interface ActionCallback {

    void onAction(HostView hostView, String actionName, List<TriggerConfig.TriggerInfo> infos);

}
