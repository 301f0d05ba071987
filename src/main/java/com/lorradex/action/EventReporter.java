/*
 * Reporting surface for events identified by an event name and a key, with variants that carry
 * ints, strings, booleans or maps. reportWithCallback and reportFullEvent also take an
 * ActionCallback, and reportFullEvent and hasEvent return a boolean for the given event.
 */
package com.lorradex.action;

import java.util.Map;

public interface EventReporter {
    void reportWithCallback(String event, String key, String traceId, Map<String, Object> map, ActionCallback actionCallback);

    void reportQueuedEvent(String event, String key, int i, String traceId);

    boolean reportFullEvent(String event, String key, int i, Map<String, Object> opt, Map<String, Object> viewAttr, ActionCallback callback);

    void reportIntEvent(String event, String key, int traceId, int viewName);

    void reportKeyEvent(String event, String traceId, int flagId, String flagValue);

    void reportStringEvent(String event, String traceId, int flagKey, String flagValue);

    void reportBoolEvent(String event, String traceId, int flagKey, boolean flagValue);

    void reportMapEvent(String event, String key, Map<String, Object> values);

    boolean hasEvent(String event, String key);

    void reportEventWithTag(String event, String key, int valueInt, String valueMore);
}
