// Stand-in for the Pangle/CSJ SDK's video ad landing web page (not served by any registry): with no ad, no landing
// page opens and no video plays.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTVideoWebPageActivity extends Activity {
    /** The page's log tag id. */
    public static int S;

    /** Whether the page's video is playing: never here. */
    public boolean t() {
        return false;
    }
}
