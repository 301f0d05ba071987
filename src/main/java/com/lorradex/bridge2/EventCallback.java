/*
 * Receives a named event from a view together with its bound action list.
 */
package com.lorradex.bridge2;

import java.util.List;

public interface EventCallback {
    void onEvent(com.lorradex.view.GestureHost view, String event, List<com.lorradex.action.ActionBinding.Action> list);
}
