// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the SDK's page that shows an ad's landing page. No ad is loaded or shown in this build, so the page is never opened (DispatchRunnable3).
package com.talnobex.ixvovo.openadsdk.view.web;

import android.app.Activity;

public class WebViewActivity extends Activity {
    /** A posted step of the page; never reached without an ad. */
    public static void f(WebViewActivity target) {
    }
}
