// Stand-in for the ad download library's delegate page (com.ss.android.downloadlib, not served by any registry): it
// asks for permissions and shows the download dialogs of an ad download; with no ad, none starts, so no request is
// made and the page closes.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TTDelegateActivity extends Activity {
    private static final String TAG = "TTDelegateActivity";

    /** Asks for the permissions under the given request key: not available, nothing is asked. */
    public static void hl(String key, String[] permissions) {
        Log.i(TAG, "permission request " + key + " not made: ad download not available");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hl();
    }

    /** Handles the page's intent; subclasses pick their own step. Here: nothing to do, the page closes. */
    public void hl() {
        finish();
    }
}
