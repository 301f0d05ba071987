// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a native ad template type the SDK's steps pass on; no ad is shown in this build, so none is made.
package com.talnobex.ixvovo.openadsdk.p.a;

public class d {
}
