// Stand-in for the lorradex ad SDK's UGen action-handler interface (not served by any registry), with the members
// its handlers (game/Game{Result,Score,State}Handler, lifecycle/AppLifecycleHandler, timer/{Tick,TimerState}Listener)
// override. Nothing in the tree registers the handlers.
package com.lorradex.handler;

import com.lorradex.action.ActionCallback;

import java.util.Map;

public interface CancelListener {
    boolean canHandle(String action);

    boolean handle(String actionId, String view, int model, Map<String, Object> data, Map<String, Object> viewValue, ActionCallback callback);
}
