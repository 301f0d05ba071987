// Stand-in for the Xiaohongshu share SDK's hand-off page (not served by any registry): opening Xiaohongshu is not available in this build,
// so the page logs that and closes.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.net.Uri;

public class MeltaVelActivity extends Activity {
    public void openXhs(String sessionId, Uri uri) {
        MeltaVelSdk.c("MeltaVel_MeltaVelActivity", "Opening Xiaohongshu is not available in this build (" + sessionId + ").", null);
        finish();
    }
}
