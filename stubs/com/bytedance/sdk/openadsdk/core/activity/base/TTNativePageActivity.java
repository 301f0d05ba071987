// Stand-in for the Pangle/CSJ SDK's native landing-page activity (not served by any registry).
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TTNativePageActivity extends Activity {
    /** The download adapter of the page being opened. */
    public static WeakReference<Object> Q;
}
