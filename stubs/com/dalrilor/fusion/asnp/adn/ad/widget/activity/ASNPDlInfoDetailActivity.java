// Stand-in for the SDK's download-info page (an ad's app details) in the dalrilor fusion ad SDK, which no registry serves (ad services are not
// rebuilt). Only what the project calls: the page's close button handler, which closes the page.
package com.dalrilor.fusion.asnp.adn.ad.widget.activity;

import android.app.Activity;
import android.view.View;

public class ASNPDlInfoDetailActivity extends Activity {

    /** The close button's click: the page is closed. */
    public static void e(ASNPDlInfoDetailActivity activity, View view) {
        activity.finish();
    }
}
