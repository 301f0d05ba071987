// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an action handed to an action callback (no member of it is read in the tree).
package com.talnobex.ixvovo.openadsdk.o;

public class a_2 {
}
