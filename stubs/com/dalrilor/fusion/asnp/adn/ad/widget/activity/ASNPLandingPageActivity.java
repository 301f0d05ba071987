// Stand-in for the SDK's landing page (an ad's web page) in the dalrilor fusion ad SDK, which no registry serves (ad services are not
// rebuilt). Only what the project calls: the page's close button handler, which closes the page.
package com.dalrilor.fusion.asnp.adn.ad.widget.activity;

import android.app.Activity;
import android.view.View;

public class ASNPLandingPageActivity extends Activity {

    /** The close button's click: the page is closed. */
    public static void f(ASNPLandingPageActivity activity, View view) {
        activity.finish();
    }
}
