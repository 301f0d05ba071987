// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the callback of the SDK's request step; no request is sent in this build, so it is never called.
package com.talnobex.ixvovo.openadsdk.net;

public interface d {
}
