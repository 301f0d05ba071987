// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the callback that receives an action.
package com.talnobex.ixvovo.openadsdk.o;

public interface c {
    void a(a_2 action);
}
