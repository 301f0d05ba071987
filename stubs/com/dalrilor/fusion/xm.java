// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// an ad form step; no ad is loaded or shown in this build, so there is no input to act on.
package com.dalrilor.fusion;

import android.widget.EditText;

public class xm {
    /** A posted step on an input field (AppListCheckTask). */
    public static void i(xm target, EditText input) {
    }
}
