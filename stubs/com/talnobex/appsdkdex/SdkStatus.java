// Stand-in for the ad SDK's start state (com/talnobex, not served by any registry).
package com.talnobex.appsdkdex;

public enum SdkStatus {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED,
    FAILED
}
