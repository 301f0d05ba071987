// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a splash renderer. No splash ad is shown in this build, so it has nothing to act on.
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.e;

public class a_2 {
    /** The renderer's event step; nothing to do without a shown ad. */
    public void n0() {
    }

    /** A click on one of the renderer's views (MultiCaseClickListener kind 21); nothing to do without a shown ad. */
    public static void S0(a_2 target, android.view.View view) {
    }
}
