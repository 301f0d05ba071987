// Stand-in for the Baidu OAuth SDK's login page activity (not served by any registry): the callbacks set its result and finish it.
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
    /** Set once a login result has been handed back. */
    public boolean e;
}
