// Stand-in for the ad SDK's start-up holder (not served by any registry; the SDK copy's showhistory
// RemoteConfig reads the start time here): the time the SDK's classes were loaded, in elapsed real time.
package com.lorradex.kr;

import android.os.SystemClock;

public final class HandlerHolder {
    public static long initElapsedRealtime = SystemClock.elapsedRealtime();

    private HandlerHolder() {
    }
}
