// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a table-screen ad renderer. No table-screen ad is shown in this build, so it has nothing to act on.
package com.talnobex.ixvovo.openadsdk.template.rendering.table.e;

public class a_2 {
    /** A click on one of the renderer's views (MultiCaseClickListener kind 22); nothing to do without a shown ad. */
    public static void S0(a_2 target, android.view.View view) {
    }
}
