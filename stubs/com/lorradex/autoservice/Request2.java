// Stand-in for the ad SDK's service request record (its service registry is not served by any registry):
// one named service with the version range it accepts; the stand-in registry never fills one in.
package com.lorradex.autoservice;

import java.util.function.Function;

public class Request2 {
    /** The service's key, as the listeners report it. */
    public String key = "";
    public String serviceName = "";
    public int minVersion;
    public int maxVersion;
    public int requiredLevel;
    /** Binding ids whose value is synced to a remote implementation; null = none. */
    public int[] bindingIds;
    public int score;
    public Function function;

    public void setScore(int score) {
        this.score = score;
    }

    public void setFunction(Function function) {
        this.function = function;
    }
}
