package com.adsdk.callback;

import java.util.Map;

/**
 * Told by an ad action (a {@link com.lorradex.filter.Filter}) whether it ran: success with the
 * chain's state map, or failure with that map and the error, which may be null.
 */
public interface ActionCallback {
    void onSuccess(Map<String, Object> state);

    void onFailure(Map<String, Object> state, Throwable error);
}
