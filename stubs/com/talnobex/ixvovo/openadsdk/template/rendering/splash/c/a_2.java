// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the splash renderer's callback holder; only its callback type b is named in the tree.
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.c;

public class a_2 {
    /** A splash renderer's event callback. */
    public interface b {
        void a();
    }
}
