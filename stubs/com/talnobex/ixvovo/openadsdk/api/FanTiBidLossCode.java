// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): why a bid was lost.
package com.talnobex.ixvovo.openadsdk.api;

public enum FanTiBidLossCode {
}
