// Stand-in for the Pangle/CSJ SDK's native landing-page activity (not served by any registry).
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class TTNativePageActivity extends Activity {
    /** The download adapter of the page being opened. */
    public static WeakReference<Object> Q;

    /** Whether the page's video is muted. */
    public boolean G;
    /** The page's context, for its icon lookups. */
    public Context qs_3 = this;
}
