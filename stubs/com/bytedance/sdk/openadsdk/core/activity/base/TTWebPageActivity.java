// Stand-in for the Pangle/CSJ SDK's ad landing web page (not served by any registry): with no ad, no landing page
// opens.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

public class TTWebPageActivity extends Activity {
}
