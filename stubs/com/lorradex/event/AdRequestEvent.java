// Stand-in for the ad SDK's ad-show request event (not served by any registry) that
// LogListener.onAdRequest receives: the stand-in SDK sends none.
package com.lorradex.event;

public class AdRequestEvent {
    /** The ad type the request is for. */
    public String adType;
}
