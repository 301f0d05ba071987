// Stand-in for the Baidu OAuth SDK's authorization page (not served by any registry; the name is the one the SDK's optimizer gave it, as its callers use it):
// a plain activity; nothing opens it in this build, since sign-in takes the not-available path.
package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;

public class a_2 extends Activity {
}
