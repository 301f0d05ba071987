// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the tree's copy calls: the video ad
// pages' event reporter. With no ad there is nothing to report; each call is written to logcat.
package com.lorradex.br;

import android.util.Log;

public class qh {
    private final String page;

    qh(String page) {
        this.page = page;
    }

    /** Reports that the page for the given ad was shown (value: the slot's ad type). */
    public void hl(Object ad, String value) {
        Log.d("TTAdReport", page + " shown, ad " + ad + ", type " + value + ": ad SDK not available, not reported");
    }
}
