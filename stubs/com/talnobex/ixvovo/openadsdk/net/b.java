// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an ad request of the SDK's request step; none is made in this build.
package com.talnobex.ixvovo.openadsdk.net;

public class b {
}
