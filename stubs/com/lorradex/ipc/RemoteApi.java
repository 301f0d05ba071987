// Stand-in for the ad SDK's remote rule API (not served by any registry): the per-app event rule that may
// veto a stats event.
package com.lorradex.ipc;

public interface RemoteApi {
    /** Counts value for the event; false = the rule drops the event. */
    boolean updateValue(String event, double value);
}
