// Stand-in for the ad SDK's rule loader (not served by any registry; its rules come from the SDK's server):
// no rule exists for any app, so no event is vetoed.
package com.lorradex.rules;

import com.lorradex.ipc.RemoteApi;

public final class RuleLoader {
    private RuleLoader() {
    }

    public static RemoteApi load(String appId) {
        return null;
    }
}
