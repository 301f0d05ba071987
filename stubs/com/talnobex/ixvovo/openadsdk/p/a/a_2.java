// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a native ad template. No ad is loaded or shown in this build, so its steps have nothing to act on.
package com.talnobex.ixvovo.openadsdk.p.a;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.common.g;

public class a_2 {
    /** The holder an image step of the template reports to (see a_2$e). */
    public static class h {
    }

    /** A click on one of the template's views (MultiCaseClickListener kind 23). */
    public static void G0(a_2 target, View view) {
    }

    /** The template's ad-data step (AppListCheckTask). */
    public static void O0(a_2 target, g adData) {
    }

    /** The template's container step (AppListCheckTask). */
    public static void I0(a_2 target, ViewGroup container) {
    }

    /** The template's two posted steps (AdCallbackRunnable kinds 0 and other). */
    public static void P0(a_2 target) {
    }

    public static void Q0(a_2 target) {
    }
}
