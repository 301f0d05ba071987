// Stand-in for the ad SDK's landing-page conversion task (not served by any registry; the SDK copy's
// LandingPageAction runs it here to open the ad's mini program): the SDK serves no ad and this build has no
// mini-program launcher, so the conversion never happens and execute answers false.
package com.adsdk.convert;

import android.content.Context;

import com.adsdk.callback.ActionCallback;
import com.lorradex.model2.AdData;

import java.util.Map;

public class ConvertTask {
    public ConvertTask(AdData material, Context context, boolean convertFromLandingPage, String eventTag,
                       Map<String, Object> attributes, ActionCallback callback, int landingPageSource,
                       boolean fromClick) {
    }

    /** Runs the conversion with the extra parameters; true when it converted: never here. */
    public boolean execute(Map<String, Object> params) {
        return false;
    }
}
