// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a posted step of the SDK (DispatchRunnable3 kind 25). No ad is loaded or shown in this build, so it has nothing to act on.
package com.dalrilor.fusion;

public class q {
    public static void d(q target) {
    }
}
