// Stand-in for the ad SDK's self-rendered native ad (com/talnobex, not served by any registry): native video play callbacks.
package com.talnobex.common.nativepot;

public interface WMVideoListener {
    void onStart();

    void onStop();

    void onComplete();

    void onError(String message);
}
