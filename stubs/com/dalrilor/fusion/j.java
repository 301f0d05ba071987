// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a file step of the SDK (DispatchRunnable3 kind 23). No ad is loaded in this build, so there is no ad file to act on.
package com.dalrilor.fusion;

import java.io.File;

public class j {
    /** A posted step on one of the SDK's files; nothing to do without an ad. */
    public static void e(File file) {
    }
}
