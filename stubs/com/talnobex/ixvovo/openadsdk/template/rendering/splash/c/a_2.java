// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the splash renderer's callback holder; only its callback types b (countdown over) and c (seconds left) are named in the tree.
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.c;

public class a_2 {
    /** A splash renderer's event callback. */
    public interface b {
        void a();
    }

    /** Hears the seconds left of a countdown. */
    public interface c {
        void a(int remaining);
    }
}
