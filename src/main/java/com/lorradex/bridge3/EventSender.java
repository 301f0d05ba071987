/*
 * Declares one method that dispatches JSON event data along a route.
 */
package com.lorradex.bridge3;

import org.json.JSONObject;

public interface EventSender {
    void dispatchEvent(String route, boolean multicast, long timeout, ResultInfo result, JSONObject data, MessageInfo id);
}
