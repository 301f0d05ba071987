// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an event callback.
package com.talnobex.ixvovo.openadsdk.i.e.c;

public interface a_2 {
    void a();
}
