// Stand-in for the Baidu OAuth SDK's login web view (not served by any registry; the name is the one the SDK's
// optimizer gave it, as its callers use it): a plain web view with its progress bar and error view; nothing opens
// it in this build, since sign-in takes the not-available path.
package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class i extends WebView {
    /** Id of the page's load step, read by its callbacks. */
    public static int q;

    /** The page's loading progress bar, and the view shown when the page fails to load. */
    public ProgressBar i;
    public View d;

    public i(Context context) {
        super(context);
    }

    /** The address of the page that the login answer leads to; this build builds none and hands the answer back as it is. */
    public String f(String data) {
        return data;
    }
}
