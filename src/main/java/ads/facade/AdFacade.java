/*
 * Static entry points that forward each call to the AdSdkManager singleton, so callers never hold
 * the manager themselves. Version, enable state, ad requests and release all go straight through.
 * The Context argument is passed on to the manager unchanged.
 */
package ads.facade;

import android.content.Context;

import adsdk.AdSdkManager;
import app.events.ReportListener;

import org.json.JSONObject;

public class AdFacade {
    public static String getVersion() {
        return AdSdkManager.getInstance().getVersion();
    }

    public static void setEnabled(Context context, boolean enabled) {
        AdSdkManager.getInstance().setEnabled(context, enabled);
    }

    public static boolean isEnabled(Context context) {
        return AdSdkManager.getInstance().isEnabled(context);
    }

    public static void requestAdWithExtras(Context context, String channel, String type, JSONObject extras, ReportListener reportListener) {
        AdSdkManager.getInstance().requestAd(context, channel, type, extras, reportListener);
    }

    public static void requestAd(Context context, String channel, String type, ReportListener reportListener) {
        // Requests without extras reuse the extras path and pass null in their place.
        requestAdWithExtras(context, channel, type, null, reportListener);
    }

    @Deprecated
    public static void release() {
        AdSdkManager.getInstance().release();
    }
}
