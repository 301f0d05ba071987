// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the native ad template's image-load outcome steps. No ad image is loaded in this build, so there is nothing to report.
package com.talnobex.ixvovo.openadsdk.p.a;

public class a_2$e {
    /** A failed image load, with its message (AppListCheckTask). */
    public static void a(a_2.h holder, String message) {
    }

    /** A loaded image (AppListCheckTask). */
    public static void a(a_2.h holder, android.graphics.Bitmap bitmap) {
    }
}
