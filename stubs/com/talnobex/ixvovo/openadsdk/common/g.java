// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an ad's data as the SDK's internal steps pass it on; no ad is loaded in this build, so none is ever made.
package com.talnobex.ixvovo.openadsdk.common;

public class g {
}
