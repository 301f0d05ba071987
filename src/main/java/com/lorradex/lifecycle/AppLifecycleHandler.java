/*
 * A cancel listener for the "appLifecycle" type that does no work of its own: handle ignores every
 * argument but the callback, signals completion on it when one is given, and always returns true.
 */
package com.lorradex.lifecycle;

import com.lorradex.action.ActionCallback;
import com.lorradex.handler.CancelListener;
import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(value = {0, 1, 914, 17})
public class AppLifecycleHandler implements CancelListener {

    @Override
    public boolean canHandle(String type) {
        return "appLifecycle".equals(type);
    }

    @Override
    public boolean handle(String action, String cancelType, int policy, Map<String, Object> conditions, Map<String, Object> cancelParams, ActionCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
        return true;
    }
}
