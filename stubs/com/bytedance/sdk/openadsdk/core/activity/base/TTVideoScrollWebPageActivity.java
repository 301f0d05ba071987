// Stand-in for the Pangle/CSJ SDK's scrolling video ad landing page (not served by any registry): with no ad, no
// landing page opens.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTVideoScrollWebPageActivity extends Activity {
}
