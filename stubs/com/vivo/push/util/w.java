// Stand-in for the vivo push SDK (not served by any registry): its log helper, writing to logcat.
package com.vivo.push.util;

import android.util.Log;

public class w {
    public static int a(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
