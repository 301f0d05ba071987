// Stand-in for the ad SDK's init event (not served by any registry) that LogListener.onAdEvent receives:
// the stand-in SDK sends none.
package com.lorradex.event;

public class AdEvent {
    /** The ad type the event is about. */
    public String adType;
}
