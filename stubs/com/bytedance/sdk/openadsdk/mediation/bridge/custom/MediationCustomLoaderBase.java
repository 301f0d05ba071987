// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): what every custom network loader reports back.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

public abstract class MediationCustomLoaderBase {
    private int biddingType;
    private boolean loaded;
    private int failCode;
    private String failMessage;
    private double price;
    private Map<String, Object> mediaExtraInfo;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** 1 is client bidding; the mediation layer never asks for bidding here. */
    public int getBiddingType() {
        return biddingType;
    }

    public final void callLoadFail(int code, String message) {
        loaded = false;
        failCode = code;
        failMessage = message;
    }

    public final void callLoadSuccess() {
        loaded = true;
    }

    public final void callLoadSuccess(double price) {
        this.price = price;
        loaded = true;
    }

    /** A load with a price and the extra info the network reports with it. */
    public final void callLoadSuccess(double price, Map extraInfo) {
        setMediaExtraInfo(extraInfo);
        callLoadSuccess(price);
    }

    public final void callLoadSuccess(Map extraInfo) {
        setMediaExtraInfo(extraInfo);
        callLoadSuccess();
    }

    public void setMediaExtraInfo(Map extraInfo) {
        this.mediaExtraInfo = extraInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
