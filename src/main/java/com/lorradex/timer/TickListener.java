/*
 * Handles the "tick" event that TimerManager dispatches with a timer's name and value: canHandle
 * accepts only that event name, and handle passes the parameters to a non-null callback and
 * returns true.
 */
package com.lorradex.timer;

import com.lorradex.action.ActionCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.handler.CancelListener;

import java.util.Map;

@Metadata2(value = {0, 1, 520, 17})
public class TickListener implements CancelListener {

    @Override
    public boolean canHandle(String event) {
        return "tick".equals(event);
    }

    @Override
    public boolean handle(String key, String event, int index, Map<String, Object> action, Map<String, Object> params, ActionCallback callback) {
        if (callback != null) callback.onCompleteWithData(params);
        return true;
    }
}
