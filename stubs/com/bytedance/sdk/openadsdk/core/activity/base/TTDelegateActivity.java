// Stand-in for the Pangle/CSJ SDK's delegate activity that shows its ad dialogs (not served by any registry): with no ad, no dialog opens.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class TTDelegateActivity extends Activity {
    private static final String TAG = "TTDelegateActivity";

    /** The page's open dialogs, which its dialog callbacks dismiss; none opens here. */
    public Dialog e;
    public Dialog f;
    public Dialog k_2;

    private static void notShown(String what) {
        Log.i(TAG, what + " not shown: ad SDK not available");
    }

    /** Privacy-policy dialog of a download ad. */
    public static void b(Context context, String adId, String appManageModel) {
        notShown("privacy dialog");
    }

    /** Report of a dialog event. */
    public static void c(String logTag, String eventName, String eventParam) {
        Log.d(TAG, logTag + ": " + eventName);
    }

    /** Dislike dialog of an ad. */
    public static void f(Context context, Object materialMeta) {
        notShown("dislike dialog");
    }

    /** Registration-info dialog of a download ad. */
    public static void g(Context context, Object materialMeta, String adId, String appManageModel) {
        notShown("registration dialog");
    }

    /** Permission-list dialog of a download ad. */
    public static void h(Context context, String adId, String appManageModel) {
        notShown("permission dialog");
    }

    /** Runtime permission request answered under key. */
    public static void hl(String key, String[] permissions) {
        notShown("permission request");
    }

    /** Web page with a title. */
    public static void o(Context context, String url, String title) {
        notShown("web page");
    }

    /** Function-description dialog of a download ad. */
    public static void p(Context context, String adId, String appManageModel) {
        notShown("function description dialog");
    }
}
