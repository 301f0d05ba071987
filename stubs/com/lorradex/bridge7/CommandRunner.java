// Stand-in for the lorradex ad SDK's command-runner interface (not served by any registry), with the member
// ProxyConfig and autoservice/ScriptCallBridge override.
package com.lorradex.bridge7;

public interface CommandRunner {
    Object run(String[] args);
}
